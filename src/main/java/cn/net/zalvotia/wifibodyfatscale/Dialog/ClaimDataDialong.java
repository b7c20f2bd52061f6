/*
 * Shows a dialog that lists the users from DBHelper.findUser() and lets one sub-user be picked to
 * take ownership of data. The pick starts at the sub-user id stored in WifiSPbodyfat and moves
 * when a row is tapped. Confirm dismisses and passes that id to OnDialogListener.confirm, and
 * cancel calls cancel and then dismisses. Add-user calls addUser and sets a flag, so onResume
 * reloads the list. Callers chain the set* methods before show, because onCreateDialog, initView
 * and onActivityCreated read those values. The mShow flag blocks a second show until dismiss,
 * onDismiss or onDestroyView clears it.
 */
package cn.net.zalvotia.wifibodyfatscale.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Adapter.ViewHolder;
import cn.net.zalvotia.wifibodyfatscale.R;
import cn.net.zalvotia.wifibodyfatscale.Util.WifiSPbodyfat;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.L;

import java.util.List;

public class ClaimDataDialong extends DialogFragment {

    private static String TAG = ClaimDataDialong.class.getName();

    private boolean mBottom = false;//true显示在底部
    private boolean mBackground = false; //true不透明
    private boolean mCancelBlank = true;//true 空白区域取消
    /**
     * Set when add-user is tapped, so the next onResume re-reads the users that the listener may
     * have added.
     */
    private boolean isaddUser=false;
    private TextView dialog_adduser;
    private RecyclerView dialog_userlist;
    private Context mContext;
    private boolean mShow;
    private OnDialogListener onDialogListener;
    /**
     * Theme tint for the confirm button, the add-user text and the selected arrow. It is read when
     * the view is built, so setColor must come before show; otherwise the int default 0 is used.
     */
    private int color;

    public static ClaimDataDialong newInstance() {
        return new ClaimDataDialong();
    }

    private SelceAdapter selceAdapter;
    private int selectposition=0;
    /**
     * Loaded from the database when the instance is constructed. The adapter reads this field
     * directly, so reassigning it and notifying the adapter is enough to show new data.
     */
    private  List<User> userList= DBHelper.getInstance().findUser();

    /**
     * The sub-user that currently owns the data. Its row gets the "selected user" label.
     */
    private long currentsubid=WifiSPbodyfat.getInstance().getDataSubUserId();
    /**
     * The sub-user chosen in this dialog. It starts as the current one, changes on each row tap
     * and is what confirm reports.
     */
    private long selectsubid=currentsubid;
    private TextView dialog_cancel;
    private Button dialog_affirm;

    /**
     * Builds a plain themed dialog. It runs at show time, so it sees the mCancelBlank value set by
     * setCancelBlank.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateDialog1");
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        // Cancellation is never allowed in general. Only outside taps can close the dialog, and
        // only when mCancelBlank is true.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        // When mCancelBlank is false, the back key is consumed by returning true. When it is true,
        // returning false leaves every key to the dialog's default handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (mCancelBlank) {
                return false;
            } else {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView2");
        return inflater.inflate(R.layout.dialog_wifi_bodyfat_claim_data, container);
    }

    /**
     * mContext is taken from the inflated view before initView wires the widgets and attaches the
     * adapter.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "onViewCreated3");
        mContext = view.getContext();
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");
        // Clears the show, cancel and dismiss listeners. onStart later installs this fragment as
        // the dismiss listener.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(null);
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
            Window window = dialog.getWindow();
            if (window != null) {
                // A fully transparent window background lets only the inflated layout's own shape
                // show.
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (mBackground) {
                    layoutParams.dimAmount = 0.5f;
                } else {
                    layoutParams.dimAmount = 0.0f;
                }

                // Bottom mode pins the window to the bottom edge with a 10-pixel offset. Otherwise
                // the window keeps the gravity that the style gives it.
                if (mBottom) {
                    layoutParams.y = 10;
                    layoutParams.gravity = Gravity.BOTTOM;
                }

                window.setAttributes(layoutParams);
            }
        }
    }

    private void initView(View view) {
        dialog_affirm = view.findViewById(R.id.dialog_affirm);
        dialog_affirm.setBackground(ChangeIconColorUtil.getTintDrawable(getContext(),R.drawable.bg_btn_green,color));

        dialog_userlist = view.findViewById(R.id.dialog_userlist);
        dialog_userlist.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        dialog_adduser = view.findViewById(R.id.dialog_adduser);
        dialog_adduser.setTextColor(color);

        dialog_cancel = view.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.cancel();
                dismiss();
            }
        });

        dialog_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the listener gets the chosen id. If no row
                // was tapped, that id is the current sub-user.
                dismiss();
                onDialogListener.confirm(selectsubid);
            }
        });

        dialog_adduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.addUser();
                isaddUser=true;
            }
        });


        initData();
    }

    /**
     * On RESULT_OK for request code 14, re-reads the users and rebinds every row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 14) {
            userList= DBHelper.getInstance().findUser();
            if(selceAdapter!=null){
                selceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Attaches the adapter only once and afterwards just rebinds. If the user list is null, no
     * adapter is set and the list stays empty.
     */
    private void initData() {
        if(userList!=null){
            if(selceAdapter==null){
                selceAdapter=new SelceAdapter();
                dialog_userlist.setAdapter(selceAdapter);
            }else {
                selceAdapter.notifyDataSetChanged();
            }
        }
    }


