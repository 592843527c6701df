/*
 * Builds and drives the heads-up display for a gun round on the game's scene2d Stage: three gauges
 * along the top, a pause button, and one centred panel area that shows either the pause menu or
 * the fail menu. That panel area sits over a background table carrying a shadowed title and
 * randomly scattered effect sprites. The constructor creates every actor hidden and adds it to the
 * stage. setShown toggles the pause view, showFailPanel fills and reveals the fail view, and
 * updateFrame keeps the fail and background panels centred on the level's view each frame.
 * layoutTopBar places the pause button and gauges from the camera, the setters and update forward
 * values to the gauges, and dispose detaches the actors and nulls their fields.
 */
package app.hud;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import game.collision.GameContext;
import game.collision.Palette;
import game.collision.LocalizedText;
import game.collision.SoundManager;

import assets.AudioEngine;
import assets.SoundIds;

import app.screen.LevelScreen;
import app.screen.StageScreen;

/**
 * Holds the lives, ammo and pills gauges plus the pause and fail panels for a gun round. All
 * three panels share one size, so placing them at the same coordinates makes them coincide.
 */
public class GunRoundHud {

     /**
      * Stage taken from the GameContext; every actor built here is added to it directly or through
      * a panel.
      */
     private final Stage stage;

     /**
      * UI texture atlas from AudioEngine, looked up under SoundIds.UI; every region here is
      * fetched from it by name.
      */
     private final TextureAtlas assets;

     private final Gauge livesGauge;
     private final Gauge ammoGauge;
     private final Gauge pillsGauge;

    private final float gaugeWidth;

    /**
     * Shown only by showFailPanel; until then it is transparent and parked off screen.
     */
    private Image skullIcon;
    private ImageButton pauseButton;
    private Label title;
    private Label titleShadow;
    private Table pausePanel;
    /**
     * Holds the bg_setting texture and titleShadow, and is drawn beneath whichever of pausePanel
     * or failPanel is showing.
     */
    private Table backgroundPanel;
    private Table failPanel;
    private ImageButton resumeButton;
    private ImageButton closeButton;

    /**
     * Four decoration images scattered at random over the visible panel each time a panel is
     * shown.
     */
    private Array<Image> effectSprites;

