package app.hud;

import com.badlogic.gdx.scenes.scene2d.EventListener;

import game.collision.GameContext;
import game.collision.Palette;
import game.collision.LocalizedText;
import game.collision.SoundManager;

import l0.j_2;

import assets.AudioEngine;
import assets.SoundIds;

import app.screen.LevelScreen;
import app.screen.StageScreen;

/**
 * Holds the left, center and right gauges plus the result and summary panels for a gun round. All
 * three panels share one size, so placing them at the same coordinates makes them coincide.
 */
public class GunRoundHud {

     private final i0.h_2 stage;

     private final k.o_2 assets;

     private final Gauge leftGauge;
     private final Gauge centerGauge;
     private final Gauge rightGauge;

    private final float gaugeWidth;

    private k0.d_2 skullIcon;
    private k0.e_2 footer;
    private k0.g_2 gunImage;
    private k0.g_2 gunImageAlt;
    private k0.o_2 resultPanel;
    private k0.o_2 backgroundPanel;
    private k0.o_2 summaryPanel;
    private k0.e_2 confirmLabel;
    private k0.e_2 touchLabel;

    private m0.a_2<k0.d_2> effectSprites;

    public GunRoundHud(final GameContext game, final int centerValue, final int powervalue,final int leftValue, final int rightValue) {
        effectSprites = new m0.a_2<k0.d_2>();

        stage = game.getStage();
        // Gauge width is 22% of the game width, capped at 640. For example, a width of 1920 gives
        // 422.4, and 3200 gives 704, which is capped to 640.
        float gaugeW = Math.min(640, game.width * 0.22f);
        float gaugeH = 64;

        leftGauge = GaugeFactory.createLeftGauge(stage, leftValue, gaugeW, gaugeH);
        // Spacing in layoutFooter uses the left gauge's measured width for all three gauges, so it
        // assumes they come out equally wide.
        gaugeWidth = leftGauge.getWidth();

        centerGauge = GaugeFactory.createCenterGauge(stage, powervalue, gaugeW, gaugeH);
        rightGauge = GaugeFactory.createRightGauge(stage, rightValue, gaugeW, gaugeH);

        assets = AudioEngine.instance.getAtlas(SoundIds.UI);

        skullIcon = new k0.d_2(assets.t("gage_icon_skull"));
        skullIcon.s0(112,112);
        skullIcon.p0(e0.h_2.m(-20,20));
        game.getStage().T(skullIcon);
        skullIcon.r(j0.a_2.b(0));
        skullIcon.n0(-100,-100);

        footer = HudFactory.footerLabel(assets, game.width);
        footer.n0(game.width*0.01f,game.height - footer.E());

        stage.T(footer);

        gunImage = new k0.g_2(LocalizedText.pauseText(), new k0.g_2.a_2(
                AudioEngine.instance.getFont(), j.b_2.e));
        gunImageAlt = new k0.g_2(LocalizedText.pauseText(), new k0.g_2.a_2(
                AudioEngine.instance.getFont(), Palette.SHADOW));


        resultPanel = new k0.o_2();

        backgroundPanel = new k0.o_2();
        summaryPanel = new k0.o_2();

        backgroundPanel.q1(new j_2(assets.t("bg_setting")));

        // Panels are 46% of the width (capped at 1120) by 62% of the height (capped at 704). For
        // example, 1920x1080 gives 883.2 x 669.6.
        float backgroundPanelWidth = Math.min(game.width * 0.46f, 1120);
        float backgroundPanelHeight = Math.min(game.height * 0.62f, 704);

        resultPanel.s0(backgroundPanelWidth, backgroundPanelHeight);
        summaryPanel.s0(backgroundPanelWidth, backgroundPanelHeight);
        backgroundPanel.s0(backgroundPanelWidth, backgroundPanelHeight);

        i0.b_2 heart = HudFactory.cornerIcon(game, assets);
		k0.e_2 label = HudFactory.ammoIcon(game, assets, centerValue);

        confirmLabel = HudFactory.confirmLabel(game, assets, centerValue);

        touchLabel = HudFactory.touchLabel(assets, game.width);

        resultPanel.Y0(touchLabel).i(touchLabel.E())
                    .v(touchLabel.O()).f().q().c(3);
        resultPanel.p1();
		resultPanel.Y0(gunImage).f().c(3);
		resultPanel.p1();
        resultPanel.Y0(heart).i(heart.E()).v(heart.O()).g().q();
        // The ammo and confirm cells reuse the heart's dimensions, so the whole row is one size.
        resultPanel.Y0(label).i(heart.E()).v(heart.O());
		resultPanel.Y0(confirmLabel).i(heart.E()).v(heart.O()).k();

        backgroundPanel.v0(false);
        summaryPanel.v0(false);
        resultPanel.v0(false);

        stage.T(backgroundPanel);

        // Effect sizes are fractions of the heart's O(): 1/2, 1/3, 1/3 and 1/2.5. For example, 120
        // gives 60, 40, 40 and 48.
        k0.d_2 effectOne = new k0.d_2(assets.t("gun_effect_01"));
        effectOne.s0(heart.O()/2, heart.O()/2);
        k0.d_2 effectTwo = new k0.d_2(assets.t("gun_effect_01"));
        effectTwo.s0(heart.O()/3, heart.O()/3);
        k0.d_2 effectThree = new k0.d_2(assets.t("gun_effect_02"));
        effectThree.s0(heart.O()/3, heart.O()/3);
        k0.d_2 effectFour = new k0.d_2(assets.t("gun_effect_02"));
        effectFour.s0(heart.O()/2.5f, heart.O()/2.5f);
        effectSprites.b(effectOne, effectTwo, effectThree, effectFour);

        for(k0.d_2 effect : new m0.a_2.b_2<k0.d_2>(effectSprites)) {
            effect.v0(false);
            stage.T(effect);
        }
        stage.T(resultPanel);
        stage.T(summaryPanel);
    }

