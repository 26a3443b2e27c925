package advancedmodes;

/** What the address bar shows, as the advanced settings offer; the ordinal is stored. */
public enum AdvancedMode {
    DOMAIN, ADDRESS, TITLE
}
