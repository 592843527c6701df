/*
 * Shows a logo splash while AudioEngine loads assets, then switches to StageScreen. The
 * constructor resets the stage, loads the logo, passes the settings on and applies the saved sound
 * setting. If applying it fails, the saved setting is turned off. Each render either switches
 * screens once loading is done or draws the logo centred on a dark background, and hide disposes
 * the logo.
 */
package app.screen;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.Gdx;
import game.collision.GameContext;
import game.collision.Progress;
import game.collision.SoundManager;
import game.collision.Units;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import assets.AudioEngine;

public class LoadingScreen extends ScreenAdapter {

  private final GameContext game;
  private final Texture logo;

  public LoadingScreen(GameContext game) {
    
    this.game = game;
    this.game.resetStage();
    this.logo = AudioEngine.instance.loadLogo();
    AudioEngine.instance.setSettings(game.settings);
    
    // If reading or applying the saved sound setting throws, sound is switched off in the saved
    // progress.
    try {
        SoundManager.instance.setEnabled(Progress.instance.isSoundEnabled());
      }
      catch (Exception e) {
    	Progress.instance.setSoundEnabled(false);
      }
  }

  /**
   * Sound stays on only while one of the launcher's flags allows it and the saved setting has it
   * on.
   */
  public void applyAudioFlags(boolean musicOn, boolean soundOn) {
    // For example, music off and sound on with the saved setting on enables sound, while a saved
    // setting of off disables it whatever the flags say.
    SoundManager.instance.setEnabled((musicOn || soundOn) && Progress.instance.isSoundEnabled());
  }

  private void drawSplash() {
	    
	    // On the frame loading completes, the screen switches and the released logo is not drawn.
	    if (AudioEngine.instance.isLoaded()) {
	      // Loader resources are released before the screen changes, and the return skips drawing
	      // for this frame.
	      AudioEngine.instance.release();
	      game.setScreen(new StageScreen(game));
	      return;
	    }
	    
	    Gdx.gl.glClearColor(0.13333334F, 0.13333334F, 0.13333334F, 1.0F);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

	    Batch batch = game.getStage().getBatch();
	    batch.begin();
	    // The logo is a square 54 vertical units wide; subtracting half of that, 27, from the
	    // horizontal midpoint centres it, and its bottom sits at 35 vertical units.
	    float logoSize = Units.unitY(54.0F);
	    float logoX = Units.unitX(50.0F) - Units.unitY(27.0F);
	    float logoY = Units.unitY(35.0F);
	    batch.draw(this.logo, logoX, logoY, logoSize, logoSize);
	    batch.end();
	    
  }

  @Override
  public void resize(int width, int height) {
    game.getStage().getViewport().update(width, height, true);
  }

  @Override
  public void render(float delta) {
    drawSplash();
  }

  @Override
  public void hide() {
    releaseAssets();
  }

  public void releaseAssets() {
	  
	try {
		logo.dispose();
	} catch (Exception e) {
		game.setScreen(new StageScreen(game));
	}
	
  }

}
