/*
 * Shows the baby-holding weighing screen: a title bar, the current user's avatar and nickname, a
 * three-step guide, the live weight with its unit, and a Bluetooth status view. onCreateView
 * inflates the layout and binds the views in initView, and only then does onViewCreated load the
 * stored user and reset to step one, so the public setters depend on the views already being
 * bound. The host drives the screen through setCurStep, setMeasureData, setBleStatus and
 * refreshUser. It hears back through InfantModeListener when the status view is tapped, a user is
 * picked from the side drawer, or the add entry is chosen.
 */
package com.solretro.modulebleweightscale.infantmode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.solretro.modulebleweightscale.R;
import com.solretro.modulebleweightscale.util.UnitUtil;
import com.solretro.modulebleweightscale.util.UserInfoUtil;
import com.solretro.modulebleweightscale.util.WeightUnitHelper;
import com.solretro.moduleview.NameTextView;
import com.solretro.moduleview.BleStatusView;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.menu.MenuUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InfantModeFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "InfantModeFragment";
    /**
     * Step values accepted by setCurStep; with SOURCE retention the annotation only lets lint
     * check the arguments and is not kept in the compiled class.
     */
    @IntDef({StepStatus.STEP_ONE, StepStatus.STEP_TWO, StepStatus.STEP_THREE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StepStatus {
        int STEP_ONE = 1;
        int STEP_TWO = 2;
        int STEP_THREE = 3;
    }



    protected View view;
    private ImageView ivBack;
    private TextView tvTitle;
    private RoundBgTextView imgAvatar;
    private NameTextView tvNickname;
    private TextView tvStepOne;
    private TextView tvStepTwo;
    private TextView tvStepThree;
    private TextView tvStepTips;
    private TextView tvWeight;
    private TextView tvUnit;
    private DrawerLayout mDrawerLayout;
    private User mUser;
    private MenuUtils mMenuUtils;
    /**
     * Host callback; it may be null, so each call site checks it first.
     */
    private InfantModeListener listener;
    private BleStatusView mBleStatusView;

    public InfantModeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ailink_0056_fragment_infant_mode, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, because refreshUser and resetData write
        // into them.
        initData();
    }

    private void initView(View view) {
        initTitleBar(view);
        tvNickname = view.findViewById(R.id.tv_nick_name);
        imgAvatar = view.findViewById(R.id.img_avatar);
        mDrawerLayout = view.findViewById(R.id.drawer_layout);
        // Locking the drawer closed stops swipe gestures from opening it; the avatar and nickname
        // taps still open it through openDrawer in onClick.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        tvNickname.setOnClickListener(this);
        imgAvatar.setOnClickListener(this);
        tvStepOne = view.findViewById(R.id.tv_step_one);
        tvStepTwo = view.findViewById(R.id.tv_step_two);
        tvStepThree = view.findViewById(R.id.tv_step_three);
        tvStepTips = view.findViewById(R.id.tv_step_tips);
        mBleStatusView = view.findViewById(R.id.ble_status_view);
        tvWeight = view.findViewById(R.id.tv_weight);
        tvUnit = view.findViewById(R.id.tv_unit);
        // The cast gives the lambda BleStatusView's own click listener type rather than
        // View.OnClickListener.
        mBleStatusView.setOnClickListener((BleStatusView.OnClickViewListener) bleView -> {
            if (listener != null) {
                listener.onBleStatusViewClick();
            }
        });
    }

    private void initTitleBar(View view) {
        ivBack = view.findViewById(R.id.iv_back);
        if (ivBack != null) {
            // Moves the back button down by the status bar height so it sits below the status bar.
            setViewTopMargin(ivBack);
            ivBack.setOnClickListener(v -> getActivity().finish());
        }
        ivBack.setColorFilter(ContextCompat.getColor(getContext(), R.color.public_white));
        tvTitle = view.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(R.string.ailink_0056_baby_holding_mode);
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.public_white));
        }
    }

    /**
     * Only ConstraintLayout and LinearLayout parameters get the margin; any other parameter type
     * leaves the view unchanged.
     */
    private void setViewTopMargin(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) layoutParams).topMargin = getStatusHeight(view.getContext());
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).topMargin = getStatusHeight(view.getContext());
        }
    }

    /**
     * Looks up the system status_bar_height dimension by name; when the platform has no such
     * resource the id is 0 and 0 pixels is returned.
     */
    private int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void initData() {
        refreshUser(UserInfoUtil.getUserData(false));
        resetData();
    }

    private void resetData() {
        tvWeight.setText(R.string.ailink_0056_zero_weight);
        setCurStep(StepStatus.STEP_ONE);
    }


    /**
     * Highlights the given step by giving its background full alpha (255) and the other two half
     * alpha (128), and shows that step's tip. Because default sits just above STEP_ONE, any value
     * other than 2 or 3 falls through and is treated as step one. Steps one and two reset the
     * weight text to the zero-weight string. Step three leaves the weight as it is, so a value set
     * with setMeasureData stays visible.
     */
    @SuppressLint("SetTextI18n")
    public void setCurStep(@StepStatus int step) {
        L.i("当前步骤：" + step);
        switch (step) {
            default:
            case StepStatus.STEP_ONE:
                tvStepOne.getBackground().setAlpha(255);
                tvStepTwo.getBackground().setAlpha(128);
                tvStepThree.getBackground().setAlpha(128);
                tvWeight.setText(getString(R.string.ailink_0056_zero_weight));
                tvStepTips.setText(R.string.ailink_0056_baby_holding_mode_step_one);
                break;
            case StepStatus.STEP_TWO:
                tvStepOne.getBackground().setAlpha(128);
                tvStepTwo.getBackground().setAlpha(255);
                tvStepThree.getBackground().setAlpha(128);
                tvWeight.setText(getString(R.string.ailink_0056_zero_weight));
                tvStepTips.setText(R.string.ailink_0056_baby_holding_mode_step_two);
                break;
            case StepStatus.STEP_THREE:
                tvStepOne.getBackground().setAlpha(128);
                tvStepTwo.getBackground().setAlpha(128);
                tvStepThree.getBackground().setAlpha(255);
                tvStepTips.setText(R.string.ailink_0056_baby_holding_mode_step_three);
                break;
        }
    }

    public void setCallBack(InfantModeListener listener) {
        this.listener = listener;
    }

    public void setBleStatus(int status) {
        if (mBleStatusView != null) {
            mBleStatusView.setViewStatus(status);
        }
    }

    /**
     * Writes both strings as given, with no formatting; the unit passed here replaces the saved
     * unit that refreshUser shows.
     */
    public void setMeasureData(String weight, String unit) {
        tvWeight.setText(weight);
        tvUnit.setText(unit);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Avatar and nickname both toggle the side drawer, and the menu is rebuilt on each tap so
        // it reflects the current user.
        if (id == R.id.tv_nick_name || id == R.id.img_avatar) {
            initMenu();
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            } else {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        }
    }


    /**
     * A null user is ignored and the screen keeps the previous user. The age falls back to 18 when
     * the birthday is empty or TimeUtils.getAge throws. It is passed with the photo and sex to
     * choose the avatar.
     */
    public void refreshUser(User user) {
        if (user != null) {
            mUser = user;
            int age = 18;
            if (!TextUtils.isEmpty(user.getBirthday())) {
                try {
                    age = TimeUtils.getAge(user.getBirthday());
                } catch (Exception e) {
                    L.e(TAG, "年龄获取失败");
                }
            }
            AvatarUtils.showAvatar(getContext(), imgAvatar, 37, user.getPhoto(), user.getSex(), age);
            tvNickname.setText(user.getNickname());
            // The unit comes from the shared WeightUnitHelper setting, not from the user record.
            int unit = WeightUnitHelper.getInstance().getWeightUnit();
            tvUnit.setText(UnitUtil.getWeightUnitStr(getContext(), unit));
        }
    }

    /**
     * mUser must have been set by refreshUser with a non-null user before this runs, because its
     * sub-user id is passed to the menu.
     */
    private void initMenu() {
        if (mMenuUtils == null) {
            mMenuUtils = new MenuUtils(getContext());
        }
        mMenuUtils.init(false, mUser.getSubUserId(), (position, user) -> {
            // A null user here means the add entry was picked. Adding is allowed while fewer than
            // 8 users are stored: with 7 the host's onAddUser runs, and with 8 a toast is shown
            // instead.
            if (user == null) {
                int userNum = DBHelper.getInstance().findUserNum();
                if (userNum < 8) {
                    if (listener != null) {
                        listener.onAddUser();
                    }
                } else {
                    MyToast.makeText(getContext(), getString(R.string.user_data_add_eight_user));
                }
            } else {
                // Switching user reloads the avatar, name and unit, then restarts the guide at
                // step one with zero weight before telling the host.
                refreshUser(user);
                resetData();
                if (listener != null) {
                    listener.onChangeUser(user);
                }
            }
            // The drawer closes after every choice, including when the user limit blocks adding.
            mDrawerLayout.closeDrawer(Gravity.START);
        }, getActivity());
        mMenuUtils.refreshData();
    }


    /**
     * Implemented by the host; all three calls come from click handling in this fragment.
     */
    public interface InfantModeListener {
        void onAddUser();
        void onChangeUser(User user);
        void onBleStatusViewClick();
    }
}
