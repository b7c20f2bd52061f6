/*
 * Shows the current user's avatar, nickname and weight goal and lets the user open other settings
 * screens, create a desktop shortcut for the device, and turn the BM40 option on or off. Each
 * screen is opened as OtherActivity, using a type code and request code 66. When OtherActivity
 * returns result 4 or 2, the fragment asks the host activity to refresh through toRefreshActivity.
 * findView binds the views and applies the saved theme colour. initData loads the bound device,
 * fills in the user info and sets up the BM40 row. changeTheme and refreUserInfo return early if
 * the views are not bound yet.
 */
package zalvotia.net.eightscale.Fragment;

import zalvotia.net.eightscale.Activity.EightBodyFatScaleMainActivity;
import zalvotia.net.eightscale.Activity.OtherActivity;
import zalvotia.net.eightscale.BaseConfig;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.eightscale.Utils.Bm40ManagerUtil;
import zalvotia.net.eightscale.Utils.UnitUtil;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.DesktopShortcutDialogFragment;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

public class EightSettingFragment extends BaseFragment {
    /**
     * Cached user. refreUserInfo loads it from the database only while it is null, and setUser
     * replaces it.
     */
    private User user;
    //面板颜色
    private int color_2;
    private TextView me_info_view;
    private RoundBgTextView roundBgTextView;
    private TextView me_name_tv;
    private TextView me_goal_tv;
    /**
     * Created on the first click and reused after that, so an extra put on it for one target is
     * still there for later targets.
     */
    private Intent intent;
    private Device mDevice;
    private LinearLayoutCompat me_setting_ll;
    private LinearLayoutCompat me_themes_ll;
    private LinearLayoutCompat me_mr_ll;
    private ConstraintLayout me_pe_ll;
    private ImageView me_setting_iv;
    private ImageView me_themes_iv;
    private ImageView me_mr_iv;
    private ImageView me_wifi_iv;
    private ImageView me_pe_iv;
    private SwitchMaterial sw_pe;
    private TextView me_hsh_tv;

    public EightSettingFragment() {
        // Points the inherited LayoutId at this screen's layout resource.
        LayoutId = R.layout.fragment_eight_setting;
    }

    @Override
    protected void findView(View view) {
        // The saved theme index selects one entry of the theme_color array, and that colour tints
        // the panel and icons through changeTheme below.
        color_2 = getResources().getIntArray(R.array.theme_color)[SPEightbodyfat.getInstance().getThemeColor()];
        me_info_view = view.findViewById(R.id.me_info_tv);
        roundBgTextView = view.findViewById(R.id.roundBgTextView);
        me_name_tv = view.findViewById(R.id.me_name_tv);
        me_goal_tv = view.findViewById(R.id.me_goal_tv);
        me_themes_ll = view.findViewById(R.id.me_themes_ll);
        me_setting_ll = view.findViewById(R.id.me_setting_ll);
        me_mr_ll = view.findViewById(R.id.me_mr_ll);
        me_setting_iv = view.findViewById(R.id.me_setting_iv);
        me_hsh_tv = view.findViewById(R.id.me_hsh_tv);
        me_setting_iv = view.findViewById(R.id.me_setting_iv);
        me_themes_iv = view.findViewById(R.id.me_themes_iv);
        me_mr_iv = view.findViewById(R.id.me_mr_iv);
        me_wifi_iv = view.findViewById(R.id.me_wifi_iv);
        me_pe_ll = view.findViewById(R.id.me_pe_ll);
        me_pe_iv = view.findViewById(R.id.me_pe_iv);
        sw_pe = view.findViewById(R.id.sw_pe);
        me_themes_ll.setOnClickListener(this);
        me_mr_ll.setOnClickListener(this);
        me_setting_ll.setOnClickListener(this);
        me_info_view.setOnClickListener(this);
        me_hsh_tv.setOnClickListener(this);
        // Runs after all the views are bound, so changeTheme's null guard on me_info_view passes
        // here.
        changeTheme(color_2);
    }

