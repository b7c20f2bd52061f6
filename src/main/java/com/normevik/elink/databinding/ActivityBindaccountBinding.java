/*
 * Gives typed access to the eight views of the activity_bindaccount layout, whose root is a
 * ConstraintLayout. Both inflate overloads pass the inflated root to bind. bind finds each view by
 * id in field order and builds the object only when all eight are found, otherwise it throws a
 * NullPointerException that names the first id missing. All fields are final.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ActivityBindaccountBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it receives to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText etCode;

    @NonNull
    public final AppCompatEditText etName;

    @NonNull
    public final ImageView ivPhone;

    @NonNull
    public final LinearLayout llRegCode;

    @NonNull
    public final LinearLayout llRegName;

    @NonNull
    public final TextView tvBingOk;

    @NonNull
    public final TextView tvForgetPwdTitle;

    /**
     * Declared as Button. Because findChildViewById is generic, the view under tv_send_code must
     * be a Button or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Button tvSendCode;

    /**
     * Private, so instances exist only after bind has confirmed every argument is non-null.
     */
    private ActivityBindaccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatEditText etCode, @NonNull AppCompatEditText etName,
            @NonNull ImageView ivPhone, @NonNull LinearLayout llRegCode,
            @NonNull LinearLayout llRegName, @NonNull TextView tvBingOk,
            @NonNull TextView tvForgetPwdTitle, @NonNull Button tvSendCode) {
        this.rootView = rootView;
        this.etCode = etCode;
        this.etName = etName;
        this.ivPhone = ivPhone;
        this.llRegCode = llRegCode;
        this.llRegName = llRegName;
        this.tvBingOk = tvBingOk;
        this.tvForgetPwdTitle = tvForgetPwdTitle;
        this.tvSendCode = tvSendCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindaccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindaccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated root rather than parent, which is the
        // view bind must receive. The parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_bindaccount, parent, false);
        // attachToParent set to true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindaccountBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = R.id.et_code;
            AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.et_name;
            AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.iv_phone;
            ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
            if (ivPhone == null) {
                break missingId;
            }

            id = R.id.ll_reg_code;
            LinearLayout llRegCode = ViewBindings.findChildViewById(rootView, id);
            if (llRegCode == null) {
                break missingId;
            }

            id = R.id.ll_reg_name;
            LinearLayout llRegName = ViewBindings.findChildViewById(rootView, id);
            if (llRegName == null) {
                break missingId;
            }

            id = R.id.tv_bing_ok;
            TextView tvBingOk = ViewBindings.findChildViewById(rootView, id);
            if (tvBingOk == null) {
                break missingId;
            }

            id = R.id.tv_forget_pwd_title;
            TextView tvForgetPwdTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPwdTitle == null) {
                break missingId;
            }

            id = R.id.tv_send_code;
            Button tvSendCode = ViewBindings.findChildViewById(rootView, id);
            if (tvSendCode == null) {
                break missingId;
            }

            // Argument order must follow the constructor. etCode and etName share a type, and so
            // do llRegCode and llRegName, so swapping either pair would still compile.
            return new ActivityBindaccountBinding((ConstraintLayout) rootView, etCode, etName,
                    ivPhone, llRegCode, llRegName, tvBingOk, tvForgetPwdTitle, tvSendCode);
        }
        // For a missing tv_send_code, the message ends in id/tv_send_code.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
