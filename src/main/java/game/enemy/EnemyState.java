package game.enemy;

/** IDLE until the hero comes near, WALK, HITTING for a moment after a hit; DEADING is final. */
public enum EnemyState {
    IDLE, WALK, HITTING, DEADING
}
