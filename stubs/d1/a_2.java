// Stand-in for AndroidX EmojiEditableFactory (obfuscated d1.a).
package d1;

import android.text.Editable;

/** The shared editable factory of emoji EditTexts, made once under {@link #a}. */
public class a_2 extends Editable.Factory {
    public static final Object a = new Object();
    public static volatile a_2 b;
    /** DynamicLayout's ChangeWatcher class, when it could be found. */
    public static Class<?> c;
}
