/*
 * Wraps the adapter_friendlist_bmi layout in typed fields. inflate builds the view tree and passes
 * its root to bind, which finds three MyProgressBar children by id and gives them, with the root,
 * to the private constructor. The root ConstraintLayout is stored both as the value of getRoot()
 * and as clAdapter, so both refer to the same object. bind fails with a NullPointerException
 * naming the first absent view, so no partly filled binding is ever returned.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.MyProgressBar;

/**
 * A view Binding object class for the layout file adapter_friendlist_bmi.xml
 */
public final class AdapterFriendlistBmiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clAdapter;

    @NonNull
    public final MyProgressBar pbItemUserDataBfr;

    @NonNull
    public final MyProgressBar pbItemUserDataBmi;

    @NonNull
    public final MyProgressBar pbItemUserDataRom;

    /**
     * Private and called only from bind after every lookup has succeeded, so each field is
     * non-null from construction on.
     */
    private AdapterFriendlistBmiBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ConstraintLayout clAdapter, @NonNull MyProgressBar pbItemUserDataBfr,
                                        @NonNull MyProgressBar pbItemUserDataBmi, @NonNull MyProgressBar pbItemUserDataRom) {
        this.rootView = rootView;
        this.clAdapter = clAdapter;
        this.pbItemUserDataBfr = pbItemUserDataBfr;
        this.pbItemUserDataBmi = pbItemUserDataBmi;
        this.pbItemUserDataRom = pbItemUserDataRom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterFriendlistBmiBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterFriendlistBmiBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so that its layout params apply to the root, but attachToRoot stays
        // false so this method decides on attachment; only attachToParent true adds the root
        // through addView.
        View root = inflater.inflate(R.layout.adapter_friendlist_bmi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterFriendlistBmiBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            ConstraintLayout clAdapter = (ConstraintLayout) rootView;
            // id is set before each lookup, so a null result that breaks out leaves it holding the
            // missing view's id. For example, if bfr is found but the bmi bar is not, id is
            // R.id.pb_item_user_data_bmi when the block exits, and the rom lookup never runs.
            id = R.id.pb_item_user_data_bfr;
            MyProgressBar pbItemUserDataBfr = ViewBindings.findChildViewById(rootView, id);
            if (pbItemUserDataBfr == null) {
                break missingId;
            }
            id = R.id.pb_item_user_data_bmi;
            MyProgressBar pbItemUserDataBmi = ViewBindings.findChildViewById(rootView, id);
            if (pbItemUserDataBmi == null) {
                break missingId;
            }
            id = R.id.pb_item_user_data_rom;
            MyProgressBar pbItemUserDataRom = ViewBindings.findChildViewById(rootView, id);
            if (pbItemUserDataRom == null) {
                break missingId;
            }
            return new AdapterFriendlistBmiBinding((ConstraintLayout) rootView, clAdapter,
                    pbItemUserDataBfr, pbItemUserDataBmi, pbItemUserDataRom);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
