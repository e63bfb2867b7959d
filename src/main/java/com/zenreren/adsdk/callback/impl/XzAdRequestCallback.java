/*
 * Receives the exception text when requestAdInfo fails to fetch or parse the source list.
 */
package com.zenreren.adsdk.callback.impl;

/**
 * 广告源列表请求回调
 */
public abstract class XzAdRequestCallback {

    public abstract void requestFailed(String errorMsg);
}
