/*
 * Serves the metric cards through a FourElectrodesMainAdapter built on this class's own list
 * object. View types, holder creation and binding all pass straight to that inner adapter. Because
 * the inner adapter reads the same list, the clear and addAll in setList are seen by it without
 * any handoff. The inner adapter is reached only through this class.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Adapter.main.FourElectrodesMainAdapter;
import cn.net.zalvotia.modulebodyfatscale.Adapter.main.MainItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The metric cards of one weighing, as the measure screen shows them, for a list that is filled
 * anew with setList.
 */
public class TestResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<MainItemBean> list = new ArrayList<>();
    private final FourElectrodesMainAdapter cards;

    public TestResultAdapter(Typeface typeface) {
        // The inner adapter gets 3 columns, the same layout the record detail screen uses.
        cards = new FourElectrodesMainAdapter(list, 3, typeface);
    }

    public void setList(List<MainItemBean> items) {
        list.clear();
        list.addAll(items);
        // The whole list is redrawn, since any number of cards may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return cards.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return cards.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        cards.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
