/*
 * Defines the selectable home themes as ThemeBean objects and the helpers that apply the active
 * one. getThemeList builds a new list on each call, resolving drawables, strings and colors from
 * the given Context. sCurrentThemeBean is shared static state that stays null until assigned, and
 * changeFragmentBackground does nothing while it is null. The theme ID constants go to ThemeBean's
 * build and also serve as the style values in getThemeCustomLayoutManager.
 */
package com.normevik.elink;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.bean.ThemeBean;
import com.normevik.elink.bean.UserMeasuringDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 主题配置类
 */
public class ThemeConfig {
    /**
     * Theme IDs run 0 to 9, but list order does not follow them. For example, index 0 holds
     * THEME_8 (ID 7) and index 1 holds THEME_1 (ID 0), so look themes up by ID, not by index.
     */
    public static final int THEME_1 = 0;
    public static final int THEME_2 = 1;
    public static final int THEME_3 = 2;
    public static final int THEME_4 = 3;
    public static final int THEME_5 = 4;
    public static final int THEME_6 = 5;
    public static final int THEME_7 = 6;
    public static final int THEME_8 = 7;
    public static final int THEME_9 = 8;
    public static final int THEME_10 = 9;

    /**
     * 默认主题
     */
    public static final int THEME_DEFAULT = THEME_8;
    /**
     * 当前主题实体类
     */
    public static ThemeBean sCurrentThemeBean;

