package game.core;

public class Config {

    /** Triggers turn enemies around. */
    public static boolean isEnabled() {
        return true;
    }
}
