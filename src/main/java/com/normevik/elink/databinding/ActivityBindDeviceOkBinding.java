/*
 * Gives typed access to the activity_bind_device_ok layout, whose root is a ConstraintLayout. It
 * holds five views found by id plus a nested LayoutRoomListBinding for the block under
 * layout_room. bind checks each view in turn, builds the nested binding from the layout_room view,
 * and creates the object only when every lookup succeeds.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.MyTextHintImage;

public final class ActivityBindDeviceOkBinding implements ViewBinding {
    /**
     * Returned by getRoot. It must be a ConstraintLayout because bind casts to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clBindOkTitle;

    @NonNull
    public final AppCompatImageView imgBindDeviceOkLogo;

    /**
     * Holds a binding object rather than a view. Its own getRoot gives the view that was found
     * under layout_room.
     */
    @NonNull
    public final LayoutRoomListBinding layoutRoom;

    @NonNull
    public final MyTextHintImage llBindDeviceName;

    @NonNull
    public final TextView tvAddDeviceNext;

    @NonNull
    public final TextView tvBindDeviceOkInfo;

    /**
     * Private, so instances come only from bind, once every value is present.
     */
    private ActivityBindDeviceOkBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBindOkTitle, @NonNull AppCompatImageView imgBindDeviceOkLogo,
            @NonNull LayoutRoomListBinding layoutRoom, @NonNull MyTextHintImage llBindDeviceName,
            @NonNull TextView tvAddDeviceNext, @NonNull TextView tvBindDeviceOkInfo) {
        this.rootView = rootView;
        this.clBindOkTitle = clBindOkTitle;
        this.imgBindDeviceOkLogo = imgBindDeviceOkLogo;
        this.layoutRoom = layoutRoom;
        this.llBindDeviceName = llBindDeviceName;
        this.tvAddDeviceNext = tvAddDeviceNext;
        this.tvBindDeviceOkInfo = tvBindDeviceOkInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindDeviceOkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindDeviceOkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned view is the layout root, not parent.
        // Attaching is done below, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_bind_device_ok, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindDeviceOkBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = R.id.cl_bind_ok_title;
            ConstraintLayout clBindOkTitle = ViewBindings.findChildViewById(rootView, id);
            if (clBindOkTitle == null) {
                break missingId;
            }

            id = R.id.img_bind_device_ok_logo;
            AppCompatImageView imgBindDeviceOkLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgBindDeviceOkLogo == null) {
                break missingId;
            }

            id = R.id.layout_room;
            // Fetched as a plain View because it is handed on to LayoutRoomListBinding.bind, not
            // stored directly.
            View layoutRoom = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoom == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested bind always receives a found
            // view. Anything it throws propagates out of this bind.
            LayoutRoomListBinding binding_layoutRoom = LayoutRoomListBinding.bind(layoutRoom);

            id = R.id.ll_bind_device_name;
            MyTextHintImage llBindDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (llBindDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_add_device_next;
            TextView tvAddDeviceNext = ViewBindings.findChildViewById(rootView, id);
            if (tvAddDeviceNext == null) {
                break missingId;
            }

            id = R.id.tv_bind_device_ok_info;
            TextView tvBindDeviceOkInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvBindDeviceOkInfo == null) {
                break missingId;
            }

            // Stores the nested binding, not the raw layout_room view, in the layoutRoom field.
            return new ActivityBindDeviceOkBinding((ConstraintLayout) rootView, clBindOkTitle,
                    imgBindDeviceOkLogo, binding_layoutRoom, llBindDeviceName, tvAddDeviceNext,
                    tvBindDeviceOkInfo);
        }
        // For a missing layout_room, the message ends in id/layout_room.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
