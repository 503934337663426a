// Stand-in for the TouTiao ad SDK's TTAdConfig (not served by any registry): holds the values the
// app sets; the stand-in only needs to know that a config was given.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {

    final String appId;
    final String appName;
    final boolean useTextureView;
    final int titleBarTheme;
    final boolean allowShowNotify;
    final int[] directDownloadNetworkTypes;
    final boolean supportMultiProcess;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        useTextureView = b.useTextureView;
        titleBarTheme = b.titleBarTheme;
        allowShowNotify = b.allowShowNotify;
        directDownloadNetworkTypes = b.directDownloadNetworkTypes;
        supportMultiProcess = b.supportMultiProcess;
    }

    public static final class Builder {
        private String appId;
        private String appName;
        private boolean useTextureView;
        private int titleBarTheme;
        private boolean allowShowNotify;
        private int[] directDownloadNetworkTypes = new int[0];
        private boolean supportMultiProcess;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            this.titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            this.allowShowNotify = allow;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            this.directDownloadNetworkTypes = types == null ? new int[0] : types.clone();
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            this.supportMultiProcess = support;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
