/*
 * Inserting or reordering constants changes the stored ordinals, so new ones go last.
 */
package advancedmodes;

/** What the address bar shows; the ordinal is stored. */
public enum AdvancedMode {
    DOMAIN, ADDRESS, TITLE
}
