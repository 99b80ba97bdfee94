package com.obnedor.nei.com.CallBack;

/**
 * Progress callback. It is given the read position, the total size and a 0–100 percentage.
 */
public interface DownloadProgressListener {

    /**
     * @param currentReadPosition 当前读取到下标
     * @param contentLength 文件总的大小
     * @param done 是否读完
     * @param progress 读取到的百分比 0... 100
     */
    void progress(long currentReadPosition, long contentLength, boolean done, int progress);
}
