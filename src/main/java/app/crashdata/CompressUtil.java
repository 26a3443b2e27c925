/*
 * Builds an in-memory zip with a single stored entry. Null is returned on any IOException, so
 * callers must check for it.
 */
package app.crashdata;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class CompressUtil {
    /** A zip holding the UTF-8 text as its one entry; null when writing fails. */
    public static byte[] zip(String text, String entryName) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the zip before the bytes are read. Closing writes the
        // archive's central directory, and reading inside the try would return an incomplete
        // archive.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entryName));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }
}
