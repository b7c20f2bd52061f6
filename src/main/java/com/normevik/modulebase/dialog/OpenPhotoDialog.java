/*
 * Shows a bottom dialog with camera, album and cancel options. The constructor inflates the layout
 * and sends each of the three views' clicks straight to the matching DialogListener method,
 * passing the tapped view. The dialog never dismisses itself, so the listener has to. show
 * stretches the window to full width and anchors it at the bottom.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.normevik.modulebase.R;

/**
 * 选择头像来源: camera, album or cancel, at the bottom of the screen. The listener closes it.
 */
public class OpenPhotoDialog extends Dialog {

    public OpenPhotoDialog(@NonNull Context context, DialogListener dialogListener) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_base_open_photo);
        findViewById(R.id.tv_camera).setOnClickListener(dialogListener::onOpenCameraListener);
        findViewById(R.id.tv_photo).setOnClickListener(dialogListener::onOpenPhotoListener);
        findViewById(R.id.tv_cancel).setOnClickListener(dialogListener::onCancelListener);
    }

    @Override
    public void show() {
        // Window size and gravity are applied after super.show, and again on every show.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public interface DialogListener {
        void onOpenCameraListener(View view);

        void onOpenPhotoListener(View view);

        void onCancelListener(View view);
    }
}
