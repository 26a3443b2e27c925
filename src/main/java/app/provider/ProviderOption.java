/*
 * The order matches hostsSource values 0, 1 and 2; reordering the constants changes what saved
 * values mean.
 */
package app.provider;

/** Ad-block hosts sources; the ordinal is the stored hosts source. */
public enum ProviderOption {
    BUNDLED, LOCAL_FILE, WEB_ADDRESS
}
