/*
 * Resolves one frame of contacts between the hero, bullets, enemies, critters, boxes, crash boxes,
 * solids, hazards, springs, moving floors, items and special areas held by an EventHub. Most
 * checks test every pair of two lists, and most push-outs follow one rule: the axis whose
 * penetration has the larger magnitude gets its velocity zeroed, and equal magnitudes change
 * nothing. Every outcome goes into one static CollisionResult that the full pass clears at its
 * start and returns, so each caller sees the same object. resolveCollisions runs every step in a
 * fixed order. resolveBasicCollisions runs a subset without clearing the result, so its flags add
 * to whatever the shared result already holds.
 */
package game.collision;

import game.core.Config;
import game.core.Penetration;
import game.enemy.EnemyEntry;
import game.enemy.EnemyState;
import game.hero.Bullet;
import game.hero.CrashBox;
import game.hero.Enemy;
import game.hero.EventHub;
import game.hero.Hero;
import game.hero.Item;
import game.hero.MoveArea;
import game.hero.Target;
import game.scene.Game;
import game.scene.SpecialArea;
import com.badlogic.gdx.utils.Logger;
import game.util.ObjectList;
import com.badlogic.gdx.utils.Timer;
import game.world.AreaHolder;
import game.world.Box;
import game.world.Hazard;
import game.world.Solid;
import game.world.Trigger;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds only static members, so all collision state for a frame lives in the shared result field
 * and in the objects taken from the EventHub.
 */
public class CollisionHandler {

    /**
     * The only CollisionResult instance. Each resolveCollisions call clears and returns this same
     * object, so a reference kept from an earlier frame changes when the next pass runs.
     */
    private static final CollisionResult result = new CollisionResult();
    private static final Logger log = new Logger(CollisionHandler.class.getName());

