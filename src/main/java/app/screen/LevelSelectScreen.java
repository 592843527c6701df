/*
 * Builds a level picker that shows one page of fifteen level buttons out of four pages, with
 * prev/next buttons, page dots and a star total, all added to the shared stage from GameContext.
 * Everything is laid out once in the constructor. Paging builds a fresh LevelSelectScreen with a
 * new historyLevel and hands it to game.setScreen(...) rather than changing this one. render(...)
 * then only advances and draws that stage each frame, and resize(...) updates its viewport.
 */
package app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import assets.AudioEngine;
import assets.SoundIds;

import java.util.concurrent.atomic.AtomicInteger;

import game.collision.GameContext;
import game.collision.LocalizedText;
import game.collision.Palette;
import game.collision.Progress;
import game.collision.SoundManager;

import widget.WidgetFactory;

public class LevelSelectScreen extends ScreenAdapter {

    /**
     * Kept so render(...) and resize(...) can reach the stage that the constructor filled.
     */
    private final GameContext game;

    /**
     * Opens on the page holding the highest unlocked level and passes true so the loop music
     * plays.
     */
    public LevelSelectScreen(final GameContext game) {
        this(game, Progress.instance.getMaxLevel(), true);
    }

    /**
     * historyLevel only picks which page is shown; page changes pass false for playMusic.
     */
    public LevelSelectScreen(final GameContext game, final int historyLevel, boolean playMusic) {
        game.resetStage();
        final float width = game.width;
        final float height = game.height;
        SoundManager.instance.playLoopMusic(playMusic);

        this.game = game;

        final TextureAtlas atlas = AudioEngine.instance.getAtlas(SoundIds.MENU_ATLAS);

        Image bgImage = new Image(atlas.findRegion("bg_01"));
        bgImage.setPosition(0, 0);
        bgImage.setSize(width, height);
        game.getStage().addActor(bgImage);

        Actor top = WidgetFactory.createTopBar(game, atlas);
        top.setY(height  * .99f - top.getHeight());
        top.setX(width*.01f);
        game.getStage().addActor(top);

        // Capped at 192; width * 10 is smaller only on screens narrower than 19.2 units.
        final float navi_width = Math.min(width * 10f, 192f);
        final ImageButton prevBtn =  WidgetFactory.createPrevButton(atlas, navi_width);
        final ImageButton nextBtn =  WidgetFactory.createNextButton(atlas, navi_width);
        // Only nextBtn is moved here, so it sits flush with the right edge.
        nextBtn.setX(width - nextBtn.getWidth());

        game.getStage().addActor(prevBtn);
        game.getStage().addActor(nextBtn);

        final int maxLevel = Progress.instance.getMaxLevel();

        // title
        Label levelTitle = new Label(LocalizedText.levelsLabel(), new Label.LabelStyle(
                AudioEngine.instance.getTitleFont(), Color.WHITE));
        Label levelTitleShadow = new Label(LocalizedText.levelsLabel(), new Label.LabelStyle(
                AudioEngine.instance.getTitleFont(), Palette.SHADOW));

        // Centres the title and puts it 32 units below the top; the shadow copy sits 10 units
        // lower and is added first so it draws behind.
        float xPosition = width / 2f - levelTitle.getWidth() / 2;
        float yPosition = height - levelTitle.getHeight() - 32;
        levelTitle.setPosition(xPosition, yPosition);

        levelTitleShadow.setPosition(xPosition, yPosition - 10);
        game.getStage().addActor(levelTitleShadow);
        game.getStage().addActor(levelTitle);


        // page of 15 levels holding historyLevel; past the fourth page it falls back to the first
        int currentGroupIndexPage = 1;
        // With historyLevel 20, i=1 fails 20 <= 15 so the page becomes 2, then i=2 passes 20 <= 30
        // and breaks. A value of 61 or more runs all four steps and reaches 5. Zero or negative
        // values stay on page 1.
        for (int i = 1; i <= 4; i++) {


            if (historyLevel <= i * 15)
                break;

            currentGroupIndexPage++;
        }
        if (currentGroupIndexPage > 4)
            currentGroupIndexPage = 1;

        final int page = currentGroupIndexPage;

        // Page 2 gives to = 30 and from = 16, so the page covers levels 16 through 30.
        final int to = currentGroupIndexPage * 15;
        final int from = to - 14;


        // prev!
        if (1 >= page) {
            // On the first page the button is disabled, and a tap only plays the failure sound and
            // shakes it 4 units left and back.
            prevBtn.setDisabled(true);
            prevBtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundManager.instance.playResultSound(false);
                    SoundManager.instance.vibrateShort();
                    prevBtn.addAction(Actions.sequence(Actions.moveBy(-4f, 0, .1f),
                            Actions.moveBy(4f, 0, .1f)));
                }
            });
        } else {
            prevBtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundManager.instance.vibrateShort();
                    SoundManager.instance.playResultSound(true);
                    // Going back subtracts 15 from historyLevel, which lands one page earlier,
                    // e.g. 20 becomes 5 on page 1.
                    game.setScreen(new LevelSelectScreen(game, historyLevel - 15, false));
                }
            });
        }

        // next!
        if (to >= maxLevel)
        {
            // Next is blocked once this page reaches maxLevel: with maxLevel 30 on page 2, to is
            // 30, so a tap only shakes the button right and back.
            nextBtn.setDisabled(true);
            nextBtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    SoundManager.instance.vibrateShort();
                    SoundManager.instance.playResultSound(false);
                    nextBtn.addAction(Actions.sequence(Actions.moveBy(4f, 0, .1f),
                            Actions.moveBy(-4f, 0, .1f)));
                }
            });
        }
        else {
            nextBtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundManager.instance.vibrateShort();
                    SoundManager.instance.playResultSound(true);
                    // Page 2 jumps to level 31. If maxLevel is above 60, page 4 targets 61, which
                    // maps back to page 1.
                    game.setScreen(new LevelSelectScreen(game, page * 15 + 1, false));
                }
            });
        }

        Table menu = new Table();
        // Grid height is the screen minus the title and 80% of the nav button height; each cell is
        // a third of that, at most 256, so three rows fit.
        float groupTableHeight = height - prevBtn.getHeight() * .8f - levelTitle.getHeight();
        menu.setSize(width * .6f, groupTableHeight);

        final float navi_scale = Math.min(groupTableHeight / 3f, 256f);

        // Handed to every unlocked level button and read only after the loop, for the star total
        // shown top right.
        AtomicInteger starCount = new AtomicInteger(0);

        // Always fifteen cells. Because from is 15k+1, i % 5 == 0 closes a row after every fifth
        // button, e.g. after 5, 10 and 15 on page 1.
        for (int i = from; i < from + 15; i++)
        {
            Actor btn;
            // Levels above maxLevel get the closed image, which only shakes when tapped.
            if (i <= maxLevel) {
                btn = WidgetFactory.createLevelButton(game, i, atlas, starCount);
            } else {
                final Image closedLevel = new Image(atlas.findRegion("level_closed"));
                btn = closedLevel;
                closedLevel.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        closedLevel.addAction(Actions.sequence(
                                Actions.moveBy(-4f, 0, .1f),
                                Actions.moveBy(8f, 0, .2f),
                                Actions.moveBy(-4f, 0, .1f)));
                    }
                });
            }

            menu.add(btn).width(navi_scale).height(navi_scale);
            if (i % 5 == 0) {
                menu.row();
            }
        }

        // The left edge at 20% of the width centres the 60%-wide table; its vertical middle sits
        // at 46% of the height.
        menu.setPosition(width * .2f, height * .46f - (groupTableHeight/ 2f));
        game.getStage().addActor(menu);

        Table pageIndicators = new Table();

        // Always four dots, matching the four-page limit above.
        for(int i = 1; i <= 4; i ++ )
        {
            Table btn = new Table();

            btn.setBackground(new TextureRegionDrawable(atlas.findRegion("navi_normal")));
            Cell<Table> naviActor = pageIndicators.add(btn).width(width * .025f);
            // The first indicator skips the extra padLeft(...) spacing that the others get.
            if (i == 1)
                naviActor.height(width * .025f);
            else
                naviActor.height(width * .025f).padLeft(width * .025f);

            if (currentGroupIndexPage == i) {
                // Only the dot for the current page gets the navi_select image on top.
                btn.add(new Image(atlas.findRegion("navi_select"))).width(width * .036f).height(width * .036f).padBottom(width * .025f).padLeft(width * .024f);
            }
        }

        // Centred, and raised a quarter of the nav button height above the bottom.
        pageIndicators.setPosition(width / 2f - pageIndicators.getWidth() / 2f, prevBtn.getHeight() / 4f);
        game.getStage().addActor(pageIndicators);

        // star count, top right.
        Table starInfo = new Table();

        starInfo.setBackground(new TextureRegionDrawable(atlas.findRegion("bg_star_info")));

        // The denominator is fixed at 45 whatever maxLevel is.
        final Label countTextActor = new Label( starCount.get() + "/45",
                new Label.LabelStyle(AudioEngine.instance.getInfoFont(), Color.WHITE));

        float starIconSize = top.getHeight() / 2f;
        // The icon size is half the top bar height, and the table is 5 icon sizes wide and 1.5
        // tall.
        starInfo.setSize(starIconSize * 3.5f + starIconSize * 1.5f, starIconSize * 1.5f);

        // Shows the lit star once any star is counted and the dim one at zero or below.
        starInfo.add(starCount.get() <= 0 ?
                new Image(atlas.findRegion("star_off_levels")) : new Image(atlas.findRegion(
                "star_on_levels"))).height(starIconSize).width(starIconSize).padLeft(starIconSize);
        starInfo.add().width(starIconSize / 2f);
        starInfo.add(countTextActor).width(starIconSize * 3.5f).height(top.getHeight());
        // Right-aligned and level with the top bar.
        starInfo.setPosition(width - starInfo.getWidth(), top.getY());

        game.getStage().addActor(starInfo);
        // The stage takes input only after every actor is in place.
        Gdx.input.setInputProcessor(game.getStage());
    }

    private void clearScreen() {
        Gdx.gl.glClearColor(.13333334f, .13333334f, .13333334f, 1.f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The stage is drawn right after the clear, so nothing from the previous frame shows
        // through.
        game.getStage().draw();
    }

    private void updateStage(float delta) {
        game.getStage().act(delta);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so the stage stays aligned after a resize.
        game.getStage().getViewport().update(width, height, true);
    }

    @Override
    public void render(float delta) {
        // Actions such as the shake animations advance here before the frame is drawn.
        updateStage(delta);
        clearScreen();
    }
}
