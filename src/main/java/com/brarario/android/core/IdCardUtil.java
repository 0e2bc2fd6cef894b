package com.brarario.android.core;

import java.util.Calendar;

/**
 * 居民身份证号码校验（18 位，GB 11643）.
 */
public class IdCardUtil
{
    /**
     * Weights of the first 17 digits for the check character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Check character for each value of (weighted sum mod 11).
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Two-digit province codes in use.
     */
    private static final int[] PROVINCES = {
            11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37,
            41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65,
            71, 81, 82, 91
    };

    /**
     * True for an 18-character number: 17 digits and a check character (digit or X/x) that
     * matches them, a known province code and a real birth date between 1900 and today.
     */
    public static boolean isValidIdCard(String inNumber)
    {
        if (inNumber == null || inNumber.length() != 18)
        {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; ++i)
        {
            char c = inNumber.charAt(i);
            if (c < '0' || c > '9')
            {
                return false;
            }
            sum += (c - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(inNumber.charAt(17)) != CHECK_CODES[sum % 11])
        {
            return false;
        }
        return isKnownProvince(Integer.parseInt(inNumber.substring(0, 2)))
                && isValidBirthDate(Integer.parseInt(inNumber.substring(6, 10)),
                Integer.parseInt(inNumber.substring(10, 12)),
                Integer.parseInt(inNumber.substring(12, 14)));
    }

    private static boolean isKnownProvince(int inCode)
    {
        for (int code : PROVINCES)
        {
            if (code == inCode)
            {
                return true;
            }
        }
        return false;
    }

    private static boolean isValidBirthDate(int inYear, int inMonth, int inDay)
    {
        if (inYear < 1900 || inMonth < 1 || inMonth > 12 || inDay < 1)
        {
            return false;
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(inYear, inMonth - 1, 1);
        if (inDay > date.getActualMaximum(Calendar.DAY_OF_MONTH))
        {
            return false;
        }
        date.set(Calendar.DAY_OF_MONTH, inDay);
        return !date.after(Calendar.getInstance());
    }
}
