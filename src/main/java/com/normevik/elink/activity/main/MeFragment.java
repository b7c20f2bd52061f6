/*
 * Builds the Me tab: an account header with name, avatar and device count, the settings rows, and
 * a message icon with an unread dot. onViewCreated sets each row's icon and title and sends every
 * click to onClick, which compares the clicked view with each row and starts the matching screen,
 * switches the bottom navigation to the device tab, or asks MainActivity to change its menu.
 * refreshUser reloads the main member and the device list from the local database on resume and
 * when the fragment is shown again. MainActivity pushes the device count and feedback status
 * through the OnDeviceNumber callbacks.
 */
package com.normevik.elink.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.elink.AboutActivity;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.WebViewActivity;
import com.normevik.elink.activity.friend.FriendConfig;
import com.normevik.elink.activity.friend.MyMessageActivity;
import com.normevik.elink.activity.theme.ThemeSetActivity;
import com.normevik.elink.activity.user.MeDataActivity;
import com.normevik.elink.activity.user.ProblemAndSuggestActivity;
import com.normevik.elink.databinding.FragmentMeBinding;
import com.normevik.elink.databinding.ItemMeDataBinding;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.keepalivelib.activity.KeepAliveTipsActivity;

import java.util.List;

/**
 * 我的: the account header, the family rows and the settings rows. Rows open the screens of the
 * program; the device row switches to the device tab.
 */
public class MeFragment extends Fragment implements View.OnClickListener, MainActivity.OnDeviceNumber {
    /**
     * Null between onDestroyView and the next onCreateView; refreshUser and both MainActivity
     * callbacks check it before touching views.
     */
    private FragmentMeBinding mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentMeBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRow(mBinding.llMeFamilyPeople, R.drawable.me_family_people_ic, R.string.me_family_people);
        initRow(mBinding.llMeSettingDevice, R.drawable.me_device_ic, R.string.me_my_device);
        initRow(mBinding.llMeSettingSuggest, R.drawable.me_feedback_ic, R.string.frame_feedback_title);
        initRow(mBinding.llMeSettingHelp, R.drawable.me_help_ic, R.string.help_txt);
        initRow(mBinding.llMeSettingAppPermission, R.drawable.me_permission_ic, R.string.me_app_permission);
        initRow(mBinding.llMeSettingAbout, R.drawable.me_about_ic, R.string.about_us_txt);
        initRow(mBinding.llMeSettingTheme, R.drawable.me_theme_ic, R.string.theme_set_title);
        // Rows whose screens are not part of this program stay hidden.
        mBinding.llMeFamilyManagement.getRoot().setVisibility(View.GONE);
        mBinding.llMeSettingLanguage.getRoot().setVisibility(View.GONE);
        mBinding.llMeSettingSet.getRoot().setVisibility(View.GONE);
        mBinding.llMeData.setOnClickListener(this);
        mBinding.imgMeUserMessae.setOnClickListener(this);
        // Registers this fragment for device-count and feedback updates; with any other host
        // activity no registration happens.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setOnDeviceNumber(this);
        }
    }

    /**
     * Shared setup for a settings row: the side text starts empty and is filled later, e.g. with
     * the device count or the new-reply note.
     */
    private void initRow(ItemMeDataBinding row, int iconRes, int titleRes) {
        row.imgItemMeLogo.setImageResource(iconRes);
        row.tvItemMeTitle.setText(titleRes);
        row.tvItemMeText.setText("");
        row.getRoot().setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume picks up changes made in screens opened from here, such as the
        // unread flag that MyMessageActivity clears.
        refreshUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not call onResume, so becoming visible triggers the
        // same refresh.
        if (!hidden) {
            refreshUser();
        }
    }

    private void refreshUser() {
        if (mBinding == null) {
            return;
        }
        User user = DBHelper.getInstance().findUserMain();
        if (user != null) {
            mBinding.tvMeName.setText(user.getNickname() == null ? "" : user.getNickname());
            // Any exception from the age or avatar step is printed and skips only the avatar; the
            // name set above stays.
            try {
                AvatarUtils.showAvatar(getContext(), mBinding.imgMeAvatar, 60, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<Device> devices = DBHelper.getInstance().findUserDeviceListSQL(SP.getInstance().getAppUserId());
        // A null device list shows 0, through the same method MainActivity calls.
        onNumber(devices == null ? 0 : devices.size());
        mBinding.imgMeUserRed.setVisibility(FriendConfig.SHOWREDCOUNT ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNumber(int number) {
        if (mBinding != null) {
            // The count goes to both the header text and the device row, e.g. 3 devices shows 3 at
            // the end of the row.
            mBinding.tvMeDevice.setText(getString(R.string.me_device_number, number));
            mBinding.llMeSettingDevice.tvItemMeText.setText(String.valueOf(number));
        }
    }

    @Override
    public void onShowFeedBackStatus(boolean isShow) {
        if (mBinding != null) {
            // The feedback row shows the new-reply note while isShow is true and is cleared
            // otherwise.
            mBinding.llMeSettingSuggest.tvItemMeText.setText(isShow ? getString(R.string.me_new_reply) : "");
        }
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by comparing the clicked view with each row's root, so a new row
        // needs a branch here as well as an initRow call.
        if (v == mBinding.llMeData) {
            startActivity(new Intent(getContext(), MeDataActivity.class));
        } else if (v == mBinding.imgMeUserMessae) {
            startActivity(new Intent(getContext(), MyMessageActivity.class));
        } else if (v == mBinding.llMeFamilyPeople.getRoot()) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).changeMenuStatus();
            }
        } else if (v == mBinding.llMeSettingDevice.getRoot()) {
            // Looked up in the host activity; when that view is absent the tap does nothing.
            BottomNavigationView navigationView = requireActivity().findViewById(R.id.bottomNavigationView);
            if (navigationView != null) {
                navigationView.setSelectedItemId(R.id.device_menu);
            }
        } else if (v == mBinding.llMeSettingSuggest.getRoot()) {
            startActivity(new Intent(getContext(), ProblemAndSuggestActivity.class));
        } else if (v == mBinding.llMeSettingHelp.getRoot()) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("title", getString(R.string.help_txt));
            // The help address is the configured help URL followed by the language part for the
            // saved language id.
            intent.putExtra("url", AppConfig.INSTANCE.getUSING_HELP() + LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()));
            startActivity(intent);
        } else if (v == mBinding.llMeSettingAppPermission.getRoot()) {
            startActivity(new Intent(getContext(), KeepAliveTipsActivity.class));
        } else if (v == mBinding.llMeSettingAbout.getRoot()) {
            startActivity(new Intent(getContext(), AboutActivity.class));
        } else if (v == mBinding.llMeSettingTheme.getRoot()) {
            startActivity(new Intent(getContext(), ThemeSetActivity.class));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }
}