    /**
     * level goes to the retry and resume buttons; ammo, lives and pillGoal seed the three gauges.
     */
    public GunRoundHud(final GameContext game, final int level, final int ammo,final int lives, final int pillGoal) {
        effectSprites = new Array<Image>();

        stage = game.getStage();
        // Gauge width is 22% of the screen width, capped at 640, so 1920 gives 422.4 and 3000
        // gives 640.
        float gaugeW = Math.min(640, game.width * 0.22f);
        float gaugeH = 64;

        livesGauge = GaugeFactory.createLivesGauge(stage, lives, gaugeW, gaugeH);
        // Spacing in layoutTopBar uses the lives gauge's measured width for all three gauges, so it
        // assumes they come out equally wide.
        gaugeWidth = livesGauge.getWidth();

        ammoGauge = GaugeFactory.createAmmoGauge(stage, ammo, gaugeW, gaugeH);
        pillsGauge = GaugeFactory.createPillsGauge(stage, pillGoal, gaugeW, gaugeH);

        assets = AudioEngine.instance.getAtlas(SoundIds.UI);

        skullIcon = new Image(assets.findRegion("gage_icon_skull"));
        skullIcon.setSize(112,112);
        // Tilts the skull by a random whole number of degrees from -20 to 20.
        skullIcon.setRotation(MathUtils.random(-20,20));
        game.getStage().addActor(skullIcon);
        // alpha(0) is queued as an action, so the icon becomes transparent once it next acts
        // rather than at this line.
        skullIcon.addAction(Actions.alpha(0));
        skullIcon.setPosition(-100,-100);

        pauseButton = HudFactory.pauseButton(assets, game.width);
        // Provisional placement at 1% in from the left and flush with the top; layoutTopBar moves
        // it relative to the camera later.
        pauseButton.setPosition(game.width*0.01f,game.height - pauseButton.getHeight());

        stage.addActor(pauseButton);

        // Title and shadow carry the same text in different colours; the title goes into a
        // foreground panel and the shadow into backgroundPanel so it draws underneath.
        title = new Label(LocalizedText.pauseText(), new Label.LabelStyle(
                AudioEngine.instance.getFont(), Color.WHITE));
        titleShadow = new Label(LocalizedText.pauseText(), new Label.LabelStyle(
                AudioEngine.instance.getFont(), Palette.SHADOW));


        pausePanel = new Table();

        backgroundPanel = new Table();
        failPanel = new Table();

        backgroundPanel.setBackground(new TextureRegionDrawable(assets.findRegion("bg_setting")));

        // Panels are 46% of the width and 62% of the height, capped at 1120 by 704; a 1920 by 1080
        // screen gives 883.2 by 669.6.
        float backgroundPanelWidth = Math.min(game.width * 0.46f, 1120);
        float backgroundPanelHeight = Math.min(game.height * 0.62f, 704);

        pausePanel.setSize(backgroundPanelWidth, backgroundPanelHeight);
        failPanel.setSize(backgroundPanelWidth, backgroundPanelHeight);
        backgroundPanel.setSize(backgroundPanelWidth, backgroundPanelHeight);

        // Home and retry live only inside pausePanel, while resume and close are kept in fields
        // because later methods read their sizes and attach listeners to them.
        Actor homeButton = HudFactory.homeButton(game, assets);
		ImageButton retryButton = HudFactory.retryButton(game, assets, level);

        resumeButton = HudFactory.resumeButton(game, assets, level);

        closeButton = HudFactory.closeButton(assets, game.width);

        // colspan(3) lets the close button span the three button columns below, and right() pushes
        // it to the panel's right edge.
        pausePanel.add(closeButton).height(closeButton.getHeight())
                    .width(closeButton.getWidth()).expandX().right().colspan(3);
        pausePanel.row();
		pausePanel.add(title).expandX().colspan(3);
		pausePanel.row();
        pausePanel.add(homeButton).height(homeButton.getHeight()).width(homeButton.getWidth()).bottom().right();
        // The retry and resume cells reuse the home button's dimensions, so the whole row is one size.
        pausePanel.add(retryButton).height(homeButton.getHeight()).width(homeButton.getWidth());
		pausePanel.add(resumeButton).height(homeButton.getHeight()).width(homeButton.getWidth()).left();

        // All three panels start hidden until setShown or showFailPanel reveals them.
        backgroundPanel.setVisible(false);
        failPanel.setVisible(false);
        pausePanel.setVisible(false);

        stage.addActor(backgroundPanel);

        // Effect sizes are fractions of the home button's width: 1/2, 1/3, 1/3 and 1/2.5. For example, 120
        // gives 60, 40, 40 and 48.
        Image effectOne = new Image(assets.findRegion("gun_effect_01"));
        effectOne.setSize(homeButton.getWidth()/2, homeButton.getWidth()/2);
        Image effectTwo = new Image(assets.findRegion("gun_effect_01"));
        effectTwo.setSize(homeButton.getWidth()/3, homeButton.getWidth()/3);
        Image effectThree = new Image(assets.findRegion("gun_effect_02"));
        effectThree.setSize(homeButton.getWidth()/3, homeButton.getWidth()/3);
        Image effectFour = new Image(assets.findRegion("gun_effect_02"));
        effectFour.setSize(homeButton.getWidth()/2.5f, homeButton.getWidth()/2.5f);
        effectSprites.addAll(effectOne, effectTwo, effectThree, effectFour);

        // Effects are added after backgroundPanel so that, by insertion order, they draw above it.
        for(Image effect : new Array.ArrayIterable<Image>(effectSprites)) {
            effect.setVisible(false);
            stage.addActor(effect);
        }
        stage.addActor(pausePanel);
        stage.addActor(failPanel);
    }

