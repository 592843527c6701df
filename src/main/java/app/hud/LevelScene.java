package app.hud;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import app.screen.LevelScreen;
import app.screen.LevelScreen.LevelStats;
import assets.AudioEngine;
import assets.SoundIds;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import effects.ParticleBurst;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import game.collision.Progress;
import game.collision.LocalizedText;
import game.collision.Palette;
import game.collision.GameContext;
import game.collision.SoundManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * Level completion summary scene.
 *
 * Displays the level result once the level is complete, including:
 * <ul>
 * <li>Level title</li>
 * <li>3-star rating (earned stars appear with a simple animation)</li>
 * <li>Kill count, time, and pill count text</li>
 * <li>Action buttons</li>
 * </ul>
 *
 * The entire root UI is kept in {@link #root} and added to the current world stage.
 * The scene is cleared via {@link #dispose()}.
 */
public class LevelScene {
    /** Earned star icons; these get the pop-in animation. */
    private Array<Image> stars = new Array<Image>();
    /** Particle effects spawned periodically (visual polish). */
    private Array<ParticleBurst> particles = new Array<ParticleBurst>();

    /** Root UI container. */
    private Table root = new Table();
    /** Background panel placed behind the root container. */
    private Table panel = new Table();
    /** Decorative guns beside the panel, added straight to the stage. */
    private Image gunLeft;
    private Image gunRight;

    /**
     * Builds the level completion scene UI and effects.
     *
     * @param game game settings/state wrapper
     * @param level current level number
     * @param data computed level statistics (kills/time/pills)
     */
    public LevelScene(final GameContext game, int level, LevelStats data) {
        // The atlas from AudioEngine supplies every region used here, including guns, stars, icons
        // and the panel background.
        TextureAtlas atlas = AudioEngine.instance.getAtlas(SoundIds.GAME_ATLAS);

        // Title (the last level uses its own title).
        String label = level < 60 ? LocalizedText.victoryText() : LocalizedText.gameOverText();
        Label title = new Label(label,
                new Label.LabelStyle(AudioEngine.instance.getTitleFont(), Color.WHITE));
        Label titleShadow = new Label(label, new Label.LabelStyle(AudioEngine.instance.getTitleFont(), Palette.SHADOW));

        // Scale root container based on screen size.
        float panelWidth = Math.min(game.width * .47f, 1152);
        float panelHeight = Math.min(game.height * .65f, 800);

        root.setSize(panelWidth, panelHeight);

        // Decorative guns next to the stats panel; the right one is mirrored.
        gunLeft = new Image(atlas.findRegion("gun"));
        gunRight = new Image(atlas.findRegion("gun"));
        gunRight.setScaleX(-1);

        // Normalize gun scale relative to panel height.
        // Both guns always end up panelHeight / 2 tall. With panelHeight 800 and a 200-high gun
        // region, scale is 400 / 200 = 2.
        float scale = (panelHeight / 2f) / gunLeft.getHeight();

        gunLeft.setSize(gunLeft.getWidth() * scale, panelHeight / 2f);
        gunRight.setSize(gunRight.getWidth() * scale, panelHeight / 2f);

        // Star icon size and stat text.
        float starScale = Math.min(game.width * .05f, 128);
        Label vTimeNumber = new Label(data.getTimeSeconds() + "/" + data.getTimeLimit(),
                new Label.LabelStyle(AudioEngine.instance.getTextFont(), Color.WHITE));
        Label vKillNumber = new Label(data.getKills() + "/" + data.getTotalEnemies(),
                new Label.LabelStyle(AudioEngine.instance.getTextFont(), Color.WHITE));
        Label vPillNumber = new Label(data.getPills() + "/" + data.getTotalPills(),
                new Label.LabelStyle(AudioEngine.instance.getTextFont(), Color.WHITE));

        // The pills star needs every pill, not merely the goal.
        boolean pillsStar = data.getPills() == data.getTotalPills();
        // Finishing exactly on the limit still earns the time star.
        boolean timeStar = data.getTimeLimit() >= data.getTimeSeconds();
        // The kill star needs at least 90% of the enemies killed: with 20 enemies, 18 are enough.
        boolean killsStar = data.getTotalEnemies() * 0.9f <= data.getKills();

        // Compute star count (star1/star2/star3).
        int nStar = 0;
        if (pillsStar) {
            nStar++;
        }
        if (timeStar) {
            nStar++;
        }
        if (killsStar) {
            nStar++;
        }

        // Record the star count for this level.
        Progress.instance.setStars(level, nStar);

        // The pill label's height sets the size of the stat icons and the stat cells, so the
        // icons match the text.
        float textSize = vPillNumber.getHeight();

        // Star widgets: currently always show three star icons (on/off depending on earned stars).
        Image rStar01;
        Image rStar02;
        Image rStar03;

        // Three icons are always created so the row keeps its layout. Only earned stars go into
        // stars and get animated.
        if (nStar == 0) {
            rStar01 = new Image(atlas.findRegion("star_off"));
            rStar02 = new Image(atlas.findRegion("star_off"));
            rStar03 = new Image(atlas.findRegion("star_off"));
        } else if (nStar == 1) {
            rStar01 = new Image(atlas.findRegion("star_on"));
            stars.add(rStar01);
            rStar02 = new Image(atlas.findRegion("star_off"));
            rStar03 = new Image(atlas.findRegion("star_off"));
        } else if (nStar == 2) {
            rStar01 = new Image(atlas.findRegion("star_on"));
            stars.add(rStar01);
            rStar02 = new Image(atlas.findRegion("star_on"));
            stars.add(rStar02);
            rStar03 = new Image(atlas.findRegion("star_off"));
        } else {
            rStar01 = new Image(atlas.findRegion("star_on"));
            stars.add(rStar01);
            rStar02 = new Image(atlas.findRegion("star_on"));
            stars.add(rStar02);
            rStar03 = new Image(atlas.findRegion("star_on"));
            stars.add(rStar03);
        }

        for (int i = 0; i < stars.size; i++) {
            final boolean isFirst = i == 0;
            // Center origin for the pop-in animation, using staggered delays.
            stars.get(i).setOrigin(rStar01.getWidth() / 2, rStar01.getHeight() / 2);
            // Stars start at 0.5 s, 1.5 s and 2.5 s. Each cycle takes 0.25 + 0.1 + 0.2 + 0.1 + 0.3
            // + 7 = 7.95 s, and the rotations sum to zero, so each star settles back upright.
            stars.get(i).addAction(Actions.sequence(Actions.delay(i + .5f),
                    Actions.forever(
                            Actions.sequence(Actions.run(new Runnable() {

                                @Override
                                public void run() {
                                    // Only the first earned star plays the sound, once per cycle,
                                    // so stars do not stack sounds.
                                    if (isFirst) {
                                        SoundManager.instance.playChimeSound();
                                    }
                                }
                            }),
                            Actions.scaleTo(1.6f, 1.6f, 0.25f),
                            Actions.rotateBy(10, .1f),
                            Actions.rotateBy(-20, .2f),
                            Actions.rotateBy(10, .1f),
                            Actions.scaleTo(1f, 1f, 0.3f), Actions.delay(7)))));
        }

        Image kIcon = new Image(atlas.findRegion("icon_kill"));
        Image tIcon = new Image(atlas.findRegion("icon_time"));
        Image cIcon = new Image(atlas.findRegion("pill"));

        root.add(title).expandX().colspan(3);
        root.row();
        root.add(rStar01).width(starScale).height(starScale).right();
        root.add(rStar02).width(starScale).height(starScale).pad(starScale / 3);
        root.add(rStar03).width(starScale).height(starScale).left();
        root.row();

        Table rlKill = new Table();

        rlKill.add(kIcon).width(textSize).height(textSize);
        rlKill.add(vKillNumber);

        root.add(rlKill).width(textSize).height(textSize).left();

        Table rlTime = new Table();

        rlTime.add(tIcon).width(textSize).height(textSize);
        rlTime.add(vTimeNumber);
        root.add(rlTime).width(textSize).height(textSize);

        Table rlPills = new Table();

        rlPills.add(cIcon).width(textSize * 1.1f).height(textSize);
        rlPills.add(vPillNumber);
        root.add(rlPills).width(textSize).height(textSize).expandX().right();
        root.row();

        // Action buttons.
        Actor bback = ButtonFactory.createBackButton(game, atlas);

        // This is clamped to 60, so the button on the last level never points past level 60.
        int nextLevel = level + 1;

        if (nextLevel > 60) {
            nextLevel = 60;
        }

        root.add(bback).height(bback.getHeight()).width(bback.getWidth()).bottom().expandX().right().padRight(bback.getWidth() / 3);
        root.add(ButtonFactory.createReplayButton(game, atlas, level)).height(bback.getHeight())
                .width(bback.getWidth())
                .expandX().bottom();

        // Below level 60 the next-level button is shown; otherwise the last-level button takes its
        // cell.
        if (level < 60) {
            root.add(ButtonFactory.createNextLevelButton(game, atlas, nextLevel))
                    .height(bback.getHeight()).width(bback.getWidth()).bottom().left().padLeft(bback.getWidth() / 3);
        } else {
            root.add(ButtonFactory.createLastLevelButton(game, atlas, nextLevel))
                    .height(bback.getHeight()).width(bback.getWidth()).bottom().left().padLeft(bback.getWidth() / 3);
        }

        root.setPosition(LevelScreen.viewCenterX - root.getWidth() / 2, LevelScreen.viewCenterY - root.getHeight() / 2);

        panel.setSize(panelWidth, panelHeight);
        panel.setBackground(new TextureRegionDrawable(atlas.findRegion("bg_setting")));
        // The panel's rows copy the root's row heights (star size, text size, button height), so
        // the shadow title lines up with the title above it.
        panel.add(titleShadow).expandX().padTop(10);
        panel.row();
        panel.add().height(starScale);
        panel.row();
        panel.add().height(textSize).expandX();
        panel.row();
        panel.add().height(bback.getHeight()).expandX();

        // Placed using root's size, which equals the panel size, so both tables cover the same
        // rectangle.
        panel.setPosition(LevelScreen.viewCenterX - root.getWidth() / 2, LevelScreen.viewCenterY - root.getHeight() / 2);

        // The left gun starts 0.8 of its width left of the panel, overlapping the panel by 0.2
        // width, at 70% of panel height.
        gunLeft.setPosition(root.getX() - gunLeft.getWidth() + gunLeft.getWidth() * .2f, root.getY() + root.getHeight() * .7f);
        // Mirrored by scaleX -1, the right gun extends leftward from x. The 0.8 width offset gives
        // it the same 0.2 width overlap on the right edge.
        gunRight.setPosition(root.getX() + root.getWidth() + gunLeft.getWidth() * .8f, root.getY() + root.getHeight() * .7f);

        game.getStage().addActor(gunLeft);
        game.getStage().addActor(gunRight);
        game.getStage().addActor(panel);
        game.getStage().addActor(root);

        // The opening bursts land one left and one right of centre, 20–45% of screen width away,
        // high on the screen.
        particles.add(new ParticleBurst(game.getStage(), MathUtils.random(15, 25), LevelScreen.viewCenterX - game.width * MathUtils.random(0.2f, .45f), game.height * MathUtils.random(.6f, .9f)));
        particles.add(new ParticleBurst(game.getStage(), MathUtils.random(15, 25), LevelScreen.viewCenterX + game.width * MathUtils.random(0.2f, .45f), game.height * MathUtils.random(.6f, .9f)));

        // Periodic particle spawner action (cycled on a timer).
        RepeatAction burstSpawner = Actions.forever(
                Actions.sequence(
                        Actions.delay(MathUtils.random(2f, 4f)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {

                                float x;

                                if (MathUtils.randomBoolean()) {
                                    x = LevelScreen.viewCenterX - game.width * MathUtils.random(0.2f, .45f);
                                } else {
                                    x = LevelScreen.viewCenterX + game.width * MathUtils.random(0.15f, .45f);
                                }

                                particles.add(new ParticleBurst(game.getStage(), MathUtils.random(15, 25), x, game.height * MathUtils.random(.65f, .95f)));
                            }
                        })
                )
        );

        // Level 60 and above get two extra spawner entries on root.
        if (level >= 60) {
            root.addAction(burstSpawner);
            root.addAction(burstSpawner);
        }

        root.addAction(burstSpawner);
        root.addAction(burstSpawner);

        // The panel sits below root so the background draws behind the widgets.
        panel.setZIndex(1005);
        root.setZIndex(1010);
    }

    /**
     * Updates actions and particles for the completion scene.
     *
     * @param delta seconds since last frame
     */
    public void update(float delta) {
        // Root acts first (its earned stars with it), so bursts spawned by its actions this frame
        // are also updated in the loop below.
        root.act(delta);
        panel.act(delta);

        for (ParticleBurst p : new Array.ArrayIterable<ParticleBurst>(particles)) {
            p.update(delta);
        }
    }

    /**
     * Disposes UI and clears references.
     */
    public void dispose() {
        try {
            // Each reference is set to null after teardown, so a second dispose call skips it.
            if (root != null) {
                root.clear();
                root.remove();
                root = null;
            }

            if (panel != null) {
                panel.clear();
                panel.remove();
                panel = null;
            }

            if (gunLeft != null) {
                gunLeft.remove();
                gunLeft = null;
            }

            if (gunRight != null) {
                gunRight.remove();
                gunRight = null;
            }

            if (stars != null) {
                stars.clear();
                stars = null;
            }

            if (particles != null) {
                for (ParticleBurst p : new Array.ArrayIterable<ParticleBurst>(particles)) {
                    p.dispose();
                }
                particles.clear();
                particles = null;
            }
        } catch (Exception e) {
        }
    }
}