    public void refreUserInfo() {
        //查找用户
        if (user == null) {
            // Falls back to the sub-user id saved in preferences when no user was passed in with
            // setUser.
            long uId = SPEightbodyfat.getInstance().getCurrenSubUserId();
            user = DBHelper.getInstance().findUserId(uId);
        }
        // me_name_tv is null until findView has run, so a call made before the view exists does
        // nothing.
        if (user == null || me_name_tv == null) {
            return;
        }
        try {
            // A failure while drawing the avatar is only printed, so the name and goal are still
            // filled in.
            AvatarUtils.showAvatar(getContext(),roundBgTextView,30,user.getPhoto(),user.getSex(), TimeUtils.getAge(user.getBirthday()));

        }catch (Exception e){
            e.printStackTrace();
        }
        // Long nicknames are cut to 12 characters plus an ellipsis; a 15-character name shows its
        // first 12 characters followed by "...".
        if (user.getNickname().length() > 12) {
            me_name_tv.setText(user.getNickname().substring(0, 12) + "...");
        } else {
            me_name_tv.setText(user.getNickname());
        }
        if (user.getWieghtGoal() != null && user.getWeightGoalUnit() != null&&!user.getWieghtGoal().isEmpty()&&!user.getWeightGoalUnit().isEmpty()) {
            // A unit that contains a double-quote character is reset to "0" before parsing, so a
            // goal of "60" with that unit is shown using the unit text for 0.
            if (user.getWeightGoalUnit() == null || user.getWeightGoalUnit().contains("\"")) {
                user.setWeightGoalUnit("0");
            }
            me_goal_tv.setText(user.getWieghtGoal() + " " + UnitUtil.weightUnitToString(Integer.parseInt(user.getWeightGoalUnit())));
        } else {
            // When the goal or its unit is null or empty, the label prompts the user to set a goal
            // instead.
            me_goal_tv.setText(getResources().getString(R.string.eight_body_fat_scale_set_goal));
        }
    }

    public void setUser(User user) {
        this.user = user;
        refreUserInfo();
    }

    @Override
    protected void initData() {
        mDevice = DBHelper.getInstance().findDevice(SPEightbodyfat.getInstance().getDeviceId());
        refreUserInfo();
        // The customizable layout is set up only when a device record exists for the saved device
        // id.
        if (mDevice != null) {
            new CustomizeLayoutUtils().init(view, null,SP.getInstance().getAppUserId(),SP.getInstance().getToken(),mDevice.getType(),mDevice.getVid(),mDevice.getPid());
        }
        //判断是否显示BM40开关
        checkShowBm40Switch();
    }

