/*
 * Receives the result of a content-ad load: the source type, unlock flag, custom URL and model, or
 * else an error text.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

/**
 * 局屏广告加载监听
 */
public interface ILocalScreenListener {

    void onLoadSuccess(String adType, boolean isUnlock, String customUrl, XzNativeCpuModel nativeCpuModel);

    void onLoadError(String errorMsg);
}
