/*
 * Checks input strings: null and whitespace-only count as blank, and a null phone is rejected
 * before it is matched against MOBILE.
 */
package com.welvevo.customer.util;

import java.util.regex.Pattern;

public class Utilss {
    /**
     * A mainland mobile number: 11 digits, 1 then 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isMobilePhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
