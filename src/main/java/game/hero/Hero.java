/*
 * Runs the player character as an invisible physics shell (this actor) with three followers: a
 * visible body sprite, a short-lived hammer hitbox and a foot sensor. Each frame updateState turns
 * control input and a collision result into lives, velocity and a HeroState, then updateAnimation
 * picks the sprite clip, where the run flag selects between the two clip sets. act then moves the
 * shell with physics while grounded and places the followers around its centre. Invulnerability
 * and the air-jump window are reset by a shared daemon Timer on its own thread, while other
 * delayed changes run as scene2d actions on the actors.
 */
package game.hero;

import java.util.Timer;
import java.util.TimerTask;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.hud.GameHud.ControlState;
import game.collision.CollisionHandler.CollisionResult;
import game.collision.SoundManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import assets.AudioEngine;
import assets.SoundIds;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Player character.
 * Uses an invisible MoveArea as physics shell + a separate MoveArea for rendering.
 */
public class Hero extends MoveArea {

    // ─── States ───────────────────────────────────────────────
    public enum HeroState {
        IDLE, DEADING, DEAD, HITTING, HIT, FIRE,
        WALK, JUMP, FALL_DOWN
    }

    /**
     * Written by updateState, by launch, and by the delayed actions in updateAnimation that turn
     * HITTING into HIT and DEADING into DEAD.
     */
    private HeroState state = HeroState.IDLE;
    /**
     * moving holds only for the frame in which a direction is pressed; animLocked blocks clip
     * changes while a one-shot clip plays; flameSpawned and hammerSwinging stop fire actions from
     * stacking.
     */
    private boolean moving, animLocked, onMovingFloor, flameSpawned, hammerSwinging;
    /** Cleared, like jumpPhase, on the timer's thread. */
    private volatile boolean invulnerable;
    /**
     * Raised to at most 5 by pickups and set to 0 by a deadly collision.
     */
    private int lives;

    // ─── Speed ────────────────────────────────────────────────
    private final float baseSpeed = 750f;
    /**
     * Ground speed; running sets 0.65 of it (455), a grounded hammer swing a quarter (175), and
     * chasing divides it by 2.8 (250).
     */
    private final float walkSpeed = 700f;
    private final float runSpeed = 1300f;
    private final float jumpSpeed = 1300f;
    /**
     * Only used as the maximum fall speed.
     */
    private final float maxJumpVelocity = 2500f;

    // ─── Jumps ────────────────────────────────────────────────
    private enum JumpPhase {SECOND_JUMP_ALLOWED, FIRST_JUMP_ALLOWED, FIRST_JUMP_STARTED}

    /**
     * A ground jump sets FIRST_JUMP_STARTED and the timer moves it to SECOND_JUMP_ALLOWED 100 ms
     * later; an air jump returns it to FIRST_JUMP_ALLOWED. launch sets FIRST_JUMP_STARTED without
     * scheduling the timer, so no air jump follows a launch.
     */
    private volatile JumpPhase jumpPhase = JumpPhase.FIRST_JUMP_ALLOWED;

    /** One daemon thread runs every hero's delayed flag changes. */
    private static final Timer timer = new Timer(true);

    // ─── Layout offsets (auto-derived) ────────────────────────
    private final float bodyWidth, bodyHeight, backOffsetAtLeft,
            bodyOffsetY, backOffsetAtRight, foreOffsetAtRight,
            foreOffsetAtLeft;

    /**
     * Refreshed at the start of act and chaseTarget; getCenterX returns whichever value was
     * written last, 0 before either runs.
     */
    private float heroCenterXPosition;

    // ─── Sub-actors ───────────────────────────────────────────
    private final MoveArea bodySprite;
    /**
     * Activated only for a brief window inside each hammer swing.
     */
    private final MoveArea attackHitbox;
    /**
     * Follows under the shell only while grounded.
     */
    private final MoveArea footSensor;

