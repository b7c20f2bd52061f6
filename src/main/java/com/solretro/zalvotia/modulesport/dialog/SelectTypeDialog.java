/*
 * Shows a dialog fragment that lists every sport type from SportDataConfig as a clickable text
 * row, passes the clicked type to an OnItemClick listener and then dismisses itself. The fragment
 * lifecycle drives it in order: onCreateDialog builds the bare Dialog, onCreateView fills the
 * rows, onActivityCreated styles the window, and onStart sets its size and dismiss listener. The
 * mShow flag is set in show and cleared in dismiss and onDismiss. While it is set, further show
 * calls do nothing.
 */
package com.solretro.zalvotia.modulesport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.R;
import com.normevik.modulebase.config.SportDataConfig;

import java.util.List;
import java.util.Map;

public class SelectTypeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * True only after super.show has returned without throwing; while true, show skips adding the
     * fragment again.
     */
    private boolean mShow;
    /**
     * Stays null when the empty constructor is used, including when the system recreates the
     * fragment; onClick then only dismisses.
     */
    private OnItemClick onItemClick;

    public SelectTypeDialog() {
    }

    public SelectTypeDialog(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Outside touches dismiss the dialog, and the key listener returns false so every key
        // event, back included, falls through to the dialog's default handling.
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);//点击外部可dismiss
        // 设置返回按钮事件
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> false);
        return dialog;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the DialogFragment attaches the returned view
        // itself.
        View inflate = inflater.inflate(com.solretro.zalvotia.modulesport.R.layout.zalvotia_path_particle_dialog_select_sport_type, container, false);
        LinearLayout llAddFriend = inflate.findViewById(com.solretro.zalvotia.modulesport.R.id.ll_add_friend);
        Context context = inflate.getContext();
        // The list fixes the row order; the map supplies each type's string resource id.
        List<Integer> sportTypeList = SportDataConfig.getSportTypeList();
        Map<Integer, Integer> sportTypeNameMap = SportDataConfig.getSportTypeNameMap();
        for (Integer type : sportTypeList) {
            Integer nameResId = sportTypeNameMap.get(type);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not scaled by density.
            layoutParams.setMargins(20,40,20,40);
            TextView textView = new TextView(inflate.getContext());
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(ContextCompat.getColor(context,com.solretro.zalvotia.modulesport.R.color.blackTextColor));
            textView.setGravity(Gravity.CENTER);
            // A type with no entry in the name map still gets a row, but it has no text and no
            // tag.
            if (nameResId != null) {
                textView.setText(context.getString(nameResId));
                textView.setTag(type);
            }
            // setTextSize is given the size in pixels already scaled by density:
            // at density 3, dp2px gives 21, which is used as 21px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(context,7.0f));
            textView.setBackgroundResource(com.solretro.zalvotia.modulesport.R.drawable.bg_public_white_gray);
            llAddFriend.addView(textView);

            // Each row shares this fragment as its listener; onClick tells rows apart by their
            // tag.
            textView.setOnClickListener(this);
        }

        return inflate;
    }

    @Override
    public void onClick(View view) {
        if (onItemClick != null) {
            // The tag is the Integer sport type set in onCreateView, unboxed here.
            onItemClick.onItem((int) view.getTag());
        }
        // dismiss runs after the callback and also clears mShow.
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Window attributes are set here, once getDialog has a window. A transparent background
        // lets the layout's own drawable show, and a dim of 0.5 darkens the screen behind it. With
        // TOP|LEFT gravity, x and y are pixel offsets from the top-left corner: 130 px right and
        // 120 px down.
        super.onActivityCreated(savedInstanceState);
        //在这里做弹窗样式的设置
        //重要: 设置透明度
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                //在使用了这个后，设置背景颜色会失效
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.dimAmount = 0.5f;
                windowParams.y = 120;
                windowParams.x = 130;
                windowParams.gravity = Gravity.TOP | Gravity.LEFT;
                window.setAttributes(windowParams);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            //设置消息监听接口
            dialog.setOnDismissListener(this);
            //在这里设置弹窗的大小: 宽度自适应,高为屏幕高度的50%

            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity()!=null){
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow()!=null){
                    // Width wraps the content, and height is half the display: a 2400 px tall
                    // screen gives 1200 px.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,(int)(dm.heightPixels*0.5));
                }
            }
        }
    }

    public boolean isShow() {
        return mShow;
    }

    /**
     * 显示弹窗
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // An exception from super.show is printed and swallowed; mShow is assigned after the call,
        // so it stays false.
        try {
            if (!mShow) {
                super.show(manager, tag);
                mShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(@NonNull FragmentManager manager) {
        // Uses a fixed default tag.
        this.show(manager, "HintDataDialogFragment");
    }

    /**
     * 弹窗关闭时重置显示状态
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the flag whatever way the dialog was closed, so a later show works again.
        mShow = false;

    }

    @Override
    public void dismiss() {
        try {

            // Cleared before super.dismiss, so the flag resets even if that call throws.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * dp转为px
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return px值
     */
    private static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density; //得到手机的分辨率
        // Adding 0.5 before the int cast rounds to nearest: 7 dp at density 2.75 is 19.25, plus
        // 0.5 gives 19.75, truncated to 19.
        return (int) (dpValue * scale + 0.5f); //四舍五入
    }
    /**
     * Receives the sport type stored in the clicked row's tag.
     */
    public interface OnItemClick {
        void onItem(int type);
    }
}
