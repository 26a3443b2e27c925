// Stand-in for AndroidX's ArrayMap under its shrunk name: a small map on parallel arrays.
package s;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

import alnorix.DataSetView;

public class e_2<K, V> extends AbstractMap<K, V> {
    public Object[] g = new Object[4];
    public Object[] h = new Object[4];
    /** Number of entries. */
    public int i;

    public int indexOfKey(Object key) {
        for (int n = 0; n < i; n++) {
            if (Objects.equals(g[n], key)) return n;
        }
        return -1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
        int index = indexOfKey(key);
        return index < 0 ? null : (V) h[index];
    }

    @Override
    @SuppressWarnings("unchecked")
    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            V old = (V) h[index];
            h[index] = value;
            return old;
        }
        if (i == g.length) {
            g = Arrays.copyOf(g, i * 2);
            h = Arrays.copyOf(h, i * 2);
        }
        g[i] = key;
        h[i] = value;
        i++;
        return null;
    }

    /**
     * Returns nothing, unlike AndroidX, whose removeAt gives back the removed value.
     */
    public void removeAt(int index) {
        System.arraycopy(g, index + 1, g, index, i - index - 1);
        System.arraycopy(h, index + 1, h, index, i - index - 1);
        i--;
        g[i] = null;
        h[i] = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<Entry<K, V>> entrySet() {
        return new DataSetView(1, this);
    }
}
