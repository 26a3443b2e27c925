/*
 * Holds a required string and an optional string list, read and written through the codec in tag
 * order.
 */
package app.crashdata;

import java.util.ArrayList;

// tag:String(0), items:StringList(1)
public final class StringListStruct extends BaseStruct implements Cloneable {
    public String tag;

    public ArrayList items;

    public static ArrayList defaultItems;

    @Override
    public final void appendTo(StringBuilder sb, int indent) {
    }

    @Override
    public final void readFrom(StructCodec stream) {
        this.tag = stream.readString(0, true);
        // The one-element list holding "" is built on the first read and reused by later reads.
        if (defaultItems == null) {
            defaultItems = new ArrayList();
            defaultItems.add("");
        }
        this.items = (ArrayList) stream.read(defaultItems, 1, false);
    }

    @Override
    public final void writeTo(StructCodec stream) {
        stream.writeString(0, this.tag);
        ArrayList items = this.items;
        // A null list is skipped, so tag 1 is absent from the output.
        if (items != null) {
            stream.writeCollection(1, items);
        }
    }
}
