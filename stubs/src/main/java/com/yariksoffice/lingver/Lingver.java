// Stand-in for Lingver (com.yariksoffice.lingver, not served here): keeps the app's language by
// setting the default locale and the resources' configuration. Only the members the app calls are
// here.
package com.yariksoffice.lingver;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import java.util.Locale;

public final class Lingver {

    private static Lingver instance;

    private Locale locale;

    private Lingver(Locale locale) {
        this.locale = locale;
    }

    public static Lingver init(Application application, Locale locale) {
        // This stub keeps the locale only in memory, whereas Lingver saves the chosen locale in
        // shared preferences and, on a later init, uses the saved one over the locale passed here.
        instance = new Lingver(locale);
        instance.apply(application);
        return instance;
    }

    public static Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver is not initialized");
        }
        return instance;
    }

    public void setLocale(Context context, String language) {
        setLocale(context, new Locale(language));
    }

    public void setLocale(Context context, Locale locale) {
        this.locale = locale;
        apply(context);
        apply(context.getApplicationContext());
    }

    public Locale getLocale() {
        return locale;
    }

    @SuppressWarnings("deprecation")
    private void apply(Context context) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
