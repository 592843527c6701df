/*
 * Holds the game's fixed interface strings as parallel ten-entry arrays, one array per phrase, and
 * returns the entry for the current language. Every public accessor goes through selectLocalized,
 * which reads GameSettings.getLanguage() and maps it to an array position. levelTitle and
 * pillsHint first make a small choice of which array to use, and levelTitle appends the level
 * number. The arrays are only read after class initialisation, so the class keeps no changing
 * state and its methods can be called in any order.
 */
package game.collision;

public class LocalizedText {
    /**
     * Each array below uses the slot order that selectLocalized relies on: EN, RU, UA, SK, IT, FR,
     * SP, PTBR, AR, DE. A new phrase needs all ten entries, or the later languages would index
     * past the end of its array.
     */
    private static final String[] levelsLabels = new String[]{
            "LEVELS",
            "УРОВНИ",
            "РІВНІ",
            "LEVELY",
            "LIVELLI",
            "NIVEAUX",
            "NIVELES",
            "NÍVEIS",
            "المستويات",
            "LEVELS"
    };

    /**
     * Each prefix ends with a space because levelTitle appends the number directly, so slot 0 with
     * level 4 gives "Level 4".
     */
    private static final String[] levelPrefixes = new String[]{
            "Level ",
            "Уровень ",
            "Рівень ",
            "Úroveň ",
            "Livello ",
            "Niveau ",
            "Nivel ",
            "Níveis ",
            " المستوى ",
            "Level "
    };

    /**
     * Shown in place of a numbered title, and only for level 1 (see levelTitle).
     */
    private static final String[] tutorialTitles = new String[]{
            "TUTORIAL LEVEL",
            "ОБУЧАЮЩИЙ УРОВЕНЬ",
            "НАВЧАЛЬНИЙ РІВЕНЬ",
            "Úroveň výučby...",
            "LIVELLO TUTORIAL",
            "NIVEAU DU TUTORIEL",
            "NIVEL DE TUTORIAL",
            "NÍVEIS DE TUTORIAL",
            "مستوى الإرشاد التعليمي",
            "TUTORIAL-LEVEL"
    };

    private static final String[] grandmaTitles = new String[]{
            "GRANDMA JACK",
            "ГРЕНДМА ДЖЕК",
            "ГРЕНДМА ДЖЕК",
            "BABIČKA JACK",
            "GRANDMA JACK",
            "GRANDMA JACK",
            "GRANDMA JACK",
            "GRANDMA JACK",
            "GRANDMA JACK",
            "GRANDMA JACK"
    };

    private static final String[] cityTitles = new String[]{
            "CITY ADVENTURE",
            "ПРИКЛЮЧЕНИЯ В ГОРОДЕ",
            "ПРИГОДИ У МІСТІ",
            "MESTSKÉ DOBRODRUŽSTVO",
            "AVVENTURA IN CITTÀ",
            "AVENTURE URBAINE",
            "AVENTURA URBANA",
            "AVENTURA NA CIDADE",
            "مغامرة المدينة",
            "ABENTEUER IN DER STADT"
    };

    private static final String[] pauseLabels = new String[]{
            "PAUSE",
            "ПАУЗА",
            "ПАУЗА",
            "PAUZA",
            "PAUSA",
            "PAUSE",
            "PAUSA",
            "PAUSAR",
            "توقف مؤقت",
            "PAUSE"
    };

    private static final String[] victoryLabels = new String[]{
            "VICTORY!",
            "ПОБЕДА!",
            "ПЕРЕМОГА!",
            "VÍŤAZSTVO!",
            "VITTORIA!",
            "VICTOIRE!",
            "¡VICTORIA!",
            "VITÓRIA!",
            "انتصار!",
            "SIEG!"
    };

    private static final String[] gameOverLabels = new String[]{
            "GAME OVER!",
            "ИГРА ПРОЙДЕНА!",
            "ГРА ЗАВЕРШЕНА",
            "KONIEC HRY",
            "GAME OVER!",
            "PARTIE TERMINÉE!",
            "¡FIN DEL JUEGO!",
            "FIM DE JOGO!",
            "انتهت اللعبة!",
            "SPIEL IST AUS!"
    };

    private static final String[] levelFailedLabels = new String[]{
            "LEVEL FAILED",
            "ПОРАЖЕНИЕ",
            "ПОРАЗКА",
            "ÚROVEŇ ZLYHALA",
            "LIVELLO NON COMPLETATO",
            "PERDU",
            "NIVEL FALLIDO",
            "FALHA NO NÍVEL",
            "فشل تخطي المستوى",
            "LEVEL GESCHEITERT"
    };

    private static final String[] loadingLabels = new String[]{
            "LOADING...",
            "ЗАГРУЗКА...",
            "ЗАВАНТАЖЕННЯ...",
            "NAČÍTAM...",
            "CARICAMENTO...",
            "CHARGEMENT...",
            "CARGANDO",
            "CARREGANDO...",
            "جارِ التحميل...",
            "WIRD GELADEN..."
    };

