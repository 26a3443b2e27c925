/*
 * ArrayList subclass that exposes the inherited modCount: getModCount reads it, and bumpModCount
 * raises it by one without any structural change, so any open iterator fails its next check.
 */
package alnorix;

import java.util.ArrayList;

public final class ModCountList extends ArrayList {
    public boolean trackChanges = true;

    public ModCountList(int initialCapacity) {
        super(initialCapacity);
    }

    public final void bumpModCount() {
        this.modCount++;
    }

    public final int getModCount() {
        return this.modCount;
    }
}
