/*
 * Bookmark settings screen with rows to export, import and delete all bookmarks, the last showing
 * the bookmark count. Export and import open a system document picker, and onActivityResult hands
 * the chosen Uri to work run in background. Delete, import and the first load all end by reading
 * the count, and onCountReceived writes a count into the delete row's summary. database is set
 * first in addPreferences, before any row or background work uses it.
 */
package ykf.browser.settings.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.decode.TaskCallable;
import bookmark.BookmarkEntry;
import bookmarks.BookmarkDatabase;
import folders.Folders;
import state.DatabaseTask;
import ykf.browser.b.BrowserApp;

/** A bookmark file holds one JSON bookmark a line, as raw/default_bookmarks. */
public final class BookmarkSettingsFragment extends AbstractSettingsFragment {
    SummaryUpdater countSummary;
    BookmarkDatabase database;

    @Override
    protected void addPreferences() {
        database = ((BrowserApp) getActivity().getApplication()).getBookmarkModel();
        clickablePreference("Export bookmarks", new BookmarkSettingsSupplier(this, 0));
        clickablePreference("Import bookmarks", new BookmarkSettingsSupplier(this, 1));
        // The delete has no where clause, so every bookmark row goes; countSummary keeps this row
        // for the count that follows.
        countSummary = clickablePreference("Delete all bookmarks", () -> {
            countAfter(() -> database.database().delete("bookmark", null, null));
            return null;
        });
        // Empty work, so this only loads the starting count into the summary.
        countAfter(() -> null);
    }

    /** Work off the main thread, then the count shown. */
    private void countAfter(Callable<Object> work) {
        background(() -> {
            // The work and the count run in the same background call, so the count is read after
            // the work finishes.
            work.call();
            return count();
        }, new BookmarkSettingsCallback(2, this), new BookmarkSettingsCallback(1, this));
    }

    private Object count() {
        // The result is cast to Long and narrowed with intValue for the summary.
        return ((Long) new TaskCallable(5, database).call()).intValue();
    }

    /** Request 0 picked the file to export to, 1 the file to import. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker gives a result other than RESULT_OK, and nothing happens. Any request
        // code other than 0 counts as an import.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                exportBookmarksToUri(data.getData());
            } else {
                importBookmarksFromUri(data.getData());
            }
        }
    }

    void exportBookmarksToUri(Uri uri) {
        ContentResolver resolver = getActivity().getContentResolver();
        background(() -> {
            int count = 0;
            // Rows come ordered by folder, then position, so each folder's bookmarks are written
            // together in order. Cursor and writer both close when the block ends, even on
            // failure.
            try (Cursor cursor = database.readable().query("bookmark", new String[]{"url", "title", "position", "folder"},
                    null, null, null, null, "folder, position");
                 Writer writer = new OutputStreamWriter(resolver.openOutputStream(uri), StandardCharsets.UTF_8)) {
                while (cursor.moveToNext()) {
                    // The position column is written under the key order, which
                    // importBookmarksFromUri reads back; an empty table gives an empty file and a
                    // count of 0.
                    writer.write(new JSONObject().put("url", cursor.getString(0)).put("title", cursor.getString(1))
                            .put("order", cursor.getInt(2)).put("folder", cursor.getString(3)) + "\n");
                    count++;
                }
            }
            return count;
        }, new BookmarkSettingsCallback(2, this), new BookmarkSettingsCallback(0, this));
    }

    void importBookmarksFromUri(Uri uri) {
        ContentResolver resolver = getActivity().getContentResolver();
        background(() -> {
            ArrayList<BookmarkEntry> entries = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(resolver.openInputStream(uri), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line must be one whole JSON object with url, title, order and folder; a
                    // blank or malformed line throws, and since entries are stored only after the
                    // whole file is read, a failed import adds nothing.
                    JSONObject json = new JSONObject(line);
                    entries.add(new BookmarkEntry(json.getString("url"), json.getString("title"), json.getInt("order"),
                            Folders.INSTANCE.fromName(json.getString("folder"))));
                }
            }
            new DatabaseTask(database, 2, entries).run();
            return count();
        }, new BookmarkSettingsCallback(2, this), new BookmarkSettingsCallback(1, this));
    }

    static Object provideFirstValue(BookmarkSettingsFragment f) {
        f.startActivityForResult(new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("text/plain").putExtra(Intent.EXTRA_TITLE, "bookmarks.txt"), 0);
        return null;
    }

    static Object provideSecondValue(BookmarkSettingsFragment f) {
        f.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("text/plain"), 1);
        return null;
    }

    /** The error handler of exportBookmarksToUri. */
    static Object onExportError(BookmarkSettingsFragment f, Throwable error) {
        f.showMessage("Export failed: " + error.getMessage());
        return null;
    }

    static Object onOperationError(BookmarkSettingsFragment f, Throwable error) {
        f.showMessage("Bookmark operation failed: " + error.getMessage());
        return null;
    }

    static Object onCountReceived(BookmarkSettingsFragment f, Integer count) {
        f.countSummary.updateSummary(count + " bookmarks");
        return null;
    }
}
