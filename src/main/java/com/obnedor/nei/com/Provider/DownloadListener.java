package com.obnedor.nei.com.Provider;

import java.io.File;

/**
 * Callbacks for one download's lifecycle; onFinish receives the completed file.
 */
public interface DownloadListener {
    void onStart();//开始下载
    void onRestart();//重新开始下载
    void onProgress(int progress);//更新下载进度
    void onPause();//暂停下载
    void onFinish(File file);//下载完成
    void onFail(String errorInfo);//下载失败
}
