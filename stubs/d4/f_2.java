// Stand-in for AndroidX EmojiCompat's DefaultSpanFactory (obfuscated d4.f).
package d4;

/** Marks that emoji get the default span, b1.w_2. */
public class f_2 {
}
