/*
 * Lists offline weight records, each row showing the user's avatar, the weight with its unit and
 * the formatted time. A left swipe on a row reveals a delete icon. Tapping that icon does four
 * things in order: it tells the OnClickItem listener the row position, deletes the local body-fat
 * data stored under the record's time, asks the server to delete the record by its body id, and
 * drops the record from the list before rebinding every row.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Bean.AffirmOfflineRecordBean;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.List;

public class AffirmAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private List<AffirmOfflineRecordBean> list;

    /**
     * Must be set through setOnClickItem before any delete icon is tapped, because the click
     * handler calls it without a check.
     */
    private OnClickItem onClickItem;

    public AffirmAdapter(Context context, List<AffirmOfflineRecordBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_offline_wifi_affirm_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A missing user, or a birthday the age lookup rejects, only skips the avatar. The
        // exception is printed and the weight and time still bind.
        try {
            User user = list.get(i).getUser();
            AvatarUtils.showAvatar(context, viewHolder.getroundBgTextView(R.id.offline_iv), 30, user.getPhoto(),
                    user.getSex(), TimeUtils.getAge(user.getBirthday()));
        }catch (Exception e){
            e.printStackTrace();
        }

        viewHolder.setText(R.id.adapter_weight, context.getString(R.string.body_fat_scale_weight) + ":" + list.get(i).getWeight() + list.get(i).getWeightUnit());
        viewHolder.setText(R.id.adapter_time, Tools.longtostr(list.get(i).getTime()));

        viewHolder.getImageView(R.id.offline_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position this row was bound at, before the list changes.
                onClickItem.onItem(i);
                DBHelper.getInstance().getBodyFat().deleteBabyData(list.get(i).getTime());

                // The server call does not gate the local removal. Success only slides the swiped
                // row back, and a failure leaves the local deletion in place.
                HttpUtil.getHttpUtil().delHistoryRecord(list.get(i).getBodyid(), new HttpUtil.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        viewHolder.getView(R.id.offline_cl).setTranslationX(0f);
                    }

                    @Override
                    public void onFailed() {

                    }
                });

                // The removal changes the list object passed to the constructor or to setList. The
                // full refresh that follows rebinds the remaining rows at their new positions.
                list.remove(list.get(i));
                AffirmAdapter.this.notifyDataSetChanged();
            }
        });

        viewHolder.getView(R.id.offline_cl).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();

                // Returning true for the press lets this view receive the move events that follow;
                // move events return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Only a horizontal drag of at least 90 px changes the offset. Example with a
                    // 150 px icon: pressing at x 300 and moving to 180 gives 120, which is within
                    // 150, so the row shifts left by 150 to show the icon. Moving to 100 gives
                    // 200, past the icon width, so nothing changes. Moving right to 420 gives -120
                    // and puts the row back at 0.
                    if (Math.abs((int) (downX - x)) >= 90) {
                        //滑动距离判断
                        if (downX - x > 50 && downX - x <= viewHolder.getImageView(R.id.offline_del).getWidth()) {
                            //当左右滑动距离大于50的时候，进行判断
                            if ((int) (downX - x) - 50 <= viewHolder.getImageView(R.id.offline_del).getWidth() - 50) {
                                //滑动距离不超过按钮宽度时露出删除按钮
                                v.setTranslationX(-viewHolder.getImageView(R.id.offline_del).getWidth());
                            }
                        } else if (downX - x < -50 && downX - x >= -viewHolder.getImageView(R.id.offline_del).getWidth()) {
                            //手指向右滑动时还原位置
                            v.setTranslationX(0);
                        }
                    }
                    return false;
                } else
                    return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the press point of the latest ACTION_DOWN on any row, and is read by the move branch
     * of whichever row is being dragged.
     */
    float downX = 0;
    float downY = 0;

    /**
     * Replaces the data without notifying the RecyclerView, so the caller must trigger a refresh.
     */
    public void setList(List<AffirmOfflineRecordBean> list) {
        this.list = list;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public interface OnClickItem {
        void onItem(int i);
    }

}
