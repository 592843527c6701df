package assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import b.a_2;
import e.b_2;

/**
 * Names of the game's assets.
 */
public class SoundIds {

    public static final a_2<b_2> CLICK = sound("click");
    public static final a_2<b_2> COIN = sound("coin");
    public static final a_2<b_2> BOUNCE = sound("bounce");
    public static final a_2<b_2> STEP = sound("step");
    public static final a_2<b_2> JUMP = sound("jump");
    public static final a_2<b_2> RESULT = sound("result");
    public static final a_2<b_2> HURT = sound("hurt");
    public static final a_2<b_2> SPIN = sound("spin");
    public static final a_2<b_2> POP = sound("pop");
    public static final a_2<b_2> LAND = sound("land");
    public static final a_2<b_2> WALK = sound("walk");
    public static final a_2<b_2> CHEER = sound("cheer");
    public static final a_2<b_2> ALARM = sound("alarm");
    public static final a_2<b_2> CHIME = sound("chime");
    public static final a_2<b_2> SPLASH = sound("splash");
    public static final a_2<b_2> TICK = sound("tick");
    public static final a_2<b_2> RING = sound("ring");
    public static final a_2<b_2> DROP = sound("drop");
    public static final a_2<b_2> SWOOSH = sound("swoosh");
    public static final a_2<b_2> BUZZ = sound("buzz");
    public static final a_2<b_2> FOOTSTEP = sound("footstep");

    static final a_2<b_2>[] SOUNDS = new a_2[]{CLICK, COIN, BOUNCE, STEP, JUMP, RESULT, HURT, SPIN, POP,
            LAND, WALK, CHEER, ALARM, CHIME, SPLASH, TICK, RING, DROP, SWOOSH, BUZZ, FOOTSTEP};

    public static final a_2<e.a_2> LOOP_MUSIC = new a_2<>("music/menu.wav", e.a_2.class);

    /** One atlas holds the UI and the world. */
    public static final String GAME_ATLAS = "atlas/game.atlas";
    public static final String MENU_ATLAS = GAME_ATLAS;
    public static final String UI = GAME_ATLAS;

    public static final AssetDescriptor<Texture> HERO_TEXTURE = new AssetDescriptor<>("textures/hero.png", Texture.class);
    public static final AssetDescriptor<TextureAtlas> HERO_ATLAS = new AssetDescriptor<>("atlas/hero.atlas", TextureAtlas.class);
    static final AssetDescriptor<Texture> LOGO = new AssetDescriptor<>("textures/logo.png", Texture.class);

    /** Set by AudioEngine.setupLevel. */
    static int level = 1;

    /** The current level's track: three tracks take turns. */
    public static a_2<e.a_2> musicTrack() {
        return new a_2<>("music/level_" + ((level - 1) % 3 + 1) + ".wav", e.a_2.class);
    }

    private static a_2<b_2> sound(String name) {
        return new a_2<>("sounds/" + name + ".wav", b_2.class);
    }
}
