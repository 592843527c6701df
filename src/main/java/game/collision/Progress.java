/*
 * Reads and writes the player's progress in the "platformer.progress" Preferences through the
 * shared instance. Every setter flushes right away. setLevelReached and setStars only ever raise
 * the stored value.
 */
package game.collision;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's progress, saved in libGDX Preferences.
 */
public class Progress {

    public static final Progress instance = new Progress();

    /**
     * The preferences are looked up by name on each call, so Gdx.app must already be running.
     */
    private Preferences prefs() {
        return Gdx.app.getPreferences("platformer.progress");
    }

    /**
     * The flush writes each change to storage at once, not on exit.
     */
    private void save(String key, int value) {
        prefs().putInteger(key, value).flush();
    }

    public boolean isSoundEnabled() {
        return prefs().getBoolean("sound", true);
    }

    public void setSoundEnabled(boolean enabled) {
        prefs().putBoolean("sound", enabled).flush();
    }

    public int getAmmo() {
        return prefs().getInteger("ammo", 0);
    }

    public void setAmmo(int ammo) {
        save("ammo", ammo);
    }

    public int getSavedLives() {
        // Lives are stored under the key "combo", starting at 3 when nothing is saved.
        return prefs().getInteger("combo", 3);
    }

    public void setSavedLives(int lives) {
        save("combo", lives);
    }

    public int getMaxLevel() {
        return prefs().getInteger("level", 1);
    }

    /** Keeps the highest level reached. */
    public void setLevelReached(int level) {
        if (level > getMaxLevel()) {
            save("level", level);
        }
    }

    public int getStars(int level) {
        return prefs().getInteger("stars" + level, 0);
    }

    /** Keeps the best star count of the level. */
    public void setStars(int level, int stars) {
        // A lower or equal count is ignored: after 2 stars, setting 1 keeps 2.
        if (stars > getStars(level)) {
            save("stars" + level, stars);
        }
    }

    public void setMode(int mode) {
        save("mode", mode);
    }
}
