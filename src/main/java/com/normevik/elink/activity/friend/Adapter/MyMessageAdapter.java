/*
 * Shows a list of friend messages, each with an unread dot, a status area, a title and body line,
 * and the sender's avatar, and passes row taps with their position to an OnItemClickListener. Each
 * bind parses the message's JSON url parameters into a MyMessage with Gson. Status and avatar come
 * from that parsed object, while read state, type, title and body come from the FriendMessage
 * itself. A private helper chooses between an image avatar and a colored letter avatar from a url.
 */
package com.normevik.elink.activity.friend.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.httplib.app.bean.FriendMessage;
import com.normevik.httplib.app.bean.MyMessage;
import com.normevik.modulebase.utils.ArraysUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.CheckUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.List;
import java.util.Locale;

/**
 * Description : MyMessageAdapter
 */
public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.ViewHolder> {
    private Context context;
    private List<FriendMessage> friendMessages;
    private OnItemClickListener onItemClickListener;
    /**
     * Marker looked for in avatar urls; its six characters are skipped to reach the color index.
     */
    private String COLOR_KEY = "color=";

    public MyMessageAdapter(Context context, List<FriendMessage> friendMessages, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.friendMessages = friendMessages;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_my_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FriendMessage friendMessage = friendMessages.get(position);
        // A new Gson is built on each bind; the parsed MyMessage drives the status and avatar
        // below.
        MyMessage myMessage = new Gson().fromJson(friendMessage.getUrlJsonParams(), MyMessage.class);
        // A read count of 0 shows the unread dot. INVISIBLE rather than GONE keeps the dot's
        // space, so the row layout stays the same either way.
        if (friendMessage.getReadNum() == 0) {
            holder.view_read_status.setVisibility(View.VISIBLE);
        } else {
            holder.view_read_status.setVisibility(View.INVISIBLE);
        }
        // Status has four outcomes. Message type 2 shows nothing. An id other than 0 and -1 with
        // friend status 1 shows the added text. Id -1 shows the expired tip. Everything else shows
        // only the next arrow. Each branch sets both text and drawable because holders are reused.
        if (friendMessage.getMsgType() == 2) {
            holder.tv_status.setText("");
            holder.tv_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (myMessage.getId() != 0 && myMessage.getFriendStatus() == 1 && myMessage.getId() != -1) {
            holder.tv_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.tv_status.setText(context.getResources().getString(R.string.friend_message_status_added));
        } else {
            if (myMessage.getId() == -1) {
                holder.tv_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.tv_status.setText(context.getResources().getString(R.string.friend_add_friend_fail_expired_tip));
            } else {
                holder.tv_status.setText("");
                holder.tv_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_next, 0);
            }
        }
        // The title in black at size 14 is combined with the message body by
        // TextUtils.setTitleText.
        holder.tv_content.setText(TextUtils.setTitleText(context, friendMessage.getMsgTitle(), context.getResources().getColor(R.color.blackTextColor)
                , 14, friendMessage.getMsgTxt()));

        try {

            // If this throws, for example while computing the age from the birthday, the catch
            // repeats the call with sex 1 and age 20 in place of the parsed values.
            AvatarUtils.showAvatarNoFlash(context, holder.roundBgTextView, 50, myMessage.getSubUserPhoto(), myMessage.getSubUserSex(), TimeUtils.getAge(myMessage.getSubUserBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
            AvatarUtils.showAvatarNoFlash(context, holder.roundBgTextView, 50, myMessage.getSubUserPhoto(), 1, 20);
        }
    }

    /**
     * Returns "color=N" when a color avatar is chosen and null when an image is loaded. For a
     * non-empty url that does not start with the server base but contains the marker, the single
     * character after the last "color=" is the index into avatar_bg_array: for "a?color=3" it
     * reads "3" and returns "color=3". Server urls load as given, and other urls get the base
     * prefixed. A null or empty url picks a random index.
     */
    private String showAvatar(String url, String nickname, RoundBgTextView roundBgTextView) {
        if (url != null && !url.equals("")) {
            // A non-server url carrying "color=N" picks a background color instead of an image
            if (!url.startsWith(AppConfig.INSTANCE.getHTTP_UPDATE_URL_BASE()) && url.contains(COLOR_KEY)) {
                int len = Integer.valueOf(url.substring(url.lastIndexOf(COLOR_KEY) + 6, url.lastIndexOf(COLOR_KEY) + 7));
                if (roundBgTextView != null) {
                    roundBgTextView.setImg(false);
                    roundBgTextView.setBackgroundColorText(ArraysUtils.getArray(context, R.array.avatar_bg_array).get(len));
                    // Chinese names show their last character and others their first; an empty
                    // nickname is set as it is.
                    if (nickname.length() > 0) {
                        if (CheckUtils.isContainChinese(nickname)) {
                            nickname = nickname.substring(nickname.length() - 1);
                        } else {
                            nickname = nickname.substring(0, 1);
                        }
                    }
                    roundBgTextView.setText(nickname.toUpperCase(Locale.US));
                }
                return COLOR_KEY + len;
            }
            roundBgTextView.setImg(true);
            if (url.startsWith(AppConfig.INSTANCE.getHTTP_UPDATE_URL_BASE())) {
                GlideShowImgUtil.showRoundImg(context, R.color.public_transparent, url, roundBgTextView.getImageView(), 45);
            } else {
                GlideShowImgUtil.showRoundImg(context, R.color.public_transparent, AppConfig.INSTANCE.getHTTP_UPDATE_URL_BASE() + url, roundBgTextView.getImageView(), 45);
            }
            return null;
        }
        List<Integer> array = ArraysUtils.getArray(context, R.array.avatar_bg_array);
        // Math.random is below 1, so the product truncates to a valid index: 0.99 times 8 gives 7.
        int len = (int) (Math.random() * array.size());
        if (roundBgTextView != null) {
            roundBgTextView.setImg(false);
            roundBgTextView.setBackgroundColorText(array.get(len));
            if (nickname.length() > 0) {
                if (CheckUtils.isContainChinese(nickname)) {
                    nickname = nickname.substring(nickname.length() - 1);
                } else {
                    nickname = nickname.substring(0, 1);
                }
            }
            // Unlike the marker branch, this letter is not upper-cased.
            roundBgTextView.setText(nickname);
        }
        return COLOR_KEY + len;
    }

    @Override
    public int getItemCount() {
        return friendMessages.size();
    }

    //接口回调
    public interface OnItemClickListener {
        void onItemClick(FriendMessage friendMessage, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundBgTextView roundBgTextView;
        private TextView tv_content;
        private TextView tv_status;
        private LinearLayout ll;
        private View view_read_status;

        public ViewHolder(View view) {
            super(view);
            roundBgTextView = view.findViewById(R.id.roundBgTextView);
            tv_content = view.findViewById(R.id.tv_content);
            tv_status = view.findViewById(R.id.tv_status);
            view_read_status = view.findViewById(R.id.view_read_status);
            ll = view.findViewById(R.id.ll);

            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes both the item and the layout position read at tap time.
                    onItemClickListener.onItemClick(friendMessages.get(getLayoutPosition()), getLayoutPosition());
                }
            });
        }
    }

}
