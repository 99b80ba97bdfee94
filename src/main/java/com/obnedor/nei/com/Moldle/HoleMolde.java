/*
 * Generic single-object reply holding a resp_code, a resp_msg text and one payload of type T, read
 * through getDatas.
 */
package com.obnedor.nei.com.Moldle;

public class HoleMolde<T> {
    private int resp_code;
    private String resp_msg;
    private T datas;

    public int getResp_code() { return resp_code; }
    public String getResp_msg() { return resp_msg; }
    public T getDatas() { return datas; }
}
