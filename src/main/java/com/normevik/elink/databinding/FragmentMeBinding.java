/*
 * Holds typed references to the views of the fragment_me layout, so callers can reach them without
 * repeated id lookups. A binding comes from inflate, which builds the view tree and passes its
 * root to bind, or from bind called directly on an existing tree. bind finds each required child
 * by id and wraps each included row in its own ItemMeDataBinding, then passes everything to the
 * private constructor. All fields are final and set once, so a binding keeps the views it was
 * built with. If any required view is absent, bind throws rather than returning a partial binding.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.RoundBgTextView;

public final class FragmentMeBinding implements ViewBinding {
    /**
     * The top-level view of the inflated layout. bind casts its argument to ConstraintLayout only
     * in the final constructor call, so a missing child is reported before a root of the wrong
     * type could fail with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundBgTextView imgMeAvatar;

    @NonNull
    public final AppCompatImageView imgMeUserMessae;

    @NonNull
    public final AppCompatImageView imgMeUserNext;

    @NonNull
    public final ImageView imgMeUserRed;

    @NonNull
    public final CardView llFamily;

    @NonNull
    public final ConstraintLayout llMeData;

    @NonNull
    public final LinearLayoutCompat llMeFamilyItem;

    /**
     * This field and the other nine ItemMeDataBinding fields each wrap the subtree found under
     * their own id. The views inside a row are reached through that nested binding, not through
     * fields of this class.
     */
    @NonNull
    public final ItemMeDataBinding llMeFamilyManagement;

    @NonNull
    public final ItemMeDataBinding llMeFamilyPeople;

    @NonNull
    public final ItemMeDataBinding llMeSettingAbout;

    @NonNull
    public final ItemMeDataBinding llMeSettingAppPermission;

    @NonNull
    public final ItemMeDataBinding llMeSettingDevice;

    @NonNull
    public final ItemMeDataBinding llMeSettingHelp;

    @NonNull
    public final LinearLayoutCompat llMeSettingItem;

    @NonNull
    public final ItemMeDataBinding llMeSettingLanguage;

    @NonNull
    public final ItemMeDataBinding llMeSettingSet;

    @NonNull
    public final ItemMeDataBinding llMeSettingSuggest;

    @NonNull
    public final ItemMeDataBinding llMeSettingTheme;

    @NonNull
    public final TextView tvMeDevice;

    @NonNull
    public final TextView tvMeName;

    private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull RoundBgTextView imgMeAvatar,
            @NonNull AppCompatImageView imgMeUserMessae, @NonNull AppCompatImageView imgMeUserNext,
            @NonNull ImageView imgMeUserRed, @NonNull CardView llFamily,
            @NonNull ConstraintLayout llMeData, @NonNull LinearLayoutCompat llMeFamilyItem,
            @NonNull ItemMeDataBinding llMeFamilyManagement, @NonNull ItemMeDataBinding llMeFamilyPeople,
            @NonNull ItemMeDataBinding llMeSettingAbout,
            @NonNull ItemMeDataBinding llMeSettingAppPermission,
            @NonNull ItemMeDataBinding llMeSettingDevice, @NonNull ItemMeDataBinding llMeSettingHelp,
            @NonNull LinearLayoutCompat llMeSettingItem, @NonNull ItemMeDataBinding llMeSettingLanguage,
            @NonNull ItemMeDataBinding llMeSettingSet, @NonNull ItemMeDataBinding llMeSettingSuggest,
            @NonNull ItemMeDataBinding llMeSettingTheme, @NonNull TextView tvMeDevice,
            @NonNull TextView tvMeName) {
        this.rootView = rootView;
        this.imgMeAvatar = imgMeAvatar;
        this.imgMeUserMessae = imgMeUserMessae;
        this.imgMeUserNext = imgMeUserNext;
        this.imgMeUserRed = imgMeUserRed;
        this.llFamily = llFamily;
        this.llMeData = llMeData;
        this.llMeFamilyItem = llMeFamilyItem;
        this.llMeFamilyManagement = llMeFamilyManagement;
        this.llMeFamilyPeople = llMeFamilyPeople;
        this.llMeSettingAbout = llMeSettingAbout;
        this.llMeSettingAppPermission = llMeSettingAppPermission;
        this.llMeSettingDevice = llMeSettingDevice;
        this.llMeSettingHelp = llMeSettingHelp;
        this.llMeSettingItem = llMeSettingItem;
        this.llMeSettingLanguage = llMeSettingLanguage;
        this.llMeSettingSet = llMeSettingSet;
        this.llMeSettingSuggest = llMeSettingSuggest;
        this.llMeSettingTheme = llMeSettingTheme;
        this.tvMeDevice = tvMeDevice;
        this.tvMeName = tvMeName;
    }

    /**
     * Returns exactly the view that bind was given, now typed as ConstraintLayout; it is the view
     * a host adds to or returns as its content.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so no container supplies layout params and nothing is attached;
     * the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it
     * directly.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The attach flag is always false here, so LayoutInflater returns the layout's own root
        // rather than parent. parent still supplies layout params, and attaching is done
        // separately below, so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a tree that is already inflated. Lookups run in a fixed order and stop at the first
     * absent id. For example, if img_me_avatar and img_me_user_messae exist but img_me_user_next
     * does not, the third check breaks with id still equal to R.id.img_me_user_next, and no later
     * view is searched.
     */
    @NonNull
    public static FragmentMeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The normal path ends in return, so control reaches the code after this labeled block
        // only through one of the breaks.
        missingId: {
            id = R.id.img_me_avatar;
            // findChildViewById returns null when no descendant has the id, and the check below
            // turns that into the break. A view that has the id but a different class fails with
            // ClassCastException at this assignment instead.
            RoundBgTextView imgMeAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgMeAvatar == null) {
                break missingId;
            }

            id = R.id.img_me_user_messae;
            AppCompatImageView imgMeUserMessae = ViewBindings.findChildViewById(rootView, id);
            if (imgMeUserMessae == null) {
                break missingId;
            }

            id = R.id.img_me_user_next;
            AppCompatImageView imgMeUserNext = ViewBindings.findChildViewById(rootView, id);
            if (imgMeUserNext == null) {
                break missingId;
            }

            id = R.id.img_me_user_red;
            ImageView imgMeUserRed = ViewBindings.findChildViewById(rootView, id);
            if (imgMeUserRed == null) {
                break missingId;
            }

            id = R.id.ll_family;
            CardView llFamily = ViewBindings.findChildViewById(rootView, id);
            if (llFamily == null) {
                break missingId;
            }

            id = R.id.ll_me_data;
            ConstraintLayout llMeData = ViewBindings.findChildViewById(rootView, id);
            if (llMeData == null) {
                break missingId;
            }

            id = R.id.ll_me_family_item;
            LinearLayoutCompat llMeFamilyItem = ViewBindings.findChildViewById(rootView, id);
            if (llMeFamilyItem == null) {
                break missingId;
            }

            id = R.id.ll_me_family_management;
            // Included rows are looked up as plain View and then handed to ItemMeDataBinding.bind.
            // Anything that call throws leaves this method directly, not through the missing-id
            // message below.
            View llMeFamilyManagement = ViewBindings.findChildViewById(rootView, id);
            if (llMeFamilyManagement == null) {
                break missingId;
            }
            ItemMeDataBinding binding_llMeFamilyManagement = ItemMeDataBinding.bind(llMeFamilyManagement);

            id = R.id.ll_me_family_people;
            View llMeFamilyPeople = ViewBindings.findChildViewById(rootView, id);
            if (llMeFamilyPeople == null) {
                break missingId;
            }
            ItemMeDataBinding binding_llMeFamilyPeople = ItemMeDataBinding.bind(llMeFamilyPeople);

            id = R.id.ll_me_setting_about;
            View llMeSettingAbout = ViewBindings.findChildViewById(rootView, id);
            if (llMeSettingAbout == null) {
                break missingId;
            }
            ItemMeDataBinding binding_llMeSettingAbout = ItemMeDataBinding.bind(llMeSettingAbout);

            id = R.id.ll_me_setting_app_permission;
            View llMeSettingAppPermission = ViewBindings.findChildViewById(rootView, id);
            if (llMeSettingAppPermission == null) {
                break missingId;
            }
            ItemMeDataBinding binding_llMeSettingAppPermission = ItemMeDataBinding
                    .bind(llMeSettingAppPermission);

            id = R.id.ll_me_setting_device;
            View llMeSettingDevice = ViewBindings.findChildViewById(rootView, id);
            if (llMeSettingDevice == null) {
                break missingId;
            }
            ItemMeDataBinding binding_llMeSettingDevice = ItemMeDataBinding.bind(llMeSettingDevice);

            id = R.id.ll_me_setting_help;
            View llMeSettingHelp = ViewBindings.findChildViewById(rootView, id);
            if (llMeSettingHelp == null) {
                break missingId;
            }
            ItemMeDataBinding binding_llMeSettingHelp = ItemMeDataBinding.bind(llMeSettingHelp);

            id = R.id.ll_me_setting_item;
            LinearLayoutCompat llMeSettingItem = ViewBindings.findChildViewById(rootView, id);
            if (llMeSettingItem == null) {
                break missingId;
            }

            id = R.id.ll_me_setting_language;
            View llMeSettingLanguage = ViewBindings.findChildViewById(rootView, id);
            if (llMeSettingLanguage == null) {
                break missingId;
            }
            ItemMeDataBinding binding_llMeSettingLanguage = ItemMeDataBinding.bind(llMeSettingLanguage);

            id = R.id.ll_me_setting_set;
            View llMeSettingSet = ViewBindings.findChildViewById(rootView, id);
            if (llMeSettingSet == null) {
                break missingId;
            }
            ItemMeDataBinding binding_llMeSettingSet = ItemMeDataBinding.bind(llMeSettingSet);

            id = R.id.ll_me_setting_suggest;
            View llMeSettingSuggest = ViewBindings.findChildViewById(rootView, id);
            if (llMeSettingSuggest == null) {
                break missingId;
            }
            ItemMeDataBinding binding_llMeSettingSuggest = ItemMeDataBinding.bind(llMeSettingSuggest);

            id = R.id.ll_me_setting_theme;
            View llMeSettingTheme = ViewBindings.findChildViewById(rootView, id);
            if (llMeSettingTheme == null) {
                break missingId;
            }
            ItemMeDataBinding binding_llMeSettingTheme = ItemMeDataBinding.bind(llMeSettingTheme);

            id = R.id.tv_me_device;
            TextView tvMeDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvMeDevice == null) {
                break missingId;
            }

            id = R.id.tv_me_name;
            TextView tvMeName = ViewBindings.findChildViewById(rootView, id);
            if (tvMeName == null) {
                break missingId;
            }

            // The arguments are positional, and ten of them share the type ItemMeDataBinding.
            // Reordering them would still compile but assign rows to the wrong fields, so this
            // order must match the constructor's parameter list.
            return new FragmentMeBinding((ConstraintLayout) rootView, imgMeAvatar, imgMeUserMessae,
                    imgMeUserNext, imgMeUserRed, llFamily, llMeData, llMeFamilyItem,
                    binding_llMeFamilyManagement, binding_llMeFamilyPeople, binding_llMeSettingAbout,
                    binding_llMeSettingAppPermission, binding_llMeSettingDevice,
                    binding_llMeSettingHelp, llMeSettingItem, binding_llMeSettingLanguage,
                    binding_llMeSettingSet, binding_llMeSettingSuggest, binding_llMeSettingTheme,
                    tvMeDevice, tvMeName);
        }
        // Reached only through a break, with id naming the first missing view. getResourceName
        // turns that id into the package:type/entry form shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
