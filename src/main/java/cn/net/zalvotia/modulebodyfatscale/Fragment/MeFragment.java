/*
 * Shows the current sub-user's avatar, nickname and weight goal above a menu of rows, and routes
 * each row tap to a MeActivity page or to the hosting BodyFatMainActivity. findView binds the
 * views, reads the stored theme colour, wires click handling and tints the icons. initData then
 * loads the device from the database and, only when one is found, sets up the customised layout
 * and decides whether the BM41 switch and the HMI card-edit and firmware rows are shown. For HMI
 * devices it shows the firmware version and registers a local receiver whose OTA broadcasts update
 * a stored new-version flag and a red dot; onDestroy unregisters it. User info is reloaded on
 * every onStart and after a RESULT_OK return from MeActivity, and the second case also reports
 * back to the activity.
 */
package cn.net.zalvotia.modulebodyfatscale.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.MeActivity;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.bm41.Bm41ManagerUtil;
import cn.net.zalvotia.modulebodyfatscale.Wifi.BodyFatMainWifiBleActivity;
import cn.net.zalvotia.modulebodyfatscale.hmi.HMIManagerUtil;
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

/**
 * The BaseModel callbacks downDataSuccess and showData, and uiHandlerMessage, have empty bodies
 * here, so all behaviour comes from the fragment lifecycle, clicks, theme changes and the OTA
 * receiver.
 */
public class MeFragment extends BaseFragment implements BaseModel{


    /**
     * Theme colour currently applied to the icons; findView sets it from the theme_color array,
     * and every changeIconColor call replaces it.
     */
    private int color_2;
    private ImageView me_setting_iv;
    private ImageView me_themes_iv;
    private ImageView me_mr_iv;
    private ImageView me_wifi_iv;
    private ImageView meFirmwareIv;
    private ImageView meCardEditIv;
    private TextView me_wifi_name;
    private TextView me_name_tv;

    private TextView me_info_view;
    private ConstraintLayout me_pe_ll;
    private LinearLayoutCompat me_setting_ll;
    private LinearLayoutCompat me_mr_ll;
    private ConstraintLayout me_wifi_ll;
    private LinearLayoutCompat me_themes_ll;
    private LinearLayoutCompat meFirmwareUpgradeLayout;
    private LinearLayoutCompat meCardEditLayout;

    private ImageView me_pe_iv;

    private SwitchMaterial sw_pe;


    private TextView me_goal_tv;
    private TextView me_hsh_tv;
    private String wifiname;

    /**
     * Cached device; it stays null until initData finds one, and createShortCut reloads it from
     * the database on every call.
     */
    private Device device;


    private OnItemOnClickListener onItemOnClickListener;


    /**
     * Controls whether the Wi-Fi row is shown and tinted, which activity class the desktop
     * shortcut opens, and the IS_WIFIBLE extra sent to MeActivity.
     */
    private boolean iswifi_ble = false;
    private boolean bleIsClose = false;

    /**
     * onActivityResult refreshes user info only for results carrying this request code.
     */
    private static final int REQUEST_CODE = 1000;
    private RoundBgTextView roundBgTextView;
    /**
     * Stays null unless an HMI device registered it, which is why onDestroy checks it before
     * unregistering.
     */
    private MyReceiver myReceiver = null;

    private TextView tvFirmwareVer;
    private TextView tvVersionTag;

    public MeFragment() {
        LayoutId = R.layout.fragment_me_body;
    }

    /**
     * Only this constructor can set the Wi-Fi flag; the no-argument one leaves it false, so the
     * Wi-Fi row is never set up.
     */
    public MeFragment(boolean iswifi_ble) {
        LayoutId = R.layout.fragment_me_body;
        this.iswifi_ble = iswifi_ble;
    }


    @Override
    public void downDataSuccess() {

    }