    // ─── Animations ───────────────────────────────────────────
    private final Animation<Sprite>
            idle2Anim, idleAnim, dead2Anim, deadAnim,
            getHit2Anim, getHitAnim, hammerHitAnim,
            jump2Anim, jumpAnim, fireAnim,
            walk2Anim, walkAnim;

    /**
     * Order matters: the shell size must be set before the sprite scale is derived from it, and
     * the hitbox and sensor widths before the offsets that read them; init() runs last, once every
     * final field is assigned.
     */
    public Hero(float x, float y, Stage stage) {
        super(x, y, stage);

        // ── Sprite sheet & physics shell ────────────────────
        Texture texture = AudioEngine.assets.get(SoundIds.HERO_TEXTURE);
        setTexture(texture);
        setSize(86.4f, 176f);
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        setZIndex(12);

        // Speed
        setSpeed(walkSpeed);
        setMaxSpeed(runSpeed);
        setJumpSpeed(baseSpeed);
        setMaxFallSpeed(maxJumpVelocity);

        // ── Animations ──────────────────────────────────────
        TextureAtlas atlas = AudioEngine.assets.get(SoundIds.HERO_ATLAS);
        idle2Anim = new Animation<>(.07f, atlas.createSprites("Idle2"), Animation.PlayMode.LOOP);
        idleAnim = new Animation<>(.07f, atlas.createSprites("Idle"), Animation.PlayMode.LOOP);
        dead2Anim = new Animation<>(.065f, atlas.createSprites("Dead2"), Animation.PlayMode.NORMAL);
        deadAnim = new Animation<>(.065f, atlas.createSprites("Dead"), Animation.PlayMode.NORMAL);
        getHit2Anim = new Animation<>(.1f, atlas.createSprites("GetHit2"), Animation.PlayMode.NORMAL);
        getHitAnim = new Animation<>(.1f, atlas.createSprites("GetHit"), Animation.PlayMode.NORMAL);
        hammerHitAnim = new Animation<>(.0175f, atlas.createSprites("HammerHit"), Animation.PlayMode.NORMAL);
        jump2Anim = new Animation<>(.04f, atlas.createSprites("Jump2"), Animation.PlayMode.LOOP);
        jumpAnim = new Animation<>(.04f, atlas.createSprites("Jump"), Animation.PlayMode.LOOP);
        // A one-frame clip taken from index 17 of the Jump clip, so the atlas needs at least 18
        // Jump frames or construction fails.
        fireAnim = new Animation<>(1f, new Sprite[]{jumpAnim.getKeyFrames()[17]});
        walk2Anim = new Animation<>(.02f, atlas.createSprites("Walk2"), Animation.PlayMode.LOOP);
        walkAnim = new Animation<>(.03f, atlas.createSprites("Walk"), Animation.PlayMode.LOOP);

        // ── Render sprite ───────────────────────────────────
        float scale = getHeight() * 1.78f / idle2Anim.getKeyFrame(1f).getHeight();
        // scale makes the sprite 1.78 times the shell height, 176 * 1.78 = 313.28 px tall, with
        // the width scaled by the same factor so the frame keeps its aspect.
        bodyWidth = idle2Anim.getKeyFrame(1f).getWidth() * scale;
        bodyHeight = idle2Anim.getKeyFrame(1f).getHeight() * scale;
        // 313.28 * 0.115 ≈ 36 px, the distance the sprite is drawn below the shell's y.
        bodyOffsetY = bodyHeight * .115f;

        bodySprite = new MoveArea(x, y - bodyOffsetY, stage);
        bodySprite.setVisible(false);
        bodySprite.setAnimation(idle2Anim);
        setVisible(false); // shell invisible

        // ── Attack hitbox ───────────────────────────────────
        attackHitbox = new MoveArea(getX(), getY(), stage);
        attackHitbox.setTexture(texture);
        // 86.4 * 1.9 = 164.16 wide and 176 * 1.25 = 220 tall.
        attackHitbox.setWidth(getWidth() * 1.9f);
        attackHitbox.setHeight(getHeight() * 1.25f);
        attackHitbox.initBody();
        attackHitbox.setVisible(false);

        // ── Back sensor ─────────────────────────────────────
        footSensor = new MoveArea(getX(), getY(), stage);
        footSensor.setTexture(texture);
        // 86.4 + 16 = 102.4 wide.
        footSensor.setWidth(getWidth() + 16f);
        footSensor.setHeight(32f);
        footSensor.initBody();
        footSensor.setVisible(false);

        // ── Pre-cached dimensions ───────────────────────────
        foreOffsetAtRight = attackHitbox.getWidth() * .25f;
        backOffsetAtLeft = footSensor.getWidth() / 2f - 16f;
        backOffsetAtRight = footSensor.getWidth() / 2f + 16f;
        foreOffsetAtLeft = attackHitbox.getWidth() * 1.25f;

        init();
    }

