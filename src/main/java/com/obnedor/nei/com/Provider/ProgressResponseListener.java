/*
 * Reports bytes read so far against the total length, plus a completion flag.
 */
package com.obnedor.nei.com.Provider;

/**
 * 下载进度监听器
 */

public interface ProgressResponseListener {

    void onResponseProgress(long bytesRead, long contentLength, boolean done);

}
