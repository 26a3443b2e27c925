package app.provider;

/** The ad-block hosts sources the general settings offer; the ordinal is the stored hosts source. */
public enum ProviderOption {
    BUNDLED, LOCAL_FILE, WEB_ADDRESS
}
