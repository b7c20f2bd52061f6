/*
 * Shows feedback photos from a list of file paths, decoding each file with BitmapFactory, and puts
 * an add cell after them until MAX_PHOTOS photos are present. The adapter keeps the list it is
 * given and only reads it. Taps reach the listener as adapter positions, so the caller tells a
 * photo from the add cell by comparing the position with the list's size.
 */
package cn.net.zalvotia.modulecustomize.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.R;

import java.util.List;

/**
 * The photos added to a feedback (local file paths) and, while there are fewer than four, an
 * "add" cell after them. A tap reports its position: the add cell's is the number of photos.
 */
public class CustomizeProblemImageAdapter extends RecyclerView.Adapter<CustomizeProblemImageAdapter.Holder> {
    /**
     * This is the cap on photos; once it is reached, the add cell is no longer counted as an item.
     */
    public static final int MAX_PHOTOS = 4;
    private final List<String> photos;
    private final OnItemClickListener listener;
    private final Context context;

    public CustomizeProblemImageAdapter(List<String> photos, OnItemClickListener listener, Context context) {
        this.photos = photos;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.adapter_customize_problem_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (position < photos.size()) {
            // decodeFile returns null for a path it cannot decode, and the cell is then left
            // without an image.
            holder.image.setImageBitmap(BitmapFactory.decodeFile(photos.get(position)));
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.image.setImageResource(R.drawable.ic_add_photo);
            holder.delete.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it stays right after items move.
                listener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 3 photos give 4 items with the add cell at position 3, while 4 photos give
        // 4 items and no add cell.
        return photos.size() < MAX_PHOTOS ? photos.size() + 1 : photos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        Holder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_problem_image);
            delete = itemView.findViewById(R.id.iv_problem_image_delete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
