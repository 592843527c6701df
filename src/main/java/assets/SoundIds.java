/*
 * Holds the file paths and types of the game's assets as AssetDescriptors and strings, for
 * AudioEngine to load. Sounds are built by sound from a bare name. SOUNDS gathers them so that
 * AudioEngine.loadLogo can queue them in a loop. musicTrack derives the level music from the
 * static level, which AudioEngine.setupLevel sets just before asking for it.
 */
package assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Names of the game's assets.
 */
public class SoundIds {

    /**
     * These constants must be declared above SOUNDS: static fields initialise in order, so an
     * array declared earlier would hold nulls.
     */
    public static final AssetDescriptor<Sound> CLICK = sound("click");
    public static final AssetDescriptor<Sound> COIN = sound("coin");
    public static final AssetDescriptor<Sound> BOUNCE = sound("bounce");
    public static final AssetDescriptor<Sound> STEP = sound("step");
    public static final AssetDescriptor<Sound> JUMP = sound("jump");
    public static final AssetDescriptor<Sound> RESULT = sound("result");
    public static final AssetDescriptor<Sound> HURT = sound("hurt");
    public static final AssetDescriptor<Sound> SPIN = sound("spin");
    public static final AssetDescriptor<Sound> POP = sound("pop");
    public static final AssetDescriptor<Sound> LAND = sound("land");
    public static final AssetDescriptor<Sound> WALK = sound("walk");
    public static final AssetDescriptor<Sound> CHEER = sound("cheer");
    public static final AssetDescriptor<Sound> ALARM = sound("alarm");
    public static final AssetDescriptor<Sound> CHIME = sound("chime");
    public static final AssetDescriptor<Sound> SPLASH = sound("splash");
    public static final AssetDescriptor<Sound> TICK = sound("tick");
    public static final AssetDescriptor<Sound> RING = sound("ring");
    public static final AssetDescriptor<Sound> DROP = sound("drop");
    public static final AssetDescriptor<Sound> SWOOSH = sound("swoosh");
    public static final AssetDescriptor<Sound> BUZZ = sound("buzz");
    public static final AssetDescriptor<Sound> FOOTSTEP = sound("footstep");

    /**
     * All 21 sound constants above are listed here, so adding a sound means adding it to this
     * array as well, or it is never queued.
     */
    static final AssetDescriptor<Sound>[] SOUNDS = new AssetDescriptor[]{CLICK, COIN, BOUNCE, STEP, JUMP, RESULT, HURT, SPIN, POP,
            LAND, WALK, CHEER, ALARM, CHIME, SPLASH, TICK, RING, DROP, SWOOSH, BUZZ, FOOTSTEP};

    public static final AssetDescriptor<Music> LOOP_MUSIC = new AssetDescriptor<>("music/menu.wav", Music.class);

    /** One atlas holds the UI and the world. */
    public static final String GAME_ATLAS = "atlas/game.atlas";
    /**
     * Both aliases are the same string, so AudioEngine.getAtlas, which caches by id, builds and
     * shares one TextureAtlas for all three names.
     */
    public static final String MENU_ATLAS = GAME_ATLAS;
    public static final String UI = GAME_ATLAS;

    public static final AssetDescriptor<Texture> HERO_TEXTURE = new AssetDescriptor<>("textures/hero.png", Texture.class);
    public static final AssetDescriptor<TextureAtlas> HERO_ATLAS = new AssetDescriptor<>("atlas/hero.atlas", TextureAtlas.class);
    /**
     * Package-private: only AudioEngine loads it, and it unloads it again in release.
     */
    static final AssetDescriptor<Texture> LOGO = new AssetDescriptor<>("textures/logo.png", Texture.class);

    /** Set by AudioEngine.setupLevel. */
    static int level = 1;

    /** The current level's track: three tracks take turns. */
    public static AssetDescriptor<Music> musicTrack() {
        // Levels cycle through the tracks 1, 2, 3: level 4 gives (3 % 3) + 1 = 1 and level 5 gives
        // 2.
        return new AssetDescriptor<>("music/level_" + ((level - 1) % 3 + 1) + ".wav", Music.class);
    }

    /**
     * For example, "click" becomes sounds/click.wav, loaded as a Sound.
     */
    private static AssetDescriptor<Sound> sound(String name) {
        return new AssetDescriptor<>("sounds/" + name + ".wav", Sound.class);
    }
}
