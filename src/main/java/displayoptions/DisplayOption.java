package displayoptions;

/** Side layouts; the ordinal is stored. */
public enum DisplayOption {
    TAB_DRAWER, TAB_BAR
}
