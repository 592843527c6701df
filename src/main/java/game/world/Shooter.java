package game.world;

/** A kind of entity the level registry keeps a list of; no level places one. */
public class Shooter {
}
