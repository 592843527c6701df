/*
 * Checks that LocalizedText picks its strings by the JVM default locale. Each test sets that
 * locale, then compares the returned pause, victory, level title or hint text with the expected
 * string. The default locale is process-wide, so it is put back after every test.
 */
package game.collision;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.Locale;

import static org.junit.jupiter.api.Assertions.assertEquals;

class LocalizedTextTest {

    /**
     * Captured when JUnit builds the test instance, before any test has changed the default.
     */
    private final Locale before = Locale.getDefault();

    @AfterEach
    void restore() {
        Locale.setDefault(before);
    }

    private static String pauseIn(String language) {
        Locale.setDefault(new Locale(language));
        return LocalizedText.pauseText();
    }

    @Test
    void eachSystemLanguageGetsItsOwnStrings() {
        String[] languages = {"en", "ru", "uk", "sk", "it", "fr", "es", "pt", "ar", "de"};
        // Parallel to languages: pause[i] is the expected text for languages[i], and the language
        // code is passed as the failure message.
        String[] pause = {"PAUSE", "ПАУЗА", "ПАУЗА", "PAUZA", "PAUSA", "PAUSE", "PAUSA", "PAUSAR", "توقف مؤقت", "PAUSE"};
        for (int i = 0; i < languages.length; i++) {
            assertEquals(pause[i], pauseIn(languages[i]), languages[i]);
        }
        Locale.setDefault(new Locale("de"));
        assertEquals("SIEG!", LocalizedText.victoryText());
        assertEquals("Level 7", LocalizedText.levelTitle(7));
        Locale.setDefault(new Locale("sk"));
        assertEquals("Úroveň výučby...", LocalizedText.levelTitle(1));
    }

    @Test
    void anUnknownLanguageFallsBackToEnglish() {
        assertEquals("PAUSE", pauseIn("ja"));
        assertEquals("{SLOWER}Jack, go back to the city \n     Find {VAR=pills} more pills", LocalizedText.pillsHint(false));
    }
}
