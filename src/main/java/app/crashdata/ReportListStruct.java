/*
 * Wraps a list of reports as one required collection under codec tag 0. It is read against a
 * one-element ReportConfigStruct template.
 */
package app.crashdata;

import java.util.ArrayList;

public final class ReportListStruct extends BaseStruct implements Cloneable {

    public ArrayList reports;

    public static ArrayList defaultReports;

    @Override
    public final void appendTo(StringBuilder sb, int indent) {
    }

    @Override
    public final void readFrom(StructCodec stream) {
        // The template is built on the first read and kept in a static field for later reads.
        if (defaultReports == null) {
            defaultReports = new ArrayList();
            defaultReports.add(new ReportConfigStruct());
        }
        this.reports = (ArrayList) stream.read(defaultReports, 0, true);
    }

    @Override
    public final void writeTo(StructCodec stream) {
        stream.writeCollection(0, this.reports);
    }
}