    /**
     * Only the right gauge is advanced per frame; the left and center gauges change only through
     * their setters.
     */
    public void update(float sync) {
    	rightGauge.update(sync);
    }

    /**
     * Gauges are released outside the try and again on every call. Panels and labels are
     * null-checked, so a second call skips them. Any exception in the try silently ends the
     * sequence, leaving later fields still set.
     */
    public void dispose() {
        leftGauge.dispose();
        centerGauge.dispose();
        rightGauge.dispose();
        try {
            if (gunImage != null) {
                gunImage.t();
                gunImage.b0();
                gunImage = null;
            }
            if (gunImageAlt != null) {
                gunImageAlt.t();
                gunImageAlt.b0();
                gunImageAlt = null;
            }
            if (resultPanel != null) {
                resultPanel.t();
                resultPanel.b0();
                resultPanel = null;
            }
            if(summaryPanel != null) {
                summaryPanel.t();
                summaryPanel.b0();
                summaryPanel = null;
            }

            if (backgroundPanel != null) {
                backgroundPanel.t();
                backgroundPanel.b0();
                backgroundPanel = null;
            }
            if (footer != null) {
                footer.t();
                footer.b0();
                footer = null;
            }
            if (touchLabel != null) {
                touchLabel.t();
                touchLabel.b0();
                touchLabel = null;
            }
            if (confirmLabel != null) {
                confirmLabel.t();
                confirmLabel.b0();
                confirmLabel = null;
            }
            if (effectSprites != null) {
                for (k0.d_2 effect : new m0.a_2.b_2<k0.d_2>(effectSprites)) {
                    effect.t();
                    effect.b0();
                }
                effectSprites.clear();
                effectSprites = null;
            }
            if(skullIcon != null) {
                skullIcon.b0();
                skullIcon = null;
            }
        } catch (Exception e) {
        }
    }

    public k0.e_2 getFooter() {
        return footer;
    }