    // ─── Animation helpers ────────────────────────────────────

    private void updateAnimation(boolean run) {
        // Facing is synced before the lock check, so it still updates while a one-shot clip plays.
        syncFacing(isFacingRight());

        // While a one-shot clip is playing, neither a new clip nor the size below is applied.
        if (animLocked) return;

        switch (state) {
            case WALK -> bodySprite.setAnimation(run ? walkAnim : walk2Anim);
            case FIRE -> {
                // Running fire shows the single still frame; fire without run plays the hammer
                // clip once without forcing a restart.
                if (run) bodySprite.setAnimation(fireAnim);
                else playAnimation(hammerHitAnim, false);
            }
            case JUMP -> bodySprite.setAnimation(run ? jumpAnim : jump2Anim);
            case FALL_DOWN -> bodySprite.setAnimation(run ? jumpAnim : jump2Anim);
            case IDLE -> bodySprite.setAnimation(run ? idleAnim : idle2Anim);
            case HITTING -> {
                Animation<Sprite> anim = run ? getHitAnim : getHit2Anim;
                playAnimation(anim, true);
                // After the clip's length the state becomes HIT, which canAct allows, so the next
                // updateState takes the normal input path again.
                bodySprite.addAction(Actions.sequence(Actions.delay(anim.getAnimationDuration()), Actions.run(() -> state = HeroState.HIT)));
            }
            case DEADING -> {
                Animation<Sprite> anim = run ? deadAnim : dead2Anim;
                playAnimation(anim, true);
                bodySprite.addAction(Actions.sequence(Actions.delay(anim.getAnimationDuration()), Actions.run(() -> state = HeroState.DEAD)));
            }
            default -> {
            }
        }

        // Size and origin are reapplied after each clip change; the centred origin lets a scaleX
        // of -1 mirror the sprite in place.
        bodySprite.setSize(bodyWidth, bodyHeight);
        bodySprite.setOrigin(bodyWidth / 2f, bodyHeight / 2f);
    }

    /**
     * lock = true clears the lock first, so the clip always restarts; lock = false plays only if
     * no clip is running. The lock is released by an action on bodySprite after the clip's
     * duration.
     */
    private void playAnimation(Animation<Sprite> clip, boolean lock) {
        if (lock) animLocked = false;
        if (animLocked) return;

        animLocked = true;
        bodySprite.resetAnimation(clip);
        bodySprite.addAction(Actions.sequence(Actions.delay(clip.getAnimationDuration()), Actions.run(() -> animLocked = false)));
    }

    // ─── Side-mode chase ──────────────────────────────────────

