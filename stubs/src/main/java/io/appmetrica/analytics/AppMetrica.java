// Stand-in for the AppMetrica SDK (io.appmetrica.analytics:analytics 6.x, not served here): it
// sends and records nothing. Only the members the app calls are here.
package io.appmetrica.analytics;

import android.content.Context;

import java.util.Map;

public final class AppMetrica {

    private AppMetrica() {
    }

    public static void activate(Context context, AppMetricaConfig config) {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
    }
}
