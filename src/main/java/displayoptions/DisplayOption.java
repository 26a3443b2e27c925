package displayoptions;

/** The side layouts the display settings offer; the ordinal is stored. */
public enum DisplayOption {
    TAB_DRAWER, TAB_BAR
}
