/*
 * Static helpers for a weight-scale screen that open dialogs and popups to edit a User's avatar,
 * nickname, birthday, height, gender and weight goal. Each picker writes the chosen value into the
 * passed User and hands it to OnUserListener, so saving is left to the listener. The centered and
 * bottom popups go through showPopup, which dims the activity window while a popup is open and
 * restores it on dismiss. The weight-goal popup derives a default goal from the standard weight
 * for the user's height, converts between kilograms and the display unit, and builds colored range
 * segments from WeightUtil sections. Other helpers start the Google Fit and Fitbit screens with
 * device and sub-user extras, and pick the current User from the database, keeping the selected
 * sub-user id in SPWeightScale.
 */
package com.solretro.modulebleweightscale.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.solretro.modulebleweightscale.R;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.bodyfatView.SetBirthPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetHeightPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetSexPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetWeightPopupWindow_Body;
import com.normevik.modulebase.dialog.DialogStringImageAdapter;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialogFragment;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.CollectionUtils;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulethird.activity.FitbitActivity;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

/***
 *用户信息工具类
 *
 */
public class UserInfoUtil {

    /**
     * 显示拍照选择框
     * @param activity
     */
    public static void showOpenPhotoDialog(AppCompatActivity activity, OnUserListener userListener){
        // Each entry carries a type: 0 for the camera and 1 for the gallery. The listener switches
        // on this type rather than on the row index, so reordering the rows keeps each action.
        List<DialogStringImageAdapter.DialogStringImageBean> list = new ArrayList<>();
        list.add(new DialogStringImageAdapter.DialogStringImageBean(activity.getString(R.string.take_photo),0));
        list.add(new DialogStringImageAdapter.DialogStringImageBean(activity.getString(R.string.choose_from_album),1));
        OpenPhotoDialogFragment.newInstance().setDimAcount(0.5f).setBackground(true).setBottom(true)
                .setCancel(activity.getString(R.string.cancel_bt), ContextCompat.getColor(activity, R.color.publicWarningRed))
                .setList(list).setOnDialogListener(index -> {
                    // The dialog reports the tapped row index, which is mapped back to its entry
                    // to read the type.
                    int type = list.get(index).getType();
                    switch (type) {
                        case 0:
                            // Takes a photo, crops it and turns the returned Uri into a file path
                            // for updateAvatar. With a null listener the image is picked but
                            // dropped.
                            PictureSelectUtil.with(activity).camera().crop().setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri uri) {
                                    if (userListener != null) {
                                        userListener.updateAvatar(PictureSelectUtil.getFileFromMediaUri(activity, uri));
                                    }
                                }
                            }).select();
                            break;
                        case 1:
                            PictureSelectUtil.with(activity).gallery().crop().setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri uri) {
                                    if (userListener != null) {
                                        userListener.updateAvatar(PictureSelectUtil.getFileFromMediaUri(activity, uri));
                                    }
                                }
                            }).select();
                            break;
                    }
                }).show(activity.getSupportFragmentManager());
    }

    /**
     * 编辑昵称
     * @param activity
     * @param userListener
     */
    public static void showEditNickName(AppCompatActivity activity, User mUser,OnUserListener userListener){
        // The input field is prefilled with the current nickname, and the second argument is shown
        // as the hint.
        MoveDataDialogFragment.newInstance()
                .setTitle(activity.getString(R.string.ailink_0056_nickname), null)
                .setOk("", 0, ContextCompat.getDrawable(activity, R.drawable.ailink_0056_bg_btn_theme))
                .setContent(mUser.getNickname(), activity.getString(R.string.ailink_0056_input_nickname), 1)
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvSucceedListener(View view, String nickname) {
                        // A null or empty entry leaves mUser unchanged and only shows a toast. A
                        // valid entry is written into mUser in place before the listener sees it.
                        if (!TextUtils.isEmpty(nickname)) {
                            mUser.setNickname(nickname);
                            if (userListener != null){
                                userListener.updateUser(mUser);
                            }
                        } else {
                            MyToast.makeText(activity, activity.getResources().getString(R.string.nickname_not_input_tips));
                        }
                    }

                    @Override
                    public void tvCancelListener(View view) {

                    }
                }).show(activity.getSupportFragmentManager());
    }

    /**
     * 选择出生日期
     * @param activity
     * @param rootView
     * @param mUser
     * @param userListener
     */
    public static void showBirthdaySelect(AppCompatActivity activity, View rootView, User mUser, OnUserListener userListener){
        // Used only when the user has no stored birthday, so the picker always opens on some date
        // ending in June 15.
        String defBirthday = TimeUtils.getStartTime(18) + "-06-15";  //默认生日
        String birth = defBirthday;
        if (!TextUtils.isEmpty(mUser.getBirthday())) {
            birth = mUser.getBirthday();
        }
        SetBirthPopupWindow_Body birthPopupWindow = new SetBirthPopupWindow_Body(activity, birth, activity.getResources().getString(R.string.ailink_0056_select_birthday), R.color.ailink_0056_theme, time -> {
            mUser.setBirthday(time);
            if (userListener != null) {
                userListener.updateUser(mUser);
            }
        });
        showPopup(activity, rootView, birthPopupWindow, Gravity.CENTER);
    }

    /**
     * 选择身高
     * @param activity
     * @param rootView
     * @param mUser
     * @param userListener
     */
    public static void showHeightSelect(AppCompatActivity activity, View rootView, User mUser, String unitStr, OnUserListener userListener){
        // The callback stores the height text unchanged and stores the unit label as the numeric
        // code from UnitUtil.heightUnitToInt. An empty height opens the picker at "170", and an
        // empty unit opens it at "0".
        SetHeightPopupWindow_Body heightPopupWindow = new SetHeightPopupWindow_Body(activity, new SetHeightPopupWindow_Body.OnChangeListener() {
            @Override
            public void onChanged(String s, String s1) {
                mUser.setHeight(s);
                mUser.setHeightUnit(UnitUtil.heightUnitToInt(s1) + "");
                if (userListener != null) {
                    userListener.updateUser(mUser);
                }
            }

            @Override
            public void onCancel() {

            }
        }, TextUtils.isEmpty(mUser.getHeight()) ? "170" : mUser.getHeight(), TextUtils.isEmpty(mUser.getHeightUnit()) ? "0" : mUser.getHeightUnit(), activity.getResources().getString(R.string.ailink_0056_height),unitStr, R.color.ailink_0056_theme);
        showPopup(activity, rootView, heightPopupWindow, Gravity.CENTER);
    }

    /**
     * 选择性别
     * @param activity
     * @param rootView
     * @param mUser
     * @param userListener
     */
    public static void showGenderSelect(AppCompatActivity activity, View rootView, User mUser, OnUserListener userListener){
        // A null sex or -1 means unset, and the picker then starts at 1. Any other stored value is
        // passed through.
        SetSexPopupWindow_Body sexPopupWindow = new SetSexPopupWindow_Body(activity,mUser.getSex() == null || mUser.getSex() == -1 ? 1 : mUser.getSex(), sex -> {
            mUser.setSex(sex);
            if (userListener != null) {
                userListener.updateUser(mUser);
            }
        }, activity.getResources().getString(R.string.ailink_0056_gender), R.color.ailink_0056_theme);
        showPopup(activity, rootView, sexPopupWindow, Gravity.CENTER);
    }

    /**
     * 选择体重目标
     * @param activity
     * @param rootView
     * @param mUser
     * @param userListener
     */
    public static void showWeightGoalSelect(AppCompatActivity activity, View rootView, User mUser, OnUserListener userListener){
        // Everything is inside one try. A failed parse, such as a non-numeric stored unit, prints
        // the trace and no popup is shown.
        try {
            // unitFlag is the app's current weight display unit. weightGoalUnit is the unit the
            // stored goal was saved in, and the two can differ.
            int unitFlag = WeightUnitHelper.getInstance().getWeightUnit();
            String weightGoalUnit = mUser.getWeightGoalUnit();
            // An empty stored unit, or one containing a double quote, is replaced by the current
            // display unit.
            if (TextUtils.isEmpty(weightGoalUnit) || weightGoalUnit.contains("\"")) {
                weightGoalUnit = unitFlag + "";
            }
            String height = mUser.getHeight();
            // These defaults apply when the height is unknown: a goal of "50" in the goal unit and
            // 170 as the height in centimetres for the range table.
            String sscale = "50";
            float sscaleF = 170;
            // Heights of "0" and "0.0" count as missing. Otherwise the standard weight in kg, from
            // sex and height, becomes the default goal in the goal unit, and the height is
            // converted to centimetres.
            if (!TextUtils.isEmpty(height) && !height.equals("0.0") && !height.equals("0")) {
                float standardsWeight = WeightUtil.getStandardsWeightKg(mUser.getSex(), height, mUser.getHeightUnit());
                int weightGoalUnitInt = Integer.parseInt(weightGoalUnit);
                sscale = AllUnitUtils.getWeightKgToOther(weightGoalUnitInt, standardsWeight + "", 1);
                String heightCm = AllUnitUtils.getHeightToCm(UnitUtil.heightUnitToInt(mUser.getHeightUnit()), mUser.getHeight(), 1);
                sscaleF = Float.parseFloat(heightCm);
            }

            // A stored goal takes precedence. The computed standard weight is used only when none
            // is stored.
            String wieghtGoal = "";
            if (!TextUtils.isEmpty(mUser.getWieghtGoal())) {
                wieghtGoal = mUser.getWieghtGoal();
            } else {
                wieghtGoal = sscale;
            }

            // The goal is converted to kg with its own catch, so an unparsable goal falls back to
            // 50 kg instead of cancelling the whole popup.
            float wieghtGoalKgF = 50;
            try {
                String weightToKg = AllUnitUtils.getWeightToKg(Integer.parseInt(weightGoalUnit), wieghtGoal, 1);
                wieghtGoalKgF = Float.parseFloat(weightToKg);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // The same goal expressed as a float in the display unit, for the popup's slider
            // position.
            float wieghtGoalOtherF = kgToOtherFloat(wieghtGoalKgF, unitFlag);

            // section holds kg boundaries for the user's age, sex and height in cm. Element 4 is
            // passed to the popup as its reference weight, converted to the display unit.
            int userAge = TimeUtils.getAge(mUser.getBirthday());
            float[] section = WeightUtil.getAllSection(userAge, mUser.getSex(), sscaleF);
            float sscaleKg = section[4];
            float sscaleOtherF = kgToOtherFloat(sscaleKg, unitFlag);

            // Labels are resolved in the order of WeightUtil.STATES_STR_IDS, so label i matches
            // color i in the segment list.
            String[] StrId = new String[WeightUtil.STATES_STR_IDS.length];
            for (int i = 0; i < WeightUtil.STATES_STR_IDS.length; i++) {
                StrId[i] = activity.getResources().getString(WeightUtil.STATES_STR_IDS[i]);
            }
            List<ScheduleViewBean> scheduleViewBeans = ScheduleViewBeans(activity, section, unitFlag, StrId,WeightUtil.STATES_COLOR_IDS);
            SetWeightPopupWindow_Body weightPopupWindow = new SetWeightPopupWindow_Body(activity, wieghtGoal, unitFlag, wieghtGoalKgF, activity.getResources().getString(R.string.ailink_0056_set_goal), mUser, R.color.ailink_0056_theme,
                    StrId, UnitUtil.getWeightUnitStr(activity, unitFlag), sscaleOtherF, wieghtGoalOtherF, scheduleViewBeans, (value, unitStr) -> {
                // The goal is saved with the unit string the popup returns, and an empty string is
                // saved as "0". This value is later read back as weightGoalUnit through
                // Integer.parseInt.
                mUser.setWieghtGoal(value + "");
                mUser.setWeightGoalUnit(unitStr.equals("") ? "0" : unitStr);
                if (userListener != null) {
                    userListener.updateUser(mUser);
                }
            });
            showPopup(activity, rootView, weightPopupWindow, Gravity.BOTTOM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts kg to the given unit with one decimal via AllUnitUtils and parses the result. Flags
     * 0, 1 and 6 parse directly, flag 4 is handled below, and any other flag returns 0.
     */
    public static float kgToOtherFloat(float kg, int unitFlag) {
        String value = AllUnitUtils.getWeightKgToOther(unitFlag, "" + kg, 1);
        float sscaleOtherF = 0;
        switch (unitFlag) {
            case 0:
            case 1:
                sscaleOtherF = Float.parseFloat(value);
                break;
            case 4:
                // 数值 st:lb已换算 四舍五入取位
                String[] sstwo = value.split(":");
                float fs = Float.valueOf(sstwo[0]);
                float flb = UnitUtils.LbToStSt(Float.valueOf(sstwo[1]));
                float hundredsDigit = Math.round((fs + flb) * 100.0f) / 100.0f;
                sscaleOtherF = hundredsDigit;
                break;
            case 6:
                sscaleOtherF = Float.parseFloat(value);
                break;
        }
        return sscaleOtherF;
    }

    /**
     * Builds one segment per pair of adjacent boundaries, so n boundaries give n - 1 segments.
     * Segment i - 1 spans section[i - 1] to section[i] and takes color and label i - 1, so both
     * arrays need at least section.length - 1 entries. Each bean holds both the display-unit text
     * and the raw kg value of its ends.
     */
    private static List<ScheduleViewBean> ScheduleViewBeans(Context context, float[] section, int unitFlag, String[] strId, Integer[] colorId) {
        List<ScheduleViewBean> scheduleViewBeans = new ArrayList<>();
        for (int i = 1; i < section.length; i++) {
            ScheduleViewBean scheduleViewBean = new ScheduleViewBean(ContextCompat.getColor(context, colorId[i - 1]), strId[i - 1], AllUnitUtils.getWeightKgToOther(unitFlag, String.valueOf(section[i - 1]), 1), section[i - 1], AllUnitUtils.getWeightKgToOther(unitFlag, String.valueOf(section[i]), 1), section[i]);
            scheduleViewBeans.add(scheduleViewBean);
        }
        return scheduleViewBeans;
    }

    /**
     * 用户更新监听接口
     */
    public interface OnUserListener{
        //更新头像
        void updateAvatar(String path);
        //更新用户
        void updateUser(User user);
    }
    /**
     * 谷歌运动跳转
     */
    public static void checkGooleFitPermissionAndJump(AppCompatActivity activity,User mUser) {
        // Calls openGoogleFit directly and does nothing else first.
        openGoogleFit(activity,mUser);
    }

    /**
     * 打开谷歌运动
     */
    public static void openGoogleFit(AppCompatActivity activity,User mUser) {
        // HealthKitActivity receives whether syncing is already on for this sub-user and device,
        // the error and description texts, both ids and the Health Connect weight-write permission
        // to request.
        long deviceId = SPWeightScale.getInstance().getDeviceId();
        Intent intent = new Intent(activity, HealthKitActivity.class);
        intent.putExtra("openhe_googlefit", SPThird.getInstance().isOpenHealthkit(mUser.getSubUserId(), deviceId));
        intent.putExtra("error_tip", activity.getString(R.string.ailink_0056_login_google_fail));
        intent.putExtra("describe", activity.getString(R.string.share_google_fit_describe));
        intent.putExtra("deviceid", deviceId);
        intent.putExtra("subiD", mUser.getSubUserId());
        intent.putExtra("permission", new String[]{"android.permission.health.WRITE_WEIGHT"});
        activity.startActivity(intent);
    }
    /**
     * 打开FitBit
     */
    public static void openFitBit(AppCompatActivity activity,User mUser) {
        // Same pattern as openGoogleFit, using the Fitbit flag from SPThird, with no error text
        // and no permission list.
        long deviceId = SPWeightScale.getInstance().getDeviceId();
        Intent intent = new Intent(activity, FitbitActivity.class);
        intent.putExtra("openhe_FITBIT", SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(), deviceId));
        intent.putExtra("describe", activity.getString(R.string.ailink_0056_fitbit_tip));
        intent.putExtra("deviceid", deviceId);
        intent.putExtra("subiD", mUser.getSubUserId());
        activity.startActivity(intent);
    }

    /**
     * Returns null when the database has no users. Otherwise it returns the stored sub-user, or
     * the first user when that is not possible.
     */
    public static User getUserData(boolean isfirstData) {
        List<User> userBeans = DBHelper.getInstance().findUser();
        if (CollectionUtils.isEmpty(userBeans)) {
            return null;
        }
        User user = null;
        long subuserId = SPWeightScale.getInstance().getDataSubUserId();
        //传递的是首个子用户 或者 子用户id不存在 或者 子用户被删了
        if (isfirstData || subuserId == -1 || DBHelper.getInstance().findUserId(subuserId) == null) {
            user = userBeans.get(0);
            SPWeightScale.getInstance().setDataSubUserId(user.getSubUserId());
        } else {
            // Linear scan without a break, so if two users share the id the last one wins.
            for (int i = 0; i < userBeans.size(); i++) {
                if (userBeans.get(i).getSubUserId() == subuserId) {
                    user = userBeans.get(i);
                }
            }
        }
        return user;
    }

    /**
     * Dims the window first, then registers a dismiss listener that restores it, then shows the
     * popup. Horizontal centering is always added to the requested gravity.
     */
    private static void showPopup(AppCompatActivity mContext, View rootView, PopupWindow popupWindow, int gravity) {
        //显示PopupWindow
        isShowPop(mContext, true);
        popupWindow.setOnDismissListener(() -> isShowPop(mContext, false));
        popupWindow.showAtLocation(rootView, gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window: 0.6 while a popup is shown and 1.0 after it
     * closes. setAttributes is needed to apply the change.
     */
    private static void isShowPop(AppCompatActivity mContext, boolean isShow) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        if (isShow) {
            lp.alpha = 0.6f;//当PopupWindow显示的时候，设置屏幕的背景为0.6
        } else {
            lp.alpha = 1.0f;
        }
        mContext.getWindow().setAttributes(lp);
    }
}
