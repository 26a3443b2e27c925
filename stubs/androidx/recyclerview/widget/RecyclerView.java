// Stand-in for AndroidX RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class RecyclerView extends FrameLayout {
    /**
     * Children are laid out as in a FrameLayout, while RecyclerView places adapter items through a
     * LayoutManager.
     */
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Supplies items; tells its observers of changes. */
    public abstract static class Adapter {
        public final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        /** Tells the observers that the item at {@code from} moved to {@code to}. */
        public final void e(int from, int to) {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onItemRangeMoved(from, to, 1);
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onItemRangeMoved(int from, int to, int itemCount) {
        }
    }
}
