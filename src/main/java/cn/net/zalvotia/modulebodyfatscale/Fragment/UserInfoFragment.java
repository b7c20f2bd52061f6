/*
 * Shows and edits one body-fat-scale sub-user's profile: avatar, nickname, birthday, sex, height,
 * goal weight and mode, plus links to the Fitbit and Google Fit screens. The host calls
 * initData(User, boolean, boolean) first, findView binds the views, and the no-argument initData
 * renders through setData. Each picker writes into the shared mUser and then calls updateUser,
 * which only redraws in create mode and sends to the server in edit mode. In create mode, the OK
 * button posts the finished profile through addUser and closes the activity on success. An avatar
 * is picked, uploaded, and then saved through a REFRESHUSER handler message.
 */
package cn.net.zalvotia.modulebodyfatscale.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.View.SetModePopupWindow_Body;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

import com.solretro.moduleview.ThemeUtils;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.HttpUser;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.upload.OnUploadListener;
import com.normevik.httplib.upload.UploadFilesUtils;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.bodyfatView.SetBirthPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetHeightPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetSexPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetWeightPopupWindow_Body;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.StandardHealthUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.HealthConnectUtil;
import com.normevik.modulethird.activity.FitbitActivity;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

/**
 * Every picker callback changes the same mUser object before it calls updateUser, so what is drawn
 * and what is saved always come from one shared instance.
 */
public class UserInfoFragment extends BaseFragment {
    /**
     * Posted to mHandler once an avatar upload succeeds; uiHandlerMessage matches this code and
     * runs updateUser instead of the upload listener running it directly.
     */
    private int REFRESHUSER = 1113;
    private RoundBgTextView roundBgTextView;
    private User mUser;
    private TextView fragment_nickname_tv, fragment_birthday_tv, fragment_gender_tv, fragment_height_tv,
            fragment_goal_tv, fragment_fitbit_tv, fragment_hkit_tv, fragment_model_tv;
    private TextView fragment_nickname_value, fragment_birthday_value, fragment_gender_value,
            fragment_height_value, fragment_goal_value, fragment_model_value;
    private TextView tv_user_ok;
    /**
     * Also decides whether the OK button exists and whether edits go to the server at once or wait
     * for addUser.
     */
    private boolean isCreate;//true 表示新建
    /**
     * Only addUser reads this: when true, the new sub-user id is stored as the selected data user
     * in SPbodyfat.
     */
    private boolean isSelect;//是否选中此用户
    private View view3;//分割线

    private SetSexPopupWindow_Body setSexPopupWindow;
    private SetHeightPopupWindow_Body setHeightPopupWindow;
    private SetBirthPopupWindow_Body setBirthPopupWindow;

    private SetModePopupWindow_Body setModePopupWindow_body; //模式
    private SetWeightPopupWindow_Body setWeightPopupWindow_body; //目标体重

    private Context mContext;
    private OpenPhotoDialog mOpenPhotoDialog;
    /**
     * Last color given to changeIconColor. It tints the OK button and the nickname dialog's
     * confirm button, so findView sets it before either is built.
     */
    private int mycolor;
    /**
     * Set when a third-party screen is opened for an unsaved user (sub-user id 0). addUser then
     * copies the switch stored under id 0 to the new id.
     */
    private boolean ISopenFitBit = false;
    private boolean ISopenGfit = false;
    private UploadFilesUtils uploadFilesUtils;


    /**
     * Only picks the layout. The user must come through initData(User, boolean, boolean) before
     * the view is built; otherwise setData returns early because mUser is null.
     */
    public UserInfoFragment() {
        LayoutId = R.layout.fragment_user;
    }

    /**
     * Call this before the view is created. A null user starts a blank profile that uses empty
     * strings instead of nulls, so the isEmpty() checks in setData and the pickers don't throw. It
     * also gets sex 1, mode 0 and the preferred weight unit.
     */
    public void initData(User mUser, boolean isCreate, boolean isSelect) {

        if (mUser == null) {
            this.mUser = new User();
            this.mUser.setNickname("");
            this.mUser.setBirthday("");
            this.mUser.setSex(1);
            this.mUser.setHeight("");
            this.mUser.setHeightUnit("");
            this.mUser.setModeType(0);
            this.mUser.setWeight("");
            this.mUser.setPhoto("");
            this.mUser.setWeightUnit(SPbodyfat.getInstance().getWeightUnit() + "");
            this.mUser.setWieghtGoal("");
            this.mUser.setWeightGoalUnit("");
            this.mUser.setRelation("");

        } else {
            this.mUser = mUser;
        }
        this.isCreate = isCreate;
        this.isSelect = isSelect;
    }

