package assets;

import java.lang.reflect.Field;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.ObjectMap;

import game.collision.GameSettings;
import game.collision.LocalizedText;

/**
 * Loads and hands out the game's assets: sounds and music through the one asset manager, atlases
 * and DejaVu Sans at the size of each text role, holding every character of every language.
 */
public class AudioEngine {

    /** Each text role's scale of libGDX's own 15-pixel font, whose text heights the roles keep. */
    private static final float[] SCALES = {6f, 4.5f, 3f, 2.5f, 3.5f, 2.2f};

    public static final AudioEngine instance = new AudioEngine();
    public static final AssetManager assets = new AssetManager();

    private final ObjectMap<String, TextureAtlas> atlases = new ObjectMap<>();
    private final BitmapFont[] fonts = new BitmapFont[SCALES.length];
    private GameSettings settings = new GameSettings();

    /** Queues every asset and returns the logo, loaded at once. */
    public Texture loadLogo() {
        load(SoundIds.LOGO);
        for (AssetDescriptor<Sound> sound : SoundIds.SOUNDS) {
            assets.load(sound);
        }
        assets.load(SoundIds.LOOP_MUSIC);
        assets.load(SoundIds.HERO_TEXTURE);
        assets.load(SoundIds.HERO_ATLAS);
        return assets.get(SoundIds.LOGO);
    }

    /** Steps loading; true once everything is loaded. */
    public boolean isLoaded() {
        return assets.update();
    }

    /** Frees the logo, which only the loading screen draws. */
    public void release() {
        if (assets.isLoaded(SoundIds.LOGO.fileName)) {
            assets.unload(SoundIds.LOGO.fileName);
        }
    }

    public void setSettings(GameSettings settings) {
        this.settings = settings;
    }

    public TextureAtlas getAtlas(String id) {
        TextureAtlas atlas = atlases.get(id);
        if (atlas == null) {
            atlas = new TextureAtlas(Gdx.files.internal(id));
            atlases.put(id, atlas);
        }
        return atlas;
    }

    /** The first ask builds every role's font, with one generator. */
    private BitmapFont font(int role) {
        if (fonts[role] == null) {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/DejaVuSans.ttf"));
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            parameter.characters = characters();
            parameter.minFilter = Texture.TextureFilter.Linear;
            parameter.magFilter = Texture.TextureFilter.Linear;
            for (int i = 0; i < fonts.length; i++) {
                parameter.size = Math.round(15 * SCALES[i] * settings.uiScale);
                fonts[i] = generator.generateFont(parameter);
            }
            generator.dispose();
        }
        return fonts[role];
    }

    /** libGDX's default characters and every character of LocalizedText's strings, each once. */
    private static String characters() {
        StringBuilder text = new StringBuilder(FreeTypeFontGenerator.DEFAULT_CHARS);
        try {
            for (Field field : LocalizedText.class.getDeclaredFields()) {
                if (field.getType() == String[].class) {
                    field.setAccessible(true);
                    for (String string : (String[]) field.get(null)) {
                        text.append(string);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return text.chars().distinct()
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
    }

    public BitmapFont getTitleFont() {
        return font(0);
    }

    public BitmapFont getSubtitleFont() {
        return font(1);
    }

    public BitmapFont getInfoFont() {
        return font(2);
    }

    public BitmapFont getTextFont() {
        return font(3);
    }

    public BitmapFont getFont() {
        return font(4);
    }

    public BitmapFont getHintFont() {
        return font(5);
    }

    public <T> void load(AssetDescriptor<T> id) {
        assets.load(id);
        assets.finishLoadingAsset(id.fileName);
    }

    public <T> T get(AssetDescriptor<T> id) {
        return assets.get(id);
    }

    public void finishLoading() {
        assets.finishLoading();
    }

    /** Prepares the level's music track in the level's loader. */
    public void setupLevel(AssetLoader loader, int index, float length) {
        SoundIds.level = index;
        loader.load(SoundIds.musicTrack());
    }
}
