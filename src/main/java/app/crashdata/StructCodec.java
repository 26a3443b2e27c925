/*
 * Each instance works in one direction: the no-argument constructor starts a growable buffer for
 * the write methods, and the byte-array constructor wraps data for the read methods, which only
 * move forward. Structs drive both through writeTo and readFrom. The type field carries the found
 * field's type from seek to readValue.
 */
package app.crashdata;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes and reads tagged fields. Each field is a tag byte and a type byte followed by its value;
 * a nested struct ends with an END field. Readers take fields in ascending tag order, skipping
 * lower tags they do not ask for; an absent optional field gives the passed value or null, an
 * absent required one throws BuglyException. Lists and maps carry their elements as fields with
 * tag 0 (map values tag 1), read by the first element or entry of the prototype.
 */
public final class StructCodec {
    /**
     * Each code fits the single type byte after the tag. Tags are cast to one byte when written
     * and masked to 0 to 255 when read, so tag 256 would be written as 0.
     */
    private static final byte BYTE = 0, INT = 1, LONG = 2, STRING = 3, BYTES = 4, LIST = 5, MAP = 6,
            STRUCT = 7, END = 8;

    /**
     * Not final, because head replaces it when more room is needed.
     */
    private ByteBuffer buf;
    private byte type;

    public StructCodec() {
        buf = ByteBuffer.allocate(128);
    }

