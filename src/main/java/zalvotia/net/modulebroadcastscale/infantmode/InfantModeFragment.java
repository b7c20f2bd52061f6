/*
 * Drives the infant weighing screen: it shows the selected user's avatar and nickname, the weight
 * and unit, three step indicators and a Bluetooth status line. onCreateView binds the views, then
 * onViewCreated loads the user whose id is kept in shared preferences, resets to step one with a
 * zero weight, and observes the activity-scoped InfantModeViewModel so that status values arrive
 * through setBleStatus. A parent fragment drives the screen through setCurStep, setMeasureData and
 * setMeasureStatusStr. Taps on the nickname, avatar or status line are passed back through the
 * InfantModeListener that the parent registers with setCallBack.
 */
package zalvotia.net.modulebroadcastscale.infantmode;

import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import zalvotia.net.eightscale.Utils.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.View.AnimationTextView;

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

    private NameTextView tvNickname;
    private RoundBgTextView imgAvatar;
    private TextView tvWeight;
    private TextView tvUnit;


    private ImageView imgStepOne;
    private ImageView imgStepTwo;
    private ImageView imgStepThree;
    private TextView tvStepTips;
    private InfantModeListener listener;
    private AnimationTextView tvBleStatusView;
    /**
     * Weight text shown whenever the reading is cleared: on reset, and on entering step one or
     * step two.
     */
    public static final String ZERO_WEIGHT = "0.00";

    private InfantModeViewModel infantModeViewModel;
    private User mUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_broad_infant_mode, container, false);
        // Views must be bound here, before onViewCreated runs initData, because initData and the
        // methods it calls write to these fields.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        // refreshUser ignores a null result, so if no stored user matches, the avatar and nickname
        // keep their layout defaults.
        User user = DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
        refreshUser(user);
        resetData();
        // Scoping to the activity gives the same view model instance that InfantModeMainFragment
        // writes to in refreshBleStatus. Observing with the view lifecycle owner ends delivery
        // when this view is destroyed.
        infantModeViewModel = new ViewModelProvider(getActivity()).get(InfantModeViewModel.class);
        infantModeViewModel.getBleStatusSingleLiveData().observe(getViewLifecycleOwner(), this::setBleStatus);
    }

    private void resetData() {
        tvWeight.setText(ZERO_WEIGHT);
        setCurStep(StepStatus.STEP_ONE);
    }


    /**
     * Marks the active step at full alpha (255) and dims the other two to 128. The arrow beside
     * the nickname is dimmed only at step two, when the parent also blocks user switching.
     * Example: setCurStep(2) makes the second image opaque, resets the weight to "0.00" and dims
     * the arrow. Step three leaves the weight text alone, so the difference the parent shows next
     * stays visible.
     */
    public void setCurStep(int curStep) {
        // A drawable is loaded on each call and its alpha follows the step before it is set on the
        // nickname.
        Drawable mDrawable = getResources().getDrawable(R.drawable.arrow_drop_down_24);
        switch (curStep) {
            case StepStatus.STEP_THREE:
                imgStepOne.getBackground().setAlpha(128);
                imgStepTwo.getBackground().setAlpha(128);
                imgStepThree.getBackground().setAlpha(255);
                tvStepTips.setText(R.string.broad_body_fat_scale_baby_mode_step_3_tip);
                mDrawable.setAlpha(255);
                break;
            case StepStatus.STEP_TWO:
                imgStepOne.getBackground().setAlpha(128);
                imgStepTwo.getBackground().setAlpha(255);
                imgStepThree.getBackground().setAlpha(128);
                tvWeight.setText(ZERO_WEIGHT);
                tvStepTips.setText(R.string.broad_body_fat_scale_baby_mode_step_2_tip);
                mDrawable.setAlpha(128);
                break;
            // default sits directly above STEP_ONE, so any value outside 1 to 3 falls through and
            // is treated as step one.
            default:
            case StepStatus.STEP_ONE:
                imgStepOne.getBackground().setAlpha(255);
                imgStepTwo.getBackground().setAlpha(128);
                imgStepThree.getBackground().setAlpha(128);
                tvWeight.setText(ZERO_WEIGHT);
                tvStepTips.setText(R.string.broad_body_fat_scale_baby_mode_step_1_tip);
                mDrawable.setAlpha(255);
                break;
        }

        if (tvNickname != null) {
            tvNickname.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mDrawable, null);
        }
    }

    public void setCallBack(InfantModeListener listener) {
        this.listener = listener;
    }

    /**
     * Registered by the parent through setCallBack. onClick checks for null, so taps are dropped
     * until a listener is set.
     */
    public interface InfantModeListener {
        /**
         * 头像点击
         */
        void onAvatarClick();

        /**
         * 蓝牙状态点击
         */
        void onBleStatusViewClick();
    }


    /**
     * Source retention makes this a compile-time check only; at runtime the status is a plain int,
     * so unlisted values can still arrive and reach the default branch.
     */
    @IntDef({BleStatus.SCANNING, BleStatus.CONNECTED, BleStatus.TIME_OUT, BleStatus.CLOSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BleStatus {
        int SCANNING = 1;
        int CONNECTED = 2;
        int TIME_OUT = 3;
        int CLOSE = 4;
    }

    @IntDef({StepStatus.STEP_ONE, StepStatus.STEP_TWO, StepStatus.STEP_THREE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StepStatus {
        int STEP_ONE = 1;
        int STEP_TWO = 2;
        int STEP_THREE = 3;
    }


    /**
     * Maps a connection state to a status text, a clickable flag and an animation flag. Only
     * TIME_OUT makes the status line clickable, so only then can a tap reach onBleStatusViewClick.
     * TIME_OUT keeps the initial "connecting" text but with no animation. Unknown values behave
     * like TIME_OUT except that the line stays unclickable.
     */
    public void setBleStatus(@BleStatus int status) {
        if (tvBleStatusView == null) return;
        int strRes = R.string.broad_body_fat_scale_connecting;
        boolean anima = true;
        boolean enable = false;
        switch (status) {
            case InfantModeFragment.BleStatus.SCANNING:
                strRes = R.string.broad_body_fat_scale_connecting;
                anima = true;
                enable = false;
                break;
            case InfantModeFragment.BleStatus.CONNECTED:
                strRes = R.string.broad_body_fat_scale_connection_success;
                anima = false;
                enable = false;

                break;

            case InfantModeFragment.BleStatus.TIME_OUT:
                anima = false;
                enable = true;
                break;


            case InfantModeFragment.BleStatus.CLOSE:
                strRes = R.string.bluetooth_off_tips;
                anima = false;
                enable = false;
                break;

            default:
                anima = false;
                break;
        }
        tvBleStatusView.setText(strRes);
        // setOnClickListener in initView made the view clickable. This call sets clickability
        // again for each status, so taps outside TIME_OUT are not dispatched.
        tvBleStatusView.setClickable(enable);
        checkAnima(anima);
    }

    private void checkAnima(boolean anima) {
        if (anima) {
            tvBleStatusView.startAnim();
        } else {
            tvBleStatusView.stopAnim();
        }
    }

    /**
     * Replaces whatever text setBleStatus last set. The parent uses it for measuring, completed
     * and failed messages.
     */
    public void setMeasureStatusStr(String str, boolean anima) {
        if (tvBleStatusView == null) return;
        tvBleStatusView.setText(str);
        checkAnima(anima);

    }

    /**
     * Has no null check, so it must only be called after onCreateView has bound the views.
     */
    public void setMeasureData(String data, String unit) {
        tvWeight.setText(data);
        tvUnit.setText(unit);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The nickname and the avatar share one callback, and the status line has its own.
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
     * A null user is ignored and the previous user stays on screen. Age defaults to 18 when the
     * birthday is empty or TimeUtils.getAge throws, and the failure is only logged. The unit label
     * is read from shared preferences, not taken from the user.
     */
    public void refreshUser(User user) {
        if (user != null) {
            mUser = user;
            int age = 18;
            if (!TextUtils.isEmpty(mUser.getBirthday())) {
                try {
                    age = TimeUtils.getAge(mUser.getBirthday());
                } catch (Exception e) {
                    L.e(TAG, "年龄获取失败");
                }
            }
            AvatarUtils.showAvatar(getContext(), imgAvatar, 37, mUser.getPhoto(), mUser.getSex(), age);
            tvNickname.setText(mUser.getNickname());
            int weightUnit = SPBroadCastBodyFat.getInstance().getWeightUnit();
            tvUnit.setText(UnitUtil.weightUnitToString(weightUnit));
        }

    }
}