    @Override
    protected void findView(View view) {
        // The stored theme index is used directly as an array position, so it has to lie within
        // the length of the theme_color array.
        int[] array = getResources().getIntArray(R.array.theme_color);
        //根据下标值获取颜色
        color_2 = array[SPbodyfat.getInstance().getThemeColor()];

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


        me_themes_ll.setOnClickListener(this);
        me_mr_ll.setOnClickListener(this);
        me_setting_ll.setOnClickListener(this);
        me_info_view.setOnClickListener(this);
        me_hsh_tv.setOnClickListener(this);

        me_pe_ll = view.findViewById(R.id.me_pe_ll);
        me_pe_iv = view.findViewById(R.id.me_pe_iv);
        sw_pe = view.findViewById(R.id.sw_pe);
        meCardEditLayout = view.findViewById(R.id.me_card_edit_ll);
        meCardEditLayout.setOnClickListener(this);
        meCardEditIv = view.findViewById(R.id.me_card_edit_iv);
        meFirmwareUpgradeLayout = view.findViewById(R.id.me_firmware_upgrade_ll);
        meFirmwareIv = view.findViewById(R.id.me_firmware_iv);
        tvFirmwareVer = view.findViewById(R.id.tv_firmware_version);
        tvVersionTag = view.findViewById(R.id.tv_version_tag);
        meFirmwareUpgradeLayout.setOnClickListener(this);


        // The Wi-Fi views are only looked up in this branch; otherwise me_wifi_name stays null,
        // and refreshWifiName checks for that.
        if (iswifi_ble) {
            wifiname = SPbodyfat.getInstance().getWifiName();
            me_wifi_ll = view.findViewById(R.id.me_wifi_ll);
            me_wifi_name = view.findViewById(R.id.me_wifi_name);
            me_wifi_ll.setVisibility(View.VISIBLE);
            me_wifi_ll.setOnClickListener(this);
            refreshWifiName(wifiname);
        }


        // This has to run after every findViewById above, because changeIconColor sets drawables
        // on these views straight away.
        changeIconColor(color_2);

    }

    @Override
    protected void initData() {

        // A device already cached is reused; the database is queried only when the field is still
        // null.
        if (device == null) {
            device = DBHelper.getInstance().findDevice(SPbodyfat.getInstance().getDeviceId());
        }
        // Without a device, the customised layout, the BM41 switch and the HMI rows are left
        // untouched, so those rows keep whatever visibility the layout gives them.
        if (device == null) return;
        CustomizeLayoutUtils customizeLayoutUtils = new CustomizeLayoutUtils();
        customizeLayoutUtils.init(view, null, SP.getInstance().getAppUserId(),
                SP.getInstance().getToken(), device.getType(), device.getVid(), device.getPid());

        checkShowBm40Switch();
        checkShowHMIFunction();

    }

    private void registerMyReceiver() {
        myReceiver = new MyReceiver();
        // The action here must match the string that MyReceiver compares against, or broadcasts
        // would be delivered but ignored.
        IntentFilter intentFilter = new IntentFilter("com.solretro.android.ota");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(myReceiver,
                intentFilter);
    }

    /**
     * Dereferences device, so it is only reached after initData's null check; each call for an HMI
     * device registers a new receiver.
     */
    public void checkShowHMIFunction() {
        if (HMIManagerUtil.INSTANCE.isHMIDevice(device.getType())) {
            if (HMIManagerUtil.INSTANCE.isSupportCardEdit()) {
                meCardEditLayout.setVisibility(View.VISIBLE);
            } else {
                meCardEditLayout.setVisibility(View.GONE);
            }
            meFirmwareUpgradeLayout.setVisibility(View.VISIBLE);
            showVersion(device.getVersion());
            registerMyReceiver();
        }

    }

