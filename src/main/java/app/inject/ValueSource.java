package app.inject;

/**
 * A Provider handed to another as one of its sources.
 */
public interface ValueSource extends Provider {
}