    @Override
    protected void findView(View view) {

        // Cached here so that changeIconColor further down and the later dialogs have a context.
        mContext = getContext();
        roundBgTextView = view.findViewById(R.id.fragment_icon_iv);
        //分割线
        view3 = view.findViewById(R.id.view3);
        fragment_nickname_tv = view.findViewById(R.id.fragment_nickname_tv);
        fragment_birthday_tv = view.findViewById(R.id.fragment_birthday_tv);
        fragment_gender_tv = view.findViewById(R.id.fragment_gender_tv);
        fragment_height_tv = view.findViewById(R.id.fragment_height_tv);
        fragment_goal_tv = view.findViewById(R.id.fragment_goal_tv);
        fragment_model_tv = view.findViewById(R.id.fragment_model_tv);
        fragment_fitbit_tv = view.findViewById(R.id.fragment_fitbit_tv);
        fragment_fitbit_tv.setOnClickListener(this);
        fragment_hkit_tv = view.findViewById(R.id.fragment_hkit_tv);
        fragment_hkit_tv.setOnClickListener(this);

        fragment_nickname_value = view.findViewById(R.id.fragment_nickname_value);

        fragment_birthday_value = view.findViewById(R.id.fragment_birthday_value);
        fragment_gender_value = view.findViewById(R.id.fragment_gender_value);
        fragment_height_value = view.findViewById(R.id.fragment_height_value);
        fragment_goal_value = view.findViewById(R.id.fragment_goal_value);
        fragment_model_value = view.findViewById(R.id.fragment_model_value);
        fragment_fitbit_tv = view.findViewById(R.id.fragment_fitbit_tv);

        // Only create mode shows the OK button. It starts disabled on the grey shape until setData
        // finds nickname, birthday, height and sex all set. In edit mode tv_user_ok stays null,
        // and setData checks for that.
        if (isCreate) {
            tv_user_ok = view.findViewById(R.id.tv_user_ok);
            tv_user_ok.setVisibility(View.VISIBLE);
            tv_user_ok.setEnabled(false);
            //设置shape背景
            tv_user_ok.setBackgroundResource(R.drawable.bg_btn_noselect);
            tv_user_ok.setOnClickListener(this);
        }
        // The saved theme index selects an entry of the theme_color array; for example, index 2
        // tints with the third color.
        int[] mThemeColor = getResources().getIntArray(R.array.theme_color);
        changeIconColor(mThemeColor[SPbodyfat.getInstance().getThemeColor()]);
        setOnClickListener();

        //更新Google Fit的View的显示或是隐藏
        if (SPThird.getInstance().isShowGoogleFit() && HealthConnectUtil.canUseSDK()) {
            fragment_hkit_tv.setVisibility(View.VISIBLE);
        } else {
            fragment_hkit_tv.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the profile rows to the inherited click handling, which ends in onclickEvent. The
     * Fitbit and Google Fit rows and the OK button are wired in findView.
     */
    private void setOnClickListener() {
        roundBgTextView.setOnClickListener(this);
        fragment_nickname_tv.setOnClickListener(this);
        fragment_birthday_tv.setOnClickListener(this);
        fragment_gender_tv.setOnClickListener(this);
        fragment_height_tv.setOnClickListener(this);
        fragment_goal_tv.setOnClickListener(this);
        fragment_model_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setData();
    }

    @Override
    protected void onclickEvent(int id) {
        // The profile rows form one if-else chain. The third-party rows and the OK button are
        // tested separately, but each id matches only one branch.
        if (id == R.id.fragment_icon_iv){
            showOpenPhotoDialog();
        } else if (id == R.id.fragment_nickname_tv) {
            //设置名称
            showMoveName();
        } else if (id == R.id.fragment_gender_tv) { //设置性别
            showSexSelect();
        } else if (id == R.id.fragment_height_tv) { //设置身高
            showHeightSelect();
        } else if (id == R.id.fragment_birthday_tv) {//设置生日
            initSelectDate();
        } else if (id == R.id.fragment_goal_tv) {//设置目标体重
            showWeight();
        } else if (id == R.id.fragment_model_tv) {//设置模式
            showMode();
        }
        if (id == R.id.fragment_fitbit_tv) {//设置Fitbit
            openFitBit();
        }
        if (id == R.id.fragment_hkit_tv) {//设置Google Fitness
            openGoogleFit();
        }
         // Only reachable in create mode, because the OK button gets a listener only there.
         if (id == R.id.tv_user_ok) {//添加用户
            addUser(mUser);
        }


    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Arrives after an avatar upload has put the new photo path into mUser; updateUser then
        // saves the whole profile.
        if (msg.what == REFRESHUSER) {
            updateUser(mUser);
        }
    }

    @Override
    public void changeTheme(int color) {
        changeIconColor(color);
    }

    /**
     * Rebuilds the left icons of the goal, mode and Fitbit rows, tinted with the given color. The
     * Google Fit icon keeps its own colors, and all four rows share one right-arrow drawable
     * instance.
     */
    private void changeIconColor(int color) {
        mycolor = color;
        view3.setBackgroundColor(color);
        Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.arrow_next);

        Drawable leftDrawable = ChangeIconColorUtil.getTintDrawable(mContext, R.mipmap.bodyfat_scale_goal_ic, color);
        fragment_goal_tv.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);

        leftDrawable = ChangeIconColorUtil.getTintDrawable(mContext, R.mipmap.bodyfat_scale_mode_ic, color);
        fragment_model_tv.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
        //设置fitbit
        Drawable fitbitLeftDrawable = ChangeIconColorUtil.getTintDrawable(mContext, R.mipmap.bodyfat_scale_fitbit_ic, color);
        fragment_fitbit_tv.setCompoundDrawablesWithIntrinsicBounds(fitbitLeftDrawable, null, rightDrawable, null);
        //设置Google Fitness绘制
        Drawable googleFitLeftDrawable = ContextCompat.getDrawable(mContext, R.mipmap.bodyfat_scale_health_kit_ic);
        fragment_hkit_tv.setCompoundDrawablesWithIntrinsicBounds(googleFitLeftDrawable, null, rightDrawable, null);
    }

