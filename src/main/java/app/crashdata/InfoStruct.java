package app.crashdata;

/**
 * Info struct of ReportConfigStruct (tags 13 to 15); it carries no fields of its own.
 */
public final class InfoStruct extends BaseStruct {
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
