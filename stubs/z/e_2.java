// Stands in for an obfuscated libGDX screen switcher; hands on to the real
// com.badlogic.gdx.Game.setScreen.
package z;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class e_2 {
    public void h(Screen screen) {
        ((Game) Gdx.app.getApplicationListener()).setScreen(screen);
    }
}
