// Stand-in for Fast Android Networking's DownloadProgressListener: bytes written so far, on the main thread.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
