/*
 * Inflates the subclass layout, then fills the two user ids from the host activity's intent extras
 * before calling the three init hooks. Subclasses can therefore read getAppUserId and getSubUserId
 * inside initView, initData and initListener. When a host intent exists, each view creation reads
 * the extras again and replaces ids set earlier through the setters; a missing extra becomes 0.
 */
package com.solretro.moduledatacentersecondary.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 数据中心 Fragment 基类：inflate getLayoutId()，读取宿主页面的 appUserId / subUserId，
 * 然后依次调用 initView、initData、initListener。
 */
public abstract class BaseFragment extends Fragment {
    private long appUserId;
    private long subUserId;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initListener();

    /** 是否是浅色主题 */
    public boolean isLightTheme() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing host intent or extra leaves the ids at 0.
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        if (intent != null) {
            appUserId = intent.getLongExtra("appUserId", 0);
            subUserId = intent.getLongExtra("subUserId", 0);
        }
        // The order is fixed: views first so initData can fill them, then listeners.
        initView(view);
        initData();
        initListener();
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }
}
