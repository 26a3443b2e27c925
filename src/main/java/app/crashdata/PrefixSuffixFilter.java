/*
 * FilenameFilter that accepts names starting with prefix and ending with suffix; the two may
 * overlap, so prefix ab and suffix ba accept aba, and a null name is rejected.
 */
package app.crashdata;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixSuffixFilter implements FilenameFilter {

    public final String prefix;
    public final String suffix;

    public PrefixSuffixFilter(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public final boolean accept(File dir, String name) {
        if (name == null) {
            return false;
        }
        return name.startsWith(this.prefix) && name.endsWith(this.suffix);
    }
}
