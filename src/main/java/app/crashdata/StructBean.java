package app.crashdata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class StructBean extends BaseStruct implements Cloneable {

    public static ArrayList cache_items;
    public static HashMap cache_extras;

    @Override
    public final void writeTo(StructCodec res) {
        // Tag 0 is always written. Tags 1 to 4 are written only when non-null, which matches
        // readFrom, where only tag 0 is required.
        res.writeByte(this.flag, 0);
        String str = this.name;
        if (str != null) {
            res.writeString(1, str);
        }
        String str2 = this.value;
        if (str2 != null) {
            res.writeString(2, str2);
        }

        if (this.items != null) {
            res.writeCollection(3, this.items);
        }
        if (this.extras != null) {
            res.writeMap(4, this.extras);
        }

    }

    @Override
    public final void readFrom(StructCodec res) {
        this.flag = res.readByte(this.flag, 0, true);

        this.name = res.readString(1, false);

        this.value = res.readString(2, false);

        // The prototype list and map are built once, on the first read, and are shared by every
        // StructBean passed to readObject for tags 3 and 4.
        if (cache_items == null) {
            cache_items = new ArrayList();
            
            cache_items.add(new EntryStruct());
        }
        this.items = (ArrayList) res.read(cache_items, 3, false);

        // The prototype map for tag 4 holds one String-to-String pair.
        if (cache_extras == null) {
            cache_extras = new HashMap();
            cache_extras.put("", "");
        }
        this.extras = (Map) res.read(cache_extras, 4, false);

    }

    @Override
    public final void appendTo(StringBuilder sb, int index) {
    }

    public byte flag;
    public String name;
    public String value;
    public ArrayList items;
    public Map extras;

}
