// Stand-in for Fast Android Networking's DownloadProgressListener: not served here; bytes so far.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    /** totalBytes is -1 when the server sends no length. */
    void onProgress(long bytesDownloaded, long totalBytes);
}
