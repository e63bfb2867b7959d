/*
 * Base for ad helpers that fetch an ad source list and then load an ad from it. requestAdInfo
 * starts a new thread that builds the source URL, parses the JSON reply with Gson and stores the
 * target and list in mAdConfig. It then hands control to the subclass through loadSdkAd. Any
 * exception on that thread goes to the callback instead. Separately, the class keeps lines of
 * request log grouped by key, which subclasses can add to, serialize to JSON or drop.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;

import com.google.gson.Gson;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.ad.config.XzAdConfig;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告帮助类基类
 */
public abstract class XzAbsAdHelper {

    protected WeakReference<Activity> mActivity;
    protected XzAdConfig mAdConfig;
    protected int loadAdIndex = 0;
    protected String mAdSourceListEmptyTarget;//请求广告源失败时上报的 target
    /**
     * Each key maps to its lines in the order they were added, and getAdRequestLogJson serializes
     * the whole map.
     */
    private final Map<String, List<String>> mAdRequestLogMap = new HashMap<>();//请求日志

    /**
     * requestAdInfo calls this on its worker thread after setting mAdConfig, always with isXzCpu
     * false.
     */
    public abstract void loadSdkAd(String acsUrl, boolean isXzCpu);

    /**
     * 在子线程请求广告源列表,成功后加载广告
     */
    protected void requestAdInfo(String adType, XzCpuAdSettingModel settingModel, XzAdRequestCallback callback) {
        String target = settingModel.getTarget();
        // This is stored before the thread starts, so it is already set when the request fails.
        mAdSourceListEmptyTarget = target;
        new Thread(() -> {
            try {
                // Both values are URL-encoded, so adType BD_NATIVE_CPU with target home appends
                // /ad/source?adType=BD_NATIVE_CPU&target=home to sAdServerUrl.
                String acsUrl = XzAdConfig.sAdServerUrl + "/ad/source?adType=" + URLEncoder.encode(adType, "UTF-8") + "&target=" + URLEncoder.encode(target, "UTF-8");
                AdSourceBean adSourceBean;
                // The try-with-resources block closes the stream whether parsing succeeds or
                // throws.
                try (Reader reader = new InputStreamReader(new URL(acsUrl).openStream(), "UTF-8")) {
                    adSourceBean = new Gson().fromJson(reader, AdSourceBean.class);
                }
                // A body of {} gives a null source list here, and an empty body makes Gson return
                // null, so getSourceInfoList throws and requestFailed is called.
                mAdConfig = new XzAdConfig(target, adSourceBean.getSourceInfoList());
                loadSdkAd(acsUrl, false);
            } catch (Exception e) {
                // This runs on the worker thread, not on the caller's thread.
                callback.requestFailed(e.toString());
            }
        }).start();
    }

    protected void addReportLogToMap(String key, String codeId, String event, String msg, String adType, String prefix) {
        // Parts are joined by single spaces: prefix "x:", adType A, codeId 1, event e and msg m
        // give "x:A 1 e m".
        mAdRequestLogMap.computeIfAbsent(key, k -> new ArrayList<>()).add(prefix + adType + " " + codeId + " " + event + " " + msg);
    }

    protected String getAdRequestLogJson() {
        return new Gson().toJson(mAdRequestLogMap);
    }

    protected void removeAdRequestLogByKey(String key) {
        mAdRequestLogMap.remove(key);
    }
}
