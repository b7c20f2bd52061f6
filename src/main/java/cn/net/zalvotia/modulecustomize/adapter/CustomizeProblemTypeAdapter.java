/*
 * Shows each kind of feedback as a radio button whose checked state comes only from a single
 * selected index, which starts at 0. A tap moves the index to the tapped row and rebinds every
 * row, so the old choice unchecks. The new index is then reported to the listener.
 */
package cn.net.zalvotia.modulecustomize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.R;

import java.util.List;

/**
 * The kinds of feedback, one of them chosen (the first at the start).
 */
public class CustomizeProblemTypeAdapter extends RecyclerView.Adapter<CustomizeProblemTypeAdapter.Holder> {
    private final List<ProblemTypeBean> list;
    private final OnItemClickListener listener;
    private final Context context;
    /**
     * This is the index of the checked row; only one row is checked because each bind compares its
     * own position with this value.
     */
    private int selected = 0;

    public CustomizeProblemTypeAdapter(List<ProblemTypeBean> list, OnItemClickListener listener, Context context) {
        this.list = list;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.adapter_customize_problem_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(list.get(position).getName());
        holder.name.setChecked(position == selected);
        holder.name.setOnClickListener(v -> {
            // The position is read at tap time, so the index matches the row's current place in
            // the list.
            selected = holder.getBindingAdapterPosition();
            // Rebinding every row is what clears the previously checked button, because each
            // button only reflects the selected index.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final RadioButton name;

        Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.rb_problem_type);
        }
    }

    /**
     * A kind of feedback: its name and the number the server knows it by.
     */
    public static class ProblemTypeBean {
        private final String name;
        private final int type;

        public ProblemTypeBean(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
