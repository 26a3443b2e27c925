package advancedoptions;

/** The page colours the advanced settings offer; the ordinal is stored. */
public enum AdvancedOption {
    NORMAL, INVERTED, GRAYSCALE
}