    /**
     * Only the pills gauge is advanced per frame; the lives and ammo gauges change only through
     * their setters.
     */
    public void update(float delta) {
    	pillsGauge.update(delta);
    }

    /**
     * Gauges are disposed outside the try, so they are released even if removing an actor throws.
     * Any exception inside the try is caught and ignored, leaving the fields after the failing
     * step untouched.
     */
    public void dispose() {
        livesGauge.dispose();
        ammoGauge.dispose();
        pillsGauge.dispose();
        try {
            if (title != null) {
                // clear empties the actor's actions and listeners before remove detaches it from
                // its parent; nulling the field keeps a second dispose from repeating the work.
                title.clear();
                title.remove();
                title = null;
            }
            if (titleShadow != null) {
                titleShadow.clear();
                titleShadow.remove();
                titleShadow = null;
            }
            if (pausePanel != null) {
                // Clearing the table also drops its child buttons, including the local home and
                // retry buttons built in the constructor.
                pausePanel.clear();
                pausePanel.remove();
                pausePanel = null;
            }
            if(failPanel != null) {
                failPanel.clear();
                failPanel.remove();
                failPanel = null;
            }

            if (backgroundPanel != null) {
                backgroundPanel.clear();
                backgroundPanel.remove();
                backgroundPanel = null;
            }
            if (pauseButton != null) {
                pauseButton.clear();
                pauseButton.remove();
                pauseButton = null;
            }
            if (closeButton != null) {
                closeButton.clear();
                closeButton.remove();
                closeButton = null;
            }
            if (resumeButton != null) {
                resumeButton.clear();
                resumeButton.remove();
                resumeButton = null;
            }
            if (effectSprites != null) {
                for (Image effect : new Array.ArrayIterable<Image>(effectSprites)) {
                    effect.clear();
                    effect.remove();
                }
                effectSprites.clear();
                effectSprites = null;
            }
            // The skull is only removed, not cleared, so any fade action it carries goes with it.
            if(skullIcon != null) {
                skullIcon.remove();
                skullIcon = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null once dispose has run.
     */
    public ImageButton getPauseButton() {
        return pauseButton;
    }

    /**
     * The same listener goes to both buttons. Call this before dispose, which nulls both fields.
     */
    public void addInputListener(EventListener listener) {
        closeButton.addListener(listener);
        resumeButton.addListener(listener);
    }

    /**
     * Toggles the pause view: panel, background and effects together; failPanel is left as it is.
     * Positions are recalculated only when showing.
     */
    public void setShown(boolean isShown) {
        pausePanel.setVisible(isShown);
        backgroundPanel.setVisible(isShown);

        for (Image effect : new Array.ArrayIterable<Image>(effectSprites)) {
            effect.setVisible(isShown);
        }

        if(isShown) {
            // Dims the pause button to 70% opacity while the menu is open; the else branch
            // restores it to full.
            pauseButton.addAction(Actions.alpha(0.7f));
            // The background is placed from pausePanel's size, which equals its own, so the two
            // line up. The vertical offset here uses the camera's viewportHeight; showFailPanel and
            // updateFrame use game.height.
            pausePanel.setPosition(LevelScreen.viewCenterX - pausePanel.getWidth() / 2.0f,
                    LevelScreen.viewCenterY + stage.getCamera().viewportHeight
                            * 0.05f - pausePanel.getHeight()/2f);

            // Rebuilding the background rows on every call keeps repeated showings from stacking
            // extra cells.
            backgroundPanel.clearChildren();
            // Rows mirror pausePanel's layout (closeButton height, the text, then resumeButton
            // size), so titleShadow lines up with title.
            backgroundPanel.add().height(closeButton.getHeight());
            backgroundPanel.row();
            backgroundPanel.add(titleShadow).expandX().padTop(10);
            backgroundPanel.row();
            backgroundPanel.add().height(resumeButton.getHeight()).width(resumeButton.getWidth())
                    .bottom();

            backgroundPanel.setPosition(LevelScreen.viewCenterX - pausePanel.getWidth()
                    / 2.0f, LevelScreen.viewCenterY + stage.getCamera().viewportHeight
                    * 0.05f - pausePanel.getHeight()/2f);

            // Z-indices beyond the stage's child count move the actor to the end of the list, so
            // the order of these calls (background, then effects, then panel) sets the draw order.
            backgroundPanel.setZIndex(1001);

            for(Image effect : new Array.ArrayIterable<Image>(effectSprites)) {
                // Each effect lands between one effect width in from the panel's left and right
                // edges, and between four heights above its bottom and two below its top. For a
                // panel at y 0, 669.6 high, a 60 effect gets y in 240 to 549.6.
                effect.setPosition(MathUtils.random(pausePanel.getX() + effect.getWidth(), pausePanel.getX() + pausePanel.getWidth() -  effect.getWidth()), MathUtils.random(pausePanel.getY() + effect.getHeight() * 4 , pausePanel.getY() + pausePanel.getHeight() - effect.getHeight() * 2));
                effect.setZIndex(1005);
            }
            pausePanel.setZIndex(1020);
        } else {
            pauseButton.addAction(Actions.alpha(1));
        }
    }


    /**
     * Each call adds another touchDown listener to the close button and builds fresh buttons, so
     * it is meant to run once per round.
     */
    public void showFailPanel(final GameContext game, final int level) {
        pauseButton.addAction(Actions.alpha(0.7f));

        closeButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                             int pointer, int button) {

                SoundManager.instance.playJumpSound();
                // Touching the close button plays the jump sound and passes a new StageScreen to game.
                game.setScreen(new StageScreen(game));

                return true;
            }
        });
        // Both labels get the failed text so the shadow still matches the title.
        title.setText(LocalizedText.levelFailedText());
        titleShadow.setText(LocalizedText.levelFailedText());

        // A scene2d actor has one parent, so adding closeButton and title here moves them out of
        // pausePanel into failPanel.
        failPanel.add(closeButton).height(closeButton.getHeight())
                .width(closeButton.getWidth()).expandX().right().colspan(3);
        failPanel.row();
        failPanel.add(title).colspan(3);
        failPanel.row();
        // Fresh home, level list and retry buttons are built on each call, separate from the
        // constructor's.
        Actor homeButton = HudFactory.homeButton(game, assets);
        failPanel.add(homeButton).height(homeButton.getHeight()).width(homeButton.getWidth()).bottom().right();
        Actor levelsButton = HudFactory.levelsButton(game, assets, false);
        failPanel.add(levelsButton).height(homeButton.getHeight()).width(homeButton.getWidth());
        ImageButton retryButton = HudFactory.retryButton(game, assets, level);
        failPanel.add(retryButton).height(homeButton.getHeight()).width(homeButton.getWidth()).left();

        pauseButton.addAction(Actions.alpha(0.75f));
        // Centred like the pause panel, but the vertical offset uses game.height rather than the
        // camera's viewport height.
        failPanel.setPosition(LevelScreen.viewCenterX - failPanel.getWidth() / 2.0f,
                LevelScreen.viewCenterY + game.height
                        * 0.05f - failPanel.getHeight()/2f);

        backgroundPanel.clearChildren();
        backgroundPanel.add().height(closeButton.getHeight());
        backgroundPanel.row();
        backgroundPanel.add(titleShadow).expandX().padTop(10);
        backgroundPanel.row();
        backgroundPanel.add().height(resumeButton.getHeight()).width(resumeButton.getWidth())
                .bottom();

        backgroundPanel.setPosition(LevelScreen.viewCenterX - failPanel.getWidth()
                / 2.0f, LevelScreen.viewCenterY + game.height
                * 0.05f - failPanel.getHeight()/2f);

        backgroundPanel.setZIndex(1001);

        // Effects are made visible here directly, because setShown is not part of the fail path.
        for(Image effect : new Array.ArrayIterable<Image>(effectSprites)) {
            effect.setVisible(true);
            effect.setPosition(MathUtils.random(failPanel.getX() + effect.getWidth(), failPanel.getX() + failPanel.getWidth() -  effect.getWidth()), MathUtils.random(failPanel.getY() + effect.getHeight() * 4 , failPanel.getY() + failPanel.getHeight() - effect.getHeight() * 2));
            effect.setZIndex(1005);
        }

        // Skull x runs from half its width in to 10% across the panel, and y from 30% up to its
        // height below the top. A panel at 0,0 sized 883.2 by 669.6 with a 112 skull gives x 56 to
        // 88.32 and y 200.88 to 557.6.
        skullIcon.setPosition(MathUtils.random(failPanel.getX() + skullIcon.getWidth()/2, failPanel.getX() + failPanel.getWidth() * 0.1f), MathUtils.random(failPanel.getY() + failPanel.getHeight() * 0.3f , failPanel.getY() + failPanel.getHeight()  - skullIcon.getHeight()));
        // Fades the skull in from transparent over three seconds; z-index 1010 then puts it above
        // the effects and below the panel.
        skullIcon.addAction(Actions.alpha(1,3));
        skullIcon.setZIndex(1010);

        failPanel.setZIndex(1020);
        // Only failPanel and the background are revealed; pausePanel's visibility is left as set
        // by setShown.
        failPanel.setVisible(true);
        backgroundPanel.setVisible(true);

    }

