// Stand-in for worldCountryData (com.blongho.country_data, not served here): it has no flag art,
// so every country gets the same placeholder flag. Only the members the app calls are here.
package com.blongho.country_data;

import android.content.Context;

public final class World {

    private World() {
    }

    public static void init(Context context) {
    }

    public static int getFlagOf(String isoCode) {
        return android.R.drawable.ic_menu_mapmode;
    }
}
