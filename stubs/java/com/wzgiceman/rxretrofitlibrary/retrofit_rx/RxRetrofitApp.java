// Stand-in for RxRetrofitLibrary's RxRetrofitApp (not served by any registry here): only the member this app calls.
package com.wzgiceman.rxretrofitlibrary.retrofit_rx;

import android.app.Application;

/** Keeps the application and the debug flag given at start. */
public class RxRetrofitApp {
    private static Application application;
    private static boolean debug;

    public static void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
    }
}
