/*
 * Lists mode ids as cards with a name, a description and two buttons, styled like the mode cards
 * but without an icon. For ModeUtil.MODE_MANUAL the name comes from the saved ToothConfig bean and
 * the second button reads adjust. All other ids use ModeUtil's name resource and the try label.
 * The select button reports through onSelect only for a mode other than currentId, while the
 * second button reports every mode through onTry. setCurrentId stores the id without refreshing,
 * so the caller must notify the adapter afterwards.
 */
package zalvotia.net.modulebletoothbrush.Adapter;

import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.ModeUtil;
import zalvotia.net.modulebletoothbrush.Utils.ToothConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ModeOtherAdapter extends RecyclerView.Adapter<ModeOtherAdapter.ViewHolder> {
    private List<Integer> list;
    /**
     * Id of the active mode. The matching row gets the default style, and its select button does
     * nothing.
     */
    private int currentId;
    private OnItemClickListener onItemClickListener;
    private Context mContext;

    public ModeOtherAdapter(Context context,List<Integer> list, int currentId, OnItemClickListener onItemClickListener) {
        this.mContext=context;
        this.list = list;
        this.currentId = currentId;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_ble_toothbrush_mode_other,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        //默认模式
        if (currentId == list.get(position)){
            holder.tv_default.setTextColor(mContext.getResources().getColor(R.color.blackTextColor));
            holder.tv_default.setBackgroundResource(R.drawable.ble_tooth_brush_bg_btn);
            holder.tv_default.setText(mContext.getResources().getString(R.string.booth_brush_default));

        }else {
            holder.tv_default.setTextColor(mContext.getResources().getColor(R.color.public_white));
            holder.tv_default.setBackgroundResource(R.drawable.ble_tooth_brush_bg_btn_green);
            holder.tv_default.setText(mContext.getResources().getString(R.string.booth_brush_select));

        }
        //调整或者试用
        if (list.get(position) ==ModeUtil.MODE_MANUAL){
            holder.tv_try.setText(mContext.getResources().getString(R.string.tooth_brush_adjust));
            // The config is read on every bind, so a renamed manual mode appears the next time its
            // row is bound.
            String modePosition= ToothConfig.getToothBrushConfigBean().getManualName();
            // A null or empty saved name falls back to the mode's resource name, so the title is
            // never blank.
            if (modePosition==null || modePosition.isEmpty()){
                modePosition=mContext.getResources().getString(ModeUtil.getModeName(list.get(position)));
            }
            holder.tv_mode_name.setText(modePosition);
        }else {
            holder.tv_try.setText(mContext.getResources().getString(R.string.booth_brush_try));
            holder.tv_mode_name.setText(mContext.getResources().getString(ModeUtil.getModeName(list.get(position))));
        }

        //模式介绍
        holder.tv_mode_stated.setText(mContext.getResources().getString(ModeUtil.getModeNameDescription(list.get(position))));


    }

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_default;
        private TextView tv_try;
        private TextView tv_mode_name;
        private TextView tv_mode_stated;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_default=itemView.findViewById(R.id.tv_default);
            tv_try=itemView.findViewById(R.id.tv_try);
            tv_mode_name=itemView.findViewById(R.id.tv_mode_name);
            tv_mode_stated=itemView.findViewById(R.id.tv_mode_stated);

            tv_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is ignored while the holder has no position, when the position is
                    // past the end of the list, when the mode is already current, or when no
                    // listener was given.
                    if (getLayoutPosition() >= 0 && list.size() > getLayoutPosition() && currentId != list.get(getLayoutPosition()) && onItemClickListener != null) {
                        onItemClickListener.onSelect(list.get(getLayoutPosition()));
                    }
                }
            });
            tv_try.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.size() > getLayoutPosition() && onItemClickListener != null) {
                        // For the manual mode this button is the adjust action, and for other
                        // modes it is try. The listener tells them apart only by the mode id.
                        onItemClickListener.onTry(list.get(getLayoutPosition()));
                    }
                }
            });

        }
    }


    public interface OnItemClickListener {
        void onSelect(int mode);
        void onTry(int mode);
    }

}
