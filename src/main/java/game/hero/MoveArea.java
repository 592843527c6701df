package game.hero;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import game.core.Penetration;

/**
 * An actor in the world: draws a texture or an animation frame, moves by its velocity under
 * gravity and collides as its rectangle.
 */
public class MoveArea extends Actor {

    public static final float GRAVITY = 3000f;

    public final com.badlogic.gdx.math.Vector2 velocity = new com.badlogic.gdx.math.Vector2();

    private TextureRegion region;
    private Animation<? extends TextureRegion> animation;
    private float stateTime, delta;
    private float speed, maxSpeed = Float.MAX_VALUE, jumpSpeed, maxFallSpeed = Float.MAX_VALUE;
    private boolean facingRight = true, driveRight = true, driven, active = true, placed, settled;

    public MoveArea(float x, float y, Stage stage) {
        setPosition(x, y);
        stage.addActor(this);
    }

    public void setTexture(Texture texture) {
        setRegion(new TextureRegion(texture));
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
        if (getWidth() == 0 && getHeight() == 0) {
            setSize(region.getRegionWidth(), region.getRegionHeight());
        }
    }

    /** Keeps playing from the current time when the clip changes. */
    public void setAnimation(Animation<? extends TextureRegion> animation) {
        this.animation = animation;
    }

    /** Plays the clip from its start. */
    public void resetAnimation(Animation<? extends TextureRegion> animation) {
        this.animation = animation;
        stateTime = 0;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setJumpSpeed(float jumpSpeed) {
        this.jumpSpeed = jumpSpeed;
    }

    public void setMaxFallSpeed(float maxFallSpeed) {
        this.maxFallSpeed = maxFallSpeed;
    }

    /** Faces and drives the area that way on the next physics step. */
    public void setFacingRight(boolean facingRight) {
        this.facingRight = facingRight;
        driveRight = facingRight;
        driven = true;
    }

    /** Faces the area without driving it; the next step keeps the drive setFacingRight set. */
    public void syncFacing(boolean facingRight) {
        this.facingRight = facingRight;
    }

    public boolean isFacingRight() {
        return facingRight;
    }

    /**
     * Gravity pulls in the physics step (applyPhysics), so the velocity stays as the collisions
     * left it until then.
     */
    public void applyGravity() {
    }

    /**
     * One step of movement: a driven area runs at its speed, an undriven one slows down; gravity
     * pulls.
     */
    public void applyPhysics() {
        if (driven) {
            velocity.x = driveRight ? speed : -speed;
        } else {
            velocity.x = Math.abs(velocity.x) < 10f ? 0 : velocity.x * 0.85f;
        }
        driven = false;
        velocity.y = Math.max(velocity.y - GRAVITY * delta, -maxFallSpeed);
        velocity.x = Math.max(-maxSpeed, Math.min(maxSpeed, velocity.x));
        velocity.y = Math.min(maxSpeed, velocity.y);
        moveBy(velocity.x * delta, velocity.y * delta);
    }

    /**
     * Placed in the world: the area is on a stage and its bounds are set. The first ask after
     * init() still answers false, so that step only puts the area in place (Hero shows his sprite
     * then).
     */
    public boolean isGrounded() {
        boolean grounded = settled;
        settled = placed && getStage() != null;
        return grounded;
    }

    public void init() {
        placed = true;
    }

    /** A sensor body: collides only, unseen, and inactive until switched on. */
    public void initBody() {
        setVisible(false);
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSameAs(MoveArea other) {
        return this == other;
    }

    public void setAlpha(float alpha) {
        getColor().a = alpha;
    }

    public boolean collidesWith(MoveArea other) {
        return getX() < other.getX() + other.getWidth() && other.getX() < getX() + getWidth()
                && getY() < other.getY() + other.getHeight() && other.getY() < getY() + getHeight();
    }

    /**
     * Moves this area out of the other along the shorter overlap and returns that move, or null
     * when the two are apart.
     */
    public Penetration getPenetration(MoveArea other) {
        if (!collidesWith(other)) {
            return null;
        }
        float overlapX = Math.min(getX() + getWidth(), other.getX() + other.getWidth()) - Math.max(getX(), other.getX());
        float overlapY = Math.min(getY() + getHeight(), other.getY() + other.getHeight()) - Math.max(getY(), other.getY());
        Penetration pen;
        if (overlapX < overlapY) {
            pen = new Penetration(getX() + getWidth() / 2 < other.getX() + other.getWidth() / 2 ? -overlapX : overlapX, 0);
        } else {
            pen = new Penetration(0, getY() + getHeight() / 2 < other.getY() + other.getHeight() / 2 ? -overlapY : overlapY);
        }
        moveBy(pen.x, pen.y);
        return pen;
    }

    public void update(float delta) {
        act(delta);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.delta = delta;
        stateTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion frame = animation != null ? animation.getKeyFrame(stateTime) : region;
        if (frame == null) {
            return;
        }
        Color color = getColor();
        // An inactive area is drawn dimmed.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha * (active ? 1f : 0.35f));
        batch.draw(frame, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
        batch.setColor(Color.WHITE);
    }
}
