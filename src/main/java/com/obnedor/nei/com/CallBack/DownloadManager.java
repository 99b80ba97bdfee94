package com.obnedor.nei.com.CallBack;

public class DownloadManager {

    /**
     * Progress of the download shown in list row position.
     */
    public interface ProgressListener {
        void progressChanged(long read, long count, boolean done, int position);
    }
}
