package app.screen;

import a.i_2;
import a.r_2;

import assets.AudioEngine;
import assets.SoundIds;

import e0.h_2;

import game.collision.GameContext;
import game.collision.LocalizedText;
import game.collision.Palette;
import game.collision.Progress;
import game.collision.SoundManager;

import game.hero.Target;

import j0.a_2;

import k.o_2;

import k0.e_2;
import k0.g_2;

import widget.WidgetFactory;

public class StageScreen extends r_2 {

    private final GameContext game;
    private final Target target;
    private final e_2 hud;

    private final k0.d_2 skullIcon;

    /**
     * Called before anything is added to game.getStage(), so every actor below is added after the
     * reset.
     */
    public StageScreen(final GameContext game) {
        game.resetStage();
        final float width = game.width;
        final float height = game.height;

        this.game = game;
        final o_2 iAtlas = AudioEngine.instance.getAtlas(SoundIds.MENU_ATLAS);

        k0.d_2 bgImage = new k0.d_2(iAtlas.t("bg_01"));
        bgImage.n0(0, 0);
        bgImage.s0(width, height);
        game.getStage().T(bgImage);

        // main title
        i0.b_2 title1st = new g_2( LocalizedText.cityTitle(), new g_2.a_2(
                AudioEngine.instance.getTitleFont(), j.b_2.e));
        // The shadow copy uses Palette.SHADOW and sits 11.5 units lower. It is added just before
        // its title.
        i0.b_2 title1stShadow = new g_2( LocalizedText.cityTitle(), new g_2.a_2(
                AudioEngine.instance.getTitleFont(), Palette.SHADOW));
        float xPosition = width / 2f - title1st.O() / 2;
        float yPosition = height - title1st.E() - 32;
        title1st.n0(xPosition, yPosition);
        title1stShadow.n0(xPosition, yPosition - 11.5f);
        game.getStage().T(title1stShadow);
        game.getStage().T(title1st);

        // second title
        i0.b_2 title2nd = new g_2(  LocalizedText.grandmaTitle(), new g_2.a_2( AudioEngine.instance.getSubtitleFont(), j.b_2.z));
        i0.b_2 title2ndShadow = new g_2(   LocalizedText.grandmaTitle(), new g_2.a_2(
                AudioEngine.instance.getSubtitleFont(), Palette.SHADOW));

        xPosition = width / 2f - title2nd.O() / 2;
        // The second title steps down from the first title's y by 0.86 of its own E(), so the two
        // titles overlap a little.
        yPosition = yPosition - title2nd.E() * .86f;
        title2nd.n0(xPosition, yPosition);
        title2ndShadow.n0(xPosition, yPosition - 20f);
        game.getStage().T(title2ndShadow);
        game.getStage().T(title2nd);


        // target image
        target = new Target(width / 2f, 0, game.getStage());

        // Space left after both titles and the target. The play button gets 65% of it, capped at
        // 36% of the height: with height 1080 and tbSpace 600, min(390, 388.8) = 388.8. The inner
        // cells are 40% of that, 155.52.
        float tbSpace = height - title1st.E() - title2nd.E() - target.getHeight();
        float tmpBoxSize = Math.min(tbSpace * .65f, height * .36f);
        float tmpBoxInnerWidth = tmpBoxSize * .4f;
        hud = WidgetFactory.createPlayButton(game, iAtlas, tmpBoxSize);
        hud.n0(width / 2f - hud.O() / 2f, target.getHeight() + tbSpace / 4f);

        k0.o_2 statusGroup = new k0.o_2();

        statusGroup.Y0(WidgetFactory.createToggleButton(game, iAtlas, true)).v(tmpBoxInnerWidth).i(tmpBoxInnerWidth)
                .u();
        statusGroup.p1();

        // Capped at 224: a width of 1920 gives min(163.2, 224) = 163.2.
        statusGroup.Y0(WidgetFactory.createSideButton(
                iAtlas, Math.min(width * .085f, 224f))).v(tmpBoxInnerWidth).i(tmpBoxInnerWidth).u();

        statusGroup.n0(width * .95f - statusGroup.O(), height / 2f);
        game.getStage().T(hud);
        game.getStage().T(statusGroup);

        // skull-icon
        skullIcon = new k0.d_2(iAtlas.t("gage_icon_skull"));
        // The skull is square, with a side of 10% of the screen height.
        float suW = height * .1f;
        skullIcon.s0(suW, suW);
        skullIcon.n0( h_2.k(5, width * .3f),
                h_2.k(10, height * .55f));
        skullIcon.r(a_2.b(.7f));
        skullIcon.r(a_2.i(a_2.A(
                a_2.h(h_2.m(6, 10)),
                a_2.e(h_2.m(3, 6)),
                a_2.u(new Runnable() {
                    @Override
                    public void run() {
                        // Reads game.width and game.height when the action runs, not the
                        // constructor's local copies.
                        skullIcon.n0( h_2.k(5, game.width * .3f),
                                h_2.k(10, game.height * .55f));
                        skullIcon.p0(h_2.m(-90, 90));
                    }
                }), a_2.c(.85f, h_2.m(6, 7)))));
        game.getStage().T(skullIcon);

        // deco
        k0.d_2 decorator = new k0.d_2(iAtlas.t("part_industrial"));
        float decoratorY = height * .55f;
        // Height is capped at 55% of the screen or four times the target's height, whichever is
        // less. With height 1000 and target 100 this is min(550, 400) = 400, and a 200-tall texture
        // gets scale 2 so its width keeps the aspect ratio.
        decoratorY = Math.min(decoratorY, target.getHeight() * 4f);
        float scale = decoratorY / decorator.E();
        decorator.s0(decorator.O() * scale, decoratorY);

        game.getStage().T(decorator);

        k0.d_2 decorator2 = new k0.d_2(iAtlas.t("industrial2"));
        // Square at 54% of decoratorY: 216 when decoratorY is 400.
        decorator2.s0(decoratorY * .54f, decoratorY * .54f);
        decorator2.n0(width - decorator2.O(), height - decorator2.E());

        game.getStage().T(decorator2);

        SoundManager.instance.startLoopMusic();

        Progress.instance.setMode(1);
        i_2.d.k(game.getStage());
    }

    private void clearScreen() {
        // Same clear colour as LevelSelectScreen.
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
        // Clearing happens after the update and just before b0, on every frame.
        updateStage(delta);
        clearScreen();
    }

    @Override
    public void f() {
        disposeActors();
    }

    /**
     * Only skullIcon, hud and target are torn down here. All three are assigned in the
     * constructor.
     */
    public void disposeActors() {
        skullIcon.u();
        skullIcon.t();
        skullIcon.b0();

        hud.u();
        hud.t();
        hud.b0();

        target.dispose();
    }
}