    /**
     * Replaces the user without redrawing; call setData afterwards to refresh the screen.
     */
    public void setUser(User user) {
        this.mUser = user;
    }

    /**
     * 设置数据
     */
    public void setData() {
        if (mUser == null) {
            return;
        }
        if (fragment_nickname_value == null) {
            return;
        }
        //如果是空则默认设置为Other
        if (mUser.getRelation() == null) {
            mUser.setRelation(getContext().getResources().getString(R.string.relationship_other));
        }
        // New users get showAvatarNoFlash with -1 in place of the age that existing users get. For
        // existing users a blank birthday falls back to 2003-01-01, so an age can still be
        // computed. Any exception is only logged.
        if (isCreate) {
            AvatarUtils.showAvatarNoFlash(getContext(), roundBgTextView, 160, mUser.getPhoto(), mUser.getSex(), -1);
        } else {
            try {
                String birthday = "2003-01-01";
                if (mUser.getBirthday() != null && !mUser.getBirthday().isEmpty()) {
                    birthday = mUser.getBirthday();
                }
                int age = TimeUtils.getAge(birthday);
                AvatarUtils.showAvatar(getContext(), roundBgTextView, 160, mUser.getPhoto(), mUser.getSex(), age);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //昵称
        fragment_nickname_value.setText(mUser.getNickname());
        //生日
        if (mUser.getBirthday().isEmpty()) {
            fragment_birthday_value.setText(getResources().getString(R.string.body_fat_scale_not_set));
        } else {
            fragment_birthday_value.setText(mUser.getBirthday());
        }
        //男女
        if (mUser.getSex() != -1) {
            fragment_gender_value.setText(Tools.sextostr(getContext(), mUser.getSex()));
        } else {
            fragment_gender_value.setText(getResources().getString(R.string.body_fat_scale_not_set));
        }
        //身高
        if (mUser.getHeight().isEmpty()) {
            fragment_height_value.setText(getResources().getString(R.string.body_fat_scale_not_set));
        } else {
            // The stored unit code becomes a label; for example, height "170" with unit "0" shows
            // 170, a space, and UnitUtil's label for unit 0.
            fragment_height_value.setText(mUser.getHeight() + " " + UnitUtil.heightUnittoString(mUser.getHeightUnit()));
        }
        //目标体重

        String weightGoal = mUser.getWieghtGoal();
        String goalUnit = mUser.getWeightGoalUnit();
        // The goal counts as not set when it is null, empty or exactly "0", or when its unit is
        // null. Otherwise the unit must parse as an int; for example, goal "65" with unit "0"
        // shows 65 and the label for unit 0.
        if (weightGoal == null || weightGoal.equals("0") || goalUnit == null || weightGoal.isEmpty()) {
            fragment_goal_value.setText(getActivity().getResources().getString(R.string.body_fat_scale_not_set));
        } else {
            int i = Integer.parseInt(goalUnit);
            fragment_goal_value.setText(weightGoal + " " + UnitUtil.weightUnitToString(i));
        }
        //模式
        fragment_model_value.setText(Tools.modeltoString(getActivity(), mUser.getModeType()));

        //昵称、生日、身高、性别都已设置时，才允许点击添加按钮
        if (mUser.getSex() != -1 && !mUser.getHeight().isEmpty() && !mUser.getBirthday().isEmpty() && !mUser.getNickname().isEmpty()) {
            if (tv_user_ok != null) {
                tv_user_ok.setEnabled(true);
                tv_user_ok.setBackground(ChangeIconColorUtil.
                        getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), mycolor));
            }
        }

    }

