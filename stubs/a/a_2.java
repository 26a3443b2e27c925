// Stand-in for AndroidX EmojiCompat.MetadataRepoLoaderCallback (obfuscated a.a).
package a;

public abstract class a_2 {
    /** The metadata loaded. */
    public abstract void onLoaded(Object metadata);

    public abstract void onFailed(Throwable error);
}