    /**
     * The same listener goes to both labels. Call this before dispose, which nulls both fields.
     */
    public void addInputListener(EventListener listener) {
        touchLabel.s(listener);
        confirmLabel.s(listener);
    }

    public void setShown(boolean isShown) {
        resultPanel.v0(isShown);
        backgroundPanel.v0(isShown);

        for (k0.d_2 effect : new m0.a_2.b_2<k0.d_2>(effectSprites)) {
            effect.v0(isShown);
        }

        if(isShown) {
            footer.r(j0.a_2.b(0.7f));
            // The background is placed from resultPanel's size, which equals its own, so the two
            // line up. The vertical offset here uses stage.g0().k; startRound and updateFrame use
            // game.height.
            resultPanel.n0(LevelScreen.viewScaleX - resultPanel.O() / 2.0f,
                    LevelScreen.viewScaleY + stage.g0().k
                            * 0.05f - resultPanel.E()/2f);

            backgroundPanel.G0();
            // Rows mirror resultPanel's layout (touchLabel height, the text, then confirmLabel
            // size), so gunImageAlt lines up with gunImage.
            backgroundPanel.X0().i(touchLabel.E());
            backgroundPanel.p1();
            backgroundPanel.Y0(gunImageAlt).f().p(10);
            backgroundPanel.p1();
            backgroundPanel.X0().i(confirmLabel.E()).v(confirmLabel.O())
                    .g();

            backgroundPanel.n0(LevelScreen.viewScaleX - resultPanel.O()
                    / 2.0f, LevelScreen.viewScaleY + stage.g0().k
                    * 0.05f - resultPanel.E()/2f);

            // Numbers rise from background (1001) to effects (1005), skull (1010) and panel
            // (1020). Keep this ascending order when adding values.
            backgroundPanel.z0(1001);

            for(k0.d_2 effect : new m0.a_2.b_2<k0.d_2>(effectSprites)) {
                // Bounds keep each effect one width in from both sides, and between 4 heights
                // above the bottom and 2 below the top. For example, left 100, width 800, effect
                // 60 gives x from 160 to 840. A panel narrower than twice the effect puts the
                // lower bound above the upper.
                effect.n0(e0.h_2.k(resultPanel.P() + effect.O(), resultPanel.P() + resultPanel.O() -  effect.O()), e0.h_2.k(resultPanel.R() + effect.E() * 4 , resultPanel.R() + resultPanel.E() - effect.E() * 2));
                effect.z0(1005);
            }
            resultPanel.z0(1020);
        } else {
            footer.r(j0.a_2.b(1));
        }
    }