    /**
     * 初始化主题配置数据
     * 注意：新增/修改/删除主题都在该方法中操作
     * @param context
     */
    public static List<ThemeBean> getThemeList(Context context) {
        // The list is rebuilt on every call, so names and colors follow the passed Context's
        // locale and configuration.
        List<ThemeBean> themeDatas = new ArrayList<>();
        //主题一
        ThemeBean themeBean7 = ThemeBean.newBuilder()
                .setDrawablePreview(ContextCompat.getDrawable(context, R.drawable.zalvotia_theme_11))//预览图
                .setThemeName(context.getString(R.string.frame_data_theme_default))//主题名称
                .setThemeMenuColor(ContextCompat.getColor(context, R.color.white))//菜单图标颜色(底部导航栏)
                .setThemeBgRes(R.drawable.top_round_rect)//背景图
                .setThemeTextColor(ContextCompat.getColor(context, R.color.blackTextColor))//主题文字色
                .setFragmentAdaptThemeBackground(false)
                .build(THEME_8);

        // The default theme THEME_8 goes first, so index 0 is the default. It sets a background
        // drawable instead of a background color. Its fragment flag is false, so
        // changeFragmentBackground never reads a color from it.
        themeDatas.add(themeBean7);

        // The number formatted into app_theme_name equals list index plus one, from 2 here up to
        // 10 for the last entry. The default at index 0 uses its own name string.
        ThemeBean themeBean1 = ThemeBean.newBuilder()
                .setDrawablePreview(ContextCompat.getDrawable(context, R.drawable.zalvotia_theme_default_01))//预览图
                .setThemeTopBgImage(ContextCompat.getDrawable(context, R.drawable.elinkhealth_home_yuga_bg))//首页顶部背景图片
                .setThemeName(context.getString(R.string.app_theme_name, 2))//主题名称
                .setThemeMenuColor(ContextCompat.getColor(context, R.color.white))//菜单图标颜色(底部导航栏)
                .setThemeBgColor(ContextCompat.getColor(context, R.color.colorBgTheme1))//背景色
                .setThemeTextColor(ContextCompat.getColor(context, R.color.blackTextColor))//主题文字色
                .setFragmentAdaptThemeBackground(true)//fragment背景是否设置和主题一样的颜色
                .build(THEME_1);
        // With the fragment flag true, changeFragmentBackground paints fragments in colorBgTheme1
        // while this theme is current.
        themeDatas.add(themeBean1);
        //主题二
        ThemeBean themeBean2 = ThemeBean.newBuilder()
                .setDrawablePreview(ContextCompat.getDrawable(context, R.drawable.zalvotia_theme_02))//预览图
                .setThemeName(context.getString(R.string.app_theme_name, 3))//主题名称
                .setThemeMenuColor(ContextCompat.getColor(context, R.color.colorBgTheme2))//菜单图标颜色(底部导航栏)
                .setThemeBgColor(ContextCompat.getColor(context, R.color.colorBgTheme2))//背景色
                .setThemeTextColor(ContextCompat.getColor(context, R.color.white))//主题文字色
                .setFragmentAdaptThemeBackground(false)//fragment背景是否设置和主题一样的颜色
                .build(THEME_2);
        // The menu icons use the background color itself, and the text is white rather than dark.
        themeDatas.add(themeBean2);
        //主题三
        ThemeBean themeBean3 = ThemeBean.newBuilder()
                .setDrawablePreview(ContextCompat.getDrawable(context, R.drawable.zalvotia_theme_03))//预览图
                .setThemeTopBgImage(ContextCompat.getDrawable(context, R.drawable.zalvotia_healthy_banner_pic))//首页顶部背景图片
                .setThemeName(context.getString(R.string.app_theme_name, 4))//主题名称
                .setThemeMenuColor(ContextCompat.getColor(context, R.color.white))//菜单图标颜色(底部导航栏)
                .setThemeBgColor(ContextCompat.getColor(context, R.color.colorBgTheme3))//背景色
                .setThemeTextColor(ContextCompat.getColor(context, R.color.blackTextColor))//主题文字色
                .setFragmentAdaptThemeBackground(false)//fragment背景是否设置和主题一样的颜色
                .build(THEME_3);
        // This theme and THEME_4 both set a home top image, each from a different banner drawable.
        themeDatas.add(themeBean3);
        //主题四
        ThemeBean themeBean4 = ThemeBean.newBuilder()
                .setDrawablePreview(ContextCompat.getDrawable(context, R.drawable.zalvotia_theme_04))//预览图
                .setThemeTopBgImage(ContextCompat.getDrawable(context, R.drawable.zalvotia_healthy_banner_pic2))//首页顶部背景图片
                .setThemeName(context.getString(R.string.app_theme_name, 5))//主题名称
                .setThemeMenuColor(ContextCompat.getColor(context, R.color.white))//菜单图标颜色(底部导航栏)
                .setThemeBgColor(ContextCompat.getColor(context, R.color.colorBgTheme4))//背景色
                .setThemeTextColor(ContextCompat.getColor(context, R.color.blackTextColor))//主题文字色
                .setFragmentAdaptThemeBackground(false)//fragment背景是否设置和主题一样的颜色
                .build(THEME_4);
        themeDatas.add(themeBean4);
        //主题五
        ThemeBean themeBean5 = ThemeBean.newBuilder()
                .setDrawablePreview(ContextCompat.getDrawable(context, R.drawable.zalvotia_theme_05))//预览图
                .setThemeName(context.getString(R.string.app_theme_name, 6))//主题名称
                .setThemeMenuColor(ContextCompat.getColor(context, R.color.white))//菜单图标颜色(底部导航栏)
                .setThemeBgColor(ContextCompat.getColor(context, R.color.colorBgTheme5))//背景色
                .setThemeTextColor(ContextCompat.getColor(context, R.color.blackTextColor))//主题文字色
                .setFragmentAdaptThemeBackground(true)//fragment背景是否设置和主题一样的颜色
                .build(THEME_5);
        // Fragment flag true, so fragments take colorBgTheme5 when this theme is current.
        themeDatas.add(themeBean5);
        //主题六
        ThemeBean themeBean6 = ThemeBean.newBuilder()
                .setDrawablePreview(ContextCompat.getDrawable(context, R.drawable.zalvotia_theme_08))//预览图
                .setThemeName(context.getString(R.string.app_theme_name, 7))//主题名称
                .setThemeMenuColor(ContextCompat.getColor(context, R.color.colorBgTheme6))//菜单图标颜色(底部导航栏)
                .setThemeBgColor(ContextCompat.getColor(context, R.color.colorBgTheme6))//背景色
                .setThemeTextColor(ContextCompat.getColor(context, R.color.white))//主题文字色
                .setFragmentAdaptThemeBackground(false)//fragment背景是否设置和主题一样的颜色
                .build(THEME_6);
        // THEME_6 and THEME_7 (IDs 5 and 6) are the two styles that get a single-column list in
        // getThemeCustomLayoutManager.
        themeDatas.add(themeBean6);
        //主题七
        ThemeBean themeBean7valueOf = ThemeBean.newBuilder()
                .setDrawablePreview(ContextCompat.getDrawable(context, R.drawable.zalvotia_theme_09))//预览图
                .setThemeName(context.getString(R.string.app_theme_name, 8))//主题名称
                .setThemeMenuColor(ContextCompat.getColor(context, R.color.white))//菜单图标颜色(底部导航栏)
                .setThemeBgColor(ContextCompat.getColor(context, R.color.colorBgTheme7))//背景色
                .setThemeTextColor(ContextCompat.getColor(context, R.color.blackTextColor))//主题文字色
                .setFragmentAdaptThemeBackground(true)//fragment背景是否设置和主题一样的颜色
                .build(THEME_7);
        // The third theme with the fragment flag true, so fragments take colorBgTheme7.
        themeDatas.add(themeBean7valueOf);

        //主题八
        ThemeBean themeBean8 = ThemeBean.newBuilder()
                .setDrawablePreview(ContextCompat.getDrawable(context, R.mipmap.zalvotia_theme_06))//预览图
                .setThemeName(context.getString(R.string.app_theme_name, 9))//主题名称
                .setThemeMenuColor(ContextCompat.getColor(context, R.color.colorBgTheme9))//菜单图标颜色(底部导航栏)
                .setThemeBgColor(ContextCompat.getColor(context, R.color.colorBgTheme9))//背景色
                .setThemeTextColor(ContextCompat.getColor(context, R.color.color_theme9_nickname))//主题文字色
                .setFragmentAdaptThemeBackground(false)//fragment背景是否设置和主题一样的颜色
                .build(THEME_9);
        // Built with THEME_9 (ID 8). Its preview and top images come from mipmap rather than
        // drawable, and ContextCompat.getDrawable resolves both by resource ID.
        themeDatas.add(themeBean8);

        //主题九
        ThemeBean themeBean9 = ThemeBean.newBuilder()
                .setDrawablePreview(ContextCompat.getDrawable(context, R.mipmap.zalvotia_theme_07))//预览图
                .setThemeTopBgImage(ContextCompat.getDrawable(context, R.mipmap.zalvotia_healthy_theme7_bg))//首页顶部背景图片
                .setThemeName(context.getString(R.string.app_theme_name, 10))//主题名称
                .setThemeMenuColor(ContextCompat.getColor(context, R.color.colorBgTheme10))//菜单图标颜色(底部导航栏)
                .setThemeBgColor(ContextCompat.getColor(context, R.color.colorBgTheme10))//背景色
                .setThemeTextColor(ContextCompat.getColor(context, R.color.public_white))//主题文字色
                .setFragmentAdaptThemeBackground(false)//fragment背景是否设置和主题一样的颜色
                .build(THEME_10);
        // THEME_10 (ID 9) is the last entry, giving 10 themes in all, one per ID constant.
        themeDatas.add(themeBean9);
        return themeDatas;
    }

