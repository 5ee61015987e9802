// Stand-in for RegexUtils of the androidutils library (com.wuxiaolong, not served): mainland
// mobile numbers and resident ID numbers, checked for real.
package com.wuxiaolong.androidutils.library;

public class RegexUtils {
    private static final String DATE = "((0[1-9])|(1[0-2]))((0[1-9])|([12]\\d)|(3[01]))";

    /** 11 digits: 1, then 3 to 9, then nine digits. */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 15 digits (two-digit year), or 18 whose last one (a digit or X) is the ISO 7064 MOD 11-2
     * check of the first 17.
     */
    public static boolean checkIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (idCard.matches("[1-9]\\d{7}" + DATE + "\\d{3}")) {
            return true;
        }
        if (!idCard.matches("[1-9]\\d{5}(18|19|20)\\d{2}" + DATE + "\\d{3}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == "10X98765432".charAt(sum % 11);
    }
}