    /** A codec reading data. */
    public StructCodec(byte[] data) {
        buf = ByteBuffer.wrap(data);
    }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        return HexUtil.toBytes(buf);
    }

    private void head(int tag, byte fieldType, int size) {
        // With capacity 128 and 120 bytes written, a long needs 10 bytes but only 8 remain. The
        // new buffer holds (128 + 8 + 2) * 2 = 276 bytes, and flip limits the copy to the 120
        // bytes already written.
        if (buf.remaining() < size + 2) {
            ByteBuffer bigger = ByteBuffer.allocate((buf.capacity() + size + 2) * 2);
            buf.flip();
            bigger.put(buf);
            buf = bigger;
        }
        buf.put((byte) tag).put(fieldType);
    }

    public void writeByte(byte value, int tag) {
        head(tag, BYTE, 1);
        buf.put(value);
    }

    public void writeInt(int value, int tag) {
        head(tag, INT, 4);
        buf.putInt(value);
    }

    /**
     * The argument order differs from writeInt and writeByte: here the tag comes first.
     */
    public void writeLong(int tag, long value) {
        head(tag, LONG, 8);
        buf.putLong(value);
    }

    public void writeString(int tag, String value) {
        // The length prefix counts UTF-8 bytes, not characters, so "é" is written with length 2.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        head(tag, STRING, 4 + bytes.length);
        buf.putInt(bytes.length).put(bytes);
    }

    public void writeBytes(byte[] value, int tag) {
        head(tag, BYTES, 4 + value.length);
        buf.putInt(value.length).put(value);
    }

    /**
     * Every element is tagged 0 and written by its own runtime type, so element types may differ.
     */
    public void writeCollection(int tag, Collection values) {
        head(tag, LIST, 4);
        buf.putInt(values.size());
        for (Object value : values) {
            write(value, 0);
        }
    }

    public void writeMap(int tag, Map values) {
        head(tag, MAP, 4);
        buf.putInt(values.size());
        for (Object entry : values.entrySet()) {
            write(((Map.Entry) entry).getKey(), 0);
            write(((Map.Entry) entry).getValue(), 1);
        }
    }

    public void writeStruct(BaseStruct value, int tag) {
        // The start marker carries no payload. The END marker uses tag 0 and closes the struct.
        head(tag, STRUCT, 0);
        value.writeTo(this);
        head(0, END, 0);
    }

    private void write(Object value, int tag) {
        // Any value outside these types, Boolean for example, falls through to the BaseStruct cast
        // and throws ClassCastException.
        if (value instanceof Byte) writeByte((Byte) value, tag);
        else if (value instanceof Integer) writeInt((Integer) value, tag);
        else if (value instanceof Long) writeLong(tag, (Long) value);
        else if (value instanceof String) writeString(tag, (String) value);
        else if (value instanceof byte[]) writeBytes((byte[]) value, tag);
        else if (value instanceof Collection) writeCollection(tag, (Collection) value);
        else if (value instanceof Map) writeMap(tag, (Map) value);
        else writeStruct((BaseStruct) value, tag);
    }

    /** Moves to the field with this tag and keeps its type; false when it is absent. */
    private boolean seek(int tag, boolean required) {
        // Given fields tagged 1, 3 and 5, seek(4) skips 1 and 3, sees that 5 is higher, rewinds
        // and returns false. A later seek(5) then finds the field, but a lower tag can no longer
        // be reached.
        while (buf.hasRemaining()) {
            int start = buf.position();
            int fieldTag = buf.get() & 0xff;
            byte fieldType = buf.get();
            // Stopping at END without consuming it keeps a nested read inside its own struct and
            // leaves END for skipToEnd.
            if (fieldType == END || fieldTag > tag) {
                buf.position(start);
                break;
            }
            if (fieldTag == tag) {
                type = fieldType;
                return true;
            }
            skip(fieldType);
        }
        if (required) {
            throw new BuglyException("required tag " + tag + " is missing");
        }
        return false;
    }

    private void skip(byte fieldType) {
        if (fieldType == STRUCT) {
            skipToEnd();
        } else if (fieldType == LIST || fieldType == MAP) {
            // A map holds twice as many fields as entries, so 3 entries means 6 fields. Each
            // field's tag and type bytes are read here before skipping its value.
            for (int n = buf.getInt() * (fieldType == MAP ? 2 : 1); n > 0; n--) {
                buf.get();
                skip(buf.get());
            }
        } else {
            // Simple values are skipped by reading them and discarding the result. type is set
            // again when seek next finds a field.
            type = fieldType;
            readValue(null);
        }
    }

    /**
     * Consumes everything through the matching END. Nested structs are skipped whole through skip,
     * so an inner END never ends the outer struct.
     */
    private void skipToEnd() {
        while (true) {
            buf.get();
            byte fieldType = buf.get();
            if (fieldType == END) {
                return;
            }
            skip(fieldType);
        }
    }

    public byte readByte(byte value, int tag, boolean required) {
        // Returns the passed value when the field is absent and not required.
        return seek(tag, required) ? buf.get() : value;
    }

    public int readInt(int value, boolean required, int tag) {
        return seek(tag, required) ? buf.getInt() : value;
    }

    public long readLong(long value, int tag, boolean required) {
        return seek(tag, required) ? buf.getLong() : value;
    }

    public String readString(int tag, boolean required) {
        // Null when the field is absent and not required.
        return seek(tag, required) ? new String(readRaw(), StandardCharsets.UTF_8) : null;
    }

    public byte[] readBytes(int tag, boolean required) {
        return seek(tag, required) ? readRaw() : null;
    }

    public BaseStruct readStruct(BaseStruct prototype, int tag, boolean required) {
        return (BaseStruct) read(prototype, tag, required);
    }

    public Object read(Object prototype, int tag, boolean required) {
        return seek(tag, required) ? readValue(prototype) : null;
    }

    private byte[] readRaw() {
        byte[] bytes = new byte[buf.getInt()];
        buf.get(bytes);
        return bytes;
    }

    /**
     * For a list or map, the prototype must hold at least one element or entry, even when the
     * count read is 0, because it is looked up before the count. Non-container types ignore the
     * prototype.
     */
    private Object readValue(Object prototype) {
        switch (type) {
            case BYTE: return buf.get();
            case INT: return buf.getInt();
            case LONG: return buf.getLong();
            case STRING: return new String(readRaw(), StandardCharsets.UTF_8);
            case BYTES: return readRaw();
            case LIST: {
                Object element = ((List) prototype).get(0);
                int count = buf.getInt();
                ArrayList list = new ArrayList(count);
                for (int i = 0; i < count; i++) {
                    // Each element is located with a required seek for tag 0, so a missing element
                    // throws.
                    list.add(read(element, 0, true));
                }
                return list;
            }
            case MAP: {
                Map.Entry entry = (Map.Entry) ((Map) prototype).entrySet().iterator().next();
                int count = buf.getInt();
                HashMap map = new HashMap();
                for (int i = 0; i < count; i++) {
                    Object key = read(entry.getKey(), 0, true);
                    map.put(key, read(entry.getValue(), 1, true));
                }
                return map;
            }
            case STRUCT: {
                BaseStruct struct;
                try {
                    // The prototype's class needs a no-argument constructor. Every read builds a
                    // fresh instance, and the prototype itself is never filled.
                    struct = ((BaseStruct) prototype).getClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new BuglyException("cannot create " + prototype.getClass().getName());
                }
                struct.readFrom(this);
                // Fields that readFrom did not ask for are skipped, and the END is consumed, so
                // the reader continues just past the struct.
                skipToEnd();
                return struct;
            }
            default:
                // A type byte outside the known codes stops decoding with an exception.
                throw new BuglyException("unknown field type " + type);
        }
    }
}