    /**
     * 改变fragment子布局的背景
     *
     * @param cl_child
     * @param context
     */
    public static void changeFragmentBackground(View cl_child, Context context) {
        // Returns without change when no theme is current or either argument is null, leaving the
        // view's existing background.
        if (sCurrentThemeBean != null && cl_child != null && context != null) {
            int color;
            // Only themes built with the fragment flag true use their background color. All others
            // get the neutral public_bg color.
            if (sCurrentThemeBean.isFragmentAdaptThemeBackground()) {
                color = sCurrentThemeBean.getThemeBgColor();
            } else {
                color = ContextCompat.getColor(context, R.color.public_bg);
            }
            cl_child.setBackgroundColor(color);
        }
    }

    /**
     * 定制的一些不同主题，首页需要用到不同的列表样式的布局，从该方法里面获取布局
     *
     * @param context
     * @param style
     * @return
     */
    public static RecyclerView.LayoutManager getThemeCustomLayoutManager(Context context, int style) {
        RecyclerView.LayoutManager layoutManager;
        // style is compared against the theme ID constants. IDs 5 and 6 give a full-width linear
        // list. Every other value, including unknown ones, gives a two-column vertical staggered
        // grid.
        switch (style) {
            case THEME_6:
            case THEME_7:
                //每个都占一整行
                layoutManager = new LinearLayoutManager(context);
                break;
            default:
                //每个占一半行
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                break;
        }
        return layoutManager;
    }

    /**
     * 定制主题的首页列表Adapter，目前没有定制，返回null
     *
     * @param context
     * @param style
     * @return
     */
    public static ThemeBaseAdapter getThemeAdapter(Context context, List<UserMeasuringDataBean> dataList, int style) {
        return null;
    }


}
