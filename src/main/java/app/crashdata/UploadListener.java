/*
 * Callback for the outcome of an upload, given by event name and success.
 */
package app.crashdata;

public interface UploadListener {
    void onUploadResult(String eventName, boolean success);
}
