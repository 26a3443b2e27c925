/*
 * Map view over the "data-" attributes of a jsoup Attributes collection: reads go through the
 * DataSetView entry set, and put writes back under the prefixed key.
 */
package alnorix;

import java.util.AbstractMap;
import java.util.Set;

import org.jsoup.nodes.Attributes;

public final class DataMap extends AbstractMap {
    public final Attributes attributes;

    public DataMap(Attributes attributes) {
        this.attributes = attributes;
    }

    @Override
    public Set entrySet() {
        return new DataSetView(0, this);
    }

    @Override
    public Object put(Object key, Object value) {
        String name = (String) key;
        String newValue = (String) value;
        // put("id", "7") stores "data-id" = "7" and returns the earlier value, or null if the key
        // was absent.
        String dataKey = "data-" + name;
        String oldValue = attributes.hasKey(dataKey) ? attributes.get(dataKey) : null;
        attributes.put(dataKey, newValue);
        return oldValue;
    }
}
