/*
 * Binds the adapter_friend_user_list layout, a LinearLayout row holding a RoundBgTextView and an
 * account label. Both inflate overloads end in bind, which reuses the root itself for the ll field
 * and looks up only the other two children by id, throwing with the first missing id's name.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.RoundBgTextView;

public final class AdapterFriendUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, kept as a separate public field because the layout's root element
   * carries its own id.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RoundBgTextView roundBgTextView;

  @NonNull
  public final TextView tvAccount;

  private AdapterFriendUserListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
      @NonNull RoundBgTextView roundBgTextView, @NonNull TextView tvAccount) {
    this.rootView = rootView;
    this.ll = ll;
    this.roundBgTextView = roundBgTextView;
    this.tvAccount = tvAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFriendUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFriendUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the row itself; it is attached explicitly
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_friend_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFriendUserListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // No lookup is needed because ll is the root; the cast throws ClassCastException before any
      // id is tried if the root is not a LinearLayout.
      LinearLayout ll = (LinearLayout) rootView;

      // roundBgTextView is tried before tv_account, so a layout lacking both reports
      // roundBgTextView.
      id = R.id.roundBgTextView;
      RoundBgTextView roundBgTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundBgTextView == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      return new AdapterFriendUserListBinding((LinearLayout) rootView, ll, roundBgTextView,
          tvAccount);
    }
    // Reached only through a break, so id is the failed lookup, and the message gives its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
