/*
 * Helpers for the system clipboard and for building SpannableStrings that show a title and one or
 * more message parts in different colours and sizes. Each styling method joins its parts into one
 * string and works out each part's start and end from string lengths. It then sets
 * ForegroundColorSpan, AbsoluteSizeSpan or a bold StyleSpan over those ranges, with sizes given in
 * dp, converted by LeafUtil.dp2px and truncated to int. Most setTitleText overloads delegate to
 * the nine-argument version, passing -1 for the message colour and size and choosing the separator
 * and the bold flag.
 */
package com.normevik.modulebase.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class TextUtils {

    /**
     * The same text is used both as the clip label and as its content.
     */
    public static void copyTextToSystem(Context context, String sName) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(sName, sName);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);

    }

    /**
     * Returns an empty string when the clipboard holds no clip. Otherwise it returns the first
     * item coerced to text, so items that are not plain text still yield a string.
     */
    public static String getSystemCopyText(Context context) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm.getPrimaryClip() == null) {
            return "";
        }
        return cm.getPrimaryClip().getItemAt(0).coerceToText(context).toString();
    }


    /**
     * 标题不同颜色
     *
     * @param sTitle 标题
     * @param icolor 颜色
     * @param MSG    内容
     * @return
     */
    public static SpannableString setTitleText(Context context,String sTitle, int icolor,
                                               int DpTitle,
                                               String MSG, int sixe_msg_color, int sizemsg) {
        // isEmpty treats null and "" alike, so either gives a title span of zero length. A null
        // title still appears in the string as the text null.
        int isize = 0;
        if (android.text.TextUtils.isEmpty(sTitle)) {
            isize = 0;
        } else {
            isize = sTitle.length();
        }
        int ssize = 0;
        if (android.text.TextUtils.isEmpty(MSG)) {
            ssize = 0;
        } else {
            ssize = MSG.length();
        }

        // The message span covers the last ssize characters, counted back from the full length.
        // Title 72.5 and message kg make 72.5\nkg, 7 characters long, so the title is styled over
        // 0 to 4 and the message over 5 to 7.
        int mssize = (sTitle + "\n" + MSG).length();
        SpannableString sp = new SpannableString(sTitle + "\n" + MSG);
        ForegroundColorSpan span = new ForegroundColorSpan(
                icolor);
        sp.setSpan(span, 0, isize, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置标题的颜色
        sp.setSpan(new AbsoluteSizeSpan((int) LeafUtil.dp2px(context, DpTitle)), 0, isize
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan msgspan = new ForegroundColorSpan(
                sixe_msg_color);
        sp.setSpan(msgspan, mssize - ssize, mssize, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置内容的颜色
        sp.setSpan(new AbsoluteSizeSpan((int) LeafUtil.dp2px(context, sizemsg)), mssize - ssize, mssize
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sp;
    }


    /**
     * 标题不同颜色
     *
     * @param sTitle 标题
     * @param icolor 颜色
     * @param MSG    内容
     * @return
     */
    public static SpannableString setTitleText(String sTitle, int icolor, String MSG) {
        int isize = 0;
        if (android.text.TextUtils.isEmpty(sTitle)) {
            isize = 0;
        } else {
            isize = sTitle.length();
        }

        // No separator is added, so the title runs straight into the message, and only the title's
        // first isize characters get the colour.
        SpannableString sp = new SpannableString(sTitle + MSG);
        ForegroundColorSpan span = new ForegroundColorSpan(
                icolor);
        sp.setSpan(span, 0, isize, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置标题的颜色

        return sp;
    }

    /**
     * 标题不同颜色
     *
     * @param sTitle 标题
     * @param icolor 颜色
     * @param MSG    内容
     * @return
     */
    public static SpannableString setTitleText(Context context, String sTitle, int icolor, int DpTitle
            , String MSG, boolean inneed) {
        // Uses a space separator, makes the title bold when inneed is true, and leaves the message
        // unstyled.
        return TextUtils.setTitleText(context, sTitle, icolor, DpTitle, MSG, -1, -1, inneed, false);
    }


    /**
     * 标题不同颜色
     *
     * @param sTitle 标题
     * @param icolor 颜色
     * @param MSG    内容
     * @return
     */
    public static SpannableString setTitleText(Context context, String sTitle, int icolor, int DpTitle
            , String MSG) {
        // Uses a newline separator, no bold, and leaves the message unstyled.
        return TextUtils.setTitleText(context, sTitle, icolor, DpTitle, MSG, -1, -1, false, true);
    }

    /**
     * 标题不同颜色
     *
     * @param sTitle 标题
     * @param icolor 颜色
     * @param MSG    内容
     * @return
     */
    public static SpannableString setTitleText(Context context, String sTitle, int icolor, int size
            , String MSG, boolean inneed, boolean isLine) {
        // Passes both flags straight through, with the message colour and size both -1.
        return TextUtils.setTitleText(context, sTitle, icolor, size, MSG, -1, -1, inneed, isLine);
    }

    /**
     * 标题不同颜色
     *
     * @param sTitle 标题
     * @param icolor 颜色
     * @param MSG    内容
     * @return
     */
    public static SpannableString setTitleText(Context context, String sTitle, int icolor, int DpTitle,
                                               String MSG, int sixe_msg_color, int sizemsg, boolean inneed, boolean isLine) {
        int isize = 0;
        if (android.text.TextUtils.isEmpty(sTitle)) {
            isize = 0;
        } else {
            isize = sTitle.length();
        }
        int ssize = 0;
        if (android.text.TextUtils.isEmpty(MSG)) {
            ssize = 0;
        } else {
            ssize = MSG.length();
        }

        // isLine picks a newline or a single space between title and message. The length must come
        // from the same concatenation as the string, or the message range would not line up with
        // the message.
        int mssize = (sTitle + ((isLine) ? "\n" : " ") + MSG).length();
        SpannableString sp = new SpannableString(sTitle + ((isLine) ? "\n" : " ") + MSG);
        ForegroundColorSpan span = new ForegroundColorSpan(
                icolor);
        sp.setSpan(span, 0, isize, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置标题的颜色
        sp.setSpan(new AbsoluteSizeSpan((int) LeafUtil.dp2px(context, DpTitle)), 0, isize
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // inneed adds bold over exactly the title range.
        if (inneed) {
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, isize, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // -1 for both leaves the message unstyled. A size of -1 sets no size span. If only the
        // colour is -1, the colour span is still set using it. As a colour, -1 is opaque white.
        if (sixe_msg_color != -1 || sizemsg != -1) {
            ForegroundColorSpan msgspan = new ForegroundColorSpan(
                    sixe_msg_color);
            sp.setSpan(msgspan, mssize - ssize, mssize, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置内容的颜色
            if (sizemsg != -1) {
                sp.setSpan(new AbsoluteSizeSpan((int) LeafUtil.dp2px(context, sizemsg)), mssize - ssize, mssize
                        , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        return sp;
    }

    /**
     * 设置类似kg ml 这种 数字大 字母小的格式
     */
    public static SpannableString setTextbignadsmall(Context context, String sTitle, int icolor
            , int DpTitle, String MSG) {

        int isize;
        if (android.text.TextUtils.isEmpty(sTitle)) {
            isize = 0;
        } else {
            isize = sTitle.length();
        }
        // Title and unit are joined by a space. Only the title gets colour and size, so the unit
        // keeps whatever style the view applies.
        SpannableString sp = new SpannableString(sTitle + " " + MSG);
        ForegroundColorSpan span = new ForegroundColorSpan(
                icolor);
        sp.setSpan(span, 0, isize, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置标题的颜色
        sp.setSpan(new AbsoluteSizeSpan((int) LeafUtil.dp2px(context, DpTitle)), 0, isize
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sp;
    }


    public static SpannableString setTextbignadsmallandLine(Context context, Typeface typeface, String sTitle
            , int icolor, int DpTitle, String MSG, int msgcolor, String msg2) {

        int isize;
        if (android.text.TextUtils.isEmpty(sTitle)) {
            isize = 0;
        } else {
            isize = sTitle.length();
        }
        int ssize;
        if (android.text.TextUtils.isEmpty(MSG)) {
            ssize = 0;
        } else {
            ssize = MSG.length();
        }
        // MSG directly follows the title, so its span starts at isize. msg2, after the blank line,
        // stays unstyled.
        SpannableString sp = new SpannableString(sTitle + MSG + "\n\n" + msg2);
        ForegroundColorSpan span = new ForegroundColorSpan(
                icolor);
        sp.setSpan(span, 0, isize, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置标题的颜色
        sp.setSpan(new AbsoluteSizeSpan((int) LeafUtil.dp2px(context, DpTitle)), 0, isize
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        ForegroundColorSpan msgspan = new ForegroundColorSpan(
                msgcolor);
        sp.setSpan(msgspan, isize, isize + ssize, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置内容的颜色
        // The message is drawn 6 dp smaller than the title, so a 24 dp title gives an 18 dp
        // message.
        sp.setSpan(new AbsoluteSizeSpan((int) LeafUtil.dp2px(context, DpTitle - 6)), isize, isize + ssize
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sp;
    }


    /**
     * 标题换行后 接两段不同颜色和大小的内容
     */


    public static SpannableString setTextSmallLineBigSmall(Context context, String sTitle, int icolor
            , int DpTitle, String MSG, int msgcolor, int DpTitle2, String msg2, int msgcolor2, int DpTitle3) {


        int isize;
        if (android.text.TextUtils.isEmpty(sTitle)) {
            isize = 0;
        } else {
            isize = sTitle.length();
        }
        // No separator is placed between MSG and msg2, so after the title's line break they run
        // together on the same line with different styles.
        SpannableString sp = new SpannableString(sTitle + "\n" + MSG + msg2);
        ForegroundColorSpan span = new ForegroundColorSpan(
                icolor);
        sp.setSpan(span, 0, isize, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置标题的颜色
        sp.setSpan(new AbsoluteSizeSpan((int) LeafUtil.dp2px(context, DpTitle)), 0, isize
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        ForegroundColorSpan msgspan = new ForegroundColorSpan(
                msgcolor);

        // Each range is measured from concatenations of the same parts, so here a null part counts
        // as its four-character text. Title Steps, MSG 8000 and msg2 /10000 give the ranges 0 to
        // 5, 6 to 10 and 10 to 16.
        sp.setSpan(msgspan, (sTitle + "\n").length(), (sTitle + "\n" + MSG).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置内容的颜色
        sp.setSpan(new AbsoluteSizeSpan((int) LeafUtil.dp2px(context, DpTitle2)), (sTitle + "\n").length(), (sTitle + "\n" + MSG).length()
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        ForegroundColorSpan msgspan3 = new ForegroundColorSpan(
                msgcolor2);

        sp.setSpan(msgspan3, (sTitle + "\n" + MSG).length(), (sTitle + "\n" + MSG + msg2).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置内容的颜色
        sp.setSpan(new AbsoluteSizeSpan((int) LeafUtil.dp2px(context, DpTitle3)),
                (sTitle + "\n" + MSG).length(), (sTitle + "\n" + MSG + msg2).length()
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sp;
    }

}
