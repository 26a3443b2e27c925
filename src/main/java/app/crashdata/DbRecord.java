/*
 * A plain mutable holder that DbManager fills, one per t_kv row it reads.
 */
package app.crashdata;

/**
 * One row of the key/value records (t_kv): key from _k, value from _v.
 */
public final class DbRecord {
    public String key;
    public byte[] value;
}
