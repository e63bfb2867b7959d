/*
 * Carries the placement target that requestAdInfo sends as the target query parameter.
 */
package com.zenreren.adsdk.model;

/**
 * 内容联盟广告设置
 */
public class XzCpuAdSettingModel {

    private final String mTarget;

    public XzCpuAdSettingModel(String target) {
        this.mTarget = target;
    }

    public String getTarget() {
        return mTarget;
    }
}
