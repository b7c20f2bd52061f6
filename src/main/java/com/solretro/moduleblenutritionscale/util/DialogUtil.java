/*
 * Builds the choice, input and date dialogs of the nutrition screens and reports each result
 * through a DialogListener method. Every dialog goes through show, which adds it to the static
 * sDialogs list and removes it again when it is dismissed, calling the listener's onDismiss.
 * dismissAllDialog walks that list to close whatever is still open. Single-choice lists share
 * choose, and the height and weight inputs share showValueDialog.
 */
package com.solretro.moduleblenutritionscale.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.solretro.moduleblenutritionscale.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The choosers of the nutrition screens. Each hands its choice to the listener method that fits
 * it; dismissAllDialog closes all that are open.
 */
public class DialogUtil {
    /**
     * Holds every dialog from show until its dismissal; it is static, so it is shared by all
     * screens.
     */
    private static final List<Dialog> sDialogs = new ArrayList<>();

    /**
     * Every method has an empty default, so a caller overrides only the results it needs;
     * onDismiss comes after every dismissal, whether or not a value was reported.
     */
    public interface DialogListener {
        default void onInteger(int value) {
        }

        default void onString(String value) {
        }

        default void onLong(long value) {
        }

        /**
         * @param value the value in cm or kg
         * @param unit  the unit chosen to show it in
         */
        default void onUnit(float value, int unit) {
        }

        default void onConfirm() {
        }

        default void onDismiss() {
        }
    }

    private static <D extends Dialog> D show(D dialog, DialogListener listener) {
        // Set before show so any way of closing the dialog (a button, a tap outside,
        // dismissAllDialog) removes it from the list and reaches onDismiss; the listener is called
        // without a check, so it must not be null.
        dialog.setOnDismissListener(d -> {
            sDialogs.remove(dialog);
            listener.onDismiss();
        });
        sDialogs.add(dialog);
        dialog.show();
        return dialog;
    }

    public static void dismissAllDialog() {
        // Iterates over a copy because each dismissal leads to the dialog's removal from sDialogs
        // through the listener set in show.
        for (Dialog dialog : new ArrayList<>(sDialogs)) {
            dialog.dismiss();
        }
    }

