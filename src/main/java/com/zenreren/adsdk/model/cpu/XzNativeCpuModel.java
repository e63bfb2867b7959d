/*
 * Plain data holder for a loaded content ad, with its type, id, app id, code id and target. The
 * target is the only field that can change after construction.
 */
package com.zenreren.adsdk.model.cpu;

/**
 * 内容联盟广告数据
 */
public class XzNativeCpuModel {

    private String mAdType;
    private String mId;
    private String mAppId;
    private String mCodeId;
    private String mTarget;

    public XzNativeCpuModel() {
    }

    public XzNativeCpuModel(String adType, String id, String appId, String codeId, String target) {
        this.mAdType = adType;
        this.mId = id;
        this.mAppId = appId;
        this.mCodeId = codeId;
        this.mTarget = target;
    }

    public String getAdType() {
        return mAdType;
    }

    public String getId() {
        return mId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getCodeId() {
        return mCodeId;
    }

    public String getTarget() {
        return mTarget;
    }

    /**
     * This is the only setter, so a model built with the no-argument constructor can get a target
     * while its other fields stay null.
     */
    public void setTarget(String target) {
        this.mTarget = target;
    }
}
