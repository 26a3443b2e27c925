// Stand-in for AndroidX's ArrayMap entry iterator under its shrunk name.
package s;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class c_2 implements Iterator<Map.Entry<Object, Object>> {
    public final e_2<Object, Object> map;
    /** Index of the entry last returned by next. */
    public int index = -1;

    @SuppressWarnings("unchecked")
    public c_2(e_2 map) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return index + 1 < map.i;
    }

    @Override
    public Map.Entry<Object, Object> next() {
        if (!hasNext()) throw new NoSuchElementException();
        index++;
        return new AbstractMap.SimpleEntry<>(map.g[index], map.h[index]);
    }

    @Override
    public void remove() {
        if (index < 0) throw new IllegalStateException();
        // A second remove() deletes the entry before; AndroidX throws IllegalStateException
        // instead.
        map.removeAt(index--);
    }
}
