package com.normevik.modulebase.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.normevik.modulebase.R;
import com.normevik.modulebase.config.ServerConfig;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.io.File;

/**
 * 头像. A user's photo is a url, a local file, or a file name on the app's file server
 * (ServerConfig.HTTP_UPDATE_BASE); without a photo a default picture by sex and age shows.
 */
public class AvatarUtils {
    private static final int CHILD_AGE = 18;

    /**
     * @return where the photo is loaded from, or null when the default picture is used
     */
    public static String getAvatarPath(String photo) {
        if (TextUtils.isEmpty(photo)) {
            return null;
        }
        if (photo.startsWith("http") || new File(photo).exists()) {
            return photo;
        }
        return ServerConfig.HTTP_UPDATE_BASE + photo;
    }

    /**
     * @param sex 1 male, other female
     * @param age -1 when unknown (counts as adult)
     */
    public static int getDefaultAvatar(Integer sex, int age) {
        boolean male = sex != null && sex == ServerConfig.SEX_MALE;
        if (age >= 0 && age < CHILD_AGE) {
            return male ? R.drawable.avatar_boy : R.drawable.avatar_girl;
        }
        return male ? R.drawable.avatar_man : R.drawable.avatar_woman;
    }

    /**
     * Shows the avatar; the default picture shows while the photo loads.
     *
     * @param size 头像大小 dp
     * @return where the photo is loaded from, or null for the default picture
     */
    public static String showAvatar(Context context, RoundBgTextView view, int size, String photo, Integer sex, int age) {
        return show(context, view, size, photo, sex, age, true);
    }

    /**
     * Like {@link #showAvatar}, without the default picture in between (no flash when the same
     * photo is shown again). With a null view it only resolves the photo's path.
     */
    public static String showAvatarNoFlash(Context context, RoundBgTextView view, int size, String photo, Integer sex, int age) {
        return show(context, view, size, photo, sex, age, false);
    }

    private static String show(Context context, RoundBgTextView view, int size, String photo, Integer sex, int age, boolean placeholder) {
        String path = getAvatarPath(photo);
        if (view == null || context == null) {
            return path;
        }
        int defaultAvatar = getDefaultAvatar(sex, age);
        view.setImg(true);
        if (path == null) {
            view.getImageView().setImageResource(defaultAvatar);
            return null;
        }
        int px = (int) LeafUtil.dp2px(context, size);
        RequestOptions options = new RequestOptions().circleCrop().error(defaultAvatar).override(px, px);
        if (placeholder) {
            options = options.placeholder(defaultAvatar);
        }
        Glide.with(context.getApplicationContext()).load(path).apply(options).into(view.getImageView());
        return path;
    }

    /**
     * @return the photo of a new family member: none, so the default picture shows
     */
    public static String addFamily(Context context) {
        return "";
    }
}
