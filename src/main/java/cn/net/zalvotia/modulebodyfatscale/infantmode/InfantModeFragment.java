/*
 * Shows the baby-weighing screen: the selected user's avatar and nickname, three step icons with a
 * tip line, a Bluetooth status line, and the current weight with its unit. It does no measuring
 * itself. A parent drives it through setInfantMode, setCurStep, setMeasureData,
 * setMeasureStatusStr and refreshUser, and Bluetooth status arrives as LiveData in an
 * activity-scoped InfantModeViewModel. Mode 2 hides the step icons, uses "--" placeholders and
 * sits at step three; any other mode walks steps one to three. Taps on the user, or on the status
 * line while it is clickable, go back to the parent through InfantModeListener.
 */
package cn.net.zalvotia.modulebodyfatscale.infantmode;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.View.AnimationTextView;

import com.solretro.moduleview.NameTextView;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InfantModeFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "InfantModeFragment";
    protected View view;
    private InfantModeListener listener;
    private NameTextView tvNickname;
    private RoundBgTextView imgAvatar;
    private ImageView imgStepOne;
    private ImageView imgStepTwo;
    private ImageView imgStepThree;
    private TextView tvStepTips;
    private AnimationTextView tvBleStatusView;
    private TextView tvWeight;
    private TextView tvUnit;
    /**
     * Placeholder weight text: "0.00", or "--" in mode 2. It is set together with
     * ZERO_WEIGHT_ST_LB by setInfantMode and initData, and shown whenever a step resets the
     * reading.
     */
    public String ZERO_WEIGHT = "0.00";
    public String ZERO_WEIGHT_ST_LB = "0:0.0";
    /**
     * 4 表示 st:lb
     */
    public static final int UNIT_TYPE_ST_LB = 4;
    /**
     * Both this fragment and its parent get this from the activity's ViewModelProvider, so they
     * share one instance.
     */
    private InfantModeViewModel infantModeViewModel;
    /**
     * Last unit type from refreshUser or setMeasureData. setCurStep compares it with
     * UNIT_TYPE_ST_LB to pick the placeholder format.
     */
    private int mWeightUnit = 0;
    private User mUser;
    /**
     * Stays -1 until setInfantMode or initData sets it. Only the value 2 changes behaviour here.
     */
    private int mInfantMode = -1;

    /**
     * Applies the mode's placeholders before resetData so the reset shows the right text.
     * resetData then moves to step one, or to step three in mode 2. The views must already exist,
     * because resetData uses them without null checks.
     */
    public void setInfantMode(int infantMode) {
        mInfantMode = infantMode;
        if (mInfantMode == 2) {
            ZERO_WEIGHT = "--";
            ZERO_WEIGHT_ST_LB = "--";
        } else {
            ZERO_WEIGHT = "0.00";
            ZERO_WEIGHT_ST_LB = "0:0.0";
        }
        resetData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_infant_mode, container, false);
        // Fields are bound here, before onViewCreated, because initData writes to them.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initView because refreshUser and resetData need the views found there.
        initData();
    }

    private void initView(View view) {
        tvNickname = view.findViewById(R.id.tv_nick_name);
        imgAvatar = view.findViewById(R.id.img_avatar);
        tvNickname.setOnClickListener(this);
        imgAvatar.setOnClickListener(this);


        imgStepOne = view.findViewById(R.id.img_step_one);
        imgStepTwo = view.findViewById(R.id.img_step_two);
        imgStepThree = view.findViewById(R.id.img_step_three);
        tvStepTips = view.findViewById(R.id.tv_step_tips);

        tvBleStatusView = view.findViewById(R.id.tv_status_view);
        tvWeight = view.findViewById(R.id.tv_weight);
        tvUnit = view.findViewById(R.id.tv_unit);

        tvBleStatusView.setOnClickListener(this);

    }

    private void initData() {
        // Loads the currently selected sub-user from preferences and the database. refreshUser
        // ignores a null result, so the screen keeps its previous user.
        long dataUserId = SPbodyfat.getInstance().getDataSubUserId();
        User user = DBHelper.getInstance().findUserId(dataUserId);
        refreshUser(user);


        // The ViewModel is scoped to the activity so the parent's refreshBleStatus reaches this
        // observer. Observing with the view lifecycle owner stops updates once the view is
        // destroyed.
        infantModeViewModel = new ViewModelProvider(getActivity()).get(InfantModeViewModel.class);
        /**
         * 监听蓝牙状态变化
         */
        infantModeViewModel.getBleStatusSingleLiveData().observe(getViewLifecycleOwner(), this::setBleStatus);

        // Takes the mode the parent wrote into the ViewModel, then repeats setInfantMode's
        // placeholder choice so the first resetData below shows the right text.
        mInfantMode = infantModeViewModel.infantMode;
        if (mInfantMode == 2) {
            ZERO_WEIGHT = "--";
            ZERO_WEIGHT_ST_LB = "--";
        } else {
            ZERO_WEIGHT = "0.00";
            ZERO_WEIGHT_ST_LB = "0:0.0";
        }
        /**
         * 初始内容展示
         */
        resetData();
    }

    /**
     * Returns the screen to its starting step. In mode 2 the icons are hidden and step three is
     * active; otherwise all icons show and step one is active. The plain placeholder written here
     * is replaced by setCurStep for step one, which switches to "0:0.0" when the unit is st:lb.
     */
    private void resetData() {
        if (mInfantMode == 2) {
            imgStepOne.setVisibility(View.INVISIBLE);
            imgStepTwo.setVisibility(View.INVISIBLE);
            imgStepThree.setVisibility(View.INVISIBLE);
            tvWeight.setText(ZERO_WEIGHT);
            setCurStep(StepStatus.STEP_THREE);
        } else {
            imgStepOne.setVisibility(View.VISIBLE);
            imgStepTwo.setVisibility(View.VISIBLE);
            imgStepThree.setVisibility(View.VISIBLE);
            tvWeight.setText(ZERO_WEIGHT);
            setCurStep(StepStatus.STEP_ONE);
        }
    }

    /**
     * The steps of the weighing flow, valued 1 to 3. With SOURCE retention the annotation only
     * guides lint; at runtime these are plain ints.
     */
    @IntDef({
            StepStatus.STEP_ONE,
            StepStatus.STEP_TWO,
            StepStatus.STEP_THREE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StepStatus {
        int STEP_ONE = 1;
        int STEP_TWO = 2;
        int STEP_THREE = 3;

    }

    /**
     * 蓝牙状态定义
     */
    @IntDef({
            // Values arrive from the ViewModel's LiveData into setBleStatus; any other value falls
            // into its default branch.
            BleStatus.SCANNING,
            BleStatus.CONNECTED,
            BleStatus.TIME_OUT,
            BleStatus.CLOSE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BleStatus {
        /**
         * 扫描中
         */
        int SCANNING = 0x01;
        /**
         * 已连接
         */
        int CONNECTED = 0x02;
        /**
         * 超时
         */
        int TIME_OUT = 0x03;
        /**
         * 蓝牙未打开
         */
        int CLOSE = 0x04;
    }

    /**
     * Highlights the given step by drawing its icon background at alpha 255 and the other two at
     * 128, then sets the matching tip. Steps one and two also reset the weight to the placeholder
     * in the current unit's format. Step three keeps whatever is shown, so a final result stays
     * visible. Any value outside the three steps is treated as step one. The drop-down arrow
     * beside the nickname is dimmed only in step two, the step in which the parent refuses user
     * switching.
     */
    public void setCurStep(@StepStatus int stepIndex) {
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_drop_down_24);
        switch (stepIndex) {
            case StepStatus.STEP_ONE:
            default:
                imgStepOne.getBackground().setAlpha(255);
                imgStepTwo.getBackground().setAlpha(128);
                imgStepThree.getBackground().setAlpha(128);
                if (UNIT_TYPE_ST_LB == mWeightUnit) {
                    tvWeight.setText(ZERO_WEIGHT_ST_LB);
                } else {
                    tvWeight.setText(ZERO_WEIGHT);
                }
                tvStepTips.setText(R.string.body_fat_scale_baby_mode_step_1_tip);
                drawable.setAlpha(255);
                break;
            case StepStatus.STEP_TWO:
                imgStepOne.getBackground().setAlpha(128);
                imgStepTwo.getBackground().setAlpha(255);
                imgStepThree.getBackground().setAlpha(128);
                if (UNIT_TYPE_ST_LB == mWeightUnit) {
                    tvWeight.setText(ZERO_WEIGHT_ST_LB);
                } else {
                    tvWeight.setText(ZERO_WEIGHT);
                }
                tvStepTips.setText(R.string.body_fat_scale_baby_mode_step_2_tip);
                drawable.setAlpha(128);
                break;
            case StepStatus.STEP_THREE:
                imgStepOne.getBackground().setAlpha(128);
                imgStepTwo.getBackground().setAlpha(128);
                imgStepThree.getBackground().setAlpha(255);
                tvStepTips.setText(R.string.body_fat_scale_baby_mode_step_3_tip);
                drawable.setAlpha(255);
                break;
        }
        if (null != tvNickname) {
            tvNickname.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * 回调
     *
     * @param listener 回调
     */
    public void setCallBack(InfantModeListener listener) {
        this.listener = listener;
    }


    /**
     * 更新蓝牙状态
     *
     * @param bleStatus 蓝牙状态
     */
    public void setBleStatus(@BleStatus int bleStatus) {
        // Ignores status updates that arrive before initView has run.
        if (tvBleStatusView == null) {
            return;
        }
        int statusTextRes;
        // Only TIME_OUT makes the line clickable, so onBleStatusViewClick can fire only after a
        // connection timeout. Only SCANNING keeps the animation running.
        boolean enableClick = false;
        boolean anima = true;
        switch (bleStatus) {
            case BleStatus.SCANNING:
                statusTextRes = R.string.body_fat_scale_connecting;
                break;
            case BleStatus.CONNECTED:
                statusTextRes = R.string.body_fat_scale_connection_success;
                anima = false;
                break;
            case BleStatus.TIME_OUT:
                enableClick = true;
                statusTextRes = R.string.body_fat_scale_connect_failed_tips;
                anima = false;
                break;
            case BleStatus.CLOSE:
                statusTextRes = R.string.bluetooth_off_tips;
                anima = false;
                break;
            default:
                statusTextRes = R.string.body_fat_scale_connecting;
                anima = false;
                break;
        }
        tvBleStatusView.setText(statusTextRes);
        // setOnClickListener in initView made the view clickable; this call overrides that for
        // each status.
        tvBleStatusView.setClickable(enableClick);
        checkAnima(anima);
    }


    /**
     * 刷新动画状态
     *
     * @param isAnim 是否要动画
     */
    private void checkAnima(boolean isAnim) {
        if (isAnim) {
            tvBleStatusView.startAnim();
        } else {
            tvBleStatusView.stopAnim();
        }
    }

    /**
     * 设置状态文字
     *
     * @param str    状态
     * @param isAnim 是否要动画
     */
    public void setMeasureStatusStr(String str, boolean isAnim) {
        // Same guard as setBleStatus, for calls made before the view exists.
        if (tvBleStatusView == null) {
            return;
        }
        tvBleStatusView.setText(str);
        checkAnima(isAnim);
    }

    /**
     * 称出实时体重
     *
     * @param weight 体重值
     * @param unit   单位 eg.KG
     * @param unitType  单位类型
     */
    public void setMeasureData(String weight, String unit, int unitType) {
        // The unit type is remembered so later placeholder resets match its format. The weight
        // string is shown exactly as given, with no formatting here.
        mWeightUnit = unitType;
        tvWeight.setText(weight);
        tvUnit.setText(unit);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Nickname and avatar both mean "switch user". Nothing happens if no listener is set.
        if (id == R.id.tv_nick_name || id == R.id.img_avatar) {
            if (listener != null) {
                listener.onAvatarClick();
            }
        } else if (id == R.id.tv_status_view) {
            if (listener != null) {
                listener.onBleStatusViewClick();
            }
        }
    }

    /**
     * Implemented by the parent fragment, which decides whether a tap is acted on.
     */
    public interface InfantModeListener {
        /**
         * 切换用户
         */
        void onAvatarClick();

        /**
         * 连接状态点击
         */
        void onBleStatusViewClick();
    }

    /**
     * A null user is ignored. Otherwise the nickname, avatar and unit are refreshed from the user
     * and from preferences.
     */
    public void refreshUser(User user) {
        if (user == null) {
            return;
        }

        mUser = user;
        // Falls back to 18 when the birthday is empty or TimeUtils.getAge throws, so the avatar
        // helper always gets an age.
        int age = 18;
        if (!TextUtils.isEmpty(mUser.getBirthday())) {
            try {
                age = TimeUtils.getAge(mUser.getBirthday());
            } catch (Exception e) {
                L.e(TAG, "年龄获取失败");
            }
        }
        AvatarUtils.showAvatar(getContext(), imgAvatar,
                37,
                mUser.getPhoto(),
                mUser.getSex(),
                age);
        tvNickname.setText(mUser.getNickname());

        // The unit is re-read from preferences on each refresh, and the weight resets to the
        // placeholder in that format, e.g. "0:0.0" for type 4.
        mWeightUnit = SPbodyfat.getInstance().getWeightUnit();
        tvUnit.setText(UnitUtil.weightUnitToString(mWeightUnit));
        if (UNIT_TYPE_ST_LB == mWeightUnit) {
            tvWeight.setText(ZERO_WEIGHT_ST_LB);
        } else {
            tvWeight.setText(ZERO_WEIGHT);
        }
    }

}
