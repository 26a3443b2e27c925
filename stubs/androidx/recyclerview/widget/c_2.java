// Stand-in for the AndroidX AsyncListDiffer list pair being compared (obfuscated c).
package androidx.recyclerview.widget;

import java.util.List;

/** The old list {@link #g} and new list {@link #h} of the differ {@link #j}. */
public class c_2 {
    public final Differ j;
    public final List<?> g;
    public final List<?> h;

    public c_2(Differ j, List<?> g, List<?> h) {
        this.j = j;
        this.g = g;
        this.h = h;
    }

    /** Stand-in for AsyncListDiffer: {@code b} is its config. */
    public static final class Differ {
        public final Config b;

        public Differ(Config b) {
            this.b = b;
        }
    }

    /** Stand-in for AsyncDifferConfig: {@code b} is its item callback, a b_2. */
    public static final class Config {
        public final Object b;

        public Config(Object b) {
            this.b = b;
        }
    }
}
