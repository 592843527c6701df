/*
 * Reads one level's text file once in the constructor and keeps its object lines as
 * whitespace-split token arrays, while "length" and "health" lines set two numbers at once. Each
 * spawn method then walks the kept lines, builds the objects whose first token it handles on the
 * stored stage, and hands each one to the EventHub. Lines with a key no spawn method handles are
 * kept but never built. Every spawn call has to come before release(), which drops both the list
 * and the stage.
 */
package game.hero;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;

import assets.AssetLoader;
import game.enemy.EnemyEntry;
import game.scene.SpecialArea;
import game.world.AreaHolder;
import game.world.Box;
import game.world.Hazard;
import game.world.Solid;
import game.world.Trigger;

/**
 * One level read from levels/level&lt;index&gt;.txt: one object a line, in world units, y up.
 * The spawn methods place the level's objects on the stage and into the hub's lists.
 */
public class LevelModel {

    /**
     * Object lines in file order; p[0] is the key that picks which spawn method builds the object.
     */
    private List<String[]> lines = new ArrayList<>();
    private Stage stage;
    /**
     * Both stay 0 when the file has no such line; when a key appears twice, the later line wins.
     */
    private int levelLength, totalHealth;

    public LevelModel(int index, Stage stage, AssetLoader loader) {
        this.stage = stage;
        // The text is split on "\n" only, so a trailing "\r" from CRLF files is taken off by the
        // trim below.
        for (String line : Gdx.files.internal("levels/level" + index + ".txt").readString().split("\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // "\\s+" treats any run of spaces or tabs as one separator, so "box  WOOD 10 20" gives
            // ["box", "WOOD", "10", "20"]; after the trim, p[0] is never empty.
            String[] p = line.split("\\s+");
            if (p[0].equals("length")) {
                // A missing value throws ArrayIndexOutOfBoundsException, and a non-integer one
                // throws NumberFormatException.
                levelLength = Integer.parseInt(p[1]);
            } else if (p[0].equals("health")) {
                totalHealth = Integer.parseInt(p[1]);
            } else {
                lines.add(p);
            }
        }
    }

    public int getLevelLength() {
        return levelLength;
    }

    public int getTotalHealth() {
        return totalHealth;
    }

    /** The hero, the target and the boxes. */
    public void spawnTiles(EventHub hub) {
        // If there are several hero or target lines, the setter is called once for each, in file
        // order.
        for (String[] p : lines) {
            if (p[0].equals("hero")) {
                hub.setHero(new Hero(f(p, 1), f(p, 2), stage));
            } else if (p[0].equals("target")) {
                hub.setTarget(new Target(f(p, 1), f(p, 2), stage));
            } else if (p[0].equals("box")) {
                // valueOf needs the exact constant name, such as "CRATE"; any other name throws
                // IllegalArgumentException.
                hub.addBox(new Box(Box.Kind.valueOf(p[1]), f(p, 2), f(p, 3), stage));
            }
        }
    }

    public void spawnEnemies(int levelIndex, EventHub hub) {
        for (String[] p : lines) {
            if (p[0].equals("enemy")) {
                hub.addEnemy(new EnemyEntry(f(p, 1), f(p, 2), stage));
            }
        }
    }

    public void spawnCrashBoxes(EventHub hub) {
        for (String[] p : lines) {
            if (p[0].equals("crash")) {
                hub.addCrashBox(new CrashBox(f(p, 1), f(p, 2), stage));
            }
        }
    }

    public void spawnPickups(int levelIndex, EventHub hub) {
        spawnItems("item", hub);
    }

    /** The tutorial's special areas. */
    public void spawnSpecialAreas(EventHub hub) {
        for (String[] p : lines) {
            if (p[0].equals("special")) {
                // Layout: special KIND x y w h direction, where direction is an integer.
                hub.addSpecialArea(new SpecialArea(SpecialArea.Kind.valueOf(p[1]), f(p, 2), f(p, 3), f(p, 4),
                        f(p, 5), Integer.parseInt(p[6]), stage));
            }
        }
    }

    /** Solids, one-way floors, hazards, springs and moving floors. */
    public void spawnSolids(EventHub hub) {
        for (String[] p : lines) {
            switch (p[0]) {
                case "solid":
                case "oneway":
                    // Solid and oneway lines share the layout x y w h; only the one-way flag
                    // differs.
                    hub.addSolid(new Solid(f(p, 1), f(p, 2), f(p, 3), f(p, 4), p[0].equals("oneway"), stage));
                    break;
                case "hazard":
                    hub.addHazard(new Hazard(Hazard.Kind.valueOf(p[1]), f(p, 2), f(p, 3), f(p, 4), f(p, 5), stage));
                    break;
                case "spring":
                    hub.addSpring(new Trigger(f(p, 1), f(p, 2), stage));
                    break;
                case "floor":
                    // Layout: floor x y w h vx vy; the velocity is the floor's starting velocity.
                    hub.addMovingFloor(new AreaHolder(f(p, 1), f(p, 2), f(p, 3), f(p, 4), f(p, 5), f(p, 6), stage));
                    break;
                default:
                    break;
            }
        }
    }

    /** Bonus items, spawned in the tutorial only. */
    public void spawnBonus(EventHub hub) {
        spawnItems("bonus", hub);
    }

    public void release() {
        lines = null;
        stage = null;
    }

    private void spawnItems(String key, EventHub hub) {
        for (String[] p : lines) {
            if (p[0].equals(key)) {
                // Layout: key TYPE x y. Every PILLS item raises Item.totalPills as it is built.
                hub.addItem(new Item(Item.Type.valueOf(p[1]), f(p, 2), f(p, 3), stage));
            }
        }
    }

    /**
     * Token i as a float: "12.5" gives 12.5f.
     */
    private static float f(String[] p, int i) {
        return Float.parseFloat(p[i]);
    }
}
