// Stand-in for AndroidX TypefaceEmojiRasterizer (obfuscated b1.v).
package b1;

/** One emoji found in text; bit 4 of {@link #c} marks one that needs no span. */
public class v_2 {
    public final int c;

    public v_2(int c) {
        this.c = c;
    }
}
