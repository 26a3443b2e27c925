/*
 * A memoizing ValueSource whose get is synchronized on the instance.
 */
package app.provider;

import app.inject.ValueSource;

/**
 * Takes its value from the source on the first get and keeps it.
 */
public final class LazyValue implements ValueSource {
    private ValueSource source;
    private Object value;

    public LazyValue(ValueSource source) {
        this.source = source;
    }

    @Override
    public synchronized Object get() {
        if (source != null) {
            value = source.get();
            // Clearing source marks the value as taken and frees the source; even a null result is
            // kept and never fetched again.
            source = null;
        }
        return value;
    }
}
