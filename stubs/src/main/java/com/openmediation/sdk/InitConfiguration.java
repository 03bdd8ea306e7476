// Stand-in for the OpenMediation SDK's InitConfiguration (see OmAds).
package com.openmediation.sdk;

import java.util.Arrays;
import java.util.List;

public class InitConfiguration {
    final String appKey;
    final List<OmAds.AD_TYPE> preloadAdTypes;

    private InitConfiguration(Builder builder) {
        appKey = builder.appKey;
        preloadAdTypes = builder.preloadAdTypes;
    }

    public static class Builder {
        private String appKey;
        private List<OmAds.AD_TYPE> preloadAdTypes = Arrays.asList();

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder logEnable(boolean enable) {
            // The flag is dropped; the SDK turns its own debug logging on or off with it.
            return this;
        }

        public Builder preloadAdTypes(OmAds.AD_TYPE... types) {
            preloadAdTypes = Arrays.asList(types);
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration(this);
        }
    }
}
