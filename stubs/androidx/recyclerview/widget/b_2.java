// Stand-in for AndroidX DiffUtil.ItemCallback (obfuscated b).
package androidx.recyclerview.widget;

public abstract class b_2 {
    /** Whether the two items stand for the same thing. */
    public abstract boolean a(Object oldItem, Object newItem);

    /** Whether the two items look the same. */
    public abstract boolean b(Object oldItem, Object newItem);
}
