package app.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

import game.collision.GameSettings;
import game.collision.Language;
import game.collision.LocalizedText;

import assets.AudioEngine;
import assets.SoundIds;

/**
 * Think bubble with a connector. The AR language uses a plain hint label; others use the pills
 * label.
 */
public class ThinkBubble {
	private boolean flip;

	private final Table thinkIcons = new Table();
	private final Table thinkBubble = new Table();
	private final Table connector = new Table();

	private Label hint;

	private TypingLabel pills;

	private final float offsetY;
	private final float offsetX;

	public ThinkBubble(Stage stage) {
		TextureAtlas assets = AudioEngine.instance.getAtlas(
				SoundIds.UI);
		thinkBubble.setBackground(new TextureRegionDrawable(assets.findRegion("panel_think_01")));

		float pillsWidth;
		Actor label;

		if(GameSettings.getLanguage() == Language.AR) {
			hint = new Label(LocalizedText.pillsHint(true), new Label.LabelStyle(
							AudioEngine.instance.getHintFont(), Color.BLACK));
			thinkBubble.add(hint).expand();

			// update offsets y by a share of the label's height and x by a share of its width.
			offsetY = hint.getHeight() * 0.75f;
			offsetX = hint.getWidth() / 6f;
			pillsWidth = hint.getWidth()* 1.5f ;
			label = hint;
		} else {
			pills = new TypingLabel(LocalizedText.pillsHint(true), new Label.LabelStyle(
					AudioEngine.instance.getHintFont(), Color.BLACK));
			pills.skipToTheEnd();
			thinkBubble.add(pills).expand();

			offsetX = pills.getWidth() / 6f;
			offsetY = pills.getHeight() * 0.75f;
			pillsWidth = pills.getWidth() ;
			label = pills;
		}
		float pillsHeight = label.getHeight();


		connector.setBackground(new TextureRegionDrawable(assets.findRegion("panel_think_connector")));
		connector.add();

		thinkIcons.add(thinkBubble).left().width(pillsWidth).height(1.25f * pillsHeight);
		thinkIcons.row();
		thinkIcons.add(connector).width(pillsWidth * 0.2f).height(pillsHeight * 0.4f);


		thinkIcons.setVisible(false);

		stage.addActor(thinkIcons);
	}

	/**
	 * Only one of pills or hint is ever set, so flip serves a single branch. In the pills branch,
	 * flip toggles when hasEnded() holds while active. In the hint branch, it toggles after the text is
	 * set, only while inactive.
	 */
	public void update(float x, float y, boolean active, int pillsLeft) {
		if (this.pills != null) {
			this.pills.setVariable("pills", "" + pillsLeft);
			if(active) {
				if(this.pills.hasEnded()) {
					flip = !flip;
					// The bubble is 1.9 times the label's width when flip is false and 1.5 when
					// true.
					float scale = !flip ? 1.9f : 1.5f;
					this.pills.setText(LocalizedText.pillsHint(flip));
					thinkIcons.clearChildren();
					thinkIcons.add(thinkBubble).left().width(
							this.pills.getWidth() * scale)
							.height(this.pills.getHeight() * 1.25f);
					thinkIcons.row();
					thinkIcons.add(connector)
							.width(this.pills.getWidth() * 0.2f)
							.height(this.pills.getHeight() * 0.4f);
					this.pills.restart();
					this.pills.cancelSkipping();
				}
			} else {
				this.pills.skipToTheEnd();
			}
		}
		if (hint != null) {
			if (!active) {
				hint.setText(LocalizedText.pillsHint(flip));
				flip = !flip;
			}
			hint.setVisible(active);
		}
		thinkIcons.setPosition(x - offsetX,y+offsetY);
		thinkIcons.setVisible(active);
	}
}
