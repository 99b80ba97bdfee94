// Stand-in for RxTools (not served by any registry here): only the members this app calls.
package com.vondear.rxtools;

import android.util.Log;

public class RxLogTool {
    public static void e(String msg) {
        Log.e("RxLogTool", msg);
    }
}
