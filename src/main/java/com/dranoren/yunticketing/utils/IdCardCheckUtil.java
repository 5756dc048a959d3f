package com.dranoren.yunticketing.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Checks a mainland resident ID card number (GB 11643): 15 digits, or 17 digits and a check
 * character (0-9 or X), a valid province code, a real birth date not in the future, and the ISO
 * 7064 MOD 11-2 check character.
 */
public class IdCardCheckUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String[] PROVINCES = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34",
            "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91"};

    /**
     * @return "" when the number is valid, otherwise the reason it is not.
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null) {
            return "身份证号码长度应该为15位或18位。";
        }
        String id = idCard.trim().toUpperCase(Locale.US);
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6, 15);
        if (!body.matches("\\d{17}")) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }
        String birth = body.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(format.parse(birth));
            int year = born.get(Calendar.YEAR);
            if (year < 1900 || born.getTimeInMillis() > System.currentTimeMillis()) {
                return "身份证生日不在有效范围。";
            }
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        boolean province = false;
        for (String p : PROVINCES) {
            if (p.equals(body.substring(0, 2))) {
                province = true;
                break;
            }
        }
        if (!province) {
            return "身份证地区编码错误。";
        }
        if (id.length() == 18 && id.charAt(17) != checkCode(body)) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }

    /**
     * The 18th character for the first 17 digits.
     */
    public static char checkCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11);
    }
}
