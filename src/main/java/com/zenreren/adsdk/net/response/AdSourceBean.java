/*
 * Gson maps the source-list reply onto this class: a list of sources, each with ids, a source
 * type, a custom URL, an unlock flag and a target.
 */
package com.zenreren.adsdk.net.response;

import java.util.List;

/**
 * 广告源列表接口返回
 */
public class AdSourceBean {

    /**
     * Filled from the JSON key of the same name, and null when the key is absent, as with a body
     * of {}.
     */
    private List<SourceInfoListBean> sourceInfoList;

    public List<SourceInfoListBean> getSourceInfoList() {
        return sourceInfoList;
    }

    public static class SourceInfoListBean {
        private String id;
        private String appId;
        private String codeId;
        private String sourceType;
        private String customUrl;
        /**
         * A primitive, so it reads false when the JSON omits unlock.
         */
        private boolean unlock;
        private String target;

        public String getId() {
            return id;
        }

        public String getAppId() {
            return appId;
        }

        public String getCodeId() {
            return codeId;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getCustomUrl() {
            return customUrl;
        }

        public boolean isUnlock() {
            return unlock;
        }

        public String getTarget() {
            return target;
        }

        /**
         * The only setter in this class, since every other field is set only from JSON.
         */
        public void setTarget(String target) {
            this.target = target;
        }
    }
}
