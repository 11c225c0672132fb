/*
 * Groups unrelated static helpers: a click debounce, relative-time labels in Chinese, regex checks
 * for phone and ID-card numbers, byte conversion of bitmaps and streams, a month-name lookup and
 * an installed-package check. Only isFastClick keeps state, the time of the last accepted click in
 * a static field.
 */
package com.galnemex.hunda.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoreUtil {

    /**
     * Starts at zero, so the first isFastClick call sees a huge gap and is accepted.
     */
    private static long lastClickTime;

    /**
     * 防止多次点击
     *
     * @return
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 200 ms of the last accepted one is rejected without moving lastClickTime,
        // so taps 150 ms apart at 0, 150, 300, 450 let only 0 and 300 through.
        if (timeD < 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * 获取 时间 几分钟前 ， 几小时前 ，xx-xx， 下一年 返回 xxxx年
     *
     * @return
     */
    public static String getTime(String times) {
        if (times != null) {
            try {
                // A null value or any parse failure, such as non-numeric text, ends in the empty
                // string.
                return getTime(Long.valueOf(times));
            } catch (Exception e) {

            }
        }
        return "";
    }

    private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    public static String getTime(long time) {
        long nowTime = System.currentTimeMillis() / 1000;
        // A 13-digit value is taken as milliseconds and divided by 1000; any other length is
        // treated as seconds already.
        if (String.valueOf(time).length() == 13) {
            time = time / 1000;
        }
        // Gap in seconds from now; a future time gives a negative gap and so falls into the first
        // branch.
        long jiange = nowTime - time;
        if (jiange <= 60) {
            return "刚刚";
        }
        if (jiange <= 3600) {
            // Integer division truncates, e.g. a 150-second gap shows 2 minutes and a 7200-second
            // gap shows 2 hours.
            return jiange / 60 + "分钟前";
        }
        if (jiange <= 3600 * 24) {
            return jiange / 3600 + "小时前";
        }

        // Up to three days shows whole days, e.g. 200000 s gives 2; beyond that but within 365
        // days it shows month and day, and older values show only the year.
        if (jiange <= 3600 * 24 * 3) {
            return jiange / (3600 * 24) + "天前";
        }
        if (jiange <= 3600 * 24 * 365) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            return sdf.format(new Date(time * 1000L));
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(new Date(time * 1000L)) + "年";
    }







    /**
     * 验证手机号是否正确
     *
     * @param phone
     * @return true 正确
     */
    public static boolean isPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        // Accepts either a landline of 7 or 8 digits with an optional area code starting with 0
        // and an optional hyphen, or an 11-digit mobile number of 1, a digit from 3 to 9, then
        // nine digits, optionally prefixed by 86 or +86.
        String format = "(^(0\\d{2,3}-?)?\\d{7,8}$)|((\\+?86)?1[3456789]\\d{9})";

        return regularVerify(phone, format);
    }

    /**
     * 验证身份证号是否正确
     *
     * @param idCard
     * @return true 正确
     */
    public static boolean isCardId(String idCard) {
        // Checks only the shape: 17 digits followed by one digit or x/X.
        String format = "\\d{17}[0-9xX]";

        return regularVerify(idCard, format);
    }


    /**
     * 正则表达式验证
     *
     * @param str    验证的字符
     * @param format 验证的规则
     * @return true 正确
     */
    public static boolean regularVerify(String str, String format) {
        // matches() requires the whole string to fit the pattern, not just a part of it; the
        // pattern is compiled again on each call.
        Pattern pattern = Pattern.compile(format);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();

    }


    public static int getStringLenght(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            return str.length();
        }
    }

    /**
     * Bitmap 转 byte[]
     *
     * @param bmp    bitmap数据
     * @param needRecycle 是否释放 bitmap
     * @return
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // recycle runs only after compress has written the bytes, so the bitmap must not be used
        // after this when needRecycle is true.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 数据流转byte数组
     *
     * @param in
     * @return
     */
    public static byte[] inputStreamToByte(InputStream in) {
        try {
            ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
            int ch;
            // Reads one byte at a time until end of stream; the caller's stream is left open, and
            // any read error yields null.
            while ((ch = in.read()) != -1) {
                byteArray.write(ch);
            }
            byte data[] = byteArray.toByteArray();
            byteArray.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getMonthName(int month) {
        // Index is zero-based, so 0 gives 一月 and 11 gives 十二月; 12 or more gives an empty string.
        if (month < MONTHS.length) {
            return MONTHS[month];
        }
        return "";
    }


    /**
     * 检测手机是否安装
     *
     * @param mContext
     * @param packagename
     * @return
     */
    public static boolean isAppInstalled(Context mContext, String packagename) {
        PackageManager pm = mContext.getPackageManager();
        boolean installed = false;
        // Scans the installed packages and stops at the first name equal to packagename; a null or
        // empty list leaves the result false.
        List<PackageInfo> pakageinfos = pm.getInstalledPackages(0);
        if (pakageinfos != null) {
            for (int i = 0; i < pakageinfos.size(); i++) {
                String pakageName = pakageinfos.get(i).packageName;
                if (pakageName.equals(packagename)) {
                    installed = true;
                    break;
                } else {
                    installed = false;
                }
            }
        }
        return installed;
    }
}