    public void chaseTarget(float delta, float targetX) {
        // Does nothing unless grounded. Within 32 px of targetX the shell is deactivated and the
        // sprite hidden, but this call still finishes its movement.
        if (!isGrounded()) return;

        heroCenterXPosition = getX() + getWidth() / 2f;

        if (Math.abs(heroCenterXPosition - targetX) < 32f) {
            setActive(false);
            bodySprite.setVisible(false);
        }

        // 700 / 2.8 = 250 px/s while chasing.
        setSpeed(walkSpeed / 2.8f);
        super.act(delta);
        bodySprite.act(delta);
        applyPhysics();

        // Faces toward targetX; an equal x counts as facing right.
        setFacingRight(!(targetX < heroCenterXPosition));

        // Centred on the shell, then shifted 32 px toward the facing side through scaleX (+1 or
        // -1).
        bodySprite.setX(heroCenterXPosition - bodyWidth / 2f + bodySprite.getScaleX() * 32f);
        bodySprite.setY(getY() - bodyOffsetY);

        if (velocity.x > 0) bodySprite.setScaleX(1);
        if (velocity.x < 0) bodySprite.setScaleX(-1);

        // Changes the frame duration of the shared walk2Anim, which updateAnimation also uses for
        // walking without run.
        walk2Anim.setFrameDuration(.03f);
        bodySprite.setAnimation(walk2Anim);
        bodySprite.setSize(bodyWidth, bodyHeight);
        bodySprite.setOrigin(bodyWidth / 2f, bodyHeight / 2f);
    }

    // ─── Helpers ──────────────────────────────────────────────

    public boolean canAct() {
        // HIT and all other states allow action; only HITTING, DEADING and DEAD block it.
        return state != HeroState.DEAD && state != HeroState.HITTING
                && state != HeroState.DEADING;
    }

    // ─── Getters / setters ────────────────────────────────────

    public MoveArea getBodySprite() {
        return bodySprite;
    }

    public MoveArea getFootSensor() {
        return footSensor;
    }

    public float getCenterX() {
        return heroCenterXPosition;
    }

    /** How far ahead of the hero a shot starts: his width. */
    public float getAttackOffset() {
        return getWidth();
    }

    public MoveArea getAttackHitbox() {
        return attackHitbox;
    }

    public int getLives() {
        return lives;
    }

    public HeroState getState() {
        return state;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public boolean isFacingRight() {
        // Facing right only when scaleX is exactly 1; act and chaseTarget write only 1 or -1.
        return bodySprite.getScaleX() == 1f;
    }

    // ─── State machine ────────────────────────────────────────

    public void updateState(ControlState in, CollisionResult col) {

        // DEAD ends processing: horizontal motion stops and input, pickups and animation are
        // skipped.
        if (state == HeroState.DEAD) {
            velocity.x = 0;
            return;
        }

        // The state guard keeps the sound and the lives reset from repeating on every frame of the
        // dying clip.
        if (col.isDead() && state != HeroState.DEADING) {
            state = HeroState.DEADING;
            lives = 0;
            SoundManager.instance.playSplashSound();
        }

        if (state == HeroState.DEADING) {
            updateAnimation(in.isRunPressed());
            return;
        }

        // Pickups are applied before the HITTING return, so they still count during a hit
        // reaction; for example 4 lives plus a suit gives 5.
        if (col.isLiveCollected() && lives < 5) lives++;
        if (col.isLiveSuitCollected() && lives < 5) lives = 5;

        if (state == HeroState.HITTING) {
            updateAnimation(in.isRunPressed());
            return;
        }

        // ── Speed / jump force ──────────────────────────────
        float jumpVelocity;
        // Running gives ground speed 455 and jump velocity 1040; otherwise 700 and 1300.
        if (in.isRunPressed()) {
            setSpeed(walkSpeed * 0.65f);
            jumpVelocity = 1040f;
        } else {
            setSpeed(walkSpeed);
            jumpVelocity = jumpSpeed;
        }

        // ── Hit reaction ────────────────────────────────────
        if (col.isPlayerHit() && !invulnerable) {
            SoundManager.instance.vibrate(300);

            // Needs more than one life to survive. Knockback is 0.75 * jumpVelocity upward
            // (975 or 780) and 350 opposite to facing.
            if (lives > 1) {
                state = HeroState.HITTING;
                velocity.y += jumpVelocity * 0.75f;
                if (isFacingRight()) {
                    velocity.x -= 350f;
                } else {
                    velocity.x += 350f;
                }
            } else {
                state = HeroState.DEADING;
            }
            // Further hits are ignored for 3000 ms until the timer thread clears the flag; act
            // blinks the sprite meanwhile.
            invulnerable = true;
            SoundManager.instance.playSplashSound();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    invulnerable = false;
                }
            }, 3000);
            // Decremented after the branch: 2 lives gives HITTING with 1 left, 1 life gives
            // DEADING with 0.
            lives--;

