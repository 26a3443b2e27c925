package displaymodes;

/** The app themes the display settings offer; the ordinal is stored. */
public enum DisplayMode {
    LIGHT, DARK, BLACK
}
