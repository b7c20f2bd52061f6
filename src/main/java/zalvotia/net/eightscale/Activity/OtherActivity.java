/*
 * Shows one of four settings pages in one shared layout. The page is picked from an intent extra
 * read in initView and built in initData, which makes one section visible and fills it. Choosing a
 * weight unit writes it to the device record and to the live scale data, and choosing a theme
 * saves its index. Saving a profile checks the fields, then either adds the member through the
 * server or updates it locally and on the server. Each page sets its type as the result code
 * before finishing, so the caller can tell which setting changed.
 */
package zalvotia.net.eightscale.Activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import zalvotia.net.eightscale.BaseConfig;
import zalvotia.net.eightscale.Fragment.AlarmClockFragment;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.eightscale.Utils.UnitUtil;
import zalvotia.net.eightscale.ble.EightBodyFatBleDeviceData;

import cn.net.zalvotia.modulecustomize.CustomizeModuleUtil;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.bean.HttpUser;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.SP;

/**
 * The Settings tab's pages, chosen by BaseConfig.TO_OTHER_ACTIVITY_TYPE: 2 the scale (its
 * details and weight unit; result 2), 3 the theme colour, 4 the family member's profile (a new
 * member with SETTING_TO_OTHER_PARAMETER_1; result 4), 5 weighing reminders.
 */
