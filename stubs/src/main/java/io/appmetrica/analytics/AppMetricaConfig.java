// Stand-in for the AppMetrica SDK (io.appmetrica.analytics:analytics 6.x, not served here): the
// configuration is built and ignored. Only the members the app calls are here.
package io.appmetrica.analytics;

public class AppMetricaConfig {

    private AppMetricaConfig() {
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public Builder withRevenueAutoTrackingEnabled(boolean enabled) {
            return this;
        }

        public AppMetricaConfig build() {
            return new AppMetricaConfig();
        }
    }
}
