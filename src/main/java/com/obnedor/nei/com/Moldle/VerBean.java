/*
 * A verification record read through getters only. Company and status are Integer objects, so each
 * may be null.
 */
package com.obnedor.nei.com.Moldle;

public class VerBean {
    private Integer verifyCompany;
    private String verifyTime;
    private String verifyIdea;
    private Integer verifyStatus;

    public Integer getVerifyCompany() { return verifyCompany; }
    public String getVerifyTime() { return verifyTime; }
    public String getVerifyIdea() { return verifyIdea; }
    public Integer getVerifyStatus() { return verifyStatus; }
}
