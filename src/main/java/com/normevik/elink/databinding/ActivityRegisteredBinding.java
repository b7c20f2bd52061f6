/*
 * Binds the activity_registered layout to fifteen typed child views under a ConstraintLayout root.
 * These are a button, three input fields (etRegPwd is the app's own MyEditText, the other two
 * AppCompatEditText), three images, three LinearLayouts, and five text views. Both inflate
 * overloads inflate the layout and pass its root to bind. bind resolves every id in alphabetical
 * order, and either returns an instance with all fields set or throws with the resource name of
 * the first missing id.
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
import com.normevik.elink.views.MyEditText;

public final class ActivityRegisteredBinding implements ViewBinding {
    /**
     * The view handed to bind, reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSendCode;

    /**
     * etRegCode and etRegName are bound as AppCompatEditText, so the layout must use that class or
     * a subclass for those ids, or bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatEditText etRegCode;

    @NonNull
    public final AppCompatEditText etRegName;

    /**
     * Bound as MyEditText, unlike the two other input fields; the layout's et_reg_pwd must be a
     * MyEditText for bind to succeed.
     */
    @NonNull
    public final MyEditText etRegPwd;

    @NonNull
    public final ImageView ivClauseAll;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivPhone;

    /**
     * llRegCode, llRegName and llRegPwd are LinearLayout containers inside the root, and each must
     * be a LinearLayout or a subclass.
     */
    @NonNull
    public final LinearLayout llRegCode;

    @NonNull
    public final LinearLayout llRegName;

    @NonNull
    public final LinearLayout llRegPwd;

    @NonNull
    public final TextView tvRegAll;

    @NonNull
    public final TextView tvRegEm;

    @NonNull
    public final TextView tvRegMb;

    @NonNull
    public final TextView tvRegPwdHint;

    @NonNull
    public final TextView tvRegistered;

    /**
     * Arguments follow the root and then the alphabetical order used by bind. As the constructor
     * is private, an instance exists only after all fifteen lookups returned non-null.
     */
    private ActivityRegisteredBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnSendCode, @NonNull AppCompatEditText etRegCode,
            @NonNull AppCompatEditText etRegName, @NonNull MyEditText etRegPwd,
            @NonNull ImageView ivClauseAll, @NonNull ImageView ivDelete, @NonNull ImageView ivPhone,
            @NonNull LinearLayout llRegCode, @NonNull LinearLayout llRegName,
            @NonNull LinearLayout llRegPwd, @NonNull TextView tvRegAll, @NonNull TextView tvRegEm,
            @NonNull TextView tvRegMb, @NonNull TextView tvRegPwdHint,
            @NonNull TextView tvRegistered) {
        this.rootView = rootView;
        this.btnSendCode = btnSendCode;
        this.etRegCode = etRegCode;
        this.etRegName = etRegName;
        this.etRegPwd = etRegPwd;
        this.ivClauseAll = ivClauseAll;
        this.ivDelete = ivDelete;
        this.ivPhone = ivPhone;
        this.llRegCode = llRegCode;
        this.llRegName = llRegName;
        this.llRegPwd = llRegPwd;
        this.tvRegAll = tvRegAll;
        this.tvRegEm = tvRegEm;
        this.tvRegMb = tvRegMb;
        this.tvRegPwdHint = tvRegPwdHint;
        this.tvRegistered = tvRegistered;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisteredBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root's layout params come only from the layout file
        // until a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisteredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, using parent only for layout params; the
        // addView below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_registered, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisteredBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Lookups run alphabetically from btn_send_code to tv_registered. That is why
        // tv_reg_pwd_hint comes before tv_registered: the underscore sorts ahead of "i".
        missingId: {
            id = R.id.btn_send_code;
            Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
            if (btnSendCode == null) {
                break missingId;
            }

            id = R.id.et_reg_code;
            AppCompatEditText etRegCode = ViewBindings.findChildViewById(rootView, id);
            if (etRegCode == null) {
                break missingId;
            }

            id = R.id.et_reg_name;
            AppCompatEditText etRegName = ViewBindings.findChildViewById(rootView, id);
            if (etRegName == null) {
                break missingId;
            }

            id = R.id.et_reg_pwd;
            MyEditText etRegPwd = ViewBindings.findChildViewById(rootView, id);
            if (etRegPwd == null) {
                break missingId;
            }

            id = R.id.iv_clause_all;
            ImageView ivClauseAll = ViewBindings.findChildViewById(rootView, id);
            if (ivClauseAll == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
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

            id = R.id.ll_reg_pwd;
            LinearLayout llRegPwd = ViewBindings.findChildViewById(rootView, id);
            if (llRegPwd == null) {
                break missingId;
            }

            id = R.id.tv_reg_all;
            TextView tvRegAll = ViewBindings.findChildViewById(rootView, id);
            if (tvRegAll == null) {
                break missingId;
            }

            id = R.id.tv_reg_em;
            TextView tvRegEm = ViewBindings.findChildViewById(rootView, id);
            if (tvRegEm == null) {
                break missingId;
            }

            id = R.id.tv_reg_mb;
            TextView tvRegMb = ViewBindings.findChildViewById(rootView, id);
            if (tvRegMb == null) {
                break missingId;
            }

            id = R.id.tv_reg_pwd_hint;
            TextView tvRegPwdHint = ViewBindings.findChildViewById(rootView, id);
            if (tvRegPwdHint == null) {
                break missingId;
            }

            id = R.id.tv_registered;
            TextView tvRegistered = ViewBindings.findChildViewById(rootView, id);
            if (tvRegistered == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; another root type throws
            // ClassCastException after every child lookup has succeeded.
            return new ActivityRegisteredBinding((ConstraintLayout) rootView, btnSendCode,
                    etRegCode, etRegName, etRegPwd, ivClauseAll, ivDelete, ivPhone, llRegCode,
                    llRegName, llRegPwd, tvRegAll, tvRegEm, tvRegMb, tvRegPwdHint, tvRegistered);
        }
        // Only reached by a break, so id holds the lookup that failed. For example, if et_reg_code
        // and et_reg_name are both missing, the first break leaves id as R.id.et_reg_code, and
        // getResourceName expands it to its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
