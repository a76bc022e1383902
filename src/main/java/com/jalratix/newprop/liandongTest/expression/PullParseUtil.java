/*
 * Loads the expression table from an XML asset and renders expression tags as inline images.
 * getList pull-parses key/string pairs, resolving each key to a drawable id by reflection on
 * R.drawable, and caches the beans in a static list. getExpressionString then scans text with a
 * regex and replaces each tag whose name is in the given list with a scaled ImageSpan, walking the
 * text through the recursive dealExpression.
 */
package com.jalratix.newprop.liandongTest.expression;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.Xml;

import com.jalratix.newprop.liandongTest.R;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class PullParseUtil {

    /**
     * Process-wide cache; once it holds any bean, getList returns it for every call whatever
     * filename is passed.
     */
    private static List<ExpressionBean> list = new ArrayList<>();
    /**
     * Default tag pattern: "[/" followed by one to three CJK ideographs and a closing "]".
     */
    public static final String ZHENGZE = "\\[/[\u4e00-\u9fff]{1,3}\\]";

    public static List<ExpressionBean> getList(Context context, String filename) {
        List<ExpressionBean> re = null;
        if (list == null || list.size() == 0) {
            // 获取xml的解析器
            XmlPullParser xmlPullParser = Xml.newPullParser();
            ExpressionBean expressionBean = null;
            try {
                // 获得assets资源管理器
                AssetManager assetManager = context.getResources().getAssets();
                // 使用IO流读取xml文件
                InputStream inputStream = assetManager.open(filename);
                xmlPullParser.setInput(inputStream, "UTF-8");
                int eventType = xmlPullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if ("key".equals(xmlPullParser.getName())) {
                                String id = xmlPullParser.nextText();
                                // The key text must name a field of R.drawable; that field's value
                                // is the drawable resource id.
                                Field field = R.drawable.class.getDeclaredField(id);
                                expressionBean = new ExpressionBean();
                                expressionBean.setId(Integer.parseInt(field.get(null).toString()));
                            }
                            if (expressionBean != null) {
                                // A bean is added only when a string tag follows its key, and the
                                // string text becomes its name, which is what matched tags are
                                // compared against.
                                if ("string".equals(xmlPullParser.getName())) {
                                    String name = xmlPullParser.nextText();
                                    expressionBean.setName(name);
                                    list.add(expressionBean);
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                        default:
                            break;
                    }
                    eventType = xmlPullParser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            re = list;
        } else {
            re = list;
        }

        return re;
    }

    private static void dealExpression(Context context, SpannableString spannableString, Pattern patten, int start, List<ExpressionBean> list) throws Exception {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            // Each recursive call rescans from the beginning and skips matches before start, so
            // earlier tags are not spanned twice.
            if (matcher.start() < start) {
                continue;
            }

            int resId = 0;
            // Loops over the whole list, so if two beans share a name the last one's id wins; 0
            // means no match and the tag is left as text.
            for (ExpressionBean expressionBean : list) {
                if (key.equals(expressionBean.getName())) {
                    resId = expressionBean.getId();
                }
            }
            if (resId != 0) {
                Drawable d = context.getResources().getDrawable(resId);
                // Scales the image to two thirds of its intrinsic size, for example 60 by 60
                // becomes 40 by 40.
                d.setBounds(0, 0, d.getIntrinsicWidth()*2/3, d.getIntrinsicHeight()*2/3);
                ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                int end = matcher.start() + key.length();
                // 将选择的图片替换
                spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (end < spannableString.length()) {
                    // 如果整个字符串还未验证完，则继续...
                    dealExpression(context, spannableString, patten, end, list);
                }
                // Stops this loop after the first replaced tag, because the recursive call has
                // already handled everything after it.
                break;
            }
        }
    }

    /**
     * Replaces the expression tags in str that match zhengze with their images.
     */
    public static SpannableString getExpressionString(Context context, String str, String zhengze, List<ExpressionBean> list) {
        SpannableString spannableString = new SpannableString(str);
        Pattern patten = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);
        try {
            dealExpression(context, spannableString, patten, 0, list);
        } catch (Exception e) {
            // Errors are logged and the string is returned with whatever spans were set before the
            // failure.
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

}
