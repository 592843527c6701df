package assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.ObjectMap;

import b.a_2;
import game.collision.GameSettings;
import k.o_2;

/**
 * Loads and hands out the game's assets: sounds and music through the one asset manager, atlases
 * and libGDX's own font at the sizes of each text role.
 */
public class AudioEngine {

    public static final AudioEngine instance = new AudioEngine();
    public static final b.e_2 assets = new b.e_2();

    private final ObjectMap<String, o_2> atlases = new ObjectMap<>();
    private final BitmapFont[] fonts = new BitmapFont[6];
    private GameSettings settings = new GameSettings();

    /** Queues every asset and returns the logo, loaded at once. */
    public Texture loadPrefs() {
        for (a_2<e.b_2> sound : SoundIds.SOUNDS) {
            assets.f0(sound);
        }
        assets.f0(SoundIds.LOOP_MUSIC);
        assets.load(SoundIds.HERO_TEXTURE);
        assets.load(SoundIds.HERO_ATLAS);
        assets.load(SoundIds.LOGO);
        assets.finishLoadingAsset(SoundIds.LOGO);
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

    public o_2 getAtlas(String id) {
        o_2 atlas = atlases.get(id);
        if (atlas == null) {
            atlas = new o_2(Gdx.files.internal(id));
            atlases.put(id, atlas);
        }
        return atlas;
    }

    private BitmapFont font(int role, float scale) {
        if (fonts[role] == null) {
            fonts[role] = new BitmapFont();
            fonts[role].getData().setScale(scale * settings.uiScale);
            fonts[role].getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        return fonts[role];
    }

    public BitmapFont getTitleFont() {
        return font(0, 6f);
    }

    public BitmapFont getSubtitleFont() {
        return font(1, 4.5f);
    }

    public BitmapFont getInfoFont() {
        return font(2, 3f);
    }

    public BitmapFont getTextFont() {
        return font(3, 2.5f);
    }

    public BitmapFont getFont() {
        return font(4, 3.5f);
    }

    public BitmapFont getHintFont() {
        return font(5, 2.2f);
    }

    public <T> void load(a_2<T> id) {
        assets.f0(id);
        assets.finishLoadingAsset(id.fileName);
    }

    public <T> T get(a_2<T> id) {
        return assets.E(id);
    }

    public void finishLoading() {
        assets.D();
    }

    /** Prepares the level's music track in the level's loader. */
    public void setupLevel(AssetLoader loader, int index, float length) {
        SoundIds.level = index;
        loader.f0(SoundIds.musicTrack());
    }
}
