package app.hud;

import c1.i_2;

import game.collision.GameSettings;
import game.collision.Language;
import game.collision.LocalizedText;

import k0.o_2;

import l0.j_2;

import assets.AudioEngine;
import assets.SoundIds;

/**
 * Think bubble with a connector. The AR language uses a plain hint label; others use the pills
 * label.
 */
public class ThinkBubble {
	private boolean flip;

	private final o_2 thinkIcons = new o_2();
	private final o_2 thinkBubble = new o_2();
	private final o_2 connector = new o_2();

	private k0.g_2 hint;

	private i_2 pills;

	private final float initialWidth;
	private final float initialHeight;

	public ThinkBubble(i0.h_2 stage) {
		k.o_2 assets = AudioEngine.instance.getAtlas(
				SoundIds.UI);
		thinkBubble.q1(new j_2(assets.t("panel_think_01")));

		float pillsWidth;
		i0.b_2 label;

		if(GameSettings.getLanguage() == Language.AR) {
			hint = new k0.g_2(LocalizedText.pillsHint(true), new k0.g_2.a_2(
							AudioEngine.instance.getHintFont(), j.b_2.h));
			thinkBubble.Y0(hint).a();

			// Width comes from the label's E() and height from its O(). update offsets x by
			// initialHeight and y by initialWidth, so these pairings must change together.
			initialWidth = hint.E() * 0.75f;
			initialHeight = hint.O() / 6f;
			pillsWidth = hint.O()* 1.5f ;
			label = hint;
		} else {
			pills = new i_2(LocalizedText.pillsHint(true), new k0.g_2.a_2(
					AudioEngine.instance.getHintFont(), j.b_2.h));
			pills.d1();
			thinkBubble.Y0(pills).a();

			initialHeight = pills.O() / 6f;
			initialWidth = pills.E() * 0.75f;
			pillsWidth = pills.O() ;
			label = pills;
		}
		float pillsHeight = label.E();


		connector.q1(new j_2(assets.t("panel_think_connector")));
		connector.X0();

		thinkIcons.Y0(thinkBubble).k().v(pillsWidth).i(1.25f * pillsHeight);
		thinkIcons.p1();
		thinkIcons.Y0(connector).v(pillsWidth * 0.2f).i(pillsHeight * 0.4f);


		thinkIcons.v0(false);

		stage.T(thinkIcons);
	}

	/**
	 * Only one of pills or hint is ever set, so flip serves a single branch. In the pills branch,
	 * flip toggles when a1() holds while active. In the hint branch, it toggles after the text is
	 * set, only while inactive.
	 */
	public void update(float x, float y, boolean active, int pills) {
		if (this.pills != null) {
			this.pills.l1("pills", "" + pills);
			if(active) {
				if(this.pills.a1()) {
					flip = !flip;
					// The bubble is 1.9 times the label's O() when flip is false and 1.5 when
					// true.
					float scale = !flip ? 1.9f : 1.5f;
					this.pills.R0(LocalizedText.pillsHint(flip));
					thinkIcons.G0();
					thinkIcons.Y0(thinkBubble).k().v(
							this.pills.O() * scale)
							.i(this.pills.E() * 1.25f);
					thinkIcons.p1();
					thinkIcons.Y0(connector)
							.v(this.pills.O() * 0.2f)
							.i(this.pills.E() * 0.4f);
					this.pills.h1();
					this.pills.f1();
				}
			} else {
				this.pills.d1();
			}
		}
		if (hint != null) {
			if (!active) {
				hint.R0(LocalizedText.pillsHint(flip));
				flip = !flip;
			}
			hint.v0(active);
		}
		thinkIcons.n0(x - initialHeight,y+initialWidth);
		thinkIcons.v0(active);
	}
}
