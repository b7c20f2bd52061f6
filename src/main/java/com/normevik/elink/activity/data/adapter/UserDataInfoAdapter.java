/*
 * Shows a list of user measurement rows, each with an icon, title, value text, unit and a
 * ScheduleGradeView bar split into coloured bands; rows whose type is -1 use a separate title
 * layout and are not bound. The bands for type 6 rows are built ahead of time in initList from the
 * stored age, either by the age-taking constructor or by notifyData, and shared by every such row.
 * The bands for type 7 rows are parsed at bind time from the row's own comma-separated
 * standard-section string, after the row's unit id is stored in the unit field that the parser
 * reads.
 */
package com.normevik.elink.activity.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.activity.data.bean.UserDataInfoBean;
import com.normevik.elink.utils.UserDataUtils;
import com.normevik.elink.views.schedule.ScheduleGradeView;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.utils.AllUnitUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDataInfoAdapter extends RecyclerView.Adapter<UserDataInfoAdapter.ViewHolder> {

    /**
     * Seven bands for type 6 rows; stays null until initList finds a type 6 bean, and is cleared
     * and refilled in place on later rebuilds.
     */
    private List<ScheduleViewBean> mHeightList = null;
    /**
     * Band labels, one per height band; also indexed by a type 6 bean's status, so a non-negative
     * status must be below 7.
     */
    private String[] mHeightStatus = new String[]{
            "3rd", "10th", "25th", "50th", "75th", "90th", "97th"
    };

    private List<UserDataInfoBean> mList;
    private OnItemClickListener listener;
    private Context mContext;
    private String[] mWeightStatus;
    /**
     * Unit id of the last type 7 row bound; onBindViewHolder sets it right before
     * getWeightStadardsection, which converts the band texts with it.
     */
    private int unit = -1;
    private int mAge;
    private int month = -1;
    /**
     * Reused by every call to getWeightStadardsection, which clears and refills this same
     * instance.
     */
    private List<ScheduleViewBean> weightlist = new ArrayList<>();

    public UserDataInfoAdapter(Context context, List<UserDataInfoBean> list, int age, OnItemClickListener listener) {
        this.mList = list;
        this.listener = listener;
        this.mContext = context;
        mWeightStatus = mContext.getResources().getStringArray(R.array.frame_weight_status);
        mAge = age;
        initList(age);
    }

    /**
     * This constructor leaves mAge at 0 and does not build the height bands; they stay null until
     * notifyData runs, which then uses age 0.
     */
    public UserDataInfoAdapter(Context mContext, List<UserDataInfoBean> mList, OnItemClickListener onItemClickListener) {
        this.mList = mList;
        this.listener = onItemClickListener;
        this.mContext = mContext;
        mWeightStatus = mContext.getResources().getStringArray(R.array.frame_weight_status);
    }


    /**
     * Rebuilds the height bands from the stored age before redrawing, so changes to the list's
     * type 6 beans or their units show up.
     */
    public void notifyData() {
        initList(mAge);
        notifyDataSetChanged();
    }

    /**
     * The same list is rebuilt for each type 6 bean, so with several such beans the last one's
     * unit decides the shown texts. Both lists from UserDataUtils must hold at least eight
     * entries: band i runs from boundary i to boundary i+1, so eight boundaries give seven bands,
     * e.g. band 0, labelled 3rd, spans entries 0 to 1.
     */
    private void initList(int age) {
        // An empty list leaves mHeightList as it was.
        if (mList.isEmpty()) {
            return;
        }
        for (UserDataInfoBean bean : mList) {
            if (bean.getType() == 6) {
                if (mHeightList != null) {
                    mHeightList.clear();
                } else {
                    mHeightList = new ArrayList<>();
                }
                List<Float> heightList = UserDataUtils.getInstance().getNormalHeightList(age);
                List<String> heightShowList = UserDataUtils.getInstance().getNormalHeightShowList(age, bean.getUnitId());

                mHeightList.add(new ScheduleViewBean(ContextCompat.getColor(mContext, R.color.user_data_height_one), mHeightStatus[0],
                        heightShowList.get(0), heightList.get(0),
                        heightShowList.get(1), heightList.get(1)));
                mHeightList.add(new ScheduleViewBean(ContextCompat.getColor(mContext, R.color.user_data_height_two), mHeightStatus[1],
                        heightShowList.get(1), heightList.get(1),
                        heightShowList.get(2), heightList.get(2)));
                mHeightList.add(new ScheduleViewBean(ContextCompat.getColor(mContext, R.color.user_data_height_three), mHeightStatus[2],
                        heightShowList.get(2), heightList.get(2),
                        heightShowList.get(3), heightList.get(3)));
                mHeightList.add(new ScheduleViewBean(ContextCompat.getColor(mContext, R.color.user_data_height_four), mHeightStatus[3],
                        heightShowList.get(3), heightList.get(3),
                        heightShowList.get(4), heightList.get(4)));
                mHeightList.add(new ScheduleViewBean(ContextCompat.getColor(mContext, R.color.user_data_height_five), mHeightStatus[4],
                        heightShowList.get(4), heightList.get(4),
                        heightShowList.get(5), heightList.get(5)));
                mHeightList.add(new ScheduleViewBean(ContextCompat.getColor(mContext, R.color.user_data_height_six), mHeightStatus[5],
                        heightShowList.get(5), heightList.get(5),
                        heightShowList.get(6), heightList.get(6)));
                mHeightList.add(new ScheduleViewBean(ContextCompat.getColor(mContext, R.color.user_data_height_seven), mHeightStatus[6],
                        heightShowList.get(6), heightList.get(6),
                        heightShowList.get(7), heightList.get(7)));
            }
        }
    }

    /**
     * The bean type doubles as the view type, so -1 selects the title layout and every other type
     * the info layout.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == -1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_user_data_title, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_user_data_info, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserDataInfoBean bean = mList.get(position);
        // Both colours default to white; type 7 rows, and type 6 rows once height bands exist,
        // replace the background colour.
        int hintColor = ContextCompat.getColor(mContext, R.color.public_white);
        int background = ContextCompat.getColor(mContext, R.color.public_white);
        int type = bean.getType();
        // title rows are not bound
        if (type == -1) {
            return;
        }

        String data;

        int currentSelectColor;
        switch (type) {
            case 6:
                if (mHeightList != null) {
                    holder.schedule_item_user_data_info.setList(mHeightList);
                    holder.schedule_item_user_data_info.setShowValue(false);
                    if (bean.getStatus() < 0) {
                        data = "--";
                    } else {
                        data = mHeightStatus[bean.getStatus()];
                    }
                    background = ContextCompat.getColor(mContext, R.color.user_data_height);
                }
                break;
            case 7:
                // With no standard section the bar is hidden; otherwise unit is stored first
                // because getWeightStadardsection converts the band texts with it.
                if (bean.getStandardsection() == null || bean.getStandardsection().isEmpty()) {
                    holder.schedule_item_user_data_info.setVisibility(View.GONE);
                } else {
                    unit = bean.getUnitId();
                    holder.schedule_item_user_data_info.setVisibility(View.VISIBLE);
                    holder.schedule_item_user_data_info.setList(getWeightStadardsection(bean.getStandardsection()));
                    holder.schedule_item_user_data_info.setShowValue(true);
                }
                background = ContextCompat.getColor(mContext, R.color.user_data_weight);
                break;
        }
        holder.img_item_user_data_info_ic.setImageResource(bean.getImage());
        holder.tv_item_user_data_info_title.setText(bean.getTitle());

        // An empty value or the text 0 shows as --, e.g. 0 gives -- while 65.2 is shown as is.
        if (bean.getData().isEmpty() || bean.getData().equalsIgnoreCase("0")) {
            data = "--";
        } else {
            data = bean.getData();
        }

        holder.tv_item_user_data_info_unit.setText(bean.getUnit());
        holder.schedule_item_user_data_info.setGroupGap(2);
        holder.schedule_item_user_data_info.setValue(bean.getValue());
        holder.schedule_item_user_data_info.setGroupHeight(4);
        holder.schedule_item_user_data_info.setScheduleSize(6);
        holder.schedule_item_user_data_info.setGroupColor(hintColor, background);
        holder.schedule_item_user_data_info.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
        // The value text and the hint take the colour the bar gives bean.getValue(), and the hint
        // shows the bar's text for that value, so both follow the band the value falls in.
        currentSelectColor = holder.schedule_item_user_data_info.getCurrentSelectColor(bean.getValue());
        holder.tv_item_user_data_info_data.setTextColor(currentSelectColor);
        holder.tv_item_user_data_info_data.setText(data);


        holder.tv_item_user_data_info_hint.setTextColor(currentSelectColor);
        holder.tv_item_user_data_info_hint.setText(holder.schedule_item_user_data_info.getCurrentSelectShowdata(bean.getValue()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static, so it holds only view lookups; for title rows these lookups go unused since those
     * rows are never bound.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_item_user_data_info_ic;
        private TextView tv_item_user_data_info_title;
        private TextView tv_item_user_data_info_hint;
        private TextView tv_item_user_data_info_data;
        private TextView tv_item_user_data_info_unit;
        private ScheduleGradeView schedule_item_user_data_info;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_item_user_data_info_ic = itemView.findViewById(R.id.img_item_user_data_info_ic);
            tv_item_user_data_info_title = itemView.findViewById(R.id.tv_item_user_data_info_title);
            tv_item_user_data_info_hint = itemView.findViewById(R.id.tv_item_user_data_info_hint);
            tv_item_user_data_info_data = itemView.findViewById(R.id.tv_item_user_data_info_data);
            tv_item_user_data_info_unit = itemView.findViewById(R.id.tv_item_user_data_info_unit);
            schedule_item_user_data_info = itemView.findViewById(R.id.schedule_item_user_data_info);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /***
     * 获取体重标准区间列表
     */

    private List<ScheduleViewBean> getWeightStadardsection(String weightStandardsection) {
        // A null string yields the emptied shared list.
        if (weightStandardsection == null) {
            weightlist.clear();
            return weightlist;
        }
        weightlist.clear();
        String[] weightStandards = weightStandardsection.split(",");
        // Only exactly five values make bands: e.g. 40,50,60,70,80 gives four bands 40-50, 50-60,
        // 60-70 and 70-80, labelled by the first four frame_weight_status entries; any other count
        // returns an empty list. Each piece must parse as a float, or parseFloat throws.
        if (weightStandards.length == 5) {
            weightlist.add(new ScheduleViewBean(ContextCompat.getColor(mContext, cn.net.zalvotia.modulebodyfatscale.R.color.user_data_weight_one), mWeightStatus[0],
                    AllUnitUtils.getWeightKgToOther(unit, weightStandards[0], 1), Float.parseFloat(weightStandards[0]),
                    AllUnitUtils.getWeightKgToOther(unit, weightStandards[1], 1), Float.parseFloat(weightStandards[1])));

            weightlist.add(new ScheduleViewBean(ContextCompat.getColor(mContext, cn.net.zalvotia.modulebodyfatscale.R.color.user_data_weight_two), mWeightStatus[1],
                    AllUnitUtils.getWeightKgToOther(unit, weightStandards[1], 1), Float.parseFloat(weightStandards[1]),
                    AllUnitUtils.getWeightKgToOther(unit, weightStandards[2], 1), Float.parseFloat(weightStandards[2])));

            weightlist.add(new ScheduleViewBean(ContextCompat.getColor(mContext, cn.net.zalvotia.modulebodyfatscale.R.color.user_data_weight_three), mWeightStatus[2],
                    AllUnitUtils.getWeightKgToOther(unit, weightStandards[2], 1), Float.parseFloat(weightStandards[2]),
                    AllUnitUtils.getWeightKgToOther(unit, weightStandards[3], 1), Float.parseFloat(weightStandards[3])));

            weightlist.add(new ScheduleViewBean(ContextCompat.getColor(mContext, cn.net.zalvotia.modulebodyfatscale.R.color.user_data_weight_four), mWeightStatus[3],
                    AllUnitUtils.getWeightKgToOther(unit, weightStandards[3], 1), Float.parseFloat(weightStandards[3]),
                    AllUnitUtils.getWeightKgToOther(unit, weightStandards[4], 1), Float.parseFloat(weightStandards[4])));

        }
        return weightlist;

    }
}
