/*
 * All three hooks do nothing, so writing one emits only the struct's start and END markers, and
 * reading it consumes only what skipToEnd skips up to END.
 */
package app.crashdata;

/**
 * Element struct of StructBean's item list; it carries no fields of its own.
 */
public class EntryStruct extends BaseStruct {
    @Override
    public void writeTo(StructCodec stream) {
    }

    @Override
    public void readFrom(StructCodec stream) {
    }

    @Override
    public void appendTo(StringBuilder sb, int index) {
    }
}
