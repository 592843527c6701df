package app.hud;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import assets.AudioEngine;
import assets.SoundIds;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import game.collision.LocalizedText;
import game.hero.MoveArea;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

/**
 * Loading / transition scene shown between screens.
 *
 * Visual style:
 * <ul>
 * <li>Background image stretched to screen size</li>
 * <li>A row of pills that light up progressively with the loading progress</li>
 * <li>A title label (shadow + main label)</li>
 * <li>A running hero animation in the corner</li>
 * </ul>
 *
 * Usage:
 * <ol>
 * <li>Create the scene: {@code new LoadingScene(stage)}</li>
 * <li>Each frame while loading: call {@link #update(float, float)}</li>
 * <li>When finished: call {@link #dispose()} to remove actors and release references</li>
 * </ol>
 *
 * Note: This class uses {@link MoveArea} as game objects placed in the stage,
 * but they are treated like UI widgets (meant to be hidden/removed later).
 */
public class LoadingScene {
    /**
     * Ten pills; pill i lights once the rounded progress reaches i, and pill 0 is lit from the
     * start.
     */
    private Array<MoveArea> pills = new Array<MoveArea>();
    private Image background;
    private Label title;
    private Label titleShadow;
    private MoveArea runner;

    /**
     * Creates the loading scene UI and attaches it to the provided stage.
     *
     * @param stage target stage
     */
    public LoadingScene(final Stage stage) {
        TextureAtlas atlas = AudioEngine.instance.getAtlas(SoundIds.GAME_ATLAS);
        background = new Image(atlas.findRegion("bg_01"));
        background.setPosition(0, 0);
        background.setSize(stage.getCamera().viewportWidth, stage.getCamera().viewportHeight);

        stage.addActor(background);

        Array<TextureAtlas.AtlasRegion> pillRegions = atlas.findRegions("pill");
        MoveArea pill;

        // Width of each pill.
        float pillWidth = Math.min(stage.getCamera().viewportWidth * 0.025f, 48f);
        // Ratio between the pill width and the atlas region width.
        float scale = Math.max(pillWidth, pillRegions.get(0).getRegionWidth()) / Math.min(pillWidth, pillRegions.get(0).getRegionWidth());
        // Pill height, scaled by that ratio: up when the region is narrower than the pill, else down.
        float pillHeight = pillRegions.get(0).getRegionWidth() < pillWidth ? pillRegions.get(0).getRegionHeight() * scale
                : pillRegions.get(0).getRegionHeight() / scale;
        // Start X so the whole row is centered.
        float startX = stage.getCamera().viewportWidth / 2f - (pillWidth * 10 + 9 * pillHeight) / 2;

        for (int i = 0; i < 10; i++) {
            pill = new MoveArea(i * (pillWidth + pillHeight) + startX,
                    stage.getCamera().viewportHeight * .45f,
                    stage);

            pill.setAnimation(new Animation<>(1, pillRegions, Animation.PlayMode.NORMAL));
            if (i == 0) {
                pill.setActive(true);
            } else {
                pill.setRotation(-25);
                pill.setActive(false);
            }
            // Each lit pill turns a full −360° every 0.18 s.
            pill.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360, .18f)));
            pill.setSize(pillWidth, pillHeight);
            pill.setOrigin(pill.getWidth() / 2, pill.getHeight() / 2);
            pills.add(pill);
        }

        title = new Label(LocalizedText.loadingText(), new Label.LabelStyle(AudioEngine.instance.getTitleFont(),
                Color.WHITE));
        title.setPosition(stage.getCamera().viewportWidth / 2 - title.getWidth() / 2,
                stage.getCamera().viewportHeight * .47f + pillHeight);

        // Shadow label offset provides a cheap drop-shadow effect.
        titleShadow = new Label(LocalizedText.loadingText(), new Label.LabelStyle(AudioEngine.instance.getTitleFont(),
                Color.WHITE));
        titleShadow.setColor(0, 0, 0, 0.7f);
        // The shadow sits 10 units below the title and is added to the stage first, so it draws
        // underneath.
        titleShadow.setPosition(title.getX(), title.getY() - 10);

        stage.addActor(titleShadow);
        stage.addActor(title);

        runner = new MoveArea(stage.getCamera().viewportWidth * .01f, 0, stage);

        Animation<TextureRegion> anim = new Animation<>(0.03f,
                atlas.findRegions("Run_"), Animation.PlayMode.LOOP);

        runner.setAnimation(anim);
        // Scale the runner so its height is 160.
        TextureRegion frame = anim.getKeyFrame(1);
        // For an 80×100 frame the factor is 1.6, giving 128×160.
        scale = 160f / frame.getRegionHeight();
        runner.setSize(frame.getRegionWidth() * scale, frame.getRegionHeight() * scale);
    }

    /**
     * Removes and disposes all loading UI objects.
     */
    public void dispose() {
        try {
            if (pills != null) {
                for (MoveArea p : new Array.ArrayIterable<MoveArea>(pills)) {
                    p.clear();
                    p.remove();
                }
                pills.clear();
                pills = null;
            }
            if (background != null) {
                background.remove();
                background.clear();
                background = null;
            }

            if (title != null) {
                title.clear();
                title.remove();
                title = null;
            }

            if (titleShadow != null) {
                titleShadow.clear();
                titleShadow.remove();
                titleShadow = null;
            }

            if (runner != null) {
                runner.clear();
                runner.remove();
                runner = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Updates animations and pill lighting.
     *
     * @param delta seconds since last frame
     * @param progress loading progress normalized 0..1 used to drive pill lighting
     *              (1 means finished)
     */
    public void update(float delta, float progress) {
        Array.ArrayIterable<MoveArea> iter = new Array.ArrayIterable<MoveArea>(pills);

        // At full progress every actor is taken off the stage and the pill list is emptied; the
        // remaining fields keep their references until dispose.
        if (progress >= 1) {
            for (MoveArea p : iter) {
                p.setVisible(false);
                p.clearActions();
                p.remove();
            }
            pills.clear();

            background.setVisible(false);
            background.remove();

            title.setVisible(false);
            title.remove();

            titleShadow.setVisible(false);
            titleShadow.remove();

            runner.remove();
            return;
        }

        // Only pills that are already lit get updated.
        for (MoveArea pill : iter) {
            if (pill.isActive()) {
                pill.act(delta);
            }
        }

        runner.act(delta);

        // Map progress (0..1) to number of pills that should be turned on.
        int litCount = Math.round(progress * 10);

        // Pills are only ever switched on, so a drop in progress leaves them lit.
        for (int i = 1; i < pills.size; i++) {
            if (litCount >= i) {
                if (!pills.get(i).isActive()) {
                    pills.get(i).setActive(true);
                }
            }
        }
    }
}
