package game.collision;

/**
 * UI languages, in the order of LocalizedText's arrays.
 */
public enum Language {
    EN, RU, UA, SK, IT, FR, SP, PTBR, AR, DE
}
