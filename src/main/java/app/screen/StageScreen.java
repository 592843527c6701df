/*
 * Builds the title menu on the shared stage from GameContext: a background, two shadowed titles, a
 * Target at the bottom, a play button, a column with a toggle and an exit button, a drifting skull
 * icon and two decorations. Layout happens once in the constructor, which also starts the loop
 * music, calls Progress.instance.setMode(1) and routes input to the stage. render(...) advances
 * and draws the stage each frame. hide() tears down the skull, the play button and the target
 * through disposeActors().
 */
package app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import assets.AudioEngine;
import assets.SoundIds;

import game.collision.GameContext;
import game.collision.LocalizedText;
import game.collision.Palette;
import game.collision.Progress;
import game.collision.SoundManager;

import game.hero.Target;

import widget.WidgetFactory;

public class StageScreen extends ScreenAdapter {

    private final GameContext game;
    /**
     * Kept as fields because disposeActors() must reach them after the constructor has finished.
     */
    private final Target target;
    private final ImageButton playButton;

    private final Image skullIcon;

    public StageScreen(final GameContext game) {
        game.resetStage();
        final float width = game.width;
        final float height = game.height;

        this.game = game;
        final TextureAtlas atlas = AudioEngine.instance.getAtlas(SoundIds.MENU_ATLAS);

        Image bgImage = new Image(atlas.findRegion("bg_01"));
        bgImage.setPosition(0, 0);
        bgImage.setSize(width, height);
        game.getStage().addActor(bgImage);

        // main title
        Actor title1st = new Label( LocalizedText.cityTitle(), new Label.LabelStyle(
                AudioEngine.instance.getTitleFont(), Color.WHITE));
        Actor title1stShadow = new Label( LocalizedText.cityTitle(), new Label.LabelStyle(
                AudioEngine.instance.getTitleFont(), Palette.SHADOW));
        float xPosition = width / 2f - title1st.getWidth() / 2;
        float yPosition = height - title1st.getHeight() - 32;
        title1st.setPosition(xPosition, yPosition);
        // The shadow offset here is 11.5 units, against 20 for the second title.
        title1stShadow.setPosition(xPosition, yPosition - 11.5f);
        game.getStage().addActor(title1stShadow);
        game.getStage().addActor(title1st);

        // second title
        Actor title2nd = new Label(  LocalizedText.grandmaTitle(), new Label.LabelStyle( AudioEngine.instance.getSubtitleFont(), Color.GOLD));
        Actor title2ndShadow = new Label(   LocalizedText.grandmaTitle(), new Label.LabelStyle(
                AudioEngine.instance.getSubtitleFont(), Palette.SHADOW));

        xPosition = width / 2f - title2nd.getWidth() / 2;
        // The second title steps down from the first title's y by 0.86 of its own height, so the two
        // titles overlap a little.
        yPosition = yPosition - title2nd.getHeight() * .86f;
        title2nd.setPosition(xPosition, yPosition);
        title2ndShadow.setPosition(xPosition, yPosition - 20f);
        game.getStage().addActor(title2ndShadow);
        game.getStage().addActor(title2nd);


        // target image
        target = new Target(width / 2f, 0, game.getStage());

        // Space left after both titles and the target. The play button gets 65% of it, capped at
        // 36% of the height: with height 1080 and freeHeight 600, min(390, 388.8) = 388.8. The inner
        // cells are 40% of that, 155.52.
        float freeHeight = height - title1st.getHeight() - title2nd.getHeight() - target.getHeight();
        float playButtonSize = Math.min(freeHeight * .65f, height * .36f);
        float cellSize = playButtonSize * .4f;
        playButton = WidgetFactory.createPlayButton(game, atlas, playButtonSize);
        // Centred, and raised a quarter of the free height above the target's top.
        playButton.setPosition(width / 2f - playButton.getWidth() / 2f, target.getHeight() + freeHeight / 4f);

        Table statusGroup = new Table();

        // uniform() keeps both cells the same size, and row() puts the toggle above the exit
        // button.
        statusGroup.add(WidgetFactory.createToggleButton(game, atlas, true)).width(cellSize).height(cellSize)
                .uniform();
        statusGroup.row();

        statusGroup.add(WidgetFactory.createExitButton(
                atlas, Math.min(width * .085f, 224f))).width(cellSize).height(cellSize).uniform();

        // The right side sits at 95% of the width and the bottom at mid-height.
        statusGroup.setPosition(width * .95f - statusGroup.getWidth(), height / 2f);
        game.getStage().addActor(playButton);
        game.getStage().addActor(statusGroup);

        // skull-icon
        skullIcon = new Image(atlas.findRegion("gage_icon_skull"));
        float skullSize = height * .1f;
        skullIcon.setSize(skullSize, skullSize);
        // The starting spot is random within the left 30% and the lower 55% of the screen.
        skullIcon.setPosition( MathUtils.random(5, width * .3f),
                MathUtils.random(10, height * .55f));
        // Starts at 70% opacity; after each cycle it fades back up to 85%.
        skullIcon.addAction(Actions.alpha(.7f));
        // The random delay and fade lengths are drawn once here, so every loop repeats the same
        // timings. Only the position and rotation inside run() are drawn anew each cycle, while
        // the icon is faded out.
        skullIcon.addAction(Actions.forever(Actions.sequence(
                Actions.delay(MathUtils.random(6, 10)),
                Actions.fadeOut(MathUtils.random(3, 6)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        skullIcon.setPosition( MathUtils.random(5, game.width * .3f),
                                MathUtils.random(10, game.height * .55f));
                        skullIcon.setRotation(MathUtils.random(-90, 90));
                    }
                }), Actions.alpha(.85f, MathUtils.random(6, 7)))));
        game.getStage().addActor(skullIcon);

        // deco
        Image decorator = new Image(atlas.findRegion("part_industrial"));
        float decoratorHeight = height * .55f;
        // Height is capped at 55% of the screen or four times the target's height, whichever is
        // less. With height 1000 and target 100 this is min(550, 400) = 400, and a 200-tall texture
        // gets scale 2 so its width keeps the aspect ratio.
        decoratorHeight = Math.min(decoratorHeight, target.getHeight() * 4f);
        float scale = decoratorHeight / decorator.getHeight();
        decorator.setSize(decorator.getWidth() * scale, decoratorHeight);

        game.getStage().addActor(decorator);

        Image decorator2 = new Image(atlas.findRegion("industrial2"));
        // Square at 54% of decoratorHeight: 216 when decoratorHeight is 400.
        decorator2.setSize(decoratorHeight * .54f, decoratorHeight * .54f);
        decorator2.setPosition(width - decorator2.getWidth(), height - decorator2.getHeight());

        game.getStage().addActor(decorator2);

        SoundManager.instance.startLoopMusic();

        Progress.instance.setMode(1);
        Gdx.input.setInputProcessor(game.getStage());
    }

    private void clearScreen() {
        Gdx.gl.glClearColor(.13333334f, .13333334f, .13333334f, 1.f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.getStage().draw();
    }

    private void updateStage(float delta) {
        game.getStage().act(delta);
    }

    @Override
    public void resize(int width, int height) {
        game.getStage().getViewport().update(width, height, true);
    }

    @Override
    public void render(float delta) {
        // Clearing happens after the update and just before draw, on every frame.
        updateStage(delta);
        clearScreen();
    }

    @Override
    public void hide() {
        // Teardown happens when the screen is hidden, not in dispose().
        disposeActors();
    }

    /**
     * Only skullIcon, playButton and target are torn down here. All three are assigned in the
     * constructor.
     */
    public void disposeActors() {
        // Actions are cleared first, so the skull's forever loop stops before the actor leaves the
        // stage.
        skullIcon.clearActions();
        skullIcon.clear();
        skullIcon.remove();

        playButton.clearActions();
        playButton.clear();
        playButton.remove();

        // The target's own cleanup is left to its dispose().
        target.dispose();
    }
}
