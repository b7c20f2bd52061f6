package com.normevik.elink.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.normevik.elink.R;
import com.normevik.elink.activity.friend.FriendConfig;
import com.normevik.elink.activity.friend.MyMessageActivity;

/**
 * 发现: switches between the explore articles (ExploreFragment) and the friend list
 * (FriendFragment); the message button opens the friend messages (its red dot: unread ones), the
 * scan button adds a friend by QR code.
 */
public class DiscoverFragment extends Fragment implements View.OnClickListener {
    private TextView mTvExplore, mTvFriend;
    private ImageView mImgRedPoint, mImgScan;
    private ExploreFragment mExploreFragment;
    private FriendFragment mFriendFragment;
    private Fragment mCurFragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvExplore = view.findViewById(R.id.tv_discover_explore);
        mTvFriend = view.findViewById(R.id.tv_discover_friend);
        mImgRedPoint = view.findViewById(R.id.img_discover_red_point);
        mImgScan = view.findViewById(R.id.img_discover_scan);
        mTvExplore.setOnClickListener(this);
        mTvFriend.setOnClickListener(this);
        mImgScan.setOnClickListener(this);
        view.findViewById(R.id.img_discover_message).setOnClickListener(this);
        mExploreFragment = new ExploreFragment();
        mFriendFragment = new FriendFragment();
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_discover, mExploreFragment)
                .add(R.id.fl_discover, mFriendFragment).hide(mFriendFragment)
                .commit();
        showTab(mExploreFragment);
    }

    private void showTab(Fragment fragment) {
        if (mCurFragment != null && mCurFragment != fragment) {
            getChildFragmentManager().beginTransaction().hide(mCurFragment).show(fragment).commit();
        }
        mCurFragment = fragment;
        boolean friend = fragment == mFriendFragment;
        int selected = ContextCompat.getColor(requireContext(), R.color.colorMain);
        int normal = ContextCompat.getColor(requireContext(), R.color.lightGrayTextColor);
        mTvExplore.setTextColor(friend ? normal : selected);
        mTvFriend.setTextColor(friend ? selected : normal);
        mImgScan.setVisibility(friend ? View.VISIBLE : View.GONE);
    }

    /**
     * 好友消息红点
     */
    public void setRedPoint() {
        if (mImgRedPoint != null) {
            mImgRedPoint.setVisibility(FriendConfig.SHOWREDCOUNT ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setRedPoint();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_discover_explore) {
            showTab(mExploreFragment);
        } else if (id == R.id.tv_discover_friend) {
            showTab(mFriendFragment);
        } else if (id == R.id.img_discover_scan) {
            mFriendFragment.isWantOpenCamera = true;
            mFriendFragment.initPermissions();
        } else if (id == R.id.img_discover_message) {
            // an answered request has the friend list load again (its ACTIVITY_REFRESH result)
            mFriendFragment.startActivityForResult(new Intent(getContext(), MyMessageActivity.class), FriendConfig.ACTIVITY_REFRESH);
        }
    }
}
