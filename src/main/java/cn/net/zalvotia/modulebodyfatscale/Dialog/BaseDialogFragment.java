package cn.net.zalvotia.modulebodyfatscale.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normevik.modulebase.dialog.BaseDialog;

/**
 * Base of the module's dialogs: inflates getLayoutId, then initView, initData, initListener.
 */
public abstract class BaseDialogFragment extends BaseDialog {

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        initListener();
        return view;
    }

    /**
     * Whether a touch outside (or back) closes the dialog; set before it shows.
     */
    public BaseDialogFragment setMCancelBlank(boolean cancelBlank) {
        mCancelBlank = cancelBlank;
        return this;
    }
}
