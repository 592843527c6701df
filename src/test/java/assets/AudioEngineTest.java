/*
 * Checks that each of six bitmap fonts has a glyph for every character of the localized strings in
 * ten languages. The JVM default locale is switched for each language so that LocalizedText
 * returns that language's text.
 */
package assets;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import app.TestGame;
import game.collision.LocalizedText;

class AudioEngineTest {

    @Test
    void everyFontDrawsEveryLanguagesStrings() throws Exception {
        // The default locale is JVM-wide, so it is saved here and restored in finally even when an
        // assertion fails.
        Locale before = Locale.getDefault();
        try {
            TestGame.run(() -> {
                AudioEngine engine = AudioEngine.instance;
                BitmapFont[] fonts = {engine.getTitleFont(), engine.getSubtitleFont(), engine.getInfoFont(),
                        engine.getTextFont(), engine.getFont(), engine.getHintFont()};
                // Level titles 1 and 7 and both pill hints are included, so every variant of those
                // strings is checked.
                for (String language : new String[] {"en", "ru", "uk", "sk", "it", "fr", "es", "pt", "ar", "de"}) {
                    Locale.setDefault(new Locale(language));
                    String text = LocalizedText.levelsLabel() + LocalizedText.levelTitle(1) + LocalizedText.levelTitle(7)
                            + LocalizedText.grandmaTitle() + LocalizedText.cityTitle() + LocalizedText.pauseText()
                            + LocalizedText.victoryText() + LocalizedText.gameOverText() + LocalizedText.levelFailedText()
                            + LocalizedText.loadingText() + LocalizedText.pillsHint(true) + LocalizedText.pillsHint(false);
                    for (BitmapFont font : fonts) {
                        // Newlines are skipped because they need no glyph. The failure message
                        // names the language and the missing character.
                        text.chars().filter(c -> c != '\n').forEach(c -> assertNotNull(font.getData().getGlyph((char) c),
                                language + " " + (char) c));
                    }
                }
                return null;
            });
        } finally {
            Locale.setDefault(before);
        }
    }
}