    /**
     * Re-centres both panels every frame so they follow LevelScreen.viewCenterX/Y. Must not run
     * after dispose, because failPanel is null then.
     */
    public void updateFrame(float dt, GameContext game) {
        // Acting the skull with dt advances its fade-in action.
        if(skullIcon != null) {
            skullIcon.act(dt);
        }
        // Both panels are re-centred from failPanel's size, which equals backgroundPanel's, so
        // they stay aligned while the view moves.
        failPanel.setPosition(LevelScreen.viewCenterX - failPanel.getWidth() / 2.0f,
                LevelScreen.viewCenterY + game.height
                        * 0.05f - failPanel.getHeight()/2f);
        backgroundPanel.setPosition(LevelScreen.viewCenterX - failPanel.getWidth()/ 2.0f,
                LevelScreen.viewCenterY + game.height
                        * 0.05f - failPanel.getHeight()/2f);

    }

    /**
     * Forwards the value to the ammo gauge; the gauge fields are final, so these setters still
     * reach the gauges after dispose.
     */
    public void setAmmo(int value) {
    	ammoGauge.setValue(value);
    }

    public void setLives(int value) {
    	livesGauge.setValue(value);
    }

    public void setPills(int value) {
    	pillsGauge.setValue(value);
    }

    public void layoutTopBar() {
        // Places everything from the camera's current position, so it should run after the camera
        // moves.
        Camera vp = stage.getCamera();
        float w = vp.viewportWidth;
        // pos is vp.position.x minus half of vp.viewportWidth. For example, 960 and 1920 give 0.
        float pos = vp.position.x - vp.viewportWidth / 2;
        // top is the camera's upper edge: position.y plus half the viewport height, so 540 and
        // 1080 give 1080.
        float top = vp.position.y + vp.viewportHeight / 2;
        // The pause button sits 1% of the width in from the left edge, and below the top by its
        // own height plus 1% of the world height; top is truncated to a whole number first.
        pauseButton.setPosition(pos + w*0.01f,(int)top - pauseButton.getHeight() - stage.getViewport().getWorldHeight()*0.01f);
        // Gauges start 17% of the width in. With w=1920 and gaugeWidth 422.4: lives at 326.4, pills
        // at 883.2, ammo at 1444.8, so the ammo gauge takes the last slot.
        pos = pos + w * 0.17f;
        // gauges are placed in a row, each offset from the first one
        livesGauge.setPosition(pos, top);
        // The gap before the pills gauge is 7% of the width; the ammo gauge adds a second gauge
        // width and 14.25% in all.
        pillsGauge.setPosition(pos + gaugeWidth + (w * 0.07f), top);
        ammoGauge.setPosition(pos + gaugeWidth * 2 + (w * 0.1425f), top);
    }
}
