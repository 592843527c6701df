package app.hud;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;

import assets.AudioEngine;
import assets.SoundIds;

/**
 * GunRoundHud's three gauges.
 */
public class GaugeFactory {

    /** LevelScreen caps the ammo at 500. */
    private static final int MAX_AMMO = 500;

    private static TextureAtlas atlas() {
        return AudioEngine.instance.getAtlas(SoundIds.UI);
    }

    /** Lives, full at the lives the level starts with. */
    public static Gauge createLivesGauge(Stage stage, int lives, float width, float height) {
        return new Gauge(stage, atlas().findRegion("icon_live"), lives, lives, false, width, height);
    }

    public static Gauge createAmmoGauge(Stage stage, int ammo, float width, float height) {
        return new Gauge(stage, atlas().findRegion("icon_ammo"), ammo, MAX_AMMO, false, width, height);
    }

    /** Pills collected (none yet) against the goal. */
    public static Gauge createPillsGauge(Stage stage, int goal, float width, float height) {
        return new Gauge(stage, atlas().findRegion("pill"), 0, goal, true, width, height);
    }
}
