/*
 * Lists the families stored in the local database and lets the user pick one. Each row shows the
 * family name and a check mark on the family whose id matches the selected home id read from SP
 * when the view is built. A tap saves that family's id as the selected home, tells the onSelected
 * listener if one was set, and closes the dialog.
 */
package com.normevik.elink.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.databinding.DialogAddHomeBinding;
import com.normevik.elink.databinding.ItemHomeDialogBinding;
import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's families; picking one makes it the selected family of the device tab.
 */
public class AddHomeDialog extends DialogFragment {
    private onSelected mOnSelected;

    public interface onSelected {
        void selected(long homeId);
    }

    public void setOnSelected(onSelected onSelected) {
        mOnSelected = onSelected;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogAddHomeBinding binding = DialogAddHomeBinding.inflate(inflater, container, false);
        // The create-family row of the layout is hidden; this dialog only selects.
        binding.createFamily.setVisibility(View.GONE);
        List<Family> families = DBHelper.getInstance().findFamilyList();
        // A null result from the database is treated as no families, giving an empty list and no
        // rows.
        final List<Family> list = families == null ? new ArrayList<>() : families;
        // Read once when the view is built, so the mark shows the selection as it was at opening.
        long selectedHomeId = SP.getInstance().getSelectedHomeId();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ItemHomeDialogBinding item = ItemHomeDialogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new RecyclerView.ViewHolder(item.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Family family = list.get(position);
                // The view holder keeps no binding, so the row binding is found again from
                // itemView on each bind.
                ItemHomeDialogBinding item = ItemHomeDialogBinding.bind(holder.itemView);
                item.tvItemHomeDialogTitle.setText(family.getHomeName() == null ? "" : family.getHomeName());
                item.imgItemHomeDialogStatus.setVisibility(family.getHomeId() == selectedHomeId ? View.VISIBLE : View.INVISIBLE);
                holder.itemView.setOnClickListener(v -> {
                    // Saved before the callback runs, so the listener sees the new id in SP as
                    // well as in its argument.
                    SP.getInstance().putSelectedHomeId(family.getHomeId());
                    if (mOnSelected != null) {
                        mOnSelected.selected(family.getHomeId());
                    }
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        return binding.getRoot();
    }
}
