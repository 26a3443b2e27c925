/*
 * Holds a report record of 21 fields, each bound to a fixed codec tag from 0 to 20, in the same
 * order in readFrom and writeTo. Tags 0 to 2 are read as required and the rest as optional. On
 * writing, tags 0, 1, 2, 10 and 20 always go out, and the other tags are skipped when null. Static
 * template collections and structs, filled once at class load, are passed to the codec's read
 * calls for the map, struct and list tags.
 */
package app.crashdata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReportConfigStruct extends BaseStruct {

    @Override
    public final void readFrom(StructCodec stream) {
        // Only tags 0 to 2 pass true as the required flag. The numeric reads also pass in the
        // field's current value.
        this.appKey = stream.readString(0, true);
        this.timestamp = stream.readLong(this.timestamp, 1, true);
        this.version = stream.readString(2, true);
        this.model = stream.readString(3, false);
        this.osVersion = stream.readString(4, false);
        this.brand = stream.readString(5, false);
        this.imei = stream.readString(6, false);
        // Map, list and struct tags are read through read or readStruct with a static template,
        // and the result is cast to the field's type.
        this.extras = (Map) stream.read(defaultMap, 7, false);
        this.sessionId = stream.readString(8, false);
        this.header = (StringListStruct) stream.readStruct(defaultHeader, 9, false);
        // readInt takes the required flag before the tag, unlike the other reads in this method.
        this.netType = stream.readInt(this.netType, false, 10);
        this.channel = stream.readString(11, false);
        this.processName = stream.readString(12, false);
        this.info = (InfoStruct) stream.readStruct(defaultInfo, 13, false);
        this.infos = (ArrayList) stream.read(defaultInfoList, 14, false);
        this.extraInfos = (ArrayList) stream.read(defaultExtraList, 15, false);
        this.byteEntries = (ArrayList) stream.read(defaultByteList, 16, false);
        this.tags = (Map) stream.read(defaultTagMap, 17, false);
        this.extraTags = (Map) stream.read(defaultExtraMap, 18, false);
        this.rawContent = stream.readString(19, false);
        // The boolean travels as a byte. Any nonzero value reads as true, an absent tag keeps the
        // current value, and writeTo emits 1 or 0.
        this.enabled = (stream.readByte((byte) (this.enabled ? 1 : 0), 20, false) != 0);
    }

    @Override
    public final void writeTo(StructCodec stream) {
        // Tags 0 to 2 are written without a null check.
        stream.writeString(0, this.appKey);
        stream.writeLong(1, this.timestamp);
        stream.writeString(2, this.version);
        // Optional strings start as "" rather than null, so they are written unless a caller sets
        // them to null.
        String model = this.model;
        if (model != null) {
            stream.writeString(3, model);
        }
        String osVersion = this.osVersion;
        if (osVersion != null) {
            stream.writeString(4, osVersion);
        }
        String brand = this.brand;
        if (brand != null) {
            stream.writeString(5, brand);
        }
        String imei = this.imei;
        if (imei != null) {
            stream.writeString(6, imei);
        }
        Map<String, String> extras = this.extras;
        if (extras != null) {
            stream.writeMap(7, extras);
        }
        String sessionId = this.sessionId;
        if (sessionId != null) {
            stream.writeString(8, sessionId);
        }
        StringListStruct header = this.header;
        if (header != null) {
            stream.writeStruct(header, 9);
        }
        // netType is written even when it is 0.
        stream.writeInt(this.netType, 10);
        String channel = this.channel;
        if (channel != null) {
            stream.writeString(11, channel);
        }
        String processName = this.processName;
        if (processName != null) {
            stream.writeString(12, processName);
        }
        InfoStruct info = this.info;
        if (info != null) {
            stream.writeStruct(info, 13);
        }
        ArrayList<InfoStruct> infos = this.infos;
        if (infos != null) {
            stream.writeCollection(14, infos);
        }
        ArrayList<InfoStruct> extraInfos = this.extraInfos;
        if (extraInfos != null) {
            stream.writeCollection(15, extraInfos);
        }
        ArrayList<ByteBlobStruct> byteEntries = this.byteEntries;
        if (byteEntries != null) {
            stream.writeCollection(16, byteEntries);
        }
        Map<String, String> tags = this.tags;
        if (tags != null) {
            stream.writeMap(17, tags);
        }
        Map<String, String> extraTags = this.extraTags;
        if (extraTags != null) {
            stream.writeMap(18, extraTags);
        }
        String rawContent = this.rawContent;
        if (rawContent != null) {
            stream.writeString(19, rawContent);
        }
        stream.writeByte((byte) (this.enabled ? 1 : 0), 20);
    }

    @Override
    public final void appendTo(StringBuilder sb, int indent) {
    }

    /**
     * Strings default to "" and maps, lists and structs to null. A new instance therefore writes
     * every string tag but none of the collection or struct tags.
     */
    public String appKey = "";

    public long timestamp = 0;

    public String version = "";

    public String model = "";

    public String osVersion = "";

    public String brand = "";

    public String imei = "";

    public Map<String, String> extras = null;

    public String sessionId = "";

    public StringListStruct header = null;

    public int netType = 0;

    public String channel = "";

    public String processName = "";

    public InfoStruct info = null;

    public ArrayList<InfoStruct> infos = null;

    public ArrayList<InfoStruct> extraInfos = null;

    public ArrayList<ByteBlobStruct> byteEntries = null;

    public Map<String, String> tags = null;

    public Map<String, String> extraTags = null;

    public String rawContent = "";

    /**
     * Starts as true, so a new instance writes 1 under tag 20.
     */
    public boolean enabled = true;

    /**
     * These templates are shared by every instance. readFrom only passes them on, and this file
     * changes them nowhere after the static block.
     */
    public static final HashMap<String, String> defaultMap;

    public static final StringListStruct defaultHeader;

    public static final InfoStruct defaultInfo;

    public static final ArrayList<InfoStruct> defaultInfoList;

    public static final ArrayList<InfoStruct> defaultExtraList;

    public static final ArrayList<ByteBlobStruct> defaultByteList;

    public static final HashMap<String, String> defaultTagMap;

    public static final HashMap<String, String> defaultExtraMap;

    static {
        // Each map template holds one "" to "" pair, and each list template holds one default
        // element.
        HashMap<String, String> map = new HashMap<>();
        defaultMap = map;
        map.put("", "");
        // The header template has tag "" and null items.
        StringListStruct headerTemplate = new StringListStruct();
        headerTemplate.tag = "";
        headerTemplate.items = null;
        defaultHeader = headerTemplate;
        defaultInfo = new InfoStruct();
        ArrayList<InfoStruct> infoList = new ArrayList<>();
        defaultInfoList = infoList;
        infoList.add(new InfoStruct());
        ArrayList<InfoStruct> extraList = new ArrayList<>();
        defaultExtraList = extraList;
        extraList.add(new InfoStruct());
        ArrayList<ByteBlobStruct> byteList = new ArrayList<>();
        defaultByteList = byteList;
        // The blob template has type 0, label "" and a null payload.
        ByteBlobStruct blobTemplate = new ByteBlobStruct();
        blobTemplate.type = 0;
        blobTemplate.label = "";
        blobTemplate.payload = null;
        defaultByteList.add(blobTemplate);
        HashMap<String, String> tagMap = new HashMap<>();
        defaultTagMap = tagMap;
        tagMap.put("", "");
        HashMap<String, String> extraMap = new HashMap<>();
        defaultExtraMap = extraMap;
        extraMap.put("", "");
    }
}
