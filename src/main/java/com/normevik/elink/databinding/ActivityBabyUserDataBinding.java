/*
 * Gives typed access to the nine views of the activity_baby_user_data layout, whose root is a
 * ConstraintLayout. inflate creates the view tree, and bind finds each required view by id. An
 * object is built only when all nine are present, and otherwise a NullPointerException names the
 * first one missing. Three fields share the MyTextHintImage type and tvName is a RoundBgTextView,
 * so callers get these classes directly without casting.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.RoundBgTextView;

public final class ActivityBabyUserDataBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so that must be
     * the root type of whatever view is passed in.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clFirstLoginAvatar;

    @NonNull
    public final AppCompatImageView ivCamera;

    @NonNull
    public final LinearLayoutCompat llMeDataLoginData;

    @NonNull
    public final MyTextHintImage llUserInfoBirthday;

    @NonNull
    public final MyTextHintImage llUserInfoName;

    @NonNull
    public final MyTextHintImage llUserInfoSex;

    @NonNull
    public final RoundBgTextView tvName;

    @NonNull
    public final TextView tvRelation;

    @NonNull
    public final TextView tvUserOk;

    /**
     * Reached only from bind, after every argument has been checked for null.
     */
    private ActivityBabyUserDataBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clFirstLoginAvatar, @NonNull AppCompatImageView ivCamera,
            @NonNull LinearLayoutCompat llMeDataLoginData, @NonNull MyTextHintImage llUserInfoBirthday,
            @NonNull MyTextHintImage llUserInfoName, @NonNull MyTextHintImage llUserInfoSex,
            @NonNull RoundBgTextView tvName, @NonNull TextView tvRelation,
            @NonNull TextView tvUserOk) {
        this.rootView = rootView;
        this.clFirstLoginAvatar = clFirstLoginAvatar;
        this.ivCamera = ivCamera;
        this.llMeDataLoginData = llMeDataLoginData;
        this.llUserInfoBirthday = llUserInfoBirthday;
        this.llUserInfoName = llUserInfoName;
        this.llUserInfoSex = llUserInfoSex;
        this.tvName = tvName;
        this.tvRelation = tvRelation;
        this.tvUserOk = tvUserOk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBabyUserDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBabyUserDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned view is the layout root. A non-null
        // parent still supplies layout parameters, and attaching happens below only on request.
        View root = inflater.inflate(R.layout.activity_baby_user_data, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBabyUserDataBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            // This id is checked first, so when rootView contains none of the views,
            // cl_first_login_avatar is the one reported.
            id = R.id.cl_first_login_avatar;
            ConstraintLayout clFirstLoginAvatar = ViewBindings.findChildViewById(rootView, id);
            if (clFirstLoginAvatar == null) {
                break missingId;
            }

            id = R.id.iv_camera;
            AppCompatImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }

            id = R.id.ll_me_data_login_data;
            LinearLayoutCompat llMeDataLoginData = ViewBindings.findChildViewById(rootView, id);
            if (llMeDataLoginData == null) {
                break missingId;
            }

            id = R.id.ll_user_info_birthday;
            MyTextHintImage llUserInfoBirthday = ViewBindings.findChildViewById(rootView, id);
            if (llUserInfoBirthday == null) {
                break missingId;
            }

            id = R.id.ll_user_info_name;
            MyTextHintImage llUserInfoName = ViewBindings.findChildViewById(rootView, id);
            if (llUserInfoName == null) {
                break missingId;
            }

            id = R.id.ll_user_info_sex;
            MyTextHintImage llUserInfoSex = ViewBindings.findChildViewById(rootView, id);
            if (llUserInfoSex == null) {
                break missingId;
            }

            id = R.id.tv_name;
            RoundBgTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_relation;
            TextView tvRelation = ViewBindings.findChildViewById(rootView, id);
            if (tvRelation == null) {
                break missingId;
            }

            id = R.id.tv_user_ok;
            TextView tvUserOk = ViewBindings.findChildViewById(rootView, id);
            if (tvUserOk == null) {
                break missingId;
            }

            // The constructor's argument order must match its parameter list. All three
            // MyTextHintImage values share one type, so swapping them would still compile.
            return new ActivityBabyUserDataBinding((ConstraintLayout) rootView, clFirstLoginAvatar,
                    ivCamera, llMeDataLoginData, llUserInfoBirthday, llUserInfoName, llUserInfoSex,
                    tvName, tvRelation, tvUserOk);
        }
        // For a missing tv_user_ok, the message ends in id/tv_user_ok.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