    public void startRound(final GameContext game, final int centerValue) {
        footer.r(j0.a_2.b(0.7f));

        touchLabel.s(new l0.c_2() {
            @Override
            public boolean i(i0.f_2 event, float x, float y,
                             int pointer, int button) {

                SoundManager.instance.playJumpSound();
                // Touching the label plays the jump sound and passes a new StageScreen to game.
                game.setScreen(new StageScreen(game));

                return true;
            }
        });
        gunImage.R0(LocalizedText.levelFailedText());
        gunImageAlt.R0(LocalizedText.levelFailedText());

        summaryPanel.Y0(touchLabel).i(touchLabel.E())
                .v(touchLabel.O()).f().q().c(3);
        summaryPanel.p1();
        summaryPanel.Y0(gunImage).c(3);
        summaryPanel.p1();
        // Fresh heart, timer and ammo icons are built on each call, separate from the
        // constructor's.
        i0.b_2 heart = HudFactory.cornerIcon(game, assets);
        summaryPanel.Y0(heart).i(heart.E()).v(heart.O()).g().q();
        i0.b_2 label1 = HudFactory.timerIcon(game, assets, false);
        summaryPanel.Y0(label1).i(heart.E()).v(heart.O());
        k0.e_2 label = HudFactory.ammoIcon(game, assets, centerValue);
        summaryPanel.Y0(label).i(heart.E()).v(heart.O()).k();

        footer.r(j0.a_2.b(0.75f));
        summaryPanel.n0(LevelScreen.viewScaleX - summaryPanel.O() / 2.0f,
                LevelScreen.viewScaleY + game.height
                        * 0.05f - summaryPanel.E()/2f);

        backgroundPanel.G0();
        backgroundPanel.X0().i(touchLabel.E());
        backgroundPanel.p1();
        backgroundPanel.Y0(gunImageAlt).f().p(10);
        backgroundPanel.p1();
        backgroundPanel.X0().i(confirmLabel.E()).v(confirmLabel.O())
                .g();

        backgroundPanel.n0(LevelScreen.viewScaleX - summaryPanel.O()
                / 2.0f, LevelScreen.viewScaleY + game.height
                * 0.05f - summaryPanel.E()/2f);

        backgroundPanel.z0(1001);

        for(k0.d_2 effect : new m0.a_2.b_2<k0.d_2>(effectSprites)) {
            effect.v0(true);
            effect.n0(e0.h_2.k(summaryPanel.P() + effect.O(), summaryPanel.P() + summaryPanel.O() -  effect.O()), e0.h_2.k(summaryPanel.R() + effect.E() * 4 , summaryPanel.R() + summaryPanel.E() - effect.E() * 2));
            effect.z0(1005);
        }

        // The skull stays in the left tenth of the panel and above its lower 30%. For example,
        // left 100, width 800, skull 112 gives x from 156 to 180.
        skullIcon.n0(e0.h_2.k(summaryPanel.P() + skullIcon.O()/2, summaryPanel.P() + summaryPanel.O() * 0.1f), e0.h_2.k(summaryPanel.R() + summaryPanel.E() * 0.3f , summaryPanel.R() + summaryPanel.E()  - skullIcon.E()));
        skullIcon.r(j0.a_2.c(1,3));
        skullIcon.z0(1010);

        summaryPanel.z0(1020);
        summaryPanel.v0(true);
        backgroundPanel.v0(true);

    }

    /**
     * Re-centres both panels every frame so they follow LevelScreen.viewScaleX/Y. Must not run
     * after dispose, because summaryPanel is null then.
     */
    public void updateFrame(float dt, GameContext game) {
        if(skullIcon != null) {
            skullIcon.q(dt);
        }
        summaryPanel.n0(LevelScreen.viewScaleX - summaryPanel.O() / 2.0f,
                LevelScreen.viewScaleY + game.height
                        * 0.05f - summaryPanel.E()/2f);
        backgroundPanel.n0(LevelScreen.viewScaleX - summaryPanel.O()/ 2.0f,
                LevelScreen.viewScaleY + game.height
                        * 0.05f - summaryPanel.E()/2f);

    }

    public void setCenterValue(int value) {
    	centerGauge.setValue(value);
    }

    public void setLeftValue(int value) {
    	leftGauge.setValue(value);
    }

    public void setRightValue(int value) {
    	rightGauge.setValue(value);
    }

    public void layoutFooter() {
        j.a_2 vp = stage.g0();
        float w = stage.g0().j;
        // pos is vp.a_4.a minus half of vp.j. For example, 960 and 1920 give 0.
        float pos = vp.a_4.a - vp.j / 2;
        float bottom = vp.a_4.b + vp.k / 2;
        footer.n0(pos + w*0.01f,(int)bottom - footer.E() - stage.l0().e()*0.01f);
        // Gauges start 17% of the width in. With w=1920 and gaugeWidth 422.4: left at 326.4, right
        // at 883.2, center at 1444.8, so the center gauge takes the last slot.
        pos = pos + w * 0.17f;
        // gauges are placed in a row, each offset from the first one
        leftGauge.setPosition(pos, bottom);
        rightGauge.setPosition(pos + gaugeWidth + (w * 0.07f), bottom);
        centerGauge.setPosition(pos + gaugeWidth * 2 + (w * 0.1425f), bottom);
    }
}
