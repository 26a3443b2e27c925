package app.event;

/**
 * An event handed to a ListenerHolder's listener.
 */
public class Event {
}
