/*
 * Holds typed references to the views of the layout_room_list layout: a HeightRecyclerView and a
 * title TextView under a ConstraintLayout root. The inflate overloads create the tree and call
 * bind. bind resolves both children by id before constructing the instance, and throws with the
 * missing view's name otherwise.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.HeightRecyclerView;

public final class LayoutRoomListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view with id rv_room_data must be a HeightRecyclerView; any other type fails at the
     * lookup with a ClassCastException.
     */
    @NonNull
    public final HeightRecyclerView rvRoomData;

    @NonNull
    public final TextView tvRoomTitle;

    private LayoutRoomListBinding(@NonNull ConstraintLayout rootView,
            @NonNull HeightRecyclerView rvRoomData, @NonNull TextView tvRoomTitle) {
        this.rootView = rootView;
        this.rvRoomData = rvRoomData;
        this.tvRoomTitle = tvRoomTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRoomListBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached tree built without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRoomListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; the view returned is this layout's root, and
        // a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_room_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRoomListBinding bind(@NonNull View rootView) {
        int id;
        // Reaching the end of the block means both lookups passed; any break carries id to the
        // error path.
        missingId: {
            id = R.id.rv_room_data;
            HeightRecyclerView rvRoomData = ViewBindings.findChildViewById(rootView, id);
            if (rvRoomData == null) {
                break missingId;
            }

            id = R.id.tv_room_title;
            TextView tvRoomTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomTitle == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout happens here, after both children are found.
            return new LayoutRoomListBinding((ConstraintLayout) rootView, rvRoomData, tvRoomTitle);
        }
        // For example, a missing tv_room_title gives a message ending in id/tv_room_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