    /**
     * Returns without changes unless the cached device is an HMI device; otherwise it shows the
     * formatted version and redraws the red dot from the stored flag.
     */
    public void showVersion(String version) {
        if (device == null || !HMIManagerUtil.INSTANCE.isHMIDevice(device.getType())) {
            return;
        }
        tvFirmwareVer.setText(formatVersion(version));
        refreshRedPoint(SPbodyfat.getInstance().getNewVersion());
    }

    /**
     * Splits at the first underscore only if it is not the first character, e.g. "A1_B2" becomes
     * "A1" and "B2" on two lines, while "_A1" stays unchanged; null or empty gives "--".
     */
    private String formatVersion(String version) {
        if (version == null || version.isEmpty()) {
            return "--";
        }
        int index = version.indexOf("_");
        if (index > 0) {
            String firstLine = version.substring(0, index);
            String secondLine = version.substring(index + 1);
            version = firstLine + "\n" + secondLine;
        }
        return version;
    }

    /**
     * A drawable id of 0 clears the end-side drawable; relative placement puts the dot on the left
     * in right-to-left layouts.
     */
    private void refreshRedPoint(boolean newVersion) {
        int right = 0;
        if (newVersion) {
            right = R.drawable.bg_point_circle_red;
        }
        tvVersionTag.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, right,0);
    }

    public void checkShowBm40Switch() {
        if (Bm41ManagerUtil.getInstance().isSupportBM41()) {
            me_pe_ll.setVisibility(View.VISIBLE);
            // The listener is removed before setChecked, so that restoring the stored state does
            // not call setSwitchBM41 as if the user had toggled it.
            sw_pe.setOnCheckedChangeListener(null);
            sw_pe.setChecked(Bm41ManagerUtil.getInstance().isOpenBM41Switch());
            sw_pe.setOnCheckedChangeListener((buttonView, isChecked) -> Bm41ManagerUtil.getInstance().setSwitchBM41(isChecked));
        } else {
            me_pe_ll.setVisibility(View.GONE);
        }
    }

    /**
     * The info, shortcut and Wi-Fi checks are separate ifs outside the else-if chain, but each
     * view id still matches only one branch.
     */
    @Override
    protected void onclickEvent(int i) {
        if (R.id.me_info_tv == i) {
            openActivity(MeActivity.PAGE_USER);
        }
        if (R.id.me_setting_ll == i) {
            openActivity(MeActivity.PAGE_DEVICE);
        } else if (R.id.me_themes_ll == i) {
            openActivity(MeActivity.PAGE_THEMES);
        } else if (R.id.me_mr_ll == i) {
            openActivity(MeActivity.PAGE_REMINDER);
        } else if (R.id.me_card_edit_ll == i) {
            openEditCardActivity();
        } else if (R.id.me_firmware_upgrade_ll == i) {
            jumpToFirmwareUpgrade();
        }
        if (R.id.me_hsh_tv == i) {
            showShorCutDialog();
        }

        // The Wi-Fi row does nothing unless the host has called setOnItemOnClickListener.
        if (R.id.me_wifi_ll == i) {
            if (onItemOnClickListener != null) {
                onItemOnClickListener.onItemClick();
            }
        }
    }

    /**
     * The tap has an effect only when the fragment sits in BodyFatMainActivity; in any other host
     * it is silently ignored.
     */
    private void openEditCardActivity(){
        if(getActivity() instanceof BodyFatMainActivity){
            ((BodyFatMainActivity)getActivity()).jumpToEditCard();
        }
    }

    private void jumpToFirmwareUpgrade() {
        if(getActivity() instanceof BodyFatMainActivity){
            ((BodyFatMainActivity)getActivity()).jumpToFirmwareUpgrade();
        }
    }

    /**
     * The tag picks the MeActivity page through the "AcToSFg" extra, and every page returns
     * through REQUEST_CODE.
     */
    private void openActivity(int tag) {
        Intent intent = new Intent(mContext, MeActivity.class);
        intent.putExtra("AcToSFg", tag);
        intent.putExtra("IS_WIFIBLE", iswifi_ble);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start without notifying the activity, so changes made elsewhere show up
        // when the fragment becomes visible again.
        refreshUserInfo();
    }

    @Override
    public void changeTheme(int j) {
        changeIconColor(j);
    }

    /**
     * Stores the colour first, so color_2 always holds the theme that was applied last.
     */
    private void changeIconColor(int j) {
        color_2 = j;

        me_info_view.setBackgroundColor(j);
        Drawable setting = ChangeIconColorUtil.getTintDrawable(getContext(), R.mipmap.bodyfat_scale_setting_device, j);
        Drawable themes = ChangeIconColorUtil.getTintDrawable(getContext(), R.mipmap.bodyfat_scale_themes, j);
        Drawable mr = ChangeIconColorUtil.getTintDrawable(getContext(), R.mipmap.bodyfat_scale_reminder, j);

        Drawable edit = ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.ailink_0076_setup_cardedit_ic, j);
        Drawable firmUpgrade = ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.ailink_0076_setup_ota_ic, j);

        me_setting_iv.setImageDrawable(setting);
        me_themes_iv.setImageDrawable(themes);
        me_mr_iv.setImageDrawable(mr);
        meCardEditIv.setImageDrawable(edit);
        meFirmwareIv.setImageDrawable(firmUpgrade);
        // The switch tints are set only when BM41 is supported: the track uses the theme colour at
        // alpha 128 (about half opacity) when checked and light grey otherwise, and the thumb uses
        // the theme colour or main_bg.
        if(Bm41ManagerUtil.getInstance().isSupportBM41()){
            Drawable pe = ChangeIconColorUtil.getTintDrawable(getActivity(), R.drawable.ailink_000e_electrode_check_ic, j);
            me_pe_iv.setImageDrawable(pe);
            sw_pe.setTrackTintList(createColorStateList(ColorUtils.setAlphaComponent(j, 128),
                    R.color.lightGrayTextColor));
            sw_pe.setThumbTintList(createColorStateList(j, R.color.main_bg));
        }
        if (iswifi_ble) {

            Drawable wifi = ChangeIconColorUtil.getTintDrawable(getContext(), R.mipmap.wifi_scale_wifi_configure_ic, j);
            me_wifi_iv.setImageDrawable(wifi);

        }
    }

    /**
     * Order matters because ColorStateList takes the first matching state set: a checked switch
     * matches the first entry and gets checkedColor, while the empty set that follows matches
     * every other state and gets the unchecked colour.
     */
    private ColorStateList createColorStateList(int checkedColor, int unCheckColor) {
        int[] sn = new int[0];
        int[][] states = {
                new int[]{android.R.attr.state_checked},
                sn
        };
        int[] colors = {
                checkedColor,
                ContextCompat.getColor(getContext(), unCheckColor)
        };
        return new ColorStateList(states, colors);
    }

    public void refreshWifiName(String wifiName) {
        if (me_wifi_name != null) {
            me_wifi_name.setText(wifiName);
        }

    }


    public void refreshUserInfo() {
        refreshUserInfo(false);
    }


    /**
     * Looks up the user selected by the stored sub-user id; when isRefreshActivity is true and a
     * toRefreshActivity target exists, it passes code 711 and the user, even if the user is null.
     */
    public void refreshUserInfo(boolean isRefreshActivity) {
        User user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        if (user != null && me_name_tv != null) {
            try {
                // An exception while drawing the avatar is caught and printed, so the name and
                // weight goal below are still filled in.
                AvatarUtils.showAvatar(getContext(), roundBgTextView, 30, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            me_name_tv.setText(user.getNickname());
            // Shows the "not set" text if the goal or its unit is null or empty.
            if (user.getWieghtGoal() == null || user.getWeightGoalUnit() == null || user.getWieghtGoal().isEmpty() || user.getWeightGoalUnit().isEmpty()) {
                me_goal_tv.setText(getResources().getString(R.string.body_fat_scale_not_set));
            } else {
                // A unit containing a double quote is overwritten with "0" on the user object
                // before parsing, e.g. goal "60.5" with unit "0" is shown as "60.5 " followed by
                // the name for unit 0.
                if (user.getWeightGoalUnit() == null || user.getWeightGoalUnit().contains("\""))
                    user.setWeightGoalUnit("0");
                me_goal_tv.setText(user.getWieghtGoal() + " " + UnitUtil.weightUnitToString(Integer.parseInt(user.getWeightGoalUnit())));
            }

        }
        if (toRefreshActivity != null && isRefreshActivity) {
            toRefreshActivity.refreshFromFragment(711, this, user);
        }
    }

    /**
     * Without an icon URL the shortcut uses the bundled scale icon at once; with one, it is
     * created later inside the download callback.
     */
    private void createShortCut() {
        device = DBHelper.getInstance().findDevice(SPbodyfat.getInstance().getDeviceId());
        if (device != null) {
            if (device.getIconUrl() == null || device.getIconUrl().isEmpty()) {
                if (iswifi_ble) {
                    AppStart.createShortCut(mContext, BodyFatMainWifiBleActivity.class, device.getDeviceId(), device.getType(), R.mipmap.type_body_fat_scale_ic, device.getDeviceName());
                } else {
                    AppStart.createShortCut(mContext, BodyFatMainActivity.class, device.getDeviceId(), device.getType(), R.mipmap.type_body_fat_scale_ic, device.getDeviceName());
                }
            } else {
                GlideShowImgUtil.downloadImg(mContext, device.getIconUrl(), new GlideShowImgUtil.onDownImgCallback() {
                    @Override
                    public void success(Object obj) {
                        // If the download yields null, the bundled icon is used instead, so a
                        // shortcut is still created.
                        if (obj != null) {
                            if (iswifi_ble) {
                                AppStart.createShortCut(mContext, BodyFatMainWifiBleActivity.class, device.getDeviceId(), device.getType(), (Bitmap) obj, device.getDeviceName());
                            } else {
                                AppStart.createShortCut(mContext, BodyFatMainActivity.class, device.getDeviceId(), device.getType(), (Bitmap) obj, device.getDeviceName());
                            }
                        } else {
                            if (iswifi_ble) {
                                AppStart.createShortCut(mContext, BodyFatMainWifiBleActivity.class, device.getDeviceId(), device.getType(), R.mipmap.type_body_fat_scale_ic, device.getDeviceName());
                            } else {
                                AppStart.createShortCut(mContext, BodyFatMainActivity.class, device.getDeviceId(), device.getType(), R.mipmap.type_body_fat_scale_ic, device.getDeviceName());
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Shortcut creation starts before the dialog appears, and with a remote icon it finishes
     * asynchronously after the dialog is shown.
     */
    public void showShorCutDialog() {
        createShortCut();

        DesktopShortcutDialogFragment instance = DesktopShortcutDialogFragment.newInstance();
        instance.show(getChildFragmentManager());
    }


    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    public interface OnItemOnClickListener {
        void onItemClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped whatever their request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE) {
            refreshUserInfo(true);
        }
    }

    @Override
    public void showData(int code,Object data) {

    }

    @Override
    protected void uiHandlerMessage(Message message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(myReceiver);
        }
    }

    /**
     * Inner class, so it updates this fragment's version tag directly while registered.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.solretro.android.ota".equals(intent.getAction())) {
                    // A missing extra counts as no new version; the flag is saved so that a later
                    // showVersion shows the same red-dot state.
                    boolean isNewVersion = intent.getBooleanExtra("NEW_VERSION",false);
                    SPbodyfat.getInstance().setNewVersion(isNewVersion);
                    refreshRedPoint(isNewVersion);
                }
            }
        }
    }

}
