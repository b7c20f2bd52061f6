/*
 * Shows a floating picker in the top-left corner that lists every entry of the sport_type string
 * array as a tappable text, then reports the tapped index to an OnItemClick callback and closes.
 * onCreateDialog builds the window, onCreateView fills the list, onActivityCreated positions and
 * dims the window, and onStart sizes it and routes dismissals back to this fragment. The mShow
 * flag is set in show and cleared in dismiss and onDismiss, so a second show call while the dialog
 * is up does not add the fragment twice.
 */
package com.normevik.elink.activity.data.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.normevik.elink.R;

public class SelectTypeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Receives the chosen index. It is null when the no-argument constructor is used, and then a
     * tap only closes the dialog.
     */
    private OnItemClick onItemClick;
    /**
     * True from a successful show until the next dismiss or onDismiss; show checks it to skip
     * repeat calls.
     */
    private boolean mShow;

    public SelectTypeDialog() {
    }

    public SelectTypeDialog(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        // Touches outside the window cancel the dialog.
        dialog.setCanceledOnTouchOutside(true);
        // Both branches return false, so no key is consumed here and every key, back included,
        // goes on to the dialog's default handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return false;//由Activity处理
            } else {
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_sport_type, container, false);


        LinearLayout ll_add_friend = view.findViewById(R.id.ll_add_friend);

        Context context = view.getContext();

        String[] stringArray = getResources().getStringArray(R.array.sport_type);

        // Each sport name becomes a TextView appended to this container. The tag stores the array
        // index, which onClick hands to the callback, so the callback's int is a position in
        // R.array.sport_type.
        for (int i = 0; i < stringArray.length; i++) {
            String s = stringArray[i];
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels: 20 on the left and right, 40 on the top and bottom.
            layoutParams.setMargins(20, 40, 20, 40);
            TextView textView = new TextView(view.getContext());
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(ContextCompat.getColor(context, R.color.blackTextColor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(s);
            textView.setTextSize(dp2px(context, 7));
            textView.setTag(i);
            textView.setBackgroundResource(R.drawable.bg_public_white_gray);
            ll_add_friend.addView(textView);

            // The dialog itself handles every item click.
            textView.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (onItemClick != null) {
            // The tag is always the boxed loop index set in onCreateView, so the cast holds for
            // these views.
            onItemClick.onItem((Integer) v.getTag());
        }
        // Closes even when no callback was given.
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent window background leaves only the inflated layout's own
                // background visible, while a dimAmount of 0.5 half-darkens the screen behind it.
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置背景色透明
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = 0.5f;//设置背景颜色透明度
                // With TOP|LEFT gravity, x and y are pixel offsets from the top-left corner: 130
                // px to the right and 120 px down.
                params.y = 120;
                params.x = 130;
                params.gravity = Gravity.TOP | Gravity.LEFT;//设置对话框置顶显示
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        //设置宽度
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Routes every dismissal to this fragment's onDismiss, so mShow is cleared however the
            // dialog closes.
            dialog.setOnDismissListener(this);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                if (dialog.getWindow() != null) {
                    // Width wraps the content and height is half the activity's display height,
                    // e.g. a 1920 px display gives 960 px.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, (int) (displayMetrics.heightPixels * 0.5));
                }
            }
        }
    }


    public boolean isShow() {
        return mShow;
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        try {
            // If the transaction throws, the exception is printed and swallowed before mShow is
            // set, so mShow stays false.
            if (!mShow) {
                super.show(fragmentManager, tag);
                mShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void show(FragmentManager manager) {
        // Uses a fixed fragment tag.
        show(manager, "HintDataDialogFragment");
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mShow = false;
    }


    @Override
    public void dismiss() {
        try {
            // Cleared before super.dismiss, so it is reset even if that call throws.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with the screen density, rounding half up: a density of 3.0 and 7 dp
     * give 7*3+0.5 = 21.5, which is cast to 21.
     */
    private static int dp2px(Context context, float dpValue) { // dp转 px
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Callback that receives the tapped entry's index in the sport_type array.
     */
    public interface OnItemClick {
        void onItem(int pos);
    }
}
