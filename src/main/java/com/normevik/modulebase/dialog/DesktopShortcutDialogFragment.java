/*
 * Shortcut notice built on the shared hint layout and BaseDialog's window rules. The title and
 * content come from string resources. The cancel slot is relabelled as a help link, and ok only
 * closes.
 */
package com.normevik.modulebase.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normevik.modulebase.R;
import com.normevik.modulebase.config.ServerConfig;
import com.normevik.modulebase.utils.AppStart;

/**
 * 桌面快捷方式提示: tells that a shortcut was requested; "help" opens the page that explains
 * how to allow shortcuts (ServerConfig.SHORTCUT_HELP).
 */
public class DesktopShortcutDialogFragment extends BaseDialog {

    public static DesktopShortcutDialogFragment newInstance() {
        return new DesktopShortcutDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base_hint_data, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.desktop_shortcut_title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.desktop_shortcut_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setText(R.string.desktop_shortcut_help);
        // The dialog is dismissed before the help page opens. The page is started with the clicked
        // view's context, not the fragment's.
        tvCancel.setOnClickListener(v -> {
            dismiss();
            AppStart.startSysWeb(v.getContext(), ServerConfig.SHORTCUT_HELP);
        });
        // Ok only closes; BaseDialog.dismiss clears the shown flag, so the same instance can be
        // shown again.
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