    /**
     * 弹出修改修改昵称 窗口
     */
    private void showMoveName() {
        // The text dialog opens with the current nickname. A non-empty result is saved through
        // updateUser; an empty one only shows a tip and leaves mUser unchanged.
        MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.body_fat_scale_nickname), null)
                .setOk("", 0, ChangeIconColorUtil.
                        getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), mycolor))
                .setContent(mUser.getNickname(), getString(R.string.body_fat_scale_blewifi_input_nickname), 1)
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvSucceedListener(View v, String title) {
                        if (!title.isEmpty()) {
                            mUser.setNickname(title);
                            updateUser(mUser);
                        } else {
                            T.showShort(getContext(), getResources().getString(R.string.body_fat_scale_nickname_empty_tips));
                        }
                    }

                    @Override
                    public void tvCancelListener(View v) {

                    }


                })
                .show(getChildFragmentManager());
    }

    private void initSelectDate() {
        //初始默认时间
        String DefaultTime = TimeUtils.getStartTime(18) + "-06-15";
        String timeDefaultValue;
        if (!mUser.getBirthday().isEmpty()) {
            timeDefaultValue = mUser.getBirthday();
        } else {
            timeDefaultValue = DefaultTime;
        }
        // The popup is built once and reused; later opens only reset its date. Its listener writes
        // to whatever mUser holds at that moment.
        if (setBirthPopupWindow == null) {
            setBirthPopupWindow = new SetBirthPopupWindow_Body(getActivity(), timeDefaultValue,
                    getActivity().getResources().getString(R.string.body_fat_scale_blewifi_birthday),
                    ThemeUtils.getThemeColor(SPbodyfat.getInstance().getThemeColor()),
                    new SetBirthPopupWindow_Body.OnBirthChangeListener() {

                        @Override
                        public void onBirthChanged(String birth) {
                            mUser.setBirthday(birth);
                            updateUser(mUser);
                        }
                    });
        } else {
            setBirthPopupWindow.initData(timeDefaultValue);
        }
        // Every picker passes this same row view to showPopup, whichever field it edits.
        showPopup(fragment_height_tv, setBirthPopupWindow, Gravity.CENTER);
    }

    private void showHeightSelect() {
        String heightValue;
        String unitValue;
        // Blank height and unit fall back to "170" and "0". Unlike the birthday popup, a new
        // height popup is built on every open.
        if (mUser.getHeight().isEmpty()) {
            heightValue = "170";
        } else {
            heightValue = mUser.getHeight();
        }

        if (mUser.getHeightUnit().isEmpty()) {
            unitValue = "0";
        } else {
            unitValue = mUser.getHeightUnit();
        }


        setHeightPopupWindow = new SetHeightPopupWindow_Body(getActivity(), new SetHeightPopupWindow_Body.OnChangeListener() {
            @Override
            public void onChanged(String height, String unit) {
                mUser.setHeight(height);
                // The chosen unit label is turned back into its number code, so the height unit is
                // stored as the number string that setData and showWeight parse.
                mUser.setHeightUnit(UnitUtil.heightUnittoInt(unit) + "");
                updateUser(mUser);
            }

            @Override
            public void onCancel() {
            }
        }, heightValue, unitValue,
                getActivity().getResources().getString(R.string.body_fat_scale_height), "",
                ThemeUtils.getThemeColor(SPbodyfat.getInstance().getThemeColor()));
        showPopup(fragment_height_tv, setHeightPopupWindow, Gravity.CENTER);
    }

    /**
     * 设置用户性别
     */
    private void showSexSelect() {
        // Options are listed female first, then male. The popup starts on the stored sex, or on 1
        // when it is unset (-1).
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.body_fat_scale_gender_female));
        list.add(getString(R.string.body_fat_scale_gender_male));
        int sex;
        if (mUser.getSex() == -1) {
            sex = 1;
        } else {
            sex = mUser.getSex();
        }
        setSexPopupWindow = new SetSexPopupWindow_Body(getActivity(), sex
                , new SetSexPopupWindow_Body.OnSexChangedListener() {
            @Override
            public void onSexListener(int sex) {
                mUser.setSex(sex);
                updateUser(mUser);
            }
        }, getString(R.string.body_fat_scale_gender), list,
                ThemeUtils.getThemeColor(SPbodyfat.getInstance().getThemeColor()));
        showPopup(fragment_height_tv, setSexPopupWindow, Gravity.CENTER);
    }

    private void showWeight() {
        try {
            // A goal unit that is missing, empty or contains a quote character is replaced with
            // the preferred weight unit before anything parses it.
            if (mUser.getWeightGoalUnit() == null || mUser.getWeightGoalUnit().contains("\"") || mUser.getWeightGoalUnit().isEmpty()) {
                mUser.setWeightGoalUnit(SPbodyfat.getInstance().getWeightUnit() + "");
            }
            // The starting goal is 50. A usable height replaces it with the standard weight for
            // that sex and height, converted to the goal unit to one decimal. A stored goal then
            // replaces both.
            String goal = "50";
            String height = mUser.getHeight();
            if (height != null && !mUser.getHeight().isEmpty()
                    && !mUser.getHeight().equals("0.0") && !mUser.getHeight().equals("0")) {
                float weightStander = HealthyStatusUtil.getStandardsWeightKg(mUser.getSex(), mUser.getHeight(), mUser.getHeightUnit());
                goal = UnitUtil.kgToOther(weightStander, Integer.parseInt(mUser.getWeightGoalUnit()), 1);
            }

            if (null != mUser.getWieghtGoal() && !mUser.getWieghtGoal().isEmpty()) {
                goal = mUser.getWieghtGoal();
            }

            String goalunit = "0";
            if (null != mUser.getWeightGoalUnit()) {
                goalunit = mUser.getWeightGoalUnit();
            }
            int currentUnit = SPbodyfat.getInstance().getWeightUnit();
            float kg;
            // The goal is turned into kg with its own unit, and falls back to 50 kg if that fails,
            // so the popup always gets a kg value.
            try {
                kg = UnitUtil.getKg(goal, Integer.parseInt(goalunit));
            } catch (Exception e) {
                e.printStackTrace();
                kg = 50;
            }

            // The same weight expressed in the current preferred unit, which can differ from the
            // goal's unit.
            float limitWeight = UnitUtil.kgToOtherFloat(kg, currentUnit);
            //默认最大180kg
            float maxWeight = (float) Math.ceil(UnitUtil.kgToOtherFloat(180, currentUnit));

            // Integer.valueOf needs a numeric height unit; a blank one throws, which lands in the
            // outer catch and only shows a toast.
            float[] standSection = StandardHealthUtil.getInstance().getWeightStandardSection(Integer.valueOf(mUser.getHeightUnit()), mUser.getHeight(), 1);
            String[] nameList = getContext().getResources().getStringArray(R.array.weight_status);

            setWeightPopupWindow_body = new SetWeightPopupWindow_Body(getContext(), goal, currentUnit, kg,
                    getContext().getResources().getString(R.string.body_fat_scale_set_goal_title), mUser,
                    ThemeUtils.getThemeColor(SPbodyfat.getInstance().getThemeColor()), nameList, UnitUtil.weightUnitToString(currentUnit),
                    maxWeight, limitWeight, ScheduleViewBeans(standSection, currentUnit, nameList),
                    (weight, weightgaol) -> {
                        // On confirm, the goal, its unit ("0" when the popup reports an empty one)
                        // and the user's weight unit (set to the preferred unit) are written, then
                        // saved.
                        mUser.setWieghtGoal(weight + "");
                        mUser.setWeightUnit(SPbodyfat.getInstance().getWeightUnit() + "");
                        mUser.setWeightGoalUnit(weightgaol.equals("") ? "0" : weightgaol);
                        updateUser(mUser);
                    });
            showPopup(fragment_height_tv, setWeightPopupWindow_body, Gravity.BOTTOM);

        } catch (Exception e) {
            MyToast.makeText(mContext, R.string.height_txt, 1);
            e.printStackTrace();
        }
    }


    /**
     * 目标 界面 跟随单位转换 设置
     *
     * @param standSection 标准体重区间（kg）
     * @return 各区间的显示数据
     */
    private List<ScheduleViewBean> ScheduleViewBeans(float[] standSection, int currentUnit, String[] nameList) {
        // Needs at least five boundaries in standSection and four names. Band n runs from boundary
        // n to n+1; for boundaries a,b,c,d,e that gives a–b, b–c, c–d and d–e. Each band holds
        // labels in the current unit with one decimal, plus the raw kg values. Without a context
        // the list stays empty.
        List<ScheduleViewBean> scheduleViewBeans = new ArrayList<>();
        if (getContext() != null) {
            scheduleViewBeans.add(new ScheduleViewBean(ContextCompat.getColor(getContext(), R.color.user_data_weight_one),
                    nameList[0], (AllUnitUtils.getWeightKgToOther(currentUnit, standSection[0] + "", 1)), standSection[0],
                    (AllUnitUtils.getWeightKgToOther(currentUnit, standSection[1] + "", 1)), standSection[1])
            );
            scheduleViewBeans.add(new ScheduleViewBean(ContextCompat.getColor(getContext(), R.color.user_data_weight_two),
                    nameList[1], (AllUnitUtils.getWeightKgToOther(currentUnit, standSection[1] + "", 1)), standSection[1],
                    (AllUnitUtils.getWeightKgToOther(currentUnit, standSection[2] + "", 1)), standSection[2])
            );
            scheduleViewBeans.add(new ScheduleViewBean(ContextCompat.getColor(getContext(), R.color.user_data_weight_three),
                    nameList[2], (AllUnitUtils.getWeightKgToOther(currentUnit, standSection[2] + "", 1)), standSection[2],
                    (AllUnitUtils.getWeightKgToOther(currentUnit, standSection[3] + "", 1)), standSection[3])
            );
            scheduleViewBeans.add(new ScheduleViewBean(ContextCompat.getColor(getContext(), R.color.user_data_weight_four),
                    nameList[3], (AllUnitUtils.getWeightKgToOther(currentUnit, standSection[3] + "", 1)), standSection[3],
                    (AllUnitUtils.getWeightKgToOther(currentUnit, standSection[4] + "", 1)), standSection[4])
            );
        }

        return scheduleViewBeans;
    }

    private void showMode() {
        // Built once with the mode held at that time; later opens reuse it without passing the
        // current mode again.
        if (setModePopupWindow_body == null) {
            setModePopupWindow_body = new SetModePopupWindow_Body(getActivity(), mUser.getModeType(),
                    getActivity().getResources().getString(R.string.body_fat_scale_mode_title),
                    new SetModePopupWindow_Body.OnChangeListener() {
                        @Override
                        public void onChanged(int typeId) {
                            mUser.setModeType(typeId);
                            updateUser(mUser);
                        }
                    });
        }
        showPopup(fragment_height_tv, setModePopupWindow_body, Gravity.BOTTOM);
    }

    /**
     * 更新用户
     */
    private void updateUser(User user) {
        // Every edit marks the host activity's result as OK, so the caller can tell that something
        // changed.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
        }
        // In create mode nothing is sent. The whole profile goes to the server later through
        // addUser, so this path only redraws.
        if (isCreate) {
            mUser = user;
            setData();
            dismissLoading();
        } else {
            showLoading();
            HttpUtil.getHttpUtil().updateUser(user, new HttpUtil.ResultCallback<UpdateSubUserBean>() {
                @Override
                public void onSuccess(UpdateSubUserBean data) {
                    if (getContext() != null) {
                        // The MCU broadcast is sent on every server response, before the result
                        // code is checked.
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("SEND_USER_DATA_TO_MCU"));
                    }
                    // Only code 200 commits the edit to the local database and refreshes the
                    // family list. Other codes go to HttpCodeIm, and the database is not written.
                    if (data.getCode() == 200) {
                        mUser = user;
                        DBHelper.getInstance().updateUser(user);
                        setData();
                        if (getContext() != null) {
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
                        }
                    } else {
                        HttpCodeIm.getInstance().onCode(data.getCode());
                    }
                    dismissLoading();
                }

                @Override
                public void onFailed() {
                    // A network failure still writes the edit to the local database and redraws,
                    // so the screen keeps the change.
                    DBHelper.getInstance().updateUser(user);
                    setData();
                    dismissLoading();
                }
            });
        }
    }

    /**
     * 新增用户
     *
     * @param user 用户
     */
    private void addUser(User user) {
        if (user == null) {
            return;
        }
        showLoading();
        // A response without data only stops the loading and leaves the screen open.
        HttpUtil.getHttpUtil().addUser(user, new HttpUtil.ResultCallback<SubUserDataBean>() {
            @Override
            public void onSuccess(SubUserDataBean data) {
                if (data.getData() == null) {
                    dismissLoading();
                    return;
                }
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                }
                // httpUserToUser fills in mUser itself, so the stored row and the fragment's own
                // user both carry the new sub-user id from here on.
                DBHelper.getInstance().addUser(httpUserToUser(data.getData()));
                long subiD = data.getData().getSubUserId();
                long deviceID = SPbodyfat.getInstance().getDeviceId();
                if (isSelect) {
                    SPbodyfat.getInstance().setDataSubUserId(subiD);
                }
                // Copies the switch value saved under id 0 for this device while the profile was
                // unsaved onto the new sub-user id.
                if (ISopenFitBit) {
                    SPThird.getInstance().saveIsOpenFitBit(subiD, deviceID,
                            SPThird.getInstance().IsOpenFitBit(0, deviceID));
                }
                if (ISopenGfit) {
                    SPThird.getInstance().saveIsOpenHealthkit(subiD, deviceID,
                            SPThird.getInstance().isOpenHealthkit(0, deviceID));
                }
                // Runs whether or not either flag was set, and only after the copies above have
                // read the id-0 values.
                SPThird.getInstance().clearZeroUserData(deviceID);

                dismissLoading();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFailed() {
                dismissLoading();
            }
        });

    }

    /**
     * Overwrites mUser with the server's fields and returns mUser itself, not a new object. A null
     * input returns mUser unchanged. The goal and goal unit end up as the server's values.
     */
    private User httpUserToUser(HttpUser httpUser) {
        if (httpUser != null) {
            mUser.setSubUserId(httpUser.getSubUserId());
            mUser.setAppUserId(httpUser.getAppUserId());
            mUser.setNickname(httpUser.getNickname());
            mUser.setPhoto(httpUser.getPhoto());
            mUser.setSex(httpUser.getSex());
            mUser.setBirthday(httpUser.getBirthday());
            mUser.setHeight(httpUser.getHeight());
            mUser.setWeight(httpUser.getWeight());
            mUser.setHeightUnit(httpUser.getHeightUnit());
            mUser.setWeightUnit(httpUser.getWeightUnit());
            mUser.setCreateTime(httpUser.getCreateTime());
            mUser.setRelation(httpUser.getRelation());
            mUser.setUserFlag(httpUser.getUserFlag());

            mUser.setWeightGoalUnit(SPbodyfat.getInstance().getWeightUnit() + "");

            mUser.setWeightGoalUnit(httpUser.getWeightGoalUnit());
            mUser.setWieghtGoal(httpUser.getWeightGoal());

        }
        return mUser;
    }

    /**
     * 进入 Google Fit界面
     */
    public void openGoogleFit() {

        Intent intent = new Intent(getContext(), HealthKitActivity.class);
        // An unsaved user has sub-user id 0. The flag lets addUser carry over whatever the screen
        // stores under id 0 once the real id exists.
        if (mUser.getSubUserId() == 0) {
            ISopenGfit = true;
        }
        long deviceID = SPbodyfat.getInstance().getDeviceId();
        // The screen receives the current switch for this user and device, its tip texts, the
        // device and sub-user ids, and the permission name to use.
        intent.putExtra("openhe_googlefit",
                SPThird.getInstance().isOpenHealthkit(mUser.getSubUserId(), deviceID));
        intent.putExtra("error_tip", getString(R.string.body_fat_logingooglefail));
        intent.putExtra("describe", getString(R.string.share_google_fit_describe));
        intent.putExtra("deviceid", SPbodyfat.getInstance().getDeviceId());
        intent.putExtra("subiD", mUser.getSubUserId());
        intent.putExtra("permission", new String[]{"android.permission.health.WRITE_WEIGHT"});

        startActivity(intent);

    }

    /**
     * 打开 Fit Bit 界面
     */
    private void openFitBit() {
        // Same id-0 handling as openGoogleFit, so addUser can move the Fitbit switch to the new
        // sub-user id.
        if (mUser.getSubUserId() == 0) {
            ISopenFitBit = true;
        }
        Intent intent = new Intent(getContext(), FitbitActivity.class);
        intent.putExtra("openhe_FITBIT",
                SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(),
                        SPbodyfat.getInstance().getDeviceId()));
        intent.putExtra("describe", getString(R.string.body_fat_fitbit_tip));
        intent.putExtra("deviceid", SPbodyfat.getInstance().getDeviceId());
        intent.putExtra("subiD", mUser.getSubUserId());
        startActivity(intent);
    }

    /**
     * 打开相册
     */
    private void showOpenPhotoDialog() {

        // Built once and reused. The gallery and camera choices both crop the image, turn the Uri
        // into a file path and hand it to uploadOss.
        if (mOpenPhotoDialog == null) {
            mOpenPhotoDialog = new OpenPhotoDialog(mContext,
                    new OpenPhotoDialog.DialogListener() {
                        @Override
                        public void onCancelListener(View view) {
                            mOpenPhotoDialog.dismiss();
                        }

                        @Override
                        public void onOpenPhotoListener(View view) {
                            mOpenPhotoDialog.dismiss();
                            PictureSelectUtil.with(UserInfoFragment.this)
                                    .gallery()
                                    .crop()
                                    .setCallback(new PictureSelectUtil.OnCallback() {
                                        @Override
                                        public void onCallback(Uri uri) {
                                            String filePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                            uploadOss(filePath);
                                        }
                                    })
                                    .select();
                        }

                        @Override
                        public void onOpenCameraListener(View view) {
                            mOpenPhotoDialog.dismiss();
                            PictureSelectUtil.with(UserInfoFragment.this)
                                    .camera()
                                    .crop()
                                    .setCallback(new PictureSelectUtil.OnCallback() {
                                        @Override
                                        public void onCallback(Uri uri) {
                                            String filePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                            uploadOss(filePath);
                                        }
                                    })
                                    .select();
                        }
                    });
        }
        mOpenPhotoDialog.show();
    }

    /**
     * 上传头像到云端
     *
     * @param filePath 本地图片路径
     */
    private void uploadOss(String filePath) {
        if (uploadFilesUtils == null) {
            uploadFilesUtils = new UploadFilesUtils();
        }
        // The remote path is fixed before the upload starts, so the success callback stores
        // exactly where the file was sent.
        String uploadPhoto = uploadFilesUtils.newImagePath();
        // A blank path ends here without uploading, and the photo stays unchanged.
        if (TextUtils.isEmpty(filePath)) {
            dismissLoading();
            return;
        }
        uploadFilesUtils.upFileToCloud(mContext, uploadPhoto, filePath, new OnUploadListener() {
            @Override
            public void onUploading(long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess() {
                dismissLoading();
                // Only a successful upload changes the photo. It then posts REFRESHUSER so that
                // updateUser saves the profile; a failure shows a toast and keeps the old photo.
                mUser.setPhoto(uploadPhoto);
                mHandler.sendEmptyMessage(REFRESHUSER);
            }

            @Override
            public void onFailed() {
                MyToast.makeText(mContext, com.normevik.modulebase.R.string.upload_failed_tips, 0);
                dismissLoading();
            }
        });
    }

}
