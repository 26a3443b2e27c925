package alnorix;

import java.util.Comparator;

import org.jsoup.nodes.Entities;

/**
 * Kind 0 orders strings by descending length; any other kind orders byte arrays.
 */
public final class KeyComparator implements Comparator {
    public final int kind;

    public KeyComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // longer strings sort first
                String str = (String) obj;
                String str2 = (String) obj2;
                Entities.EscapeMode xhtml = Entities.EscapeMode.xhtml;
                // Equal lengths compare as 0, e.g. "ab" and "cd"; both lengths are non-negative,
                // so the subtraction cannot overflow.
                return str2.length() - str.length();
            default:
                // byte arrays sort by length, then by content
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                int length = bArr.length;
                int length2 = bArr2.length;
                if (length != length2)
                    return length - length2;
                int length3 = bArr.length;
                for (int i = 0; i < length3; i++) {
                    byte b = bArr[i];
                    byte b2 = bArr2[i];
                    // Bytes compare as signed values, so 0x80 (-128) sorts before 0x01.
                    if (b != b2)
                        return b - b2;
                }
                return 0;
        }
    }
}
