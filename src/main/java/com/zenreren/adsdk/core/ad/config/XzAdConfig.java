/*
 * Holds the target and source list from one source-list reply, plus the server address used for
 * every request URL.
 */
package com.zenreren.adsdk.core.ad.config;

import com.zenreren.adsdk.net.response.AdSourceBean;

import java.util.List;

/**
 * 广告配置
 */
public class XzAdConfig {

    public static String sAdServerUrl;//广告服务器地址,由 app 设置

    private final String mTarget;
    /**
     * Kept as given, so it is null when the reply had no sourceInfoList.
     */
    private final List<AdSourceBean.SourceInfoListBean> mAdLists;

    public XzAdConfig(String target, List<AdSourceBean.SourceInfoListBean> adLists) {
        this.mTarget = target;
        this.mAdLists = adLists;
    }

    public String getTarget() {
        return mTarget;
    }

    public List<AdSourceBean.SourceInfoListBean> getAdLists() {
        return mAdLists;
    }
}
