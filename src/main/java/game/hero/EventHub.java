/*
 * Keeps the objects of one level in one list per element type, together with the current hero and
 * the level's exit target. Level code registers objects through the add methods and reads them
 * back through the getters, which return the list fields themselves rather than copies, so any
 * change a caller makes is seen by every other reader. clearAll disposes the target, empties all
 * twelve lists and drops the hero, leaving the hub ready to be filled for the next level.
 */
package game.hero;

import game.scene.SpecialArea;
import game.util.ObjectList;
import game.enemy.EnemyEntry;
import game.world.AreaHolder;
import game.world.Box;
import game.world.Hazard;
import game.world.Shooter;
import game.world.Solid;
import game.world.Trigger;

/**
 * Per-level registry: each list holds one element type, plus the current hero and the level's exit.
 */
public class EventHub {

    private final ObjectList<Box> boxes;
    private final ObjectList<Bullet> bullets;
    private final ObjectList<Trigger> springs;
    /**
     * No add method exists for this list; entries can only go in through the list that getCritters
     * returns.
     */
    private final ObjectList<Enemy> critters;
    private final ObjectList<Hazard> hazards;
    private final ObjectList<Item> items;
    private final ObjectList<CrashBox> crashBoxes;
    private final ObjectList<SpecialArea> specialAreas;
    private final ObjectList<Solid> solids;
    private final ObjectList<AreaHolder> movingFloors;
    /**
     * Written only by addShooter and emptied by clearAll; no getter here exposes it.
     */
    private final ObjectList<Shooter> shooters;
    private final ObjectList<EnemyEntry> enemies;
    private Hero hero;
    private Target target;

    {
        // Every list is created once per hub and the fields are final, so clearAll empties them
        // instead of replacing them, and a list reference handed out earlier stays the same object
        // across levels.
        solids = new ObjectList<>();
        critters = new ObjectList<>();
        boxes = new ObjectList<>();
        crashBoxes = new ObjectList<>();
        specialAreas = new ObjectList<>();
        movingFloors = new ObjectList<>();
        bullets = new ObjectList<>();
        items = new ObjectList<>();
        hazards = new ObjectList<>();
        springs = new ObjectList<>();
        shooters = new ObjectList<>();
        enemies = new ObjectList<>();
    }

    /**
     * Replaces the reference without disposing the previous target; only clearAll calls dispose.
     */
    public void setTarget(Target target) {
        this.target = target;
    }

    public void addShooter(Shooter shooter) {
        shooters.add(shooter);
    }

    public void addBullet(Bullet bullet) {
        bullets.add(bullet);
    }

    public void addBox(Box box) {
        boxes.add(box);
    }

    public void addCrashBox(CrashBox crashBox) {
        crashBoxes.add(crashBox);
    }

    public void addEnemy(EnemyEntry enemyEntry) {
        enemies.add(enemyEntry);
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public void addMovingFloor(AreaHolder floor) {
        movingFloors.add(floor);
    }

    public void addSolid(Solid solid) {
        solids.add(solid);
    }

    public void addHazard(Hazard hazard) {
        hazards.add(hazard);
    }

    public void addSpring(Trigger spring) {
        springs.add(spring);
    }

    public void addSpecialArea(SpecialArea specialArea) {
        specialAreas.add(specialArea);
    }

    /**
     * The target is released before being dropped. After this, getHero and getTarget return null
     * until set again.
     */
    public void clearAll() {
        // Dispose runs before the reference is dropped so the target's resources are released; a
        // null target is skipped, so clearing twice is harmless.
        if (target != null) {
            target.dispose();
            target = null;
        }
        solids.clear();
        critters.clear();
        boxes.clear();
        crashBoxes.clear();
        movingFloors.clear();
        bullets.clear();
        items.clear();
        hazards.clear();
        springs.clear();
        specialAreas.clear();
        // Unlike the target, the hero is only dropped here and nothing is released on it.
        if (hero!=null){
            hero=null;
        }
        shooters.clear();
        enemies.clear();
    }

    /**
     * Returns the live list, so a caller that adds or removes bullets changes the hub's own
     * contents.
     */
    public ObjectList<Bullet> getBullets() {
        return bullets;
    }

    public ObjectList<Box> getBoxes() {
        return boxes;
    }

    public ObjectList<Enemy> getCritters() {
        return critters;
    }

    public ObjectList<CrashBox> getCrashBoxes() {
        return crashBoxes;
    }

    public ObjectList<EnemyEntry> getEnemies() {
        return enemies;
    }

    public ObjectList<Item> getItems() {
        return items;
    }

    public Hero getHero() {
        return hero;
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    public ObjectList<AreaHolder> getMovingFloors() {
        return movingFloors;
    }

    public Target getTarget() {
        return target;
    }

    public ObjectList<Hazard> getHazards() {
        return hazards;
    }

    public ObjectList<Solid> getSolids() {
        return solids;
    }

    public ObjectList<Trigger> getSprings() {
        return springs;
    }

    public ObjectList<SpecialArea> getSpecialAreas() {
        return specialAreas;
    }

}
