/*
 * Turns a Retrofit callback whose body is a HoleMolde wrapper into three outcomes for subclasses:
 * success with the unwrapped data, failed with a message, or Relogin. The server's resp_code picks
 * the outcome. Transport errors and missing bodies both end in failed with a fixed network-error
 * message.
 */
package com.obnedor.nei.com.NetUtils;

import com.obnedor.nei.com.Moldle.HoleMolde;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyCallBack<T> implements Callback<HoleMolde<T>> {
    @Override
    public void onResponse(Call<HoleMolde<T>> call, Response<HoleMolde<T>> response) {
        // Retrofit gives a null body for non-2xx HTTP responses, so those fall to the else branch
        // below.
        HoleMolde<T> body = response.body();
        if (body != null) {
            switch (body.getResp_code()) {
                case 0:
                    //成功
                    success(body.getDatas());
                    break;
                case 1:
                    failed(body.getResp_msg());
                    break;
                // Only code 2 goes to Relogin; code 1 and any unknown code both go to failed with
                // the server's message.
                case 2:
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

    @Override
    public void onFailure(Call<HoleMolde<T>> call, Throwable t) {
        failed("网络异常，请稍后重试");
    }

    /**
     * 登陆相关
     * 接口返回登录失效时回调
     */
    protected abstract void Relogin(String message);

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
