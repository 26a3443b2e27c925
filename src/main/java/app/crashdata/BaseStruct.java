/*
 * Abstract serializable base for structs that a StructCodec writes and reads, whose text form
 * subclasses supply through appendTo.
 */
package app.crashdata;

import java.io.Serializable;

/**
 * Base for structs read and written by tag through StructCodec.
 */
public abstract class BaseStruct implements Serializable {
    public abstract void writeTo(final StructCodec stream);

    public abstract void readFrom(final StructCodec stream);

    public abstract void appendTo(final StringBuilder sb, final int index);

    /**
     * Final, so text comes only from appendTo started at index 0, and a subclass with an empty
     * appendTo yields an empty string.
     */
    @Override
    public final String toString() {

       final StringBuilder sb = new StringBuilder();
        this.appendTo(sb, 0);
        return sb.toString();
    }


}
