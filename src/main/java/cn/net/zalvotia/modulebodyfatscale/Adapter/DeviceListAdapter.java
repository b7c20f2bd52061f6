/*
 * Lists the member accounts of a device, each row showing a nickname, a partly masked account id,
 * an avatar and a delete icon. The delete icon hands the row's DeviceList entry to the listener
 * given at construction; the adapter itself removes nothing.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Bean.DeviceListBean.DeviceList;
import cn.net.zalvotia.modulebodyfatscale.R;

import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {

    private Context context;
    private List<DeviceList> lists;
    private OnItemClickListener onItemClickListener;

    public DeviceListAdapter(Context context, List<DeviceList> deviceLists, OnItemClickListener listener) {
        this.context = context;
        this.lists = deviceLists;
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_device_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        DeviceList data=lists.get(i);

        viewHolder.tv_nickname.setText(data.getNickname());
        // The id is masked by keeping its first two characters and everything from the fifth
        // character on, so 123456 becomes 12**56. The substring calls need an id of at least four
        // characters.
        String account=data.getAppUserId()+"";

        viewHolder.tv_account.setText(account.substring(0, 2) + "**" + account.substring(4));

        // If the avatar call throws, for example from the age lookup on the birthday, it is
        // retried with the same photo, sex 1 and age 18.
        try {
            AvatarUtils.showAvatarNoFlash(context,viewHolder.iv_avatar, 60,
                    data.getPhoto(), data.getSex(),TimeUtils.getAge(data.getBirthday()));
        }catch (Exception e){
            AvatarUtils.showAvatarNoFlash(context,viewHolder.iv_avatar, 60,
                    data.getPhoto(),1,18);
        }

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Swaps the list without notifying the RecyclerView; the caller refreshes.
     */
    public void setLists(List<DeviceList> lists) {
        this.lists = lists;
    }

    /**
     * Declared as an inner, non-static class, so its click handler reads the adapter's current
     * list and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nickname;
        private TextView tv_account;
        private RoundBgTextView iv_avatar;
        private ImageView iv_del;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_account = itemView.findViewById(R.id.tv_account);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            iv_del = itemView.findViewById(R.id.iv_del);

            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition picks the entry at the row's current position in the shown
                    // layout.
                    onItemClickListener.onItemClick(lists.get(getLayoutPosition()));
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(DeviceList data);
    }

}
