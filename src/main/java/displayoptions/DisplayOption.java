/*
 * Two panel options stored by ordinal, so reordering the constants changes saved choices.
 */
package displayoptions;

/** Whether the side panels show as drawers or are hidden; the ordinal is stored. */
public enum DisplayOption {
    DRAWERS, HIDDEN
}
