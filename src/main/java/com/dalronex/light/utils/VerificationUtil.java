package com.dalronex.light.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks for the account field: a mainland mobile number or an e-mail address.
 */
public class VerificationUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isNotMobileNo(String mobile) {
        return TextUtils.isEmpty(mobile) || !MOBILE.matcher(mobile).matches();
    }

    public static boolean isNotEmail(String email) {
        return TextUtils.isEmpty(email) || !EMAIL.matcher(email).matches();
    }
}
