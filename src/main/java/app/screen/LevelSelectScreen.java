package app.screen;

import a.i_2;
import a.r_2;

import assets.AudioEngine;
import assets.SoundIds;

import i0.b_2;
import i0.f_2;

import j0.a_2;

import java.util.concurrent.atomic.AtomicInteger;

import k.o_2;

import k0.d_2;
import k0.e_2;
import k0.g_2;

import l0.c_2;
import l0.j_2;

import game.collision.GameContext;
import game.collision.LocalizedText;
import game.collision.Palette;
import game.collision.Progress;
import game.collision.SoundManager;

import widget.WidgetFactory;

public class LevelSelectScreen extends r_2 {

    private final GameContext game;

    public LevelSelectScreen(final GameContext game) {
        // Opens the page that holds the highest level, with music.
        this(game, Progress.instance.getMaxLevel(), true);
    }

    public LevelSelectScreen(final GameContext game, final int historyLevel, boolean playMusic) {
        game.resetStage();
        final float width = game.width;
        final float height = game.height;
        // Page flips below pass false here.
        SoundManager.instance.playLoopMusic(playMusic);

        this.game = game;

        final o_2 iAtlas = AudioEngine.instance.getAtlas(SoundIds.MENU_ATLAS);

        d_2 bgImage = new d_2(iAtlas.t("bg_01"));
        bgImage.n0(0, 0);
        bgImage.s0(width, height);
        game.getStage().T(bgImage);

        b_2 top = WidgetFactory.createTopBar(game, iAtlas);
        top.y0(height  * .99f - top.E());
        top.x0(width*.01f);
        game.getStage().T(top);

        // width * 10 exceeds 192 for any width above 19.2, so in practice this is 192.
        final float navi_width = Math.min(width * 10f, 192f);
        final e_2 prevBtn =  WidgetFactory.createPrevButton(iAtlas, navi_width);
        final e_2 nextBtn =  WidgetFactory.createNextButton(iAtlas, navi_width);
        nextBtn.x0(width - nextBtn.O());

        game.getStage().T(prevBtn);
        game.getStage().T(nextBtn);

        final int MAX_LEVEL = Progress.instance.getMaxLevel();

        // title
        g_2 levelTitle = new g_2(LocalizedText.levelsLabel(), new g_2.a_2(
                AudioEngine.instance.getTitleFont(), j.b_2.e));
        g_2 levelTitleShadow = new g_2(LocalizedText.levelsLabel(), new g_2.a_2(
                AudioEngine.instance.getTitleFont(), Palette.SHADOW));

        float xPosition = width / 2f - levelTitle.O() / 2;
        float yPosition = height - levelTitle.E() - 32;
        levelTitle.n0(xPosition, yPosition);

        levelTitleShadow.n0(xPosition, yPosition - 10);
        game.getStage().T(levelTitleShadow);
        game.getStage().T(levelTitle);


        // page of 15 levels holding historyLevel; past the fourth page it falls back to the first
        int currentGroupIndexPage = 1;
        for (int i = 1; i <= 4; i++) {


            if (historyLevel <= i * 15)
                break;

            currentGroupIndexPage++;
        }
        if (currentGroupIndexPage > 4)
            currentGroupIndexPage = 1;

        // Equal to the current page. The next button uses it to find the first level of the
        // following page.
        final int MAX_GROUP = currentGroupIndexPage;

        final int to = currentGroupIndexPage * 15;
        final int from = to - 14;


        // prev!
        if (1 >= MAX_GROUP) {
            prevBtn.z1(true);
            prevBtn.s(new c_2() {
                @Override
                public void l(f_2 actor, float x, float y) {
                    SoundManager.instance.playResultSound(false);
                    SoundManager.instance.vibrateShort();
                    prevBtn.r(a_2.y(a_2.k(-4f, 0, .1f),
                            a_2.k(4f, 0, .1f)));
                }
            });
        } else {
            prevBtn.s(new c_2() {
                @Override
                public void l(f_2 actor, float x, float y) {
                    SoundManager.instance.vibrateShort();
                    SoundManager.instance.playResultSound(true);
                    // Stepping 15 back always lands on the previous page: 31 gives 16, which is
                    // page 2.
                    game.setScreen(new LevelSelectScreen(game, historyLevel - 15, false));
                }
            });
        }

        // next!
        if (to >= MAX_LEVEL)
        {
            nextBtn.z1(true);
            nextBtn.s(new c_2() {
                @Override
                public void l(f_2 actor, float x, float y) {

                    SoundManager.instance.vibrateShort();
                    SoundManager.instance.playResultSound(false);
                    nextBtn.r(a_2.y(a_2.k(4f, 0, .1f),
                            a_2.k(-4f, 0, .1f)));
                }
            });
        }
        else {
            nextBtn.s(new c_2() {
                @Override
                public void l(f_2 actor, float x, float y) {
                    SoundManager.instance.vibrateShort();
                    SoundManager.instance.playResultSound(true);
                    // Page 2 jumps to level 31. If MAX_LEVEL is above 60, page 4 targets 61, which
                    // maps back to page 1.
                    game.setScreen(new LevelSelectScreen(game, MAX_GROUP * 15 + 1, false));
                }
            });
        }

        k0.o_2 menu = new k0.o_2();
        float groupTableHeight = height - prevBtn.E() * .8f - levelTitle.E();
        menu.s0(width * .6f, groupTableHeight);

        // from is always 15k + 1, so the row break after each multiple of 5 gives three rows of
        // five. Cell size is a third of the table height, capped at 256.
        final float navi_scale = Math.min(groupTableHeight / 3f, 256f);

        // Passed to every open level button. It is read only after the loop, so the count covers
        // all of this page's buttons.
        AtomicInteger starCount = new AtomicInteger(0);

        for (int i = from; i < from + 15; i++)
        {
            b_2 btn;
            // Levels above MAX_LEVEL get the closed image, which only shakes when tapped.
            if (i <= MAX_LEVEL) {
                btn = WidgetFactory.createLevelButton(game, i, iAtlas, starCount);
            } else {
                final d_2 levelFailed = new d_2(iAtlas.t("level_closed"));
                btn = levelFailed;
                levelFailed.s(new c_2() {
                    @Override
                    public void l(f_2 actor, float x, float y) {
                        levelFailed.r(a_2.z(
                                a_2.k(-4f, 0, .1f),
                                a_2.k(8f, 0, .2f),
                                a_2.k(-4f, 0, .1f)));
                    }
                });
            }

            menu.Y0(btn).v(navi_scale).i(navi_scale);
            if (i % 5 == 0) {
                menu.p1();
            }
        }

        menu.n0(width * .2f, height * .46f - (groupTableHeight/ 2f));
        game.getStage().T(menu);

        k0.o_2 toppagesnavi = new k0.o_2();

        // One indicator per page, four in all. Only the current page gets the navi_select overlay.
        for(int i = 1; i <= 4; i ++ )
        {
            k0.o_2 btn = new k0.o_2();

            btn.q1(new j_2(iAtlas.t("navi_normal")));
            k0.b_2 naviActor = toppagesnavi.Y0(btn).v(width * .025f);
            // The first indicator skips the extra n(...) spacing that the others get.
            if (i == 1)
                naviActor.i(width * .025f);
            else
                naviActor.i(width * .025f).n(width * .025f);

            if (currentGroupIndexPage == i) {
                btn.Y0(new d_2(iAtlas.t("navi_select"))).v(width * .036f).i(width * .036f).m(width * .025f).n(width * .024f);
            }
        }

        toppagesnavi.n0(width / 2f - toppagesnavi.O() / 2f, prevBtn.E() / 4f);
        game.getStage().T(toppagesnavi);

        // bottom_menu.
        k0.o_2 bottomElements = new k0.o_2();

        bottomElements.q1(new j_2(iAtlas.t("bg_star_info")));

        final g_2 countTextActor = new g_2( starCount.get() + "/45",
                new g_2.a_2(AudioEngine.instance.getInfoFont(), j.b_2.e));

        float starIconSize = top.E() / 2f;
        bottomElements.s0(starIconSize * 3.5f + starIconSize * 1.5f, starIconSize * 1.5f);

        // The "off" star shows whenever the count is 0 or less.
        bottomElements.Y0(starCount.get() <= 0 ?
                new d_2(iAtlas.t("star_off_levels")) : new d_2(iAtlas.t(
                "star_on_levels"))).i(starIconSize).v(starIconSize).n(starIconSize);
        bottomElements.X0().v(starIconSize / 2f);
        bottomElements.Y0(countTextActor).v(starIconSize * 3.5f).i(top.E());
        bottomElements.n0(width - bottomElements.O(), top.R());

        game.getStage().T(bottomElements);
        i_2.d.k(game.getStage());
    }

    private void clearScreen() {
        i_2.g.glClearColor(.13333334f, .13333334f, .13333334f, 1.f);
        // GL_COLOR_BUFFER_BIT
        i_2.g.glClear(16384);
        game.getStage().b0();
    }

    private void updateStage(float delta) {
        game.getStage().S(delta);
    }

    @Override
    public void d(int width, int height) {
        game.getStage().l0().o(width, height, true);
    }

    @Override
    public void e(float delta) {
        updateStage(delta);
        clearScreen();
    }
}
