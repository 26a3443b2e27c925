// Stand-in for AndroidX AdapterListUpdateCallback (obfuscated i0).
package androidx.recyclerview.widget;

/** Passes list updates on to the adapter {@link #a}. */
public class i0_2 {
    public final RecyclerView.Adapter a;

    /**
     * This stub has no insert, remove, move or change methods, which AdapterListUpdateCallback
     * passes on to the adapter.
     */
    public i0_2(RecyclerView.Adapter a) {
        this.a = a;
    }
}