    public ClaimDataDialong setBottom(boolean bottom) {
        mBottom = bottom;
        return this;
    }

    public ClaimDataDialong setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * Refreshes only after add-user was tapped, and clears the flag so later resumes don't query
     * the database again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isaddUser){
            isaddUser=false;
            userList= DBHelper.getInstance().findUser();
            if(selceAdapter!=null){
                selceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public ClaimDataDialong setBackground(boolean background) {
        mBackground = background;
        return this;
    }

    public ClaimDataDialong setCancelBlank(boolean cancelBlank) {
        mCancelBlank = cancelBlank;
        return this;
    }

    public boolean isShow() {
        return mShow;
    }


    /**
     * Supplies the receiver for confirm, addUser and cancel. The click handlers call it without a
     * null check, so it must be set before the buttons can be used.
     */
    public ClaimDataDialong setOnClickListener(OnDialogListener onDialogListener) {

        this.onDialogListener = onDialogListener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Routes dismissal back to this fragment, so onDismiss can reset mShow.
            dialog.setOnDismissListener(this);
            DisplayMetrics dpMetrics = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
                if (dialog.getWindow() != null) {
                    // Width is 80% of the screen and height wraps the content. For example, a
                    // 1080-pixel-wide screen gives (int)(1080 * 0.8) = 864 pixels.
                    dialog.getWindow().setLayout((int) (dpMetrics.widthPixels * 0.8), WindowManager.LayoutParams
                            .WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // mShow is set only after super.show returns. If show throws, the exception is logged and
        // swallowed and the flag stays false, so a later show can try again.
        try {
            if (!mShow) {
                super.show(manager, tag);
                mShow = true;
            }
        } catch (Exception e) {
            L.e(TAG, "显示异常");
            e.printStackTrace();
        }
    }

    public void show(FragmentManager fm) {
        if (!isShow()) {
            show(fm, "HintDataDialogFragment");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mShow) {
            mShow = false;
        }
    }

    /**
     * mShow is cleared before super.dismiss, so the flag is reset even if dismissing throws.
     */
    @Override
    public void dismiss() {
        try {
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            L.e(TAG, "关闭异常");
            e.printStackTrace();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mShow) {
            mShow = false;
        }
    }


    public interface OnDialogListener {
        void confirm(long subUserId);

        void addUser();

        void cancel();

    }

    public class SelceAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.adapter_wifi_bodyfat_select_user, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
            // The row of the current owner keeps the "selected user" label no matter which row is
            // picked now.
            if(userList.get(i).getSubUserId()==currentsubid){
                holder.setText(R.id.adapter_select,
                        getString(R.string.body_fat_scale_wifi_offline_record_selected_user,userList.get(i).getNickname()));
                selectposition=i;
            }else {
                holder.setText(R.id.adapter_select, userList.get(i).getNickname());
            }
            holder.getTextView(R.id.adapter_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row records its id and rebinds all rows, so the highlighted arrow
                    // moves to this row.
                    selectsubid=userList.get(i).getSubUserId();
                    selectposition=i;
                    notifyDataSetChanged();
                }
            });
            // The tinted "on" arrow marks the row whose id equals the pending choice. Every other
            // row gets the "off" arrow.
            if(userList.get(i).getSubUserId()==selectsubid){
                holder.getTextView(R.id.adapter_select).setCompoundDrawablesWithIntrinsicBounds(
                        null,null, ChangeIconColorUtil.getTintDrawable(getContext().getResources().getDrawable(R.mipmap.wifi_data_arrow_select_user_on),color),null);
            }else {
                holder.getTextView(R.id.adapter_select).setCompoundDrawablesWithIntrinsicBounds(
                        null,null, getContext().getResources().getDrawable(R.mipmap.wifi_data_arrow_select_user_off),null);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the current userList field, so the count follows any reload.
            return userList.size();
        }
    }
}
