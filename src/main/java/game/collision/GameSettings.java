package game.collision;

import java.util.Locale;

/**
 * The language comes from the system locale on every call; the instance carries the UI scale.
 */
public class GameSettings {

    public float uiScale = 1f;

    public static Language getLanguage() {
        switch (Locale.getDefault().getLanguage()) {
            case "ru": return Language.RU;
            case "uk": return Language.UA;
            case "sk": return Language.SK;
            case "it": return Language.IT;
            case "fr": return Language.FR;
            case "es": return Language.SP;
            case "pt": return Language.PTBR;
            case "ar": return Language.AR;
            case "de": return Language.DE;
            default: return Language.EN;
        }
    }
}
