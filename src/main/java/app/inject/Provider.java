/*
 * Supplies an Object on each get; ValueSource and LazyValue build on it.
 */
package app.inject;

public interface Provider {
    Object get();
}
