/*
 * Inserting or reordering constants changes the stored ordinals, so new ones go last.
 */
package advancedoptions;

/** Page colours; the ordinal is stored. */
public enum AdvancedOption {
    NORMAL, INVERTED, GRAYSCALE
}
