/*
 * Iterates a jsoup Attributes collection, skipping keys that start with "/", and throws
 * ConcurrentModificationException when the size changes behind its back. hasNext advances the
 * cursor past those keys, next builds a fresh Attribute for the entry at the cursor, and remove
 * deletes the entry just returned. Call hasNext before each next, because next does no skipping of
 * its own.
 */
package alnorix;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;

public final class AttributeIterator implements Iterator<Attribute> {
    public final Attributes attributes;
    /**
     * Size recorded at construction and checked against the live size on every hasNext and next,
     * so an add or remove made directly on attributes makes the next check throw.
     */
    public int expectedCount;
    public int cursor;

    public AttributeIterator(Attributes attributes) {
        this.attributes = attributes;
        this.expectedCount = attributes.size();
        this.cursor = 0;
    }

    @Override
    public boolean hasNext() {
        if (attributes.size() != this.expectedCount) {
            throw new ConcurrentModificationException("Use Iterator#remove() instead to remove attributes while iterating.");
        }
        // skip internal keys
        while (this.cursor < attributes.size() && attributes.asList().get(this.cursor).getKey().startsWith("/")) {
            this.cursor++;
        }
        return this.cursor < attributes.size();
    }

    @Override
    public Attribute next() {
        int currentCount = attributes.size();
        if (currentCount != this.expectedCount) {
            throw new ConcurrentModificationException("Use Iterator#remove() instead to remove attributes while iterating.");
        }
        if (this.cursor >= currentCount) {
            throw new NoSuchElementException();
        }
        String key = attributes.asList().get(this.cursor).getKey();
        // The value is looked up by key, and passing attributes as the parent ties the new
        // Attribute to this collection.
        Attribute attribute = new Attribute(key, attributes.get(key), attributes);
        this.cursor++;
        return attribute;
    }

    @Override
    public void remove() {
        // Steps back to the entry returned by the last next call: after returning index 2 the
        // cursor is 3 and drops to 2. Removing it shifts the following entry into index 2, so it
        // is returned next, and lowering expectedCount keeps the size check passing.
        this.cursor--;
        this.attributes.remove(this.attributes.asList().get(this.cursor).getKey());
        this.expectedCount--;
    }
}
