/*
 * Receives download events from DownloadManager.
 */
package modules.forum.app.net.download;

import okhttp3.Call;

/**
 * Told how a DownloadManager download goes; called on the download thread.
 */
public interface DownloadListener {
    /**
     * The request went out; call can cancel it.
     */
    void onDownloadStart(Call call);

    /**
     * file is the path of the downloaded file.
     */
    void onDownloadSuccess(String file);

    /**
     * The text is either the exception message or "HTTP " plus the status code. If the exception
     * has no message, it is the text "null".
     */
    void onDownloadFail(String errorInfo);

    /**
     * totalBytes is -1 when the server does not say the length.
     */
    void onDownloadProgress(long currentBytes, long totalBytes, boolean done);
}