public class OtherActivity extends BaseActivity {
    public static final int TYPE_DEVICE = 2;
    public static final int TYPE_THEMES = 3;
    public static final int TYPE_USER = 4;
    public static final int TYPE_REMINDER = 5;
    /**
     * The weight units offered, in display order. Each value is stored as the device's unit1 and
     * shown as text by UnitUtil.weightUnitToString.
     */
    private static final int[] UNITS = {0, 1, 6, 4};
    /**
     * Page type from the extra; any value other than 2, 3 or 5 falls to the profile page.
     */
    private int type;
    /**
     * True only when the extra asks for a new member; then no stored user is loaded and saving
     * posts an add.
     */
    private boolean createUser;
    /**
     * The profile being edited. It is null when adding a new member, or when no stored user
     * matches the current member id.
     */
    private User user;
    private EditText etName;
    private EditText etBirthday;
    private EditText etHeight;
    private RadioButton rbMale;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eight_other;
    }

    @Override
    protected void initView() {
        // Without the extra, the profile page (4) is shown.
        type = getIntent().getIntExtra(BaseConfig.TO_OTHER_ACTIVITY_TYPE, TYPE_USER);
        createUser = getIntent().getBooleanExtra(BaseConfig.SETTING_TO_OTHER_PARAMETER_1, false);
        whoTitleShow(true, R.mipmap.back_white, false, 0);
    }

    @Override
    protected void initData() {
        int white = getResources().getColor(R.color.public_white);
        switch (type) {
            case TYPE_DEVICE:
                setTitle(getString(R.string.eight_body_fat_scale_device_setting), white, Theme_color);
                showDevice();
                break;
            case TYPE_THEMES:
                setTitle(getString(R.string.eight_body_fat_scale_themes), white, Theme_color);
                showThemes();
                break;
            case TYPE_REMINDER:
                setTitle(getString(R.string.eight_body_fat_scale_reminder), white, Theme_color);
                // commitNow attaches the reminder fragment at once, so it is in place before
                // initData returns.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_other, new AlarmClockFragment()).commitNow();
                break;
            case TYPE_USER:
            default:
                setTitle(getString(createUser ? R.string.eight_body_fat_scale_add_user : R.string.eight_body_fat_scale_user_info), white, Theme_color);
                showUser();
                break;
        }
    }

    private void showDevice() {
        findViewById(R.id.ll_other_device).setVisibility(View.VISIBLE);
        // With no device, only the empty section shows: no details, no version tap and no unit
        // choices.
        if (mDevice == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_other_device_name)).setText(mDevice.getDeviceName());
        ((TextView) findViewById(R.id.tv_other_device_mac)).setText(mDevice.getMac());
        ((TextView) findViewById(R.id.tv_other_device_version)).setText(mDevice.getVersion() == null ? "--" : mDevice.getVersion());
        // The tap is handled in onClick, which checks mDevice again before opening the module
        // info.
        findViewById(R.id.tv_other_device_version).setOnClickListener(this);
        LinearLayout units = findViewById(R.id.ll_other_units);
        for (int unit : UNITS) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_eight_other_unit, units, false);
            item.setText(UnitUtil.weightUnitToString(unit));
            // A row is selected when it equals the device's unit1; a null unit1 leaves every row
            // unselected.
            item.setSelected(mDevice.getUnit1() != null && mDevice.getUnit1() == unit);
            item.setTextColor(item.isSelected() ? Theme_color : getResources().getColor(R.color.blackTextColor));
            // Each loop pass captures its own unit, so each row sets its own value.
            item.setOnClickListener(v -> setUnit(unit));
            units.addView(item);
        }
    }

    /**
     * The scale shows weights in the unit from now on (told at once when it is connected).
     */
    private void setUnit(int unit) {
        // The device record is updated first so the choice persists. The live scale data gets it
        // only when its instance exists.
        mDevice.setUnit1(unit);
        DBHelper.getInstance().updateDevice(mDevice);
        if (EightBodyFatBleDeviceData.getInstance() != null) {
            EightBodyFatBleDeviceData.getInstance().setWeightUnit(unit);
        }
        BaseConfig.ISCHANGEDEVICE = true;
        // Result code 2 tells the caller that the device page changed something.
        setResult(TYPE_DEVICE);
        finish();
    }

    /**
     * One swatch per theme colour; choosing one keeps it and closes the page.
     */
    private void showThemes() {
        LinearLayout themes = findViewById(R.id.ll_other_themes);
        themes.setVisibility(View.VISIBLE);
        int[] colors = getResources().getIntArray(R.array.theme_color);
        // The value saved is the index i, not the colour. A saved index therefore means whatever
        // colour sits at that position in R.array.theme_color.
        for (int i = 0; i < colors.length; i++) {
            View swatch = getLayoutInflater().inflate(R.layout.item_eight_other_theme, themes, false);
            swatch.setBackgroundColor(colors[i]);
            // Swatches are numbered from 1; for example, the third reads as the themes label
            // followed by " 3".
            swatch.setContentDescription(getString(R.string.eight_body_fat_scale_themes) + " " + (i + 1));
            final int index = i;
            swatch.setOnClickListener(v -> {
                SPEightbodyfat.getInstance().saveThemeColor(index);
                setResult(TYPE_THEMES);
                finish();
            });
            themes.addView(swatch);
        }
    }

    private void showUser() {
        findViewById(R.id.ll_other_user).setVisibility(View.VISIBLE);
        etName = findViewById(R.id.et_other_name);
        etBirthday = findViewById(R.id.et_other_birthday);
        etHeight = findViewById(R.id.et_other_height);
        rbMale = findViewById(R.id.rb_other_male);
        findViewById(R.id.tv_other_save).setOnClickListener(this);
        // A new member starts with empty fields; otherwise the stored user is looked up by the
        // current member id from SPEightbodyfat.
        user = createUser ? null : DBHelper.getInstance().findUserId(SPEightbodyfat.getInstance().getCurrenSubUserId());
        if (user != null) {
            etName.setText(user.getNickname());
            etBirthday.setText(user.getBirthday());
            etHeight.setText(user.getHeight());
            // A missing sex counts as male; female is checked only for a stored value other than
            // 1.
            rbMale.setChecked(user.getSex() == null || user.getSex() == 1);
            ((RadioButton) findViewById(R.id.rb_other_female)).setChecked(user.getSex() != null && user.getSex() != 1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_other_save) {
            saveUser();
        } else if (v.getId() == R.id.tv_other_device_version && mDevice != null) {
            CustomizeModuleUtil.showModuleInfo(this, mDevice.getType(), mDevice.getVid(), mDevice.getPid(), mDevice.getVersion());
        }
    }

    /**
     * A name, a birthday (yyyy-MM-dd) and a height in cm are needed; the member is then created
     * or updated on the server and kept locally, and becomes the one shown.
     */
    private void saveUser() {
        String name = etName.getText().toString().trim();
        String birthday = etBirthday.getText().toString().trim();
        String height = etHeight.getText().toString().trim();
        // Only the shape is checked. The name must be non-empty after trimming, and the birthday
        // must be four digits, dash, two digits, dash, two digits. The height must be two or three
        // digits with at most one decimal, so 175 and 175.5 pass while 5, 1750 and 175.55 fail.
        // Any failure shows one toast and saves nothing.
        if (TextUtils.isEmpty(name) || !birthday.matches("\\d{4}-\\d{2}-\\d{2}") || !height.matches("\\d{2,3}(\\.\\d)?")) {
            MyToast.makeText(this, getString(R.string.eight_body_fat_scale_fill_user_info), 0);
            return;
        }
        // Male sends 1 and female 0, matching how showUser reads sex back.
        int sex = rbMale.isChecked() ? 1 : 0;
        SubUserHttpUtils http = new SubUserHttpUtils();
        // A null user means add mode: either createUser was set or no stored member matched.
        if (user == null) {
            // The weight unit sent is the device's unit1 as text, or "0" when there is no device
            // or no unit.
            http.postAddSubUser(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), name, "", sex, birthday, height, "",
                    "0", mDevice == null || mDevice.getUnit1() == null ? "0" : String.valueOf(mDevice.getUnit1()), "", "", "",
                    new OnHttpListener<SubUserDataBean>() {
                        @Override
                        public void onSuccess(SubUserDataBean bean) {
                            // A reply counts only with code 200 and data present; anything else
                            // takes the failed path and shows the network error toast.
                            if (bean == null || bean.getCode() != 200 || bean.getData() == null) {
                                onFailed(bean);
                                return;
                            }
                            // The member returned by the server, with its new id, is stored
                            // locally and made current before result 4 is set.
                            User added = toUser(bean.getData());
                            DBHelper.getInstance().addUser(added);
                            SPEightbodyfat.getInstance().saveCurrenSubUserId(added.getSubUserId());
                            setResult(TYPE_USER);
                            finish();
                        }

                        @Override
                        public void onFailed(SubUserDataBean bean) {
                            MyToast.makeText(OtherActivity.this, getString(R.string.eight_body_fat_scale_network_error), 0);
                        }
                    });
        } else {
            // The local copy is changed and stored before the request. If the server call fails,
            // the edit stays saved locally and the page stays open with a toast.
            user.setNickname(name);
            user.setBirthday(birthday);
            user.setHeight(height);
            user.setHeightUnit("0");
            user.setSex(sex);
            DBHelper.getInstance().updateUser(user);
            // The result code is set before the request, so leaving the page by back after a
            // failure still reports the change.
            setResult(TYPE_USER);
            http.postUpdateSubUser(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), user.getSubUserId(), name,
                    user.getPhoto(), sex, birthday, height, user.getWeight(), "0", user.getWeightUnit(),
                    new SubUserHttpUtils.OnUpdateSubUserListener() {
                        @Override
                        public void onSuccess(UpdateSubUserBean updateSubUserBean) {
                            // The page closes only when the server accepts the update.
                            finish();
                        }

                        @Override
                        public void onFailed() {
                            MyToast.makeText(OtherActivity.this, getString(R.string.eight_body_fat_scale_network_error), 0);
                        }
                    });
        }
    }

    /**
     * Copies each field of the server member into a new local User; weightGoal goes through
     * setWieghtGoal as that setter is named.
     */
    private static User toUser(HttpUser httpUser) {
        User user = new User();
        user.setSubUserId(httpUser.getSubUserId());
        user.setAppUserId(httpUser.getAppUserId());
        user.setNickname(httpUser.getNickname());
        user.setPhoto(httpUser.getPhoto());
        user.setSex(httpUser.getSex());
        user.setBirthday(httpUser.getBirthday());
        user.setHeight(httpUser.getHeight());
        user.setWeight(httpUser.getWeight());
        user.setHeightUnit(httpUser.getHeightUnit());
        user.setWeightUnit(httpUser.getWeightUnit());
        user.setCreateTime(httpUser.getCreateTime());
        user.setRelation(httpUser.getRelation());
        user.setUserFlag(httpUser.getUserFlag());
        user.setWeightGoalUnit(httpUser.getWeightGoalUnit());
        user.setWieghtGoal(httpUser.getWeightGoal());
        return user;
    }

    @Override
    protected void onClickRight() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
