/*
 * The host calls setInit before the view is created, because onCreateView draws the type's picture
 * or the bind icon URL from those fields; it then calls bindSuccess or bindFailWatch when the bind
 * ends. Both do nothing once the view is gone.
 */
package com.normevik.elink.activity.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normevik.elink.R;
import com.normevik.elink.databinding.FragmentBindDeviceStatusBinding;
import com.normevik.elink.databinding.LayoutBindDeviceFailureBinding;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.DeviceTypeUtils;

/**
 * Progress of a bind: the device's picture while binding, the success mark, or the failure view
 * with retry (starts the bind screen again) and cancel.
 */
public class BindDeviceStatusFragment extends Fragment {
    private FragmentBindDeviceStatusBinding mBinding;
    private int mCid;
    private String mBindIconUrl = "";

    /**
     * Stores cid and the bind icon URL for onCreateView, so it has to be called before the view is
     * created.
     */
    public void setInit(int cid, int vid, int pid, String bindIconUrl, String mac) {
        mCid = cid;
        mBindIconUrl = bindIconUrl;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentBindDeviceStatusBinding.inflate(inflater, container, false);
        GlideShowImgUtil.showDefaultImg(getContext(), DeviceTypeUtils.getDeviceImage(mCid), mBindIconUrl, mBinding.imgLoadingBinding);
        return mBinding.getRoot();
    }

    public void bindSuccess() {
        if (mBinding != null) {
            mBinding.imgLoadingBinding.setImageResource(R.drawable.bind_device_success_ic);
        }
    }

    public void bindFailWatch() {
        if (mBinding == null) {
            return;
        }
        mBinding.imgLoadingBinding.setVisibility(View.GONE);
        // The failure layout is a ViewStub, which inflates only once, so this is called at most
        // once per view.
        LayoutBindDeviceFailureBinding failure = LayoutBindDeviceFailureBinding.bind(mBinding.bindDeviceFailure.inflate());
        failure.btnBindDeviceRetry.setOnClickListener(v -> {
            // Retry restarts the host screen with its original intent and extras, then finishes
            // the current one.
            startActivity(requireActivity().getIntent());
            requireActivity().finish();
        });
        failure.btnBindDeviceCancel.setOnClickListener(v -> requireActivity().finish());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so later calls to bindSuccess or bindFailWatch see no view and return.
        mBinding = null;
    }
}