    public void checkShowBm40Switch() {
        if (Bm40ManagerUtil.getInstance().isSupportBM40()) {
            me_pe_ll.setVisibility(View.VISIBLE);
            // The listener is removed before setChecked, so restoring the saved state does not
            // call setSwitchBM40 again; it is put back afterwards for changes the user makes.
            sw_pe.setOnCheckedChangeListener(null);
            sw_pe.setChecked(Bm40ManagerUtil.getInstance().isOpenBM40Switch());
            sw_pe.setOnCheckedChangeListener((buttonView, isChecked) -> Bm40ManagerUtil.getInstance().setSwitchBM40(isChecked));
        } else {
            me_pe_ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void OnclickEvent(int v) {
        if (intent == null) {
            intent = new Intent();
        }
        // Clicks map to OtherActivity types 4, 2, 3 and 5. The info click also sets
        // SETTING_TO_OTHER_PARAMETER_1 to false.
        if (R.id.me_info_tv == v) {
            intent.putExtra(BaseConfig.SETTING_TO_OTHER_PARAMETER_1, false);
            OpenActivity(4, intent);
        } else if (R.id.me_setting_ll == v) {
            OpenActivity(2, intent);
        } else if (R.id.me_themes_ll == v) {
            OpenActivity(3, intent);

        } else if (R.id.me_mr_ll == v) {
            OpenActivity(5, intent);

        }  else if(R.id.me_hsh_tv == v){
            //创建桌面快捷方式
            showShorCutDialog();
        }

    }

    /**
     * 跳转Activity
     *
     * @param type   跳转类型
     * @param intent Intent对象
     */
    private void OpenActivity(int type, Intent intent) {
        intent.setClass(getContext(), OtherActivity.class);
        intent.putExtra(BaseConfig.TO_OTHER_ACTIVITY_TYPE, type);
        // Request code 66 is the only code onActivityResult handles.
        startActivityForResult(intent, 66);
    }

    /**
     * 桌面快捷方式的弹窗
     */
    public void showShorCutDialog(){
        // The device is looked up again if initData found none, and without a device no shortcut
        // is made.
        if (mDevice == null)
            mDevice = DBHelper.getInstance().findDevice(SPEightbodyfat.getInstance().getDeviceId());
        if (mDevice == null)
            return;
        // With no icon URL, the bundled drawable is used right away. Otherwise the icon is
        // downloaded and the shortcut is created in the callback, falling back to the same
        // drawable if the download gives null.
        if (TextUtils.isEmpty(mDevice.getIconUrl())){
            AppStart.createShortCut(getActivity(), EightBodyFatScaleMainActivity.class, mDevice.getDeviceId(), mDevice.getType(), R.drawable.eight_electrode_measurement_bind_device, mDevice.getDeviceName());
        }else {
            GlideShowImgUtil.downloadImg(getContext(), mDevice.getIconUrl(), new GlideShowImgUtil.onDownImgCallback() {
                @Override
                public void success(Object object) {
                    if (object != null){
                        AppStart.createShortCut(getActivity(), EightBodyFatScaleMainActivity.class, mDevice.getDeviceId(), mDevice.getType(), (Bitmap) object, mDevice.getDeviceName());
                    }else {
                        AppStart.createShortCut(getActivity(), EightBodyFatScaleMainActivity.class, mDevice.getDeviceId(), mDevice.getType(), R.drawable.eight_electrode_measurement_bind_device, mDevice.getDeviceName());
                    }
                }
            });
        }

        // The dialog opens at once and does not wait for an icon download to finish.
        DesktopShortcutDialogFragment.newInstance().show(getFragmentManager());
    }


    @Override
    public void changeTheme(int color) {
        // Returns early until findView has bound the views, because every line below uses them.
        if (me_info_view == null) {
            return;
        }
        me_info_view.setBackgroundColor(color);
        me_setting_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_setting_device, color));
        me_themes_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_themes, color));
        me_mr_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_reminder, color));
        me_pe_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.drawable.alink_8_electrode_check_ic, color));
        sw_pe.setTrackTintList(createColorStateList(color));
    }

    private ColorStateList createColorStateList(int color) {
        // Order matters, because the empty state set matches every state. Checked must come first
        // so that a checked switch gets the theme colour and every other state gets light grey.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};    // Checked 状态
        states[1] = new int[0];   // Unchecked 状态

        int[] colors = new int[2];
        colors[0] = color; // Checked 状态下的颜色
        colors[1] = ContextCompat.getColor(getContext(), R.color.lightGrayTextColor);   // Unchecked 状态下的颜色

        return new ColorStateList(states, colors);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 4 asks the host to refresh with type 1 and result 2 with type 2. Other result
        // codes, and a missing host callback, are ignored.
        if (requestCode == 66) {
            switch (resultCode) {
                case 4:
                    if (toRefreshActivity != null){
                        toRefreshActivity.refreshFromFragment(1,this,null);
                    }
                    break;
                case 2:
                    if (toRefreshActivity != null){
                        toRefreshActivity.refreshFromFragment(2,this,null);
                    }
                    break;
            }
        }
    }

}
