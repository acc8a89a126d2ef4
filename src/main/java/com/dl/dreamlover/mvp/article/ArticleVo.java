/*
 * Gson target for the article JSON: the consent dialog's title, text and button labels, the
 * agreement prompt, and the full texts of the user agreement and the privacy policy. Fields
 * missing from the JSON stay null.
 */
package com.dl.dreamlover.mvp.article;

public class ArticleVo {
    private String userAuthTipTitle;
    private String userAuthTip;
    private String refuseButtonTitle;
    private String agreeButtonTitle;
    private String pactTipTitle;
    private String userProtocol;
    private String secrecyProtocol;

    public String getUserAuthTipTitle() {
        return userAuthTipTitle;
    }

    public String getUserAuthTip() {
        return userAuthTip;
    }

    public String getRefuseButtonTitle() {
        return refuseButtonTitle;
    }

    public String getAgreeButtonTitle() {
        return agreeButtonTitle;
    }

    public String getPactTipTitle() {
        return pactTipTitle;
    }

    public String getUserProtocol() {
        return userProtocol;
    }

    public String getSecrecyProtocol() {
        return secrecyProtocol;
    }
}
