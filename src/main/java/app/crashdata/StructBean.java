/*
 * Tagged struct with a byte flag, two strings, a list and a map, written and read by StructCodec
 * under tags 0 to 4. The flag is always written and the other fields only when they are non-null;
 * reads pass shared prototype containers for the list and map tags.
 */
package app.crashdata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class StructBean extends BaseStruct implements Cloneable {

    public static ArrayList defaultItems;
    public static HashMap defaultExtras;

    @Override
    public final void writeTo(StructCodec stream) {
        stream.writeByte(this.flag, 0);
        String name = this.name;
        if (name != null) {
            stream.writeString(1, name);
        }
        String value = this.value;
        if (value != null) {
            stream.writeString(2, value);
        }

        if (this.items != null) {
            stream.writeCollection(3, this.items);
        }
        if (this.extras != null) {
            stream.writeMap(4, this.extras);
        }

    }

    @Override
    public final void readFrom(StructCodec stream) {
        this.flag = stream.readByte(this.flag, 0, true);

        this.name = stream.readString(1, false);

        this.value = stream.readString(2, false);

        // The prototype list and map are built once, on the first read, and are shared by every
        // StructBean, which passes them to read for tags 3 and 4.
        if (defaultItems == null) {
            defaultItems = new ArrayList();
            
            // The list prototype holds one EntryStruct and the map prototype one String key with a
            // String value, the element shapes passed to read for tags 3 and 4.
            defaultItems.add(new EntryStruct());
        }
        this.items = (ArrayList) stream.read(defaultItems, 3, false);

        if (defaultExtras == null) {
            defaultExtras = new HashMap();
            defaultExtras.put("", "");
        }
        this.extras = (Map) stream.read(defaultExtras, 4, false);

    }

    /**
     * Empty, so toString of any StructBean returns an empty string.
     */
    @Override
    public final void appendTo(StringBuilder sb, int index) {
    }

    public byte flag;
    public String name;
    public String value;
    public ArrayList items;
    public Map extras;

}
