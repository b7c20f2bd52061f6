/*
 * Shows a dialog for picking one member from the users stored in the local database and reports
 * the outcome through DialogListener.onLong. Each user becomes a MemberBean whose choose flag the
 * adapter's select callback rewrites, so at most one row is flagged. Confirm reads that flag, the
 * add entry reports -1, and cancel reports nothing.
 */
package com.normevik.moduleWifiSphygmometer.claim;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.moduleWifiSphygmometer.R;
import com.normevik.sphygmometer.claim.MemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 认领时选择成员的对话框：单选一位成员后确认回调其 subUserId；"添加成员" 回调 -1
 * （本地已有 8 位成员时不显示）。
 */
public class DialogUtil {

    public interface DialogListener {
        void onLong(long id);
    }

    /**
     * Returns without showing a dialog or calling the listener when the activity is finishing or
     * destroyed, because a dialog window needs a live activity to attach to.
     */
    public static void showClaimDialog(Activity activity, DialogListener listener) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.sphymometer_wifi_dialog_claim);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        List<MemberBean> members = new ArrayList<>();
        List<User> users = DBHelper.getInstance().findUser();
        // A null result from findUser is treated as no members: the list stays empty and the add
        // entry stays visible.
        if (users != null) {
            for (User user : users) {
                members.add(new MemberBean(user, false));
            }
        }
        MemberAdapter adapter = new MemberAdapter(activity, members);
        adapter.setOnSelectListener(position -> {
            // Sets every flag to false except the tapped one, so tapping row 2 after row 0 leaves
            // only row 2 chosen. The whole list is redrawn because the previously chosen row must
            // change too.
            for (int i = 0; i < members.size(); i++) {
                members.get(i).setChoose(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        RecyclerView rvMember = dialog.findViewById(R.id.rv_member);
        rvMember.setLayoutManager(new LinearLayoutManager(activity));
        rvMember.setAdapter(adapter);

        View addMember = dialog.findViewById(R.id.tv_add_member);
        // 8 or more stored users hide the add entry; 7 users leave it visible.
        addMember.setVisibility(members.size() >= 8 ? View.GONE : View.VISIBLE);
        addMember.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onLong(-1);
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // With no row chosen the loop finds nothing, so the dialog stays open and the listener
            // is not called.
            for (MemberBean member : members) {
                if (member.isChoose()) {
                    dialog.dismiss();
                    listener.onLong(member.getUser().getSubUserId());
                    return;
                }
            }
        });
        dialog.show();
    }
}
