package assets;

/**
 * A level's own asset manager.
 */
public class AssetLoader extends b.e_2 {

    public boolean isDone() {
        return isFinished();
    }

    public void finish() {
        D();
    }

    public void release() {
        dispose();
    }
}
