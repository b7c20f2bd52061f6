/*
 * Base of the module's fragment pages: a subclass supplies a layout id and an init step. onAttach
 * stores the context, onCreateView inflates the layout, and onViewCreated then hands the inflated
 * view to init. Because of that order, init can look up views and use mContext.
 */
package com.solretro.moduleblenutritionscale.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page of the nutrition scale: its layout, set up by init once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Fragment mFragment;

    protected abstract int getLayoutId();

    protected abstract void init(View view);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set before any view exists, so init and anything it triggers can rely on mContext.
        mContext = context;
        mFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * Rounds to the nearest pixel, for example 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, then
     * 28.
     */
    protected int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
