/*
 * Comparator with two orderings chosen by kind: kind 0 puts longer Strings first, and any other
 * kind orders byte arrays by length and then byte by byte.
 */
package alnorix;

import java.util.Comparator;

public final class KeyComparator implements Comparator {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // longer strings sort first
                String firstKey = (String) first;
                String secondKey = (String) second;
                // "abc" against "a" gives 1 - 3 = -2, so "abc" sorts first; strings of equal
                // length compare as 0.
                return secondKey.length() - firstKey.length();
            default:
                // byte arrays sort by length, then by content
                byte[] firstBytes = (byte[]) first;
                byte[] secondBytes = (byte[]) second;
                int length = firstBytes.length;
                int length2 = secondBytes.length;
                if (length != length2)
                    return length - length2;
                for (int i = 0; i < length; i++) {
                    byte firstByte = firstBytes[i];
                    byte secondByte = secondBytes[i];
                    // Bytes compare as signed values, so 0x80 (-128) sorts before 0x01.
                    if (firstByte != secondByte)
                        return firstByte - secondByte;
                }
                return 0;
        }
    }
}