    /**
     * Returned by pillsHint(true). The {SLOWER} and {VAR=pills} tokens come back exactly as
     * written, and filling in the pill count is left to whoever displays the string.
     */
    private static final String[] pillsHintLabels = new String[]{
            "{SLOWER}Not enough pills\nWe need {VAR=pills} more",
            "{SLOWER}Джек, мало таблеток\n  Нам нужно еще {VAR=pills}",
            "{SLOWER}Джек, мало пігулок\n Нам потрібно ще {VAR=pills}",
            "{SLOWER}Nedostatok piluliek\n  Potrebujeme viac {VAR=pills} viac",
            "{SLOWER}Pillole insufficienti\n  Ne servono altre {VAR=pills}",
            "{SLOWER}Comprimés insuffisants\n  Il nous en faut {VAR=pills} en plus.",
            "{SLOWER}No hay suficientes píldoras\n  Necesitamos {VAR=pills} más",
            "{SLOWER}Pílulas insuficientes\n  Precisamos de mais {VAR=pills}",
            "لا يوجد ما يكفي من الحبوب  \n   نحتاج إلى أكثر       ",
            "{SLOWER}Nicht genug Pillen\nwir brauchen {VAR=pills} mehr"
    };

    /**
     * Returned by pillsHint(false). Its tokens get the same treatment as in the array above.
     */
    private static final String[] findPillsLabels = new String[]{
            "{SLOWER}Jack, go back to the city \n     Find {VAR=pills} more pills",
            "{SLOWER}Джек, возвращайся в город\n    Найди еще {VAR=pills} таблеток",
            "{SLOWER}Джек, повертайся в місто\n   Знайди ще {VAR=pills} пігулок",
            "{SLOWER}Jack, choď späť do mesta \n   Nájdi {VAR=pills} viac piluliek",
            "{SLOWER}Jack, torna in città\n  Trova altre {VAR=pills} pillole",
            "{SLOWER}Jack, retourne en ville.\nTrouve {VAR=pills} comprimés supplémentaires.",
            "{SLOWER}Jack, vuelve a la ciudad\n   Encuentra {VAR=pills} píldoras más",
            "{SLOWER}Jack, volte para a cidade\n   Encontre mais {VAR=pills} pílulas",
            "جاك، عد إلى المدينة   \n  ابحث عن حبوب أكثر       ",
            "{SLOWER}Jack, geh zurück in die Stadt\n   Finde {VAR=pills} weitere Pillen"
    };

    /**
     * Maps the current language to a fixed index and returns that slot. For example, with language
     * FR and pauseLabels it returns slot 5, "PAUSE". Any value that matches no branch, including
     * null from getLanguage(), falls through to slot 0.
     */
    private static String selectLocalized(String[] texts) {
        // getLanguage() is called again in each comparison, not read once and cached for the
        // chain.
        if (GameSettings.getLanguage() == Language.EN) {
            return texts[0];

        } else if (GameSettings.getLanguage() == Language.RU) {
            return texts[1];

        } else if (GameSettings.getLanguage() == Language.UA) {
            return texts[2];

        } else if (GameSettings.getLanguage() == Language.SK) {
            return texts[3];

        } else if (GameSettings.getLanguage() == Language.IT) {
            return texts[4];

        } else if (GameSettings.getLanguage() == Language.FR) {
            return texts[5];

        } else if (GameSettings.getLanguage() == Language.SP) {
            return texts[6];

        } else if (GameSettings.getLanguage() == Language.PTBR) {
            return texts[7];

        } else if (GameSettings.getLanguage() == Language.AR) {
            return texts[8];

        } else if (GameSettings.getLanguage() == Language.DE) {
            return texts[9];

        }

        // Reached only when none of the ten comparisons matched, so the English text acts as the
        // fallback.
        return texts[0];
    }

    public static String gameOverText() {
        return selectLocalized(gameOverLabels);
    }

    public static String grandmaTitle() {
        return selectLocalized(grandmaTitles);
    }

    public static String cityTitle() {
        return selectLocalized(cityTitles);
    }

    public static String levelFailedText() {
        return selectLocalized(levelFailedLabels);
    }

    /**
     * Level 1 gets the tutorial title with no number. Every other id, including 0 or a negative
     * value, gets the prefix plus the id: in RU, levelTitle(7) returns "Уровень 7".
     */
    public static String levelTitle(int levelId) {
        if (levelId == 1) {
            return selectLocalized(tutorialTitles);
        }

        return selectLocalized(levelPrefixes) + levelId;
    }

    public static String levelsLabel() {
        return selectLocalized(levelsLabels);
    }

    public static String loadingText() {
        return selectLocalized(loadingLabels);
    }

    /**
     * A true flag selects the not-enough-pills line, and false selects the go-back-and-find line.
     */
    public static String pillsHint(boolean notEnoughPills) {
        if (notEnoughPills) {
            return selectLocalized(pillsHintLabels);

        } else {
            return selectLocalized(findPillsLabels);
        }
    }

    public static String pauseText() {
        return selectLocalized(pauseLabels);
    }

    public static String victoryText() {
        return selectLocalized(victoryLabels);
    }
}
