/*
 * Set view whose kind chooses its backing. Kind 0 wraps a DataMap and iterates with
 * DataAttributeIterator. Any other kind casts source to s.e_2, iterates with s.c_2 and reads its
 * size from the field i.
 */
package alnorix;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

import org.jsoup.nodes.Attribute;

public final class DataSetView extends AbstractSet {
    public final int kind;
    public final Map source;

    public DataSetView(int kind, Map source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new DataAttributeIterator((DataMap) source);
            default:
                return new s.c_2((s.e_2) source);
        }
    }

    @Override
    public int size() {
        // For kind 0, size makes a full pass over the attributes on every call, using the same
        // prefix-and-length test as DataAttributeIterator so the count matches what iteration
        // yields.
        switch (this.kind) {
            case 0:
                // counts only "data-" attributes with a non-empty suffix
                Iterator<Attribute> iterator = ((DataMap) this.source).attributes.iterator();
                int counter = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        return counter;
                    }
                    String key = iterator.next().getKey();
                    if (key.startsWith("data-") && key.length() > 5) {
                        counter++;
                    }
                }
            default:
                return ((s.e_2) this.source).i;
        }
    }
}
