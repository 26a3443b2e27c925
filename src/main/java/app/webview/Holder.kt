/*
 * A generic wrapper that keeps one value of type T read-only.
 */
package app.webview

class Holder<T>(val value: T)
