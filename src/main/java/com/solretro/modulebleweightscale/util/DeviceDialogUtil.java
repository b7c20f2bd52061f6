/*
 * Builds three dialogs on the activity's support fragment manager and hands each button press to
 * the caller's listener; no method keeps state or reads a result itself. The two hint dialogs
 * chain setters on a new HintDataDialogFragment, and the rename dialog does the same on a
 * MoveDataDialogFragment.
 */
package com.solretro.modulebleweightscale.util;

import androidx.appcompat.app.AppCompatActivity;

import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.solretro.modulebleweightscale.R;

/**
 * The weight scale's dialogs: offer of the baby holding mode, removal of the device (confirmed
 * by the left button, which reports onCancelListener), and the device's new name.
 */
public class DeviceDialogUtil {

    public static void showJumpInfantModeDialog(AppCompatActivity activity, HintDataDialogFragment.OnDialogListener listener) {
        // Cancel and OK carry their usual wording here, so the success callback means the user
        // accepted the baby holding mode.
        HintDataDialogFragment.newInstance()
                .setTitle(activity.getString(R.string.ailink_0056_baby_holding_mode))
                .setContent(activity.getString(R.string.body_fat_scale_use_baby_mode_tip), true)
                .setCancel(activity.getString(R.string.cancel_bt), 0)
                .setOk(activity.getString(R.string.ok_bt), 0)
                .setOnDialogListener(listener)
                .show(activity.getSupportFragmentManager());
    }

    public static void showRemoveDeviceDialog(AppCompatActivity activity, HintDataDialogFragment.OnDialogListener listener) {
        // The delete wording fills the cancel slot and the cancel wording fills the OK slot, so
        // the success callback is the one that leaves the device in place.
        HintDataDialogFragment.newInstance()
                .setTitle(activity.getString(R.string.delete_device_tips_title))
                .setCancel(activity.getString(R.string.delete_device_tips_title), 0)
                .setOk(activity.getString(R.string.cancel_bt), 0)
                .setOnDialogListener(listener)
                .show(activity.getSupportFragmentManager());
    }

    public static void showMoveName(AppCompatActivity activity, String name, MoveDataDialogFragment.OnDialogListener listener) {
        // The current name goes in first as the field's content, followed by the
        // input_device_name_txt string and a plain-text input type.
        MoveDataDialogFragment.newInstance()
                .setTitle(activity.getString(R.string.rename_input), "")
                .setContent(name, activity.getString(R.string.input_device_name_txt), android.text.InputType.TYPE_CLASS_TEXT)
                .setOnDialogListener(listener)
                .show(activity.getSupportFragmentManager());
    }
}
