/*
 * Walks a DataMap's attributes and yields only keys made of "data-" plus at least one more
 * character, each returned with the prefix stripped. hasNext does the advancing and stores the
 * match in current, so every hasNext call consumes an entry, and next and remove act on that
 * stored entry.
 */
package alnorix;

import java.util.Iterator;

import org.jsoup.nodes.Attribute;

public final class DataAttributeIterator implements Iterator<Attribute> {
    public Attribute current;
    public final DataMap dataset;
    public final Iterator<Attribute> entries;

    public DataAttributeIterator(DataMap dataMap) {
        this.dataset = dataMap;
        this.entries = dataMap.attributes.iterator();
    }

    @Override
    public boolean hasNext() {
        boolean hasValid;
        do {
            if (!this.entries.hasNext()) {
                return false;
            }
            Attribute next = this.entries.next();
            this.current = next;
            String key = next.getKey();
            hasValid = key.startsWith("data-") && key.length() > 5;
        } while (!hasValid);
        return true;
    }

    @Override
    public Attribute next() {
        // For example, "data-id" with value "7" comes back as an Attribute "id" = "7".
        return new Attribute(this.current.getKey().substring(5), this.current.getValue());
    }

    @Override
    public void remove(){
        this.dataset.attributes.remove(this.current.getKey());
    }
}
