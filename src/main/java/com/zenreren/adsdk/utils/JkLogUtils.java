/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.zenreren.adsdk.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class JkLogUtils {

    public static void d(String msg) {
        Log.d("XzAdSdk", msg);
    }
}
