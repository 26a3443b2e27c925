/*
 * Three themes stored by ordinal, so reordering the constants changes saved choices.
 */
package displaymodes;

/** App themes; the ordinal is stored. */
public enum DisplayMode {
    LIGHT, DARK, BLACK
}
