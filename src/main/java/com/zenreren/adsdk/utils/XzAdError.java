/*
 * Pairs an error code with a message, so code 10000 and msg x print as "code=10000, msg=x".
 */
package com.zenreren.adsdk.utils;

/**
 * 广告错误
 */
public class XzAdError {

    private final int mCode;
    private final String mMsg;

    public XzAdError(int code, String msg) {
        this.mCode = code;
        this.mMsg = msg;
    }

    @Override
    public String toString() {
        return "code=" + mCode + ", msg=" + mMsg;
    }
}