    /**
     * Tests every active bullet against every enemy entry that is active and not DEADING. Each hit
     * destroys the bullet and deals 1 damage. The bullet's isActive check sits outside the inner
     * loop, so after a hit the same bullet is still tested against the rest of the enemy list.
     */
    private static void bulletsHitEnemies(ObjectList<EnemyEntry> enemies, ObjectList<Bullet> bullets) {
        Iterator<Bullet> bulletIterator = new ObjectList.ObjectListIterator<>(bullets).iterator();
        while (bulletIterator.hasNext()) {
            Bullet bullet = bulletIterator.next();
            if (bullet.isActive()) {
                Iterator<EnemyEntry> enemyIterator = new ObjectList.ObjectListIterator<>(enemies).iterator();
                while (enemyIterator.hasNext()) {
                    EnemyEntry entry = enemyIterator.next();
                    if (entry.getEnemy().isActive() && entry.getState() != EnemyState.DEADING) {
                        if (bullet.collidesWith(entry.getEnemy())) {
                            log.info("Bullet enemy collision");
                            bullet.destroy();
                            entry.damage(1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Tests each active bullet against the world in a fixed order: non-one-way solids, then
     * hazards, then destructible boxes, then crash boxes. A later group is tested only while noHit
     * is still true.
     */
    private static void bulletsHitWorld(EventHub eventHub) {
        Iterator<Bullet> bulletIterator = new ObjectList.ObjectListIterator<>(eventHub.getBullets()).iterator();
        while (bulletIterator.hasNext()) {
            Bullet bullet = bulletIterator.next();
            if (bullet.isActive()) {
                Iterator<Solid> solidIterator = new ObjectList.ObjectListIterator<>(eventHub.getSolids()).iterator();
                // once the bullet hits a solid or a hazard, the remaining checks are skipped
                boolean noHit = true;
                while (solidIterator.hasNext()) {
                    Solid solid = solidIterator.next();
                    // One-way solids are skipped here. The loop carries on after a hit, so
                    // overlapping several solids calls destroy once for each of them.
                    if ((!solid.isOneWay()) && bullet.collidesWith(solid)) {
                        bullet.destroy();
                        noHit = false;
                    }
                }
                if (noHit) {
                    Iterator<Hazard> hazardIterator = new ObjectList.ObjectListIterator<>(eventHub.getHazards()).iterator();
                    while (hazardIterator.hasNext()) {
                        if (bullet.collidesWith(hazardIterator.next())) {
                            log.info("Bullet solid collision");
                            bullet.destroy();
                            noHit = false;
                        }
                    }
                }
                if (noHit) {
                    Iterator<Box> boxIterator = new ObjectList.ObjectListIterator<>(eventHub.getBoxes()).iterator();
                    while (boxIterator.hasNext()) {
                        Box box = boxIterator.next();
                        // A box that is already bouncing is ignored. Only kinds in DESTRUCTIBLE
                        // react, bouncing with strength 1 measured from the hero's centre x rather
                        // than from the bullet.
                        if (box.isActive() && (!box.isBouncing())) {
                            if (Box.Kinds.DESTRUCTIBLE.contains(box.getKind()) && bullet.collidesWith(box)) {
                                log.info("Bullet construction collision");
                                bullet.destroy();
                                box.bounce(1, eventHub.getHero().getCenterX());
                            }
                        }
                    }
                }
                // A box hit never sets noHit to false, so a bullet that bounced a box is still
                // tested against the crash boxes in the same pass.
                if (noHit) {
                    Iterator<CrashBox> crashBoxIterator = new ObjectList.ObjectListIterator<>(eventHub.getCrashBoxes()).iterator();
                    while (crashBoxIterator.hasNext()) {
                        CrashBox crashBox = crashBoxIterator.next();
                        if (crashBox.isActive()) {
                            if (bullet.collidesWith(crashBox)) {
                                log.info("Bullet crash box collision");
                                bullet.destroy();
                                // A bullet strikes with strength 1, using the hero's centre x and
                                // the critter list, with the last flag false. A bouncing box in
                                // resolveBoxCollisions passes 10 and true instead.
                                crashBox.hit(1, eventHub.getHero().getCenterX(), eventHub.getCritters(), false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Visits every ordered pair of distinct active boxes, where the first box's kind is in BOUNCY,
     * and one of the two is bouncing and they overlap. The still box is then sent a delayed bounce
     * of strength 10 from the moving box's centre. Both orders of a pair are visited. With A
     * bouncing and B still, (A,B) schedules B, and (B,A) schedules B again if B's kind is in
     * BOUNCY.
     */
    private static void bounceBoxes(ObjectList<Box> boxes) {
        Iterator<Box> boxIterator = new ObjectList.ObjectListIterator<>(boxes).iterator();
        // each further bounce is delayed a bit more than the previous one
        float time = 0.2f;
        while (boxIterator.hasNext()) {
            Box box = boxIterator.next();
            Iterator<Box> otherIterator = new ObjectList.ObjectListIterator<>(boxes).iterator();
            while (otherIterator.hasNext()) {
                Box other = otherIterator.next();
                if (!box.isSameAs(other) && box.isActive() && other.isActive() && Box.Kinds.BOUNCY.contains(box.getKind())) {
                    if ((box.isBouncing() || other.isBouncing())) {
                        if (box.collidesWith(other)) {
                            Timer.Task task = null;
                            if (box.isBouncing()) {
                                task = new Timer.Task() {
                                    @Override
                                    public void run() {
                                        // The centre is read when the task runs, not when it is
                                        // scheduled. No activity check is made at that time.
                                        other.bounce(10, box.getX() + box.getWidth() / 2);
                                    }
                                };
                            } else if (other.isBouncing()) {
                                task = new Timer.Task() {
                                    @Override
                                    public void run() {
                                        box.bounce(10, other.getX() + other.getWidth() / 2);
                                    }
                                };
                            }
                            if (task != null) {
                                // Bounces are handed to the Timer with a growing delay instead
                                // of being applied inside the loop. Example: the first three
                                // scheduled bounces run after 0.2, 0.25 and 0.3.
                                Timer.schedule(task, time);
                                // Each further task waits 0.05 longer, so with n tasks the last
                                // one runs after 0.2 + 0.05·(n−1). Five tasks end at 0.4.
                                time += 0.05f;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For each active box, three steps run in turn. The box is stopped against active non-one-way
     * solids. Each active crash box is then either struck by the box, if it is bouncing into it,
     * or stopped against the box's own solids. Last, each active critter is stopped against those
     * same box solids.
     */
    private static void resolveBoxCollisions(ObjectList<Solid> solids, ObjectList<Box> boxes, ObjectList<CrashBox> crashBoxes, ObjectList<Enemy> critters) {
        Iterator<Box> boxIterator = new ObjectList.ObjectListIterator<>(boxes).iterator();
        while (boxIterator.hasNext()) {
            Box box = boxIterator.next();
            if (box.isActive()) {
                Iterator<Solid> solidIterator = new ObjectList.ObjectListCursor<>(solids).iterator();
                while (solidIterator.hasNext()) {
                    Solid solid = solidIterator.next();
                    if (solid.isActive() && (!solid.isOneWay())) {
                        if (box.collidesWith(solid)) {
                            // getPenetration can still return null after collidesWith succeeds. A
                            // null result leaves the velocity alone.
                            Penetration pen = box.getPenetration(solid);
                            if (pen != null) {
                                // Example: a penetration of (4, 2) zeroes velocity.x. A
                                // penetration of (1, 3) zeroes velocity.y. A penetration of (2,
                                // −2) changes neither.
                                if (Math.abs(pen.x) > Math.abs(pen.y)) {
                                    box.velocity.x = 0;
                                }
                                if (Math.abs(pen.x) < Math.abs(pen.y)) {
                                    box.velocity.y = 0;
                                }
                            }
                        }
                    }
                }
                Iterator<CrashBox> crashBoxIterator = new ObjectList.ObjectListCursor<>(crashBoxes).iterator();
                while (crashBoxIterator.hasNext()) {
                    CrashBox crashBox = crashBoxIterator.next();
                    if (crashBox.isActive()) {
                        // isHandled keeps a crash box that a bouncing box just struck from also
                        // being stopped by that box's solids in the same visit.
                        boolean isHandled = false;
                        if (box.isBouncing()) {
                            if (box.collidesWith(crashBox)) {
                                // The strike uses strength 10 from the box's centre x, with the
                                // last flag true. The critter list is passed on to hit.
                                crashBox.hit(10, box.getX() + box.getWidth() / 2, critters, true);
                                isHandled = true;
                            }
                        }
                        if (!isHandled) {
                            // The crash box is stopped against the box's solids without a
                            // collidesWith test first, so only a null penetration leaves it
                            // untouched.
                            for (Solid solid : box.getSolids()) {
                                Penetration pen = crashBox.getPenetration(solid);
                                if (pen != null) {
                                    if (Math.abs(pen.x) > Math.abs(pen.y)) {
                                        crashBox.velocity.x = 0;
                                    }
                                    if (Math.abs(pen.x) < Math.abs(pen.y)) {
                                        crashBox.velocity.y = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                Iterator<Enemy> critterIterator = new ObjectList.ObjectListCursor<>(critters).iterator();
                while (critterIterator.hasNext()) {
                    Enemy critter = critterIterator.next();
                    if (critter.isActive()) {
                        for (Solid solid : box.getSolids()) {
                            Penetration pen = critter.getPenetration(solid);
                            if (pen != null) {
                                if (Math.abs(pen.x) > Math.abs(pen.y)) {
                                    critter.velocity.x = 0;
                                }
                                if (Math.abs(pen.x) < Math.abs(pen.y)) {
                                    critter.velocity.y = 0;
                                    // Vertical contact with a box's solid also turns the critter
                                    // around.
                                    critter.turnAround();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Visits every ordered pair of distinct active crash boxes. Overlapping inner boxes disable
     * both crash boxes, and resolveCollisions enables them all again at its next start. The
     * penetration is computed whether or not the boxes overlap. Both boxes then lose velocity on
     * the same axis, and the second visit of the pair repeats this from the other side.
     */
    private static void resolveCrashBoxPairs(ObjectList<CrashBox> crashBoxes) {
        Iterator<CrashBox> crashBoxIterator = new ObjectList.ObjectListIterator<>(crashBoxes).iterator();
        while (crashBoxIterator.hasNext()) {
            CrashBox crashBox = crashBoxIterator.next();
            Iterator<CrashBox> crashBoxIterator2 = new ObjectList.ObjectListIterator<>(crashBoxes).iterator();
            while (crashBoxIterator2.hasNext()) {
                CrashBox other = crashBoxIterator2.next();
                if (!crashBox.isSameAs(other) && crashBox.isActive() && other.isActive()) {
                    if (crashBox.getBox().collidesWith(other.getBox())) {
                        crashBox.setEnabled(false);
                        other.setEnabled(false);
                    }
                    // Measured as other against crashBox. Its sign is not used, because only
                    // magnitudes are compared.
                    Penetration pen = other.getPenetration(crashBox);
                    if (pen != null) {
                        if (Math.abs(pen.x) > Math.abs(pen.y)) {
                            other.velocity.x = 0;
                            crashBox.velocity.x = 0;
                        }
                        if (Math.abs(pen.x) < Math.abs(pen.y)) {
                            crashBox.velocity.y = 0;
                            other.velocity.y = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops each active critter against every active solid. No collidesWith test comes first, so
     * contact depends only on getPenetration returning non-null.
     */
    private static void pushCrittersFromSolids(ObjectList<Solid> solids, ObjectList<Enemy> critters) {
        Iterator<Enemy> critterIterator = new ObjectList.ObjectListIterator<>(critters).iterator();
        while (critterIterator.hasNext()) {
            Enemy critter = critterIterator.next();
            if (critter.isActive()) {
                // The solids are walked with ObjectListCursor here, while the critter list uses
                // ObjectListIterator.
                Iterator<Solid> solidIterator = new ObjectList.ObjectListCursor<>(solids).iterator();
                while (solidIterator.hasNext()) {
                    Solid solid = solidIterator.next();
                    if (solid.isActive()) {
                        Penetration pen = critter.getPenetration(solid);
                        if (pen != null) {
                            // Solids are not filtered by isOneWay here, unlike for the player
                            // and bullets. Vertical contact also turns the critter around.
                            if (Math.abs(pen.x) > Math.abs(pen.y)) {
                                critter.velocity.x = 0;
                            }
                            if (Math.abs(pen.x) < Math.abs(pen.y)) {
                                critter.velocity.y = 0;
                                critter.turnAround();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops each active crash box against every active solid. One-way solids are included, because
     * isOneWay is not checked.
     */
    private static void pushCrashBoxesFromSolids(ObjectList<Solid> solids, ObjectList<CrashBox> crashBoxes) {
        Iterator<CrashBox> crashBoxIterator = new ObjectList.ObjectListIterator<>(crashBoxes).iterator();
        while (crashBoxIterator.hasNext()) {
            CrashBox crashBox = crashBoxIterator.next();
            if (crashBox.isActive()) {
                Iterator<Solid> solidIterator = new ObjectList.ObjectListCursor<>(solids).iterator();
                while (solidIterator.hasNext()) {
                    Solid solid = solidIterator.next();
                    // Unlike pushCrittersFromSolids, the penetration is used only after
                    // collidesWith confirms the overlap.
                    if (solid.isActive() && crashBox.collidesWith(solid)) {
                        Penetration pen = crashBox.getPenetration(solid);
                        if (pen != null) {
                            if (Math.abs(pen.x) > Math.abs(pen.y)) {
                                crashBox.velocity.x = 0;
                            }
                            if (Math.abs(pen.x) < Math.abs(pen.y)) {
                                crashBox.velocity.y = 0;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For each active box and each enemy that is active and not DEADING, a bouncing box that
     * overlaps the enemy deals 3 damage. The continue then skips the push-out for that pair.
     * Otherwise the enemy is stopped against each of the box's solids. A horizontal contact also
     * calls onHit, while a vertical contact only zeroes velocity.y.
     */
    private static void hitEnemiesWithBoxes(ObjectList<Box> boxes, ObjectList<EnemyEntry> entries) {
        Iterator<Box> boxIterator = new ObjectList.ObjectListIterator<>(boxes).iterator();
        while (boxIterator.hasNext()) {
            Box box = boxIterator.next();
            if (box.isActive()) {
                Iterator<EnemyEntry> enemyIterator = new ObjectList.ObjectListIterator<>(entries).iterator();
                while (enemyIterator.hasNext()) {
                    EnemyEntry entry = enemyIterator.next();
                    if (entry.getEnemy().isActive() && entry.getState() != EnemyState.DEADING) {
                        if (box.isBouncing()) {
                            if (box.collidesWith(entry.getEnemy())) {
                                entry.damage(3);
                                continue;
                            }
                        }
                        for (MoveArea solid : box.getSolids()) {
                            Penetration pen = entry.getEnemy().getPenetration(solid);
                            if (pen != null) {
                                if (Math.abs(pen.x) > Math.abs(pen.y)) {
                                    entry.getEnemy().velocity.x = 0;
                                    // onHit runs once for every box solid that gives a horizontal
                                    // contact, so a box made of two touching solids can call it
                                    // twice in one pass.
                                    entry.onHit();
                                }
                                if (Math.abs(pen.x) < Math.abs(pen.y)) {
                                    entry.getEnemy().velocity.y = 0;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Tests each active crash box against each active enemy. DEADING enemies are included here,
     * unlike most enemy checks. A horizontal contact stops both the enemy and the crash box, calls
     * onHit and disables the crash box until the next full pass enables it again. A vertical
     * contact only stops the enemy's vertical motion.
     */
    private static void hitEnemiesWithCrashBoxes(ObjectList<CrashBox> crashBoxes, ObjectList<EnemyEntry> entries) {
        Iterator<CrashBox> crashBoxIterator = new ObjectList.ObjectListIterator<>(crashBoxes).iterator();
        while (crashBoxIterator.hasNext()) {
            CrashBox crashBox = crashBoxIterator.next();
            if (crashBox.isActive()) {
                Iterator<EnemyEntry> enemyIterator = new ObjectList.ObjectListIterator<>(entries).iterator();
                while (enemyIterator.hasNext()) {
                    EnemyEntry entry = enemyIterator.next();
                    if (entry.getEnemy().isActive()) {
                        Penetration pen = entry.getEnemy().getPenetration(crashBox);
                        if (pen != null) {
                            if (Math.abs(pen.x) > Math.abs(pen.y)) {
                                entry.getEnemy().velocity.x = 0;
                                entry.onHit();
                                crashBox.velocity.x = 0;
                                crashBox.setEnabled(false);
                            }
                            if (Math.abs(pen.x) < Math.abs(pen.y)) {
                                entry.getEnemy().velocity.y = 0;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Stops enemies against the areas of the moving floors. An inactive area is skipped as a
     * whole, and DEADING enemies are ignored. A horizontal contact calls onHit.
     */
    private static void hitEnemiesWithAreas(ObjectList<AreaHolder> holders, ObjectList<EnemyEntry> entries) {
        Iterator<AreaHolder> holderIterator = new ObjectList.ObjectListIterator<>(holders).iterator();
        while (holderIterator.hasNext()) {
            AreaHolder holder = holderIterator.next();
            MoveArea area = holder.getArea();
            if (!area.isActive()) {
                continue;
            }
            Iterator<EnemyEntry> enemyIterator = new ObjectList.ObjectListIterator<>(entries).iterator();
            while (enemyIterator.hasNext()) {
                EnemyEntry entry = enemyIterator.next();
                if (entry.getEnemy().isActive() && entry.getState() != EnemyState.DEADING) {
                    Penetration pen = entry.getEnemy().getPenetration(area);
                    if (pen != null) {
                        if (Math.abs(pen.x) > Math.abs(pen.y)) {
                            entry.getEnemy().velocity.x = 0;
                            entry.onHit();
                        }
                        if (Math.abs(pen.x) < Math.abs(pen.y)) {
                            entry.getEnemy().velocity.y = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Every solid is tested, whatever its isActive or isOneWay values. Enemies must be active and
     * not DEADING, and a horizontal contact calls onHit.
     */
    private static void hitEnemiesWithSolids(ObjectList<Solid> solids, ObjectList<EnemyEntry> enemies) {
        Iterator<Solid> solidIterator = new ObjectList.ObjectListIterator<>(solids).iterator();
        while (solidIterator.hasNext()) {
            Solid solid = solidIterator.next();
            Iterator<EnemyEntry> enemyIterator = new ObjectList.ObjectListIterator<>(enemies).iterator();
            while (enemyIterator.hasNext()) {
                EnemyEntry entry = enemyIterator.next();
                if (entry.getEnemy().isActive() && entry.getState() != EnemyState.DEADING) {
                    Penetration pen = entry.getEnemy().getPenetration(solid);
                    if (pen != null) {
                        if (Math.abs(pen.x) > Math.abs(pen.y)) {
                            entry.getEnemy().velocity.x = 0;
                            entry.onHit();
                        }
                        if (Math.abs(pen.x) < Math.abs(pen.y)) {
                            entry.getEnemy().velocity.y = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Hazards are not filtered by isActive, and DEADING enemies are included. An OBSCURITY hazard
     * deals 100 damage to an overlapping enemy and does not push it. Any other hazard stops the
     * enemy like a solid, with onHit on horizontal contact.
     */
    private static void hitEnemiesWithHazards(ObjectList<Hazard> hazards, ObjectList<EnemyEntry> entries) {
        Iterator<Hazard> hazardIterator = new ObjectList.ObjectListIterator<>(hazards).iterator();
        while (hazardIterator.hasNext()) {
            Hazard hazard = hazardIterator.next();
            Iterator<EnemyEntry> enemyIterator = new ObjectList.ObjectListIterator<>(entries).iterator();
            while (enemyIterator.hasNext()) {
                EnemyEntry entry = enemyIterator.next();
                if (entry.getEnemy().isActive()) {
                    if (hazard.collidesWith(entry.getEnemy())) {
                        if (hazard.getKind() == Hazard.Kind.OBSCURITY) {
                            entry.damage(100);
                        } else {
                            Penetration pen = entry.getEnemy().getPenetration(hazard);
                            if (pen != null) {
                                if (Math.abs(pen.x) > Math.abs(pen.y)) {
                                    entry.getEnemy().velocity.x = 0;
                                    entry.onHit();
                                }
                                if (Math.abs(pen.x) < Math.abs(pen.y)) {
                                    entry.getEnemy().velocity.y = 0;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inactive triggers are skipped. For each active enemy, two independent tests run. The enemy's
     * sensor touching the trigger calls onHit, but only while Config.isEnabled() is true. The
     * enemy's body touching the trigger's area while the trigger is ready activates the entry and
     * consumes the trigger.
     */
    private static void hitEnemiesWithTriggers(ObjectList<Trigger> springs, ObjectList<EnemyEntry> entries) {
        Iterator<Trigger> springIterator = new ObjectList.ObjectListIterator<>(springs).iterator();
        while (springIterator.hasNext()) {
            Trigger spring = springIterator.next();
            if (!spring.isActive()) {
                continue;
            }
            Iterator<EnemyEntry> enemyIterator = new ObjectList.ObjectListIterator<>(entries).iterator();
            while (enemyIterator.hasNext()) {
                EnemyEntry entry = enemyIterator.next();
                if (entry.getEnemy().isActive()) {
                    if (entry.getSensor().collidesWith(spring)) {
                        if (Config.isEnabled()) {
                            entry.onHit();
                        }
                    }
                    if (entry.getEnemy().collidesWith(spring.getArea()) && spring.isReady()) {
                        entry.activate();
                        spring.consume();
                    }
                }
            }
        }
    }

    /**
     * Skips enemies that are inactive, HITTING or DEADING. The hero's active attack hitbox deals 1
     * damage on every call in which it overlaps the enemy. An enemy whose sensor touches the hero
     * sets playerHit and stops its own horizontal motion. Both tests can fire for the same enemy
     * in one pass.
     */
    private static void applyEnemyContact(Hero player, ObjectList<EnemyEntry> entries) {
        Iterator<EnemyEntry> iterator = new ObjectList.ObjectListIterator<>(entries).iterator();
        while (iterator.hasNext()) {
            EnemyEntry entry = iterator.next();
            if (entry.getEnemy().isActive()) {
                EnemyState state = entry.getState();
                if (state != EnemyState.HITTING && state != EnemyState.DEADING) {
                    if (player.getAttackHitbox().isActive()) {
                        if (player.getAttackHitbox().collidesWith(entry.getEnemy())) {
                            entry.damage(1);
                        }
                    }
                    if (entry.getSensor().collidesWith(player)) {
                        result.playerHit = true;
                        entry.getEnemy().velocity.x = 0;
                    }
                }
            }
        }
    }

    /**
     * A vertical contact with the target stops the hero's fall and sets hitSomething. A horizontal
     * contact only stops horizontal motion and leaves the flag alone.
     */
    private static void collidePlayerWithTarget(Hero player, Target target) {
        if (player.collidesWith(target)) {
            Penetration pen = player.getPenetration(target);
            if (pen != null) {
                if (Math.abs(pen.x) > Math.abs(pen.y)) {
                    player.velocity.x = 0;
                }
                if (Math.abs(pen.x) < Math.abs(pen.y)) {
                    player.velocity.y = 0;
                    result.hitSomething = true;
                }
            }
        }
    }

    /**
     * Handles the hero in this order: solids, springs, boxes, crash boxes, hazards. Two cases end
     * the method at once: an attack on a crash box, and touching an OBSCURITY hazard. Either one
     * skips all later groups, including the hazards.
     */
    private static void resolvePlayerCollisions(EventHub eventHub) {
        Hero player = eventHub.getHero();
        Iterator<Solid> solidIterator = new ObjectList.ObjectListIterator<>(eventHub.getSolids()).iterator();
        while (solidIterator.hasNext()) {
            Solid solid = solidIterator.next();
            // A one-way solid is passed as a floor, so it only stops the player from above.
            // Bullets pass through one-way solids entirely.
            resolvePlayerContact(solid, player, solid.isOneWay(), false);
        }
        Iterator<Trigger> springIterator = new ObjectList.ObjectListIterator<>(eventHub.getSprings()).iterator();
        while (springIterator.hasNext()) {
            Trigger spring = springIterator.next();
            if (spring.isActive()) {
                // An active spring's area blocks the hero like a non-floor solid. A ready spring
                // under the foot sensor is then consumed and launches the hero.
                resolvePlayerContact(spring.getArea(), player, false, false);
                if (spring.isReady()) {
                    if (player.getFootSensor().collidesWith(spring)) {
                        spring.consume();
                        player.launch();
                    }
                }
            }
        }
        Iterator<Box> boxIterator = new ObjectList.ObjectListIterator<>(eventHub.getBoxes()).iterator();
        while (boxIterator.hasNext()) {
            Box box = boxIterator.next();
            if (box.isActive()) {
                if (Box.Kinds.MOVABLE.contains(box.getKind())) {
                    if (box.collidesWith(player)) {
                        box.getPenetration(player);
                        if (!player.getFootSensor().collidesWith(box)) {
                            // A movable box the hero overlaps without standing on it is marked
                            // unsupported.
                            box.setSupported(false);
                        }
                    }
                }
                // A bouncing box that touches the hero sets playerHit. The continue skips that
                // box's solids and the attack check, so the hero is not pushed out of it.
                if (box.isBouncing()) {
                    if (player.collidesWith(box)) {
                        result.playerHit = true;
                        continue;
                    }
                }
                for (Solid solid : box.getSolids()) {
                    // Box kinds in STANDABLE become floors that stop the hero only from above.
                    // Other kinds block on every side.
                    resolvePlayerContact(solid, player, Box.Kinds.STANDABLE.contains(box.getKind()), false);
                }
                if (player.getAttackHitbox().isActive()) {
                    if (player.getAttackHitbox().collidesWith(box)) {
                        box.bounce(1, player.getCenterX());
                    }
                }
            }
        }
        Iterator<CrashBox> crashBoxIterator = new ObjectList.ObjectListIterator<>(eventHub.getCrashBoxes()).iterator();
        while (crashBoxIterator.hasNext()) {
            CrashBox crashBox = crashBoxIterator.next();
            if (crashBox.isActive()) {
                // Unlike the shared rule, equal magnitudes fall to the horizontal branch. Example:
                // (2, 2) pushes the crash box, or stops the hero if the box cannot be pushed. A
                // vertical contact sets hitSomething.
                Penetration pen = player.getPenetration(crashBox);
                if (pen != null) {
                    if (Math.abs(pen.x) < Math.abs(pen.y)) {
                        result.hitSomething = true;
                        player.velocity.y = 0;
                    } else {
                        if (crashBox.canPush()) {
                            // The push uses the hero's centre x with strength 5.
                            crashBox.push(player.getCenterX(), 5);
                        } else {
                            player.velocity.x = 0;
                        }
                    }
                }
                if (player.getAttackHitbox().isActive()) {
                    if (player.getAttackHitbox().collidesWith(crashBox)) {
                        // An attack on a crash box hits it with strength 1 and calls
                        // Game.instance.finish(). The return means later crash boxes and every
                        // hazard are left unchecked this pass.
                        crashBox.hit(1, player.getCenterX(), eventHub.getCritters(), false);
                        Game.instance.finish();
                        return;
                    }
                }
            }
        }
        Iterator<Hazard> hazardIterator = new ObjectList.ObjectListIterator<>(eventHub.getHazards()).iterator();
        while (hazardIterator.hasNext()) {
            Hazard hazard = hazardIterator.next();
            if (hazard.isActive()) {
                boolean isObscurity = hazard.getKind() == Hazard.Kind.OBSCURITY;
                // force is true only for an OBSCURITY hazard while the hero is DEAD.
                // resolvePlayerContact then reports the overlap without pushing the hero out.
                if (resolvePlayerContact(hazard, player, false, isObscurity && player.getState() == Hero.HeroState.DEAD)) {
                    if (isObscurity) {
                        // Touching an OBSCURITY hazard sets dead whether or not the hero is
                        // invulnerable. Any other hazard sets playerHit only when the hero is not
                        // invulnerable.
                        result.dead = true;
                        return;
                    } else if (!player.isInvulnerable()) {
                        result.playerHit = true;
                    }
                }
            }
        }
    }

    // Stops the player against the area; a floor only stops a player falling onto it from above.
    // Returns whether the player overlaps the area.
    private static boolean resolvePlayerContact(MoveArea area, Hero player, boolean isFloor, boolean force) {
        // An inactive area returns false without touching the result, so it can never set
        // hitSomething.
        if (!area.isActive()) {
            return false;
        }
        boolean collided = player.collidesWith(area);
        boolean sensed = player.getFootSensor().collidesWith(area);
        // Foot-sensor contact alone sets hitSomething, even when the body does not overlap the
        // area.
        if (sensed) {
            result.hitSomething = true;
        }
        if (collided) {
            if (isFloor) {
                // A floor holds the hero only when the hero is not moving up (velocity.y ≤ 0) and
                // the foot sensor is on it. A rising hero inside a floor gets false, so
                // recordPlayerContact ignores that floor.
                if (player.velocity.y <= 0 && sensed) {
                    Penetration pen = player.getPenetration(area);
                    if (pen != null) {
                        if (Math.abs(pen.x) < Math.abs(pen.y)) {
                            if (player.velocity.y > 0) {
                                return true;
                            }
                            // The body sprite's vertical velocity is cleared along with the
                            // hero's, so the two stop together.
                            player.velocity.y = 0;
                            player.getBodySprite().velocity.y = 0;
                        }
                    }
                } else {
                    return false;
                }
            } else {
                // With force set, any overlap reports true and the hero keeps all velocity.
                if (force) {
                    return true;
                }
                Penetration pen = player.getPenetration(area);
                if (pen == null) {
                    // A null penetration still counts as a contact for the caller.
                    return true;
                }
                if (Math.abs(pen.x) > Math.abs(pen.y)) {
                    player.velocity.x = 0;
                }
                if (Math.abs(pen.x) < Math.abs(pen.y)) {
                    player.velocity.y = 0;
                    player.getBodySprite().velocity.y = 0;
                }
            }
        }
        // For a floor, a horizontal or equal penetration leaves velocity alone yet still returns
        // true.
        return collided;
    }

    /**
     * Scans the special areas in list order. The hero overlapping one of the listed kinds drives a
     * one-time event on Game.instance, deactivates and consumes the area, and sets the matching
     * flag so the event never fires again.
     */
    private static void triggerSpecialAreas(EventHub eventHub, Hero player) {
        Iterator<SpecialArea> specialAreaIterator = new ObjectList.ObjectListIterator<>(eventHub.getSpecialAreas()).iterator();
        while (specialAreaIterator.hasNext()) {
            SpecialArea area = specialAreaIterator.next();
            if (area.isActive()) {
                if (player.collidesWith(area)) {
                    // An overlapping area of any listed kind ends the scan, even when its guard
                    // blocks the action, as with JUMP_2 before JUMP_2_AREA has been used. Only the
                    // default case lets the scan go on.
                    switch (area.getKind()) {
                        case JUMP_2:
                            // A JUMP_n event needs its JUMP_n_AREA to have been used first, and
                            // then fires only once.
                            if (Game.instance.jump2AreaUsed && !Game.instance.jump2Used) {
                                Game.instance.jump2();
                                area.setActive(false);
                                area.consume();
                                Game.instance.jump2Used = true;
                            }
                            break;
                        case JUMP_3:
                            if (Game.instance.jump3AreaUsed && !Game.instance.jump3Used) {
                                Game.instance.jump3();
                                area.setActive(false);
                                area.consume();
                                Game.instance.jump3Used = true;
                            }
                            break;
                        case JUMP_1:
                            if (Game.instance.jump1AreaUsed && !Game.instance.jump1Used) {
                                Game.instance.jump1();
                                area.setActive(false);
                                area.consume();
                                Game.instance.jump1Used = true;
                            }
                            break;
                        case JUMP_3_AREA:
                            if (!Game.instance.jump3AreaUsed) {
                                // Spawns at the area's centre, with the area's direction.
                                Game.instance.spawnJump3(area.getX() + area.getWidth() / 2,
                                        area.getY() + area.getHeight() / 2, area.getDirection());
                                Game.instance.jump3AreaUsed = true;
                                area.setActive(false);
                                area.consume();
                            }
                            break;
                        case JUMP_2_AREA:
                            if (!Game.instance.jump2AreaUsed) {
                                // Spawns three quarters of the way across rather than at the
                                // centre. Example: x = 100 and width 40 give 130, where the other
                                // spawn areas would give 120.
                                Game.instance.spawnJump2(area.getX() + area.getWidth() * 0.75f,
                                        area.getY() + area.getHeight() / 2, area.getDirection());
                                Game.instance.jump2AreaUsed = true;
                                area.setActive(false);
                                area.consume();
                            }
                            break;
                        case JUMP_1_AREA:
                            if (!Game.instance.jump1AreaUsed) {
                                Game.instance.spawnJump1(area.getX() + area.getWidth() / 2,
                                        area.getY() + area.getHeight() / 2, area.getDirection());
                                Game.instance.jump1AreaUsed = true;
                                area.setActive(false);
                                area.consume();
                            }
                            break;
                        case HUMMER_HIT:
                            // HUMMER_HIT fires only if neither hummerAreaUsed nor hummerDone is
                            // set yet.
                            if (!Game.instance.hummerAreaUsed) {
                                if (!Game.instance.hummerDone) {
                                    Game.instance.hummer();
                                    area.setActive(false);
                                    area.consume();
                                    Game.instance.hummerAreaUsed = true;
                                }
                            }
                            break;
                        case LEFT_1:
                            // LEFT_1 acts only while rightActive is true. This branch does not
                            // reset rightActive itself.
                            if (Game.instance.rightActive) {
                                Game.instance.deactivateRight();
                                area.setActive(false);
                                area.consume();
                            }
                            break;
                        case RIGHT_1:
                            // RIGHT_1 has no guard. It acts every time an active RIGHT_1 area is
                            // touched, and it sets rightActive.
                            Game.instance.activateRight();
                            area.setActive(false);
                            area.consume();
                            Game.instance.rightActive = true;
                            break;
                        default:
                            continue;
                    }
                    // only the first handled area counts
                    break;
                }
            }
        }
    }

    /**
     * Collects each active, collectable item the hero overlaps. LIVE and LIVE_CASE set their flag
     * and reach the shared item.remove() after the switch. BULLETS and PILLS remove themselves and
     * continue. Items of any other type stay where they are.
     */
    private static void collectItems(ObjectList<Item> items, Hero player, AtomicInteger pills) {
        Iterator<Item> collectableIterator = new ObjectList.ObjectListIterator<>(items).iterator();
        while (collectableIterator.hasNext()) {
            Item item = collectableIterator.next();
            if (item.isCollectable() && item.isActive()) {
                if (item.collidesWith(player)) {
                    switch (item.getType()) {
                        case LIVE:
                            // Life items are taken only while the hero has fewer than 5 lives. At 5 or
                            // more, the item stays for a later pass.
                            if (player.getLives() < 5) {
                                SoundManager.instance.playFootstepSound();
                                log.info("Goods live collected");
                                // The flags are booleans, so two life items taken in one pass
                                // still set liveCollected once, while both items are removed.
                                result.liveCollected = true;
                            } else {
                                continue;
                            }
                            break;
                        case LIVE_CASE:
                            if (player.getLives() < 5) {
                                SoundManager.instance.playFootstepSound();
                                log.info("Goods live suit collected");
                                result.liveSuitCollected = true;
                            } else {
                                continue;
                            }
                            break;
                        case BULLETS:
                            log.info("Goods bullet collected");
                            result.bulletsCollected = true;
                            item.remove();
                            SoundManager.instance.playPopSound();
                            continue;
                        case PILLS:
                            log.info("Goods live collected");
                            // Each pill adds 1 to the shared counter, so two pills in one pass
                            // raise it by 2.
                            pills.getAndIncrement();
                            item.remove();
                            SoundManager.instance.playSpinSound();
                            continue;
                        default:
                            continue;
                    }
                    item.remove();
                }
            }
        }
    }

    /**
     * Treats each active moving floor as a floor for the hero. Each touch copies the floor's
     * velocity into the result so the caller can carry the hero along.
     */
    private static void recordPlayerContact(ObjectList<AreaHolder> floors, Hero player) {
        Iterator<AreaHolder> floorIterator = new ObjectList.ObjectListIterator<>(floors).iterator();
        while (floorIterator.hasNext()) {
            AreaHolder floor = floorIterator.next();
            MoveArea area = floor.getArea();
            if (area.isActive()) {
                // Because isFloor is true, a floor counts only while the hero is not rising and
                // its foot sensor is on the floor.
                if (resolvePlayerContact(area, player, true, false)) {
                    // Each touching floor overwrites floorVelocityX and floorVelocityY, so the last
                    // one in the list wins. Both stay null when no floor is touched.
                    result.floorVelocityX = area.velocity.x;
                    result.floorVelocityY = area.velocity.y;
                    result.hitSomething = true;
                }
            }
        }
    }

    /**
     * Clears every result field, then enables all crash boxes again. It then runs each step in a
     * fixed order and returns the shared result. The disabling done in resolveCrashBoxPairs and
     * hitEnemiesWithCrashBoxes lasts until the next call, because the enable loop runs first. The
     * pills counter goes only to collectItems.
     */
    public static CollisionResult resolveCollisions(EventHub eventHub, AtomicInteger pills) {
        result.hitSomething = false;
        result.playerHit = false;
        result.dead = false;
        result.bulletsCollected = false;
        result.liveCollected = false;
        result.liveSuitCollected = false;
        // null, not 0, means no moving floor was touched this pass.
        result.floorVelocityX = null;
        result.floorVelocityY = null;
        Iterator<CrashBox> crashBoxIterator = new ObjectList.ObjectListIterator<>(eventHub.getCrashBoxes()).iterator();
        while (crashBoxIterator.hasNext()) {
            CrashBox crashBox = crashBoxIterator.next();
            crashBox.setEnabled(true);
        }
        resolveCrashBoxPairs(eventHub.getCrashBoxes());
        hitEnemiesWithCrashBoxes(eventHub.getCrashBoxes(), eventHub.getEnemies());
        // An early return inside resolvePlayerCollisions ends only that step. Every later step
        // below still runs.
        resolvePlayerCollisions(eventHub);
        collidePlayerWithTarget(eventHub.getHero(), eventHub.getTarget());
        pushCrittersFromSolids(eventHub.getSolids(), eventHub.getCritters());
        pushCrashBoxesFromSolids(eventHub.getSolids(), eventHub.getCrashBoxes());
        resolveBoxCollisions(eventHub.getSolids(), eventHub.getBoxes(), eventHub.getCrashBoxes(), eventHub.getCritters());
        recordPlayerContact(eventHub.getMovingFloors(), eventHub.getHero());
        bulletsHitWorld(eventHub);
        collectItems(eventHub.getItems(), eventHub.getHero(), pills);
        hitEnemiesWithSolids(eventHub.getSolids(), eventHub.getEnemies());
        hitEnemiesWithTriggers(eventHub.getSprings(), eventHub.getEnemies());
        hitEnemiesWithBoxes(eventHub.getBoxes(), eventHub.getEnemies());
        hitEnemiesWithAreas(eventHub.getMovingFloors(), eventHub.getEnemies());
        bulletsHitEnemies(eventHub.getEnemies(), eventHub.getBullets());
        applyEnemyContact(eventHub.getHero(), eventHub.getEnemies());
        hitEnemiesWithHazards(eventHub.getHazards(), eventHub.getEnemies());
        // Box bounces are scheduled after all enemy and player checks. Their effects land through
        // the Timer after this call has returned.
        bounceBoxes(eventHub.getBoxes());
        // Special areas run last, so the events they fire come after every contact resolved above.
        triggerSpecialAreas(eventHub, eventHub.getHero());
        return result;
    }



    /**
     * Runs only the world-and-physics steps: player, boxes, moving floors, enemies against solids
     * and hazards, and box bounces. The result is neither cleared nor returned, so flags set here
     * stay in the shared object until resolveCollisions clears them.
     */
    public static void resolveBasicCollisions(EventHub eventHub) {
        resolvePlayerCollisions(eventHub);
        resolveBoxCollisions(eventHub.getSolids(), eventHub.getBoxes(), eventHub.getCrashBoxes(), eventHub.getCritters());
        recordPlayerContact(eventHub.getMovingFloors(), eventHub.getHero());
        hitEnemiesWithSolids(eventHub.getSolids(), eventHub.getEnemies());
        hitEnemiesWithHazards(eventHub.getHazards(), eventHub.getEnemies());
        bounceBoxes(eventHub.getBoxes());
    }



    /**
     * The constructor is private, so the shared field in the enclosing class is the only instance.
     * The enclosing class writes the private fields directly, and callers can only read them.
     */
    public static class CollisionResult {
        private boolean hitSomething;
        private boolean playerHit;
        private boolean bulletsCollected;
        private boolean liveCollected;
        private boolean liveSuitCollected;
        private boolean dead;
        /**
         * Boxed Float so that null can mean no floor contact. When several floors are touched, the
         * value comes from the last one in the list.
         */
        private Float floorVelocityX;
        private Float floorVelocityY;

        private CollisionResult() {
        }

        public Float getFloorVelocityX() {
            return floorVelocityX;
        }

        public Float getFloorVelocityY() {
            return floorVelocityY;
        }

        public boolean isBulletsCollected() {
            return bulletsCollected;
        }

        public boolean isLiveCollected() {
            return liveCollected;
        }

        public boolean isLiveSuitCollected() {
            return liveSuitCollected;
        }

        public boolean isPlayerHit() {
            return playerHit;
        }

        public boolean isDead() {
            return dead;
        }

        /**
         * Set by foot-sensor contact with an active area, by a vertical contact with the target or
         * a crash box, and by touching a moving floor.
         */
        public boolean isHitSomething() {
            return hitSomething;
        }
    }
}
