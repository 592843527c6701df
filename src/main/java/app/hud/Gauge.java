/*
 * Keeps a scene2d group on the stage with a square icon, a bar background, a fill image and a
 * centred label. setValue resizes the fill and rewrites the label. setPosition places the group,
 * and update, called every frame, drives the goal blink. dispose takes the whole group off the
 * stage.
 */
package app.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import assets.AudioEngine;
import assets.SoundIds;

/**
 * An icon beside a bar filled to value / max, with the value written on the bar (and the max, for
 * a goal). A gauge hangs below the point it is placed at.
 */
public class Gauge {

    private final Group group = new Group();
    private final Image fill;
    private final Label text;
    private final float barWidth;
    private final int max;
    private final boolean goal;
    private int value;
    private float time;

    /**
     * The group must be sized before setValue runs, because setValue reads group.getHeight() for
     * the fill's height.
     */
    Gauge(Stage stage, TextureRegion icon, int value, int max, boolean goal, float width, float height) {
        TextureAtlas atlas = AudioEngine.instance.getAtlas(SoundIds.UI);
        this.max = max;
        this.goal = goal;
        // The icon is a height-sided square, and the bar starts a tenth of the height past it:
        // with width 400 and height 60, barX is 66 and barWidth is 334.
        float barX = height * 1.1f;
        barWidth = width - barX;

        Image iconImage = new Image(icon);
        iconImage.setSize(height, height);
        Image background = new Image(atlas.findRegion("gauge_bg"));
        background.setBounds(barX, 0, barWidth, height);
        fill = new Image(atlas.findRegion("gauge_fill"));
        fill.setPosition(barX, 0);
        text = new Label("", new Label.LabelStyle(AudioEngine.instance.getTextFont(), Color.WHITE));
        text.setAlignment(Align.center);
        text.setBounds(barX, 0, barWidth, height);

        group.addActor(iconImage);
        group.addActor(background);
        group.addActor(fill);
        group.addActor(text);
        group.setSize(width, height);
        stage.addActor(group);
        setValue(value);
    }

    public float getWidth() {
        return group.getWidth();
    }

    public void setValue(int value) {
        this.value = value;
        // When max is zero or less the bar is drawn full, which avoids dividing by it, and a value
        // above max is clamped to a full bar: a value of 3 of 5 on 334 gives 200.4.
        fill.setSize(max <= 0 ? barWidth : barWidth * Math.min(1f, (float) value / max), group.getHeight());
        text.setText(goal ? value + "/" + max : String.valueOf(value));
    }

    /** Hangs the gauge from (x, top). */
    public void setPosition(float x, float top) {
        // The bottom is set a height and a quarter below top, so the gauge's top edge sits a
        // quarter height under it: with top 1000 and height 60, y is 925.
        group.setPosition(x, top - group.getHeight() * 1.25f);
    }

    /** A goal gauge blinks its bar once the goal is reached. */
    public void update(float delta) {
        time += delta;
        // The alpha swings between 0.2 and 1 once about every 0.79 s (2π/8); any other gauge stays
        // opaque.
        fill.getColor().a = goal && value >= max ? .6f + .4f * MathUtils.cos(time * 8f) : 1f;
    }

    public void dispose() {
        group.clear();
        group.remove();
    }
}
