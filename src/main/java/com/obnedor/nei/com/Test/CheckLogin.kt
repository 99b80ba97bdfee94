/*
 * Shows a loading dialog, requests file details for an id on an IO thread, and on a zero response
 * code downloads the named file into the public Downloads directory. Callbacks run on the main
 * thread. The dialog is dismissed on a request error, on a non-zero code, on a rejected path, and
 * when the download finishes or fails. A separate private method only prints a character and shows
 * a short toast.
 */
package com.obnedor.nei.com.Test

import android.os.Environment
import android.widget.Toast
import com.obnedor.nei.com.Base.Myapplication
import com.obnedor.nei.com.Moldle.FilePostBean
import com.obnedor.nei.com.Moldle.HoleMolde
import com.obnedor.nei.com.NetUtils.NetBaseUtil
import com.obnedor.nei.com.Provider.DownloadListener
import com.obnedor.nei.com.R
import com.obnedor.nei.com.Utils.DownLoadUtil
import com.vondear.rxtools.view.RxProgressBar
import com.vondear.rxtools.view.dialog.RxDialog
import java.io.File
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CheckLogin {

    private fun initview() {
        System.out.print("s")
        Toast.makeText(Myapplication.mcontext, "跳转成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Looks up the file for the given id and downloads it to the public downloads directory.
     * @param id
     */
    private fun QueryUrl(id: String?) {
        // The dialog cannot be cancelled by touch or the back key, so it stays up until one of the
        // dismiss calls below runs.
        val dialog = RxDialog(Myapplication.mcontext)
        dialog.setContentView(R.layout.loading_data)
        /**
         * 设置是否可以在外部点击取消
         */
        dialog.setCanceledOnTouchOutside(false)
        /**
         * 设置返回键不可取消
         */
        dialog.setCancelable(false)
        dialog.show()


        // The id is appended to an empty string, so a null id is sent as the text "null".
        // subscribeOn moves the request to an IO thread wherever it sits in the chain, while
        // observeOn delivers the callbacks below on the main thread.
        NetBaseUtil.getInstance().GETurl("", "" + id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<HoleMolde<FilePostBean?>> {
                    override fun onCompleted() {}
                    override fun onError(e: Throwable) {
                        dialog.dismiss()
                    }

                    override fun onNext(stringHoleMolde: HoleMolde<FilePostBean?>) {
                        if (stringHoleMolde.resp_code == 0) {
                            val progressBar = RxProgressBar(Myapplication.mcontext)
                            val url = stringHoleMolde.datas!!.saveLibrary
                            val Filename = stringHoleMolde.datas!!.saveName
                            val FileRooDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            val path = FileRooDir
                                    .absolutePath + File.separator + stringHoleMolde.datas!!.saveName
                            // Canonicalizing resolves ".." segments. A saveName of "a.pdf" stays
                            // inside Downloads and proceeds, while "../a.pdf" resolves outside, so
                            // the dialog closes and nothing downloads. The added separator stops a
                            // sibling directory whose name only starts with the same text.
                            if (!File(path).canonicalPath.startsWith(FileRooDir.canonicalPath + File.separator)) {
                                dialog.dismiss()
                                return
                            }
                            DownLoadUtil.download(url, path, object : DownloadListener {
                                override fun onStart() {}
                                override fun onProgress(progress: Int) {}
                                // Only finish and fail close the dialog; start, progress, pause
                                // and restart leave it showing.
                                override fun onFinish(path: File) {
                                    dialog.dismiss()
                                }

                                override fun onPause() {}
                                override fun onFail(errorInfo: String) {
                                    dialog.dismiss()
                                }

                                override fun onRestart() {}
                            })
                        } else {
                            dialog.dismiss()
                        }
                    }
                })


    }


}
