/*
 * Static helpers for the UI. They draw a row of page-indicator dots into one bitmap, turn
 * timestamps into short relative labels, and parse and re-format "yyyy-MM-dd'T'HH:mm:ss" strings.
 * Others launch dialer, SMS and browser intents, check mobile numbers, and pack device identifiers
 * into JSON. The methods share only the three format constants and build a new SimpleDateFormat on
 * every call. Most date helpers catch a parse failure and fall back to the input, false or 0,
 * while getMonthAndDay lets a non-numeric string throw.
 */
package com.jalratix.newprop.liandongTest.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 类描述：自定义工具类
 */
@SuppressLint("SimpleDateFormat")
public class CustomUtil {

    /**
     * Used for timestamps from before the current year.
     */
    private static final String FORMAT_YEAR_PREVIOUS = "yyyy-MM-dd HH:mm";
    /**
     * Used for today, yesterday and the day before; the last two get a label in front.
     */
    private static final String FORMAT_DAY_DEFAULT = "HH:mm";
    /**
     * Used for older timestamps that still fall within the current year.
     */
    private static final String FORMAT_YEAR_CURRENT = "MM-dd HH:mm";

    /**
     * 画指示器
     *
     * @param point         总数
     * @param selectid      当前坐标
     * @param context       上下文对象
     * @param unSeletedRes  未选中资源id
     * @param seletedRes    选中资源id
     * @param pointDistance 点之间间距
     * @return
     */
    public static Bitmap drawPoint(int point, int selectid, Context context, int unSeletedRes, int seletedRes, int pointDistance) {
        // Both resources must be BitmapDrawables, or the cast throws ClassCastException.
        Bitmap unSeletedbitmap = ((BitmapDrawable) context.getResources().getDrawable(unSeletedRes)).getBitmap();
        Bitmap seletedBitmap = ((BitmapDrawable) context.getResources().getDrawable(seletedRes)).getBitmap();
        // Width is point * pointDistance and height comes from the selected bitmap. For example,
        // point 3 with pointDistance 20 gives a 60 px strip with dots drawn at x 0, 20 and 40.
        Bitmap bmp = Bitmap.createBitmap(point * pointDistance, seletedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        int startX = 0;
        for (int i = 0; i < point; i++) {
            // A selectid outside 0..point-1 matches no index, so every dot is drawn unselected.
            if (i == selectid) {
                canvas.drawBitmap(seletedBitmap, startX, 0, null);
            } else {
                canvas.drawBitmap(unSeletedbitmap, startX, 0, null);
            }
            startX += pointDistance;
        }
        return bmp;
    }

    /**
     * 回复消息格式化时间显示
     *
     * @param time
     * @return
     */
    public static String replymodDate(long time) {
        // The argument is in seconds; multiplying by 1000 turns e.g. 1500 into 1500000 ms for Date
        // and Calendar.
        long mills = time * 1000;
        int year;
        String date = null;
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Clearing and then setting only the year leaves January 1 00:00 of this year, which is
        // the cutoff for the full-date format.
        c.clear();
        c.set(Calendar.YEAR, year);
        if (c.getTimeInMillis() > mills) {
            SimpleDateFormat f = new SimpleDateFormat(FORMAT_YEAR_PREVIOUS);
            date = f.format(new Date(mills));
        } else {
            c = Calendar.getInstance();
            // Zeroing hour and minute gives today's lower bound. The later branches step back one
            // and two days the same way, and each test needs only a lower bound because newer
            // times were caught by the earlier branches.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            // A time later than now also passes this test and is shown as plain HH:mm.
            if (c.getTimeInMillis() <= mills) {// 当天
                SimpleDateFormat f = new SimpleDateFormat(FORMAT_DAY_DEFAULT);
                date = f.format(new Date(mills));
            } else {
                c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -1);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                if (c.getTimeInMillis() <= mills) {// 昨天
                    SimpleDateFormat f = new SimpleDateFormat(FORMAT_DAY_DEFAULT);
                    date = "昨天" + "  " + f.format(new Date(mills));
                } else {
                    c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_MONTH, -2);
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    if (c.getTimeInMillis() <= mills) {// 2天前
                        SimpleDateFormat f = new SimpleDateFormat(FORMAT_DAY_DEFAULT);
                        date = "前天" + "  " + f.format(new Date(mills));
                    } else {
                        // Anything older than the day before yesterday but within this year drops
                        // the year from the label.
                        SimpleDateFormat f = new SimpleDateFormat(FORMAT_YEAR_CURRENT);
                        date = f.format(new Date(mills));
                    }
                }
            }
        }
        return date;
    }

    /**
     * 打电话
     */
    public static void call(Context context, String mobile) {
        // Delegates to call_dial, which opens the dialer prefilled with the number instead of
        // placing the call.
        call_dial(context, mobile);
    }

    /**
     * 打电话
     */
    public static void call_dial(Context context, String mobile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + mobile));
        context.startActivity(intent);
    }

    /**
     * sms
     * */
    public static void sendMsg(Context context, String mobile) {

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        sendIntent.putExtra("sms_body", mobile);
        context.startActivity(sendIntent);

    }

    /**
     * 跳转短信发送界面
     */
    public static void msgInterface(Context context, String mobile) {
        // The number goes into the smsto URI as the recipient, and the body starts empty.
        Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                + mobile));
        it.putExtra("sms_body", "");
        context.startActivity(it);
    }

    /**
     * 时间戳格式化成日期
     *
     * @param time
     * @return
     */
    public static String Format4ModDate(String time) {
        // Starts as the input, so a string that is not a millisecond count comes back unchanged.
        String modDate = time;
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            date.setTime(Long.parseLong(time));
            modDate = sf.format(date);

        } catch (Exception e) {

        }

        return modDate;
    }

    /**
     * 获取当前年份
     *
     * @return
     */
    public static String getCurrentYear() {
        String modDate = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy");
            Date date = new Date();
            modDate = sf.format(date);

        } catch (Exception e) {

        }

        return modDate;
    }

    /**
     * 格式化日期
     *
     * @param modDate
     * @return
     */
    public static String getMonthAndDay(String modDate) {
        // There is no try here, so a non-numeric string throws NumberFormatException to the
        // caller. Unlike replymodDate, the value is already in milliseconds; the branch logic is
        // otherwise the same.
        long mDate = Long.parseLong(modDate);
        int year;
        String date = null;
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        c.clear();
        c.set(Calendar.YEAR, year);
        if (c.getTimeInMillis() > mDate) {
            SimpleDateFormat f = new SimpleDateFormat(FORMAT_YEAR_PREVIOUS);
            date = f.format(new Date(mDate));
        } else {
            c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            if (c.getTimeInMillis() <= mDate) {// 当天
                SimpleDateFormat f = new SimpleDateFormat(FORMAT_DAY_DEFAULT);
                date = f.format(new Date(mDate));
            } else {
                c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -1);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                if (c.getTimeInMillis() <= mDate) {// 昨天
                    SimpleDateFormat f = new SimpleDateFormat(FORMAT_DAY_DEFAULT);
                    date = "昨天" + "  " + f.format(new Date(mDate));
                } else {
                    c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_MONTH, -2);
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    if (c.getTimeInMillis() <= mDate) {// 2天前
                        SimpleDateFormat f = new SimpleDateFormat(FORMAT_DAY_DEFAULT);
                        date = "前天" + "  " + f.format(new Date(mDate));
                    } else {
                        SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm");
                        date = f.format(new Date(mDate));
                    }
                }
            }
        }
        return date;
    }

    /**
     * 时间戳格式化成日期
     *
     * @param date
     * @return
     */
    public static long Format4Date(String date) {
        // Returns 0 when the string does not match the pattern, so callers cannot tell a failure
        // from the epoch itself.
        long d = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date out = sdf.parse(date);
            d = out.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 活动截止时间——只精确到天
     *
     * @param time
     * @return
     */
    public static String getActValidTime(String time) {
        String endDate = time;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date out = sdf.parse(time);

            SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM.dd");

            // Years are compared as formatted strings: the same year gives MM.dd, any other gives
            // yyyy.MM.dd, and an unparsable input is returned as given.
            if (sdf_year.format(out).equals(sdf_year.format(new Date()))) {
                endDate = sdf2.format(out);
            } else
                endDate = sdf1.format(out);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return endDate;
    }

    /**
     * 是否本年时间
     *
     * @param releaseDate
     * @return
     */
    public static boolean isCurrentYear(String releaseDate) {
        boolean currentYear = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");

            Date out = sdf.parse(releaseDate);

            // The result is false both when the year differs and when parsing fails.
            currentYear = sdf_year.format(out).equals(sdf_year.format(new Date()));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return currentYear;
    }

    /**
     * 完整日期（yyyy.MM.dd）
     *
     * @param date
     * @return
     */
    public static String getFullTime(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            Date out = sdf.parse(date);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
            date = sf.format(out);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The original string is returned on parse failure, since date is only reassigned after a
        // successful parse.
        return date;
    }

    /**
     * 格式化日期显示
     *
     * @param time 时间字符串，可选第二项为输出格式（默认 yyyy-MM-dd）
     * @return
     */
    public static String Format4Date(String... time) {
        // time[0] is required, and a call with no arguments throws ArrayIndexOutOfBoundsException.
        String modDate = time[0];
        String format = "yyyy-MM-dd";
        try {
            // A second argument that is null or empty keeps the yyyy-MM-dd default. An invalid
            // pattern there makes SimpleDateFormat throw IllegalArgumentException, which the
            // ParseException catch does not handle.
            if (time.length > 1 && !TextUtils.isEmpty(time[1])) {
                format = time[1];
            }

            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = sf.parse(time[0]);

            SimpleDateFormat sFormat = new SimpleDateFormat(format);
            modDate = sFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return modDate;
    }

    /**
     * 比较用户选择日期与现在的系统时间
     *
     * @param userSetTime
     * @return <p/>
     * true：用户选择时间大于现在时间
     * false：小于现在时间
     */
    public static boolean compare2Now(String userSetTime) {
        boolean bool = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm");
            // Splits at the last '-': the text before it is the date and the text after it is the
            // half-day marker.
            String time = userSetTime.substring(0, userSetTime.lastIndexOf("-"));
            String apm = userSetTime.substring(userSetTime.lastIndexOf("-") + 1, userSetTime.length());
            Date userDate;
            // 上午 is checked as 11:59 and 下午 as 23:59, so a half-day counts as later than now until
            // its last minute. Any parse or substring failure leaves the result false.
            if ("上午".equals(apm)) {
                userDate = format.parse(time + " 11:59");
            } else if ("下午".equals(apm)) {
                userDate = format.parse(time + " 23:59");
            } else {
                userDate = format.parse(time);
            }
            long userTime = userDate.getTime();
            long currentTime = System.currentTimeMillis();
            if (userTime > currentTime) {
                bool = true;
            }
        } catch (Exception e) {

        }

        return bool;
    }

    /**
     * 房源发布日期转换
     *
     * @param time
     * @return
     */
    public static String getReleaseDate(String time) {
        // Input in yyyy-MM-dd is returned with a T00:00:00 time part added; anything unparsable
        // comes back unchanged.
        String modDate = time;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
            Date date = fm.parse(time);
            modDate = sdf1.format(date);
        } catch (Exception e) {
        }

        return modDate;
    }

    /**
     * 通过隐式意图打开浏览器
     *
     * @param context 上下文对象
     * @param url     浏览器地址
     */
    public static void openWeb(Context context, String url) {
        // 1.设置意图，设置ACTION
        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        // 2.设置URL
        Uri uri = Uri.parse(url);
        viewIntent.setData(uri);
        // 3.传递意图
        context.startActivity(viewIntent);
    }

    /**
     * 手机号码验证
     *
     * @param str
     * @return 验证通过返回true
     */
    public static boolean isMoblie(String str) {
        // Accepts exactly 11 digits starting with 1, so 1 followed by ten digits passes and a
        // 10-digit string fails.
        String strPattern = "^[1][0-9]{10}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 获取设备信息
     *
     * @param context
     * @return
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // When device_id is empty it falls back first to the Wi-Fi MAC and then to ANDROID_ID,
            // while the mac field always holds the MAC value as read.
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            // Any exception thrown while gathering the identifiers makes the method return null.
            e.printStackTrace();
        }
        return null;
    }

}
