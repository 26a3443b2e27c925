package app.crashdata;

/**
 * Info struct of ReportConfigStruct (tags 13 to 15); like EntryStruct it carries no fields of its own.
 */
public final class InfoStruct extends EntryStruct {
}