            updateAnimation(in.isRunPressed());
            return;
        }

        // ── Directional input ───────────────────────────────
        moving = false;
        if (in.isLeftPressed()) {
            setFacingRight(false);
            // Touching something gives WALK; otherwise the sideways move is airborne and shows
            // JUMP.
            state = col.isHitSomething() ? HeroState.WALK : HeroState.JUMP;
            moving = true;
        } else if (in.isRightPressed()) {
            setFacingRight(true);
            state = col.isHitSomething() ? HeroState.WALK : HeroState.JUMP;
            moving = true;
        } else {
            // With no direction pressed, a collision response overrides velocity and skips
            // gravity. onMovingFloor also suppresses the IDLE/FALL_DOWN overrides below.
            Float floorVelocityY = col.getFloorVelocityY();
            onMovingFloor = floorVelocityY != null || col.getFloorVelocityX() != null;
            if (onMovingFloor) {
                if (col.getFloorVelocityX() != null) velocity.x = col.getFloorVelocityX();
                // Only a negative floor velocity is copied, lowered by 2: -100 becomes -102;
                // upward floor motion leaves velocity.y unchanged.
                if (floorVelocityY != null && floorVelocityY < 0) velocity.y = floorVelocityY - 2;
                state = HeroState.IDLE;
            } else {
                applyGravity();
            }
        }

        // ── Jumping (ground jump + double air jump) ─────────
        if (in.isJumpPressed()) {
            if (col.isHitSomething()) {
                // Ground jump
                setSpeed(walkSpeed);
                if (moving) {
                    // A moving ground jump leaves with at least 420 px/s (700 * 0.6) toward the
                    // facing side, keeping any larger speed already present.
                    if (isFacingRight()) velocity.x = Math.max(walkSpeed * 0.6f, velocity.x);
                    else velocity.x = Math.min(-walkSpeed * 0.6f, velocity.x);
                }
                SoundManager.instance.playClickSound();
                velocity.y = jumpVelocity;
                jumpPhase = JumpPhase.FIRST_JUMP_STARTED;
                state = HeroState.JUMP;
                // 100 ms later the timer thread opens the air-jump window.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        jumpPhase = JumpPhase.SECOND_JUMP_ALLOWED;
                    }
                }, 100);
            } else {
                // Adds to the current velocity.y (1040 or 832) rather than replacing it. Pressing
                // jump outside the window only shows FALL_DOWN.
                if (jumpPhase == JumpPhase.SECOND_JUMP_ALLOWED) {
                    SoundManager.instance.playClickSound();
                    velocity.y += jumpVelocity * 0.8f;
                    jumpPhase = JumpPhase.FIRST_JUMP_ALLOWED;
                    state = HeroState.JUMP;
                } else {
                    state = HeroState.FALL_DOWN;
                }
            }
        }

        // Runs after the jump block, so any nonzero velocity.y, including a fresh jump, ends up as
        // FALL_DOWN. JUMP and FALL_DOWN use the same clips.
        if (velocity.x == 0 && velocity.y == 0 && !onMovingFloor) state = HeroState.IDLE;
        if (velocity.y != 0 && !onMovingFloor) state = HeroState.FALL_DOWN;

        if (in.isFirePressed()) {
            state = HeroState.FIRE;
            if (in.isRunPressed()) {
                if (!flameSpawned) {
                    flameSpawned = true;
                    // Both moves run in parallel, so the vertical parts cancel and the shell ends
                    // 2x px toward its back, up to 12, over 0.05 s; flameSpawned blocks another
                    // until the run action fires.
                    float x = isFacingRight() ? MathUtils.random(-6, 0) : MathUtils.random(0, 6);
                    float y = MathUtils.random(8, 16);
                    addAction(Actions.parallel(Actions.moveBy(x, y, .05f), Actions.moveBy(x, -y, .05f),
                            Actions.run(() -> flameSpawned = false)));
                }
            } else {
                // A grounded swing slows the hero to 175.
                if (col.isHitSomething()) setSpeed(walkSpeed / 4);
                if (!hammerSwinging) {
                    hammerSwinging = true;
                    addAction(Actions.sequence(Actions.delay(hammerHitAnim.getAnimationDuration()), Actions.run(() -> hammerSwinging = false)));
                    SoundManager.instance.playLandSound();
                    // The hitbox is active from 30% to 38% of the swing clip's duration, a window
                    // of 8% of it.
                    attackHitbox.addAction(Actions.sequence(
                            Actions.delay(hammerHitAnim.getAnimationDuration() * .3f),
                            Actions.run(() -> attackHitbox.setActive(true)),
                            Actions.delay(hammerHitAnim.getAnimationDuration() * .08f),
                            Actions.run(() -> attackHitbox.setActive(false))
                    ));
                }
            }
        }

        updateAnimation(in.isRunPressed());
    }

    public void setLives(int n) {
        lives = n;
    }

    // ─── Actor lifecycle ──────────────────────────────────────

    public void launch() {
        // Raises the speed cap to 2600 for 0.5 s, then restores runSpeed, and sends the hero up at
        // 2340.
        state = HeroState.JUMP;
        setMaxSpeed(2600f);
        addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(() -> setMaxSpeed(runSpeed))));
        jumpPhase = JumpPhase.FIRST_JUMP_STARTED;
        velocity.y = 2340f;
    }

    @Override
    public void act(float delta) {

        // Raised every frame so the sprite draws above the other actors.
        bodySprite.setZIndex(1000);
        heroCenterXPosition = getX() + getWidth() / 2f;

        // Off the ground the shell runs neither super.act nor physics here; the sprite is only
        // kept attached and made visible.
        if (!isGrounded()) {
            bodySprite.setX(heroCenterXPosition - bodySprite.getWidth() / 2f + bodySprite.getScaleX() * 32f);
            bodySprite.setY(getY() - bodyOffsetY);
            bodySprite.setVisible(true);
        } else {

            super.act(delta);
            applyPhysics();

            // During HITTING the knockback velocity points away from the facing, so the sprite is
            // not flipped.
            if (state != HeroState.HITTING && moving) {
                if (velocity.x > 0) bodySprite.setScaleX(1);
                if (velocity.x < 0) bodySprite.setScaleX(-1);
            }

            if (isFacingRight()) {
                attackHitbox.setX(heroCenterXPosition + foreOffsetAtRight);
                footSensor.setX(heroCenterXPosition - backOffsetAtRight);
            } else {
                attackHitbox.setX(heroCenterXPosition - foreOffsetAtLeft);
                footSensor.setX(heroCenterXPosition - backOffsetAtLeft);
            }

            // The sensor sits directly below the shell's bottom edge; the hitbox starts 5 px below
            // it.
            footSensor.setY(getY() - footSensor.getHeight());
            attackHitbox.setY(getY() - 5);
            bodySprite.setX(heroCenterXPosition - bodyWidth / 2f + bodySprite.getScaleX() * 32f);
            bodySprite.setY(getY() - bodyOffsetY);

            // currentTimeMillis / 100 changes parity every 100 ms, so alpha alternates between 0.8
            // and 1 five times a second.
            if (invulnerable && (System.currentTimeMillis() / 100) % 2 == 0) {
                bodySprite.setAlpha(0.8f);
            } else {
                bodySprite.setAlpha(1f);
            }
        }
    }
}
