// Stand-in for AndroidX's SimpleArrayMap under its shrunk name; it shares the array map's storage.
package s;

/**
 * Unlike AndroidX, where ArrayMap extends SimpleArrayMap, this is a full Map.
 */
public class l_2<K, V> extends e_2<K, V> {
}
