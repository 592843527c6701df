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
 * Per-level registry: each list holds one element type, plus the current hero and handler.
 */
public class EventHub {

    private final ObjectList<Box> tileListeners;
    private final ObjectList<Bullet> inputListeners;
    private final ObjectList<Trigger> effectListeners;
    private final ObjectList<Enemy> spawnListeners;
    private final ObjectList<Hazard> pickupListeners;
    private final ObjectList<Item> enemyListeners;
    private final ObjectList<CrashBox> doorListeners;
    private final ObjectList<SpecialArea> textureListeners;
    private final ObjectList<Solid> hitListeners;
    private final ObjectList<AreaHolder> soundListeners;
    private final ObjectList<Shooter> bulletListeners;
    private final ObjectList<EnemyEntry> dialogListeners;
    private Hero hero;
    private Target handler;

    {
        hitListeners = new ObjectList<>();
        spawnListeners = new ObjectList<>();
        tileListeners = new ObjectList<>();
        doorListeners = new ObjectList<>();
        textureListeners = new ObjectList<>();
        soundListeners = new ObjectList<>();
        inputListeners = new ObjectList<>();
        enemyListeners = new ObjectList<>();
        pickupListeners = new ObjectList<>();
        effectListeners = new ObjectList<>();
        bulletListeners = new ObjectList<>();
        dialogListeners = new ObjectList<>();
    }

    public void setHandler(Target tmxHandler) {
        this.handler = tmxHandler;
    }

    public void addBulletListener(Shooter shooter) {
        bulletListeners.add(shooter);
    }

    public void addInputListener(Bullet bullet) {
        inputListeners.add(bullet);
    }

    public void addTileListener(Box bounds) {
        tileListeners.add(bounds);
    }

    public void addDoorListener(CrashBox bounds) {
        doorListeners.add(bounds);
    }

    public void addDialogListener(EnemyEntry enemyEntry) {
        dialogListeners.add(enemyEntry);
    }

    public void addEnemyListener(Item entity) {
        enemyListeners.add(entity);
    }

    public void addSoundListener(AreaHolder groupedRectangle) {
        soundListeners.add(groupedRectangle);
    }

    public void addHitListener(Solid hitArea) {
        hitListeners.add(hitArea);
    }

    public void addPickupListener(Hazard pickupItem) {
        pickupListeners.add(pickupItem);
    }

    public void addEffectListener(Trigger intermediateArea) {
        effectListeners.add(intermediateArea);
    }

    public void addTextureListener(SpecialArea specialArea) {
        textureListeners.add(specialArea);
    }

    /**
     * The handler is released before being dropped. After this, getHero and getHandler return null
     * until set again.
     */
    public void clearAll() {
        if (handler != null) {
            handler.dispose();
            handler = null;
        }
        hitListeners.clear();
        spawnListeners.clear();
        tileListeners.clear();
        doorListeners.clear();
        soundListeners.clear();
        inputListeners.clear();
        enemyListeners.clear();
        pickupListeners.clear();
        effectListeners.clear();
        textureListeners.clear();
        if (hero!=null){
            hero=null;
        }
        bulletListeners.clear();
        dialogListeners.clear();
    }

    public ObjectList<Bullet> getInputListeners() {
        return inputListeners;
    }

    public ObjectList<Box> getTileListeners() {
        return tileListeners;
    }

    /**
     * There is no add method for this list; entries can only be added through this returned live
     * list.
     */
    public ObjectList<Enemy> getSpawnListeners() {
        return spawnListeners;
    }

    public ObjectList<CrashBox> getDoorListeners() {
        return doorListeners;
    }

    public ObjectList<EnemyEntry> getDialogListeners() {
        return dialogListeners;
    }

    public ObjectList<Item> getEnemyListeners() {
        return enemyListeners;
    }

    public Hero getHero() {
        return hero;
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    public ObjectList<AreaHolder> getSoundListeners() {
        return soundListeners;
    }

    public Target getHandler() {
        return handler;
    }

    public ObjectList<Hazard> getPickupListeners() {
        return pickupListeners;
    }

    public ObjectList<Solid> getHitListeners() {
        return hitListeners;
    }

    public ObjectList<Trigger> getEffectListeners() {
        return effectListeners;
    }

    public ObjectList<SpecialArea> getTextureListeners() {
        return textureListeners;
    }

}
