package com.dalronex.light.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.mmkv.MMKV;

import java.util.Locale;

/**
 * The app language. A choice made in the language dialog is stored in MMKV "UserLang" (language)
 * and "userCountry" (country), which SmartHomeApp reads at start. Without a stored choice the app
 * follows the system language.
 */
public class MultiLanguageUtil {
    private static final String TAG = "tzz_MultiLanguageUtil";
    private static final String KEY_LANG = "UserLang";
    private static final String KEY_COUNTRY = "userCountry";

    /**
     * The stored locale, or null when the user has not chosen one.
     */
    private static Locale getUserLocale() {
        String language = MMKV.defaultMMKV().decodeString(KEY_LANG, "");
        String country = MMKV.defaultMMKV().decodeString(KEY_COUNTRY, "");
        if (TextUtils.isEmpty(language) || TextUtils.isEmpty(country)) {
            return null;
        }
        return new Locale(language, country);
    }

    private static Locale getCurrentLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Wraps the base context of the application in the stored locale.
     */
    public static Context attachBaseContext(Context context) {
        Locale locale = getUserLocale();
        if (locale == null) {
            return context;
        }
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * True when a language was chosen and the context's resources are not in it yet.
     */
    public static boolean isSetting(Context context) {
        Locale locale = getUserLocale();
        return locale != null && !locale.equals(getCurrentLocale(context));
    }

    /**
     * Puts the context's and the application's resources in the locale; persist also stores it
     * as the user's choice.
     */
    public static void changeAppLanguage(Context context, Locale locale, boolean persist) {
        LogUtils.v(TAG, "changeAppLanguage:" + locale + " persist=" + persist);
        applyLocale(context, locale);
        Context app = context.getApplicationContext();
        if (app != null && app != context) {
            applyLocale(app, locale);
        }
        if (persist) {
            MMKV.defaultMMKV().encode(KEY_LANG, locale.getLanguage());
            MMKV.defaultMMKV().encode(KEY_COUNTRY, locale.getCountry());
        }
    }

    /**
     * Re-applies the stored locale (or the system one) to the context's resources, e.g. after a
     * web view has reset them.
     */
    public static void setConfiguration(Context context) {
        if (context == null) {
            return;
        }
        Locale locale = getUserLocale();
        if (locale == null) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        applyLocale(context, locale);
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, metrics);
    }
}
