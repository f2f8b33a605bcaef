package com.selderix.jharkhand.classes;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a language code to the default locale and to the given context's resources, before
 * the screen inflates its layout.
 */
public class AdaptLocale {

    /**
     * setDefault changes the locale for the whole process, including number and date formatting,
     * not only for this context.
     */
    public static void adaptLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Only resources fetched after this call use the new language, which is why it runs before
        // the layout is inflated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
