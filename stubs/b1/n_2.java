// Stand-in for AndroidX EmojiCompat's EmojiProcessCallback (obfuscated b1.n).
package b1;

/** Told of each emoji found in a text; {@link #d()} gives what it made of them. */
public interface n_2<T> {
    /** An emoji was found at [start, end) of the text; false stops the search. */
    boolean h(CharSequence text, int start, int end, v_2 emoji);

    /** The result of the search. */
    T d();
}