    /**
     * Hides the soft keyboard of the focused view; does nothing when there is no activity or
     * nothing has focus.
     */
    public static void closeKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * checked is a row index, and the reported value is the row plus offset, so with offset 1 the
     * first row reports 1; the dialog closes itself after reporting, so onDismiss follows
     * onInteger.
     */
    private static void choose(Activity activity, String[] items, int checked, DialogListener listener, int offset) {
        show(new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, checked, (d, which) -> {
                    listener.onInteger(which + offset);
                    d.dismiss();
                }).create(), listener);
    }

    /**
     * Gallery (0) or camera (1); the caller dismisses.
     */
    public static void showCameraDialog(Activity activity, DialogListener listener) {
        String[] items = {activity.getString(R.string.blens_gallery), activity.getString(R.string.blens_camera)};
        show(new AlertDialog.Builder(activity).setItems(items, (d, which) -> listener.onInteger(which)).create(), listener);
    }

    public static void showInputDialog(Activity activity, String title, String hint, String text, DialogListener listener) {
        EditText input = new EditText(activity);
        input.setHint(hint);
        input.setText(text);
        show(new AlertDialog.Builder(activity).setTitle(title).setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // The text is trimmed, and blank input reports nothing, though the dialog
                    // still closes.
                    String value = input.getText().toString().trim();
                    if (!value.isEmpty()) {
                        listener.onString(value);
                    }
                }).create(), listener);
    }

    /**
     * 0 female, 1 male.
     */
    public static void showGenderDialog(Activity activity, int gender, DialogListener listener) {
        String[] items = {activity.getString(R.string.blens_gender_female), activity.getString(R.string.blens_gender_male)};
        // Gender 1 preselects the second row; any other value preselects the first.
        choose(activity, items, gender == 1 ? 1 : 0, listener, 0);
    }

    /**
     * 1 breakfast, 2 lunch, 3 dinner, 4 snack.
     */
    public static void showTimeTypeDialog(Activity activity, int timeType, DialogListener listener) {
        // Rows are one below the types: timeType 3 preselects row 2, and picking row 0 reports 1;
        // a timeType of 0 gives -1, so no row is preselected.
        choose(activity, activity.getResources().getStringArray(R.array.blens_time_types), timeType - 1, listener, 1);
    }

    /**
     * Keeps the chosen level (1..3) in SpBleNutritionScale.
     */
    public static void showActivityLevelDialog(Activity activity, DialogListener listener) {
        // An unchosen level 0 gives -1, so no row is preselected. The wrapping listener stores the
        // level itself and passes only onDismiss on, so the caller's onInteger is never called.
        choose(activity, activity.getResources().getStringArray(R.array.blens_activity_levels), SpBleNutritionScale.getActivityLevel() - 1,
                new DialogListener() {
                    @Override
                    public void onInteger(int value) {
                        SpBleNutritionScale.setActivityLevel(value);
                    }

                    @Override
                    public void onDismiss() {
                        listener.onDismiss();
                    }
                }, 1);
    }

    /**
     * @param birthday yyyy-MM-dd; the choice comes the same way
     */
    public static void showBirthdayDialog(Activity activity, String birthday, DialogListener listener) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The month is stored 1-based in the string, while Calendar months start at 0. An
            // empty or malformed string throws while parsing, and the calendar stays on today.
            String[] parts = birthday.split("-");
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        } catch (Exception e) {
            // no birthday yet: today
        }
        // month + 1 turns the picker's 0-based month back to 1-based, and the format zero-pads it,
        // so month 0 becomes 01.
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) ->
                listener.onString(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days after today cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        show(dialog, listener);
    }

    /**
     * @param stamp the day shown; the chosen day's start comes to onLong
     */
    public static void showCalendarDialog(Activity activity, long stamp, DialogListener listener) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stamp);
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            // chosen keeps the current time of day from getInstance, so getZeroStamp cuts it back
            // to the start of that day.
            chosen.set(year, month, day);
            listener.onLong(DateUtil.getZeroStamp(chosen.getTimeInMillis()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        show(dialog, listener);
    }

    /**
     * Height in cm, shown in cm (0) or ft'in" (2).
     */
    public static void showHeightDialog(Activity activity, float height, int heightUnit, DialogListener listener) {
        showValueDialog(activity, activity.getString(R.string.blens_height), height, heightUnit,
                new int[]{0, 2}, new String[]{activity.getString(R.string.blens_unit_cm), activity.getString(R.string.blens_unit_ft_in)}, listener);
    }

    /**
     * Weight in kg, shown in kg (0) or lb (1).
     */
    public static void showWeightDialog(Activity activity, float weight, int weightUnit, DialogListener listener) {
        showValueDialog(activity, activity.getString(R.string.blens_weight), weight, weightUnit,
                new int[]{0, 1}, new String[]{activity.getString(R.string.blens_unit_kg), activity.getString(R.string.blens_unit_lb)}, listener);
    }

    private static void showValueDialog(Activity activity, String title, float value, int unit, int[] units, String[] names, DialogListener listener) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // A value of 0 or less leaves the field empty instead of showing a number.
        input.setText(value > 0 ? TextUtil.getPreFloatStr(value, 1) : "");
        content.addView(input);
        RadioGroup group = new RadioGroup(activity);
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < units.length; i++) {
            RadioButton button = new RadioButton(activity);
            // Generated ids let group.check and getCheckedRadioButtonId find the button.
            button.setId(View.generateViewId());
            button.setText(names[i]);
            // The tag holds the unit code that is read back when OK is pressed.
            button.setTag(units[i]);
            group.addView(button);
            // The first button is checked first, and a button whose code matches unit then
            // overrides it. With no match the first stays checked: a height unit of 1 is not in
            // {0, 2}, so cm is checked. Some button is always checked on OK.
            if (units[i] == unit || i == 0) {
                group.check(button.getId());
            }
        }
        content.addView(group);
        show(new AlertDialog.Builder(activity).setTitle(title).setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    try {
                        // Empty or non-numeric text throws and reports nothing, and values of 0 or
                        // less are ignored; otherwise the number is reported as typed, with the
                        // checked button's unit code.
                        float chosen = Float.parseFloat(input.getText().toString());
                        if (chosen > 0) {
                            listener.onUnit(chosen, (Integer) group.findViewById(group.getCheckedRadioButtonId()).getTag());
                        }
                    } catch (NumberFormatException e) {
                        // nothing typed: nothing changes
                    }
                }).create(), listener);
    }

    public static void showConfirmDialog(Activity activity, String title, String content, DialogListener listener) {
        // onConfirm comes only from OK; Cancel or closing the dialog otherwise leads only to
        // onDismiss.
        show(new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onConfirm()).create(), listener);
    }
}
