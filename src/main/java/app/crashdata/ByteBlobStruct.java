/*
 * Holds one record of a byte type, a string label and a byte-array payload, read from and written
 * to a StructCodec. The type and label are read as required and the payload as optional.
 */
package app.crashdata;

public final class ByteBlobStruct extends BaseStruct implements Cloneable {

    public byte type;

    public String label;

    public byte[] payload;

    public static byte[] defaultPayload;

    @Override
    public final void readFrom(StructCodec stream) {
        this.type = stream.readByte(this.type, 0, true);
        this.label = stream.readString(1, true);
        // defaultPayload is created on the first read and kept in a static field for all later
        // instances.
        if (defaultPayload == null) {
            defaultPayload = new byte[1];
        }
        this.payload = stream.readBytes(2, false);
    }

    @Override
    public final void writeTo(StructCodec stream) {
        stream.writeByte(this.type, 0);
        stream.writeString(1, this.label);
        byte[] payload = this.payload;
        // A null payload is skipped, so tag 2 is absent from the output.
        if (payload != null) {
            stream.writeBytes(payload, 2);
        }
    }

    @Override
    public final void appendTo(StringBuilder sb, int indent) {
    }

    public ByteBlobStruct(byte type, String label, byte[] payload) {
        this.type = type;
        this.label = label;
        this.payload = payload;
    }

    public ByteBlobStruct() {
    }
}
