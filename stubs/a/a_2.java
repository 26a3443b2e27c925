// Stand-in for AndroidX EmojiCompat.MetadataRepoLoaderCallback (obfuscated a.a).
package a;

public abstract class a_2 {
    public abstract void onFailed(Throwable error);
}
