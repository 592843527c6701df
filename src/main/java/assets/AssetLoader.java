/*
 * Gives AssetManager's isFinished, finishLoading and dispose the names isDone, finish and release.
 */
package assets;

import com.badlogic.gdx.assets.AssetManager;

/**
 * A level's own asset manager.
 */
public class AssetLoader extends AssetManager {

    public boolean isDone() {
        return isFinished();
    }

    public void finish() {
        finishLoading();
    }

    public void release() {
        dispose();
    }
}
