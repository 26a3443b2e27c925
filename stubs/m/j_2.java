// Stand-in for AndroidX AppCompat MenuBuilder (obfuscated m.j), on the platform's menu builder.
package m;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

public class j_2 extends MenuBuilder {
    public j_2(Context context) {
        super(context);
    }
}
