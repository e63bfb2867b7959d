/*
 * Singleton helper that walks a configured list of content-feed ad sources and reports the first
 * one it recognises to a screen listener. startLoadNativeCpuAd stores the activity and listener,
 * resets loadAdIndex to 0 and calls requestAdInfo, whose failure path reports an event and calls
 * onLoadError. loadSdkAd reads mAdConfig and loadAdIndex, both inherited from XzAbsAdHelper. On
 * the main thread it stops at a BD_NATIVE_CPU, CUSTOM_URL or CUSTOM_AD entry with onLoadSuccess,
 * skips other types, and reports failure once the index passes the end of the list.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenreren.adsdk.callback.ILocalScreenListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.ad.config.XzAdConfig;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;

/**
 * 信息流广告帮助类
 */
public class XzNativeCpuAdHelper extends XzAbsAdHelper {

    /**
     * Shared by every caller of the singleton; each startLoadNativeCpuAd call replaces it, so
     * success callbacks from loadSdkAd go to the most recent caller's listener.
     */
    public ILocalScreenListener mLocalScreenListener = null;//局屏监听

    /**
     * Private so the only instance is the one created by the holder class.
     */
    private XzNativeCpuAdHelper() {
    }

    public static XzNativeCpuAdHelper get() {
        return XzNativeCpuAdHelperHolder.HOLDER;
    }

    @Override
    public void loadSdkAd(String acsUrl, boolean isXzCpu) {
        // The try only covers posting; exceptions thrown inside the lambda happen later on the
        // main thread, outside this catch.
        try {
            //这里是获取到广告数组，加载广告
            new Handler(Looper.getMainLooper()).post(() -> {
                // Once loadAdIndex reaches the list size, control falls to the failure branch. A
                // null entry within range ends the walk without any callback.
                if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
                    AdSourceBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
                    if (sourceInfoListBean != null) {
                        //设置目标值
                        sourceInfoListBean.setTarget(mAdConfig.getTarget());

                        //判断是不是百度内容联盟
                        if (TextUtils.equals("BD_NATIVE_CPU", sourceInfoListBean.getSourceType())) {
                            //这里接口请求成功了
                            if (mLocalScreenListener != null) {
                                JkLogUtils.d("请求内容联盟 成功");
                                // Only this source type passes id, appId and codeId into the
                                // model, and its URL argument to onLoadSuccess is null.
                                XzNativeCpuModel bdNativeCpuModel = new XzNativeCpuModel("sdk_bd_native_cpu", sourceInfoListBean.getId(), sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId(), sourceInfoListBean.getTarget());
                                // If no listener is set, nothing is reported and the index is not
                                // advanced, so the walk simply ends here.
                                mLocalScreenListener.onLoadSuccess("BD_NATIVE_CPU", sourceInfoListBean.isUnlock(), null, bdNativeCpuModel);
                            }

                        } else if (TextUtils.equals("CUSTOM_URL", sourceInfoListBean.getSourceType())) {
                            //自定义web
                            //这里接口请求成功了
                            if (mLocalScreenListener != null) {
                                JkLogUtils.d("请求自定义web 成功");
                                XzNativeCpuModel nativeCpuModel = new XzNativeCpuModel();
                                //返回当前 target
                                nativeCpuModel.setTarget(sourceInfoListBean.getTarget());
                                // CUSTOM_URL is the only case that passes a URL, taken from the
                                // entry's customUrl.
                                mLocalScreenListener.onLoadSuccess("CUSTOM_URL", sourceInfoListBean.isUnlock(), sourceInfoListBean.getCustomUrl(), nativeCpuModel);
                            }

                        } else if (TextUtils.equals("CUSTOM_AD", sourceInfoListBean.getSourceType())) {
                            //这里接口请求成功了
                            if (mLocalScreenListener != null) {
                                JkLogUtils.d("请求自定义广告列表 成功");
                                XzNativeCpuModel nativeCpuModel = new XzNativeCpuModel();
                                //返回当前 target
                                nativeCpuModel.setTarget(sourceInfoListBean.getTarget());
                                mLocalScreenListener.onLoadSuccess("CUSTOM_AD", sourceInfoListBean.isUnlock(), null, nativeCpuModel);
                            }
                        } else {
                            // Unrecognised types are skipped. For a list ["X", "CUSTOM_AD"], index
                            // 0 is skipped, the recursive call posts a new main-thread task, and
                            // index 1 succeeds.
                            loadAdIndex++;
                            loadSdkAd(acsUrl, isXzCpu);
                        }

                    }

                } else {
                    JkLogUtils.d("广告数组请求完成,没有请求到百度内容联盟广告");
                    // Error code 10000 is used for every case where the list holds no usable
                    // source.
                    XzAdError adError = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到百度内容联盟广告]");
                    if (mAdConfig != null) {
                        // With no list entries there is no source to attach, so the event is
                        // reported with a null source and the plain error text.
                        if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_bd_native_cpu", false, null, 0L, "ad_request_location_failed", adError.toString());
                        } else {
                            AdSourceBean.SourceInfoListBean sourceInfoListBeans = mAdConfig.getAdLists().get(0);
                            // The log key is the hash of the first entry's target, whichever entry
                            // was tried last.
                            String target = "" + sourceInfoListBeans.getTarget().hashCode();
                            // The log entry is added before the report is built and removed by
                            // this key right after reporting.
                            addReportLogToMap(target, "" + sourceInfoListBeans.getCodeId(), "ad_request_location_failed", "", "sdk_bd_native_cpu", "请求结束: ");
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_bd_native_cpu", false, sourceInfoListBeans, 0L, "ad_request_location_failed", getAdRequestLogJson());
                            removeAdRequestLogByKey(target);
                        }
                    } else {
                        XzAdReportAdEventHelper.get().startReportEvent("sdk_bd_native_cpu", false, null, 0L, "ad_request_location_failed", adError.toString());
                    }

                    //这里接口请求完成了,没有广告
                    if (mLocalScreenListener != null) {
                        mLocalScreenListener.onLoadError(adError.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 开始 加载信息流广告
     */
    public void startLoadNativeCpuAd(Activity activity, XzCpuAdSettingModel settingModel, ILocalScreenListener screenListener) {
        // Held weakly so the long-lived singleton does not keep the Activity alive.
        mActivity = new WeakReference<>(activity);
        this.mLocalScreenListener = screenListener;

        // Reset so every new load starts from the first source in the list.
        loadAdIndex = 0;
        requestAdInfo("BD_NATIVE_CPU", settingModel, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errorMsg) {
                XzAdReportAdEventHelper.get().startReportEvent("sdk_bd_native_cpu", false, null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", errorMsg);

                if (screenListener != null) {
                    // Uses this call's own listener parameter, not the shared field, so the error
                    // reaches the caller that made this request.
                    screenListener.onLoadError(errorMsg);
                }
            }
        });
    }


    //静态内部类持有单例
    public static class XzNativeCpuAdHelperHolder {
        /**
         * Holder idiom: the instance is created when this class is first used, and JVM class
         * initialisation guarantees only one is made.
         */
        public static final XzNativeCpuAdHelper HOLDER = new XzNativeCpuAdHelper();
    }
}
