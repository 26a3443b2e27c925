/*
 * Holds a single Listener, fixed at construction, that receives Events through onEvent.
 */
package app.listener;

import app.event.Event;

public final class ListenerHolder {
    public interface Listener {
        void onEvent(Event event);
    }

    public final Listener listener;

    public ListenerHolder(Listener listener) {
        this.listener = listener;
    }
}
