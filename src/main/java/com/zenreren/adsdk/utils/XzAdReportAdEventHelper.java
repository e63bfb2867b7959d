/*
 * Sends ad event reports to the ad server through one shared instance. Each call serializes its
 * fields into a JSON array on the caller's thread. It then sends the array from a new thread. A
 * failure is only logged and never reaches the caller. The shorter overload passes a null target.
 */
package com.zenreren.adsdk.utils;

import com.google.gson.Gson;
import com.zenreren.adsdk.core.ad.config.XzAdConfig;
import com.zenreren.adsdk.net.response.AdSourceBean;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告事件上报
 */
public class XzAdReportAdEventHelper {

    private static final XzAdReportAdEventHelper sInstance = new XzAdReportAdEventHelper();

    public static XzAdReportAdEventHelper get() {
        return sInstance;
    }

    public void startReportEvent(String adType, boolean success, AdSourceBean.SourceInfoListBean source, long time, String event, String msg) {
        startReportEvent(adType, success, source, null, time, event, msg);
    }

    /**
     * 子线程上报,失败只打日志
     */
    public void startReportEvent(String adType, boolean success, AdSourceBean.SourceInfoListBean source, String target, long time, String event, String msg) {
        // The array order is fixed, so target home, time 0 and event ad_request_failed_acs appear
        // as "home",0,"ad_request_failed_acs".
        String json = new Gson().toJson(new Object[]{adType, success, source, target, time, event, msg});
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(XzAdConfig.sAdServerUrl + "/ad/report").openConnection();
                // With output enabled, writing to the stream sends the JSON as a POST body.
                connection.setDoOutput(true);
                connection.getOutputStream().write(json.getBytes("UTF-8"));
                // Reading the response code makes the request go out and waits for the reply, but
                // the code itself is not checked.
                connection.getResponseCode();
            } catch (Exception e) {
                JkLogUtils.d("上报失败: " + e);
            }
        }).start();
    }
}
