// Stand-in for AndroidX EmojiCompat.MetadataRepoLoader (obfuscated b1.h).
package b1;

public interface h_2 {
    /** Loads the emoji metadata and tells the callback how it went. */
    void b(a.a_2 callback);
}
