// Stand-in for AndroidX AppCompat MenuWrapperICS (obfuscated m.x): a support menu seen as a platform Menu.
package m

import android.content.Context
import android.view.Menu

class x_2(context: Context, menu: j_2) : Menu by menu
