/*
 * Wraps one long-duration Toast with a custom layout, pinned to the top and stretched across the
 * width. The constructor inflates the view and keeps its title and content TextViews. setContent
 * rewrites those views, and show displays the same Toast again. Call setContent before the first
 * show, or the views still hold the layout's text.
 */
package com.normevik.modulebase.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.modulebase.R;

/**
 * 温湿度告警提示: a long toast at the top with a title and the warning.
 */
public class WarmNotificationToast {
    private final Toast mToast;
    private final TextView tvTitle;
    private final TextView tvContent;

    public WarmNotificationToast(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_base_warm_notification, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        mToast = new Toast(context);
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
    }

    public void setContent(String content, String title) {
        tvContent.setText(content);
        tvTitle.setText(title);
    }

    public void show() {
        mToast.show();
    }
}
