/*
 * Builds two 256-entry lookup arrays in its static block and copies the written part of an
 * array-backed ByteBuffer into a new array.
 */
package app.crashdata;

import java.nio.ByteBuffer;

public abstract class HexUtil {
    public static final int defaultFlag;

    static {
        byte[] table = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
        byte[] high = new byte[256];
        byte[] low = new byte[256];

        // For each byte value, high takes the table entry at its upper four bits and low the entry
        // at its lower four; 0xA5 uses indices 10 and 5.
        for(int i = 0; i < 256; ++i) {
            high[i] = table[i >>> 4];
            low[i] = table[i & 15];
        }

        defaultFlag = 0;
    }

    public static byte[] toBytes(ByteBuffer buffer) {
            // Copies from array index 0 up to position, so after 5 bytes are put into a cleared
            // buffer it returns those 5; array() throws if the buffer has no accessible array.
            int count = buffer.position();
            byte[] byteSequence = new byte[count];
            System.arraycopy(buffer.array(), 0, byteSequence, 0, count);
            return byteSequence;
    }


}
