/*
 * Does the same resp_code dispatch as the Retrofit callback variant, but for RxJava 1 observables.
 * onNext unwraps HoleMolde into success, failed or Relogin, and onError reports a fixed
 * network-error message through failed. Unlike that variant, Relogin has a default that starts the
 * activity returned by Myapplication.LoginOut(). Subclasses still supply onCompleted, success and
 * failed.
 */
package com.obnedor.nei.com.NetUtils;

import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.vondear.rxtools.view.RxToast;

import rx.Observer;

public abstract class MyObserver<T> implements Observer<HoleMolde<T>> {
    @Override
    public void onError(Throwable e) {
        failed("网络异常，请稍后重试");
    }

    @Override
    public void onNext(HoleMolde<T> body) {
        if (body != null) {
            switch (body.getResp_code()) {
                case 0:
                    //成功
                    success(body.getDatas());
                    break;
                case 1:
                    failed(body.getResp_msg());
                    break;
                case 2:
                    // The toast is shown here, before Relogin runs, so it still appears when a
                    // subclass overrides Relogin.
                    RxToast.normal("登录状态失效");
                    //未登录
                    Relogin(body.getResp_msg());
                    break;
                default:
                    //其他情况
                    failed(body.getResp_msg());
                    break;
            }
        } else {
            failed("网络异常，请稍后重试");
        }
    }

    /**
     * 登陆相关
     * 接口返回登录失效时回调
     */
    protected void Relogin(String message) {
        Myapplication.mcontext.startActivity(Myapplication.LoginOut());
    }

    /**
     * 网络连接问题 或者接口返回非正常值时回调
     *
     * @param message
     */
    protected abstract void failed(String message);

    /**
     * 网络接口正常  逻辑等均正常  返回正常值后被回调
     *
     * @param data
     */
    protected abstract void success(T data);
}
