/*
 * Splits the saved cards into a shown list and a hidden list, each with its own adapter, and moves
 * cards between them on delete and add. initData merges the JSON saved in SP with the default card
 * order from UserDataConfig, so card types missing from the saved list still appear. It then sorts
 * the cards and sets their names. Dragging reorders mShown in place through the ItemTouchHelper.
 * myFinish numbers every card from 1, shown cards first, and saves them all.
 */
package com.normevik.elink.activity.data;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevik.elink.R;
import com.normevik.elink.UserDataConfig;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.data.adapter.NewEditCardAdapter;
import com.normevik.elink.activity.main.bean.DataTypeBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 编辑卡片: the health tab's cards in their order (drag a card by a long press to move it, delete
 * to hide it) and the hidden cards (add to show them again). The new order and visibility are
 * saved to SP userDataCardJson when the screen closes, and the health tab reloads.
 */
public class NewEditCardActivity extends AppBaseActivity {
    /**
     * Maps a card type number to its title string resource. initData gives a type with no entry
     * -1.
     */
    private static final SparseIntArray NAMES = new SparseIntArray();

    static {
        NAMES.put(1, R.string.data_blood_pressure_title);
        NAMES.put(2, R.string.heart_rate_result);
        NAMES.put(3, R.string.data_body_temperature_title);
        NAMES.put(4, R.string.data_blood_sugar_title);
        NAMES.put(5, R.string.data_sleep_title);
        NAMES.put(6, R.string.data_height_title);
        NAMES.put(7, R.string.weight);
        NAMES.put(8, R.string.data_steps_title);
        NAMES.put(9, R.string.user_data_bodyfat_item_title);
        NAMES.put(10, R.string.frame_data_sport_record);
        NAMES.put(11, R.string.frame_data_center_oximeter_title_2);
        NAMES.put(12, R.string.data_microcirculation_title);
        NAMES.put(13, R.string.data_heart_rate_variability_title);
        NAMES.put(14, R.string.frame_data_center_stress_title);
        NAMES.put(15, R.string.data_fatigue_title);
        NAMES.put(16, R.string.data_emotion_title);
        NAMES.put(17, R.string.data_menstrual_cycle_title);
    }

    private final List<DataTypeBean> mShown = new ArrayList<>();
    private final List<DataTypeBean> mHidden = new ArrayList<>();
    private NewEditCardAdapter mShownAdapter, mHiddenAdapter;
    private ItemTouchHelper mTouchHelper;

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_edit_card;
    }

    @Override
    protected void initView() {
        RecyclerView rvData = findViewById(R.id.rv_data);
        RecyclerView rvAdd = findViewById(R.id.rv_add);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        rvAdd.setLayoutManager(new LinearLayoutManager(this));
        mShownAdapter = new NewEditCardAdapter(this, mShown, false);
        mHiddenAdapter = new NewEditCardAdapter(this, mHidden, true);
        rvData.setAdapter(mShownAdapter);
        rvAdd.setAdapter(mHiddenAdapter);
        // Cards can be dragged up and down only. A swipe direction of 0 turns swiping off.
        mTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // onMove is called as the dragged card passes each row. For example, dragging A
                // from row 0 to row 2 in [A, B, C] swaps 0 and 1, then 1 and 2, which leaves [B,
                // C, A].
                Collections.swap(mShown, from.getAdapterPosition(), to.getAdapterPosition());
                mShownAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Turning this off means a drag starts only from onLongClick in the shown
                // adapter's listener below.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        mTouchHelper.attachToRecyclerView(rvData);
        ((TextView) findViewById(R.id.tv_tag_can_add_card)).setText(R.string.edit_card_can_add);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.edit_card_title);
        }
        List<DataTypeBean> cards = new ArrayList<>();
        String json = SP.getInstance().getUserDataCardJson();
        // With no saved JSON, the list starts empty and is filled wholly from the defaults.
        if (!TextUtils.isEmpty(json)) {
            cards.addAll(new Gson().<List<DataTypeBean>>fromJson(json, new TypeToken<List<DataTypeBean>>() {
            }.getType()));
        }
        // Adds each default card whose type is not in the list yet, so saved cards keep their own
        // show flag and fields. The inner loop also sees defaults already added, so a type
        // repeated in the defaults is added once.
        for (DataTypeBean card : UserDataConfig.getDataTypeOrder(this)) {
            boolean known = false;
            for (DataTypeBean saved : cards) {
                known |= saved.getType() == card.getType();
            }
            if (!known) {
                cards.add(card);
            }
        }
        // Sorting uses DataTypeBean's own ordering. It runs before the split, so both lists keep
        // that order.
        Collections.sort(cards);
        for (DataTypeBean card : cards) {
            // The name is set from NAMES on each load rather than taken from the JSON.
            card.setNameResId(NAMES.get(card.getType(), -1));
            (card.isShow() ? mShown : mHidden).add(card);
        }
        mShownAdapter.notifyDataSetChanged();
        mHiddenAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        mShownAdapter.setOnSelectListener(new NewEditCardAdapter.OnSelectListener() {
            @Override
            public void onDelete(int position) {
                // The card goes to the end of the hidden list. Both adapters refresh fully because
                // positions change in both lists.
                DataTypeBean card = mShown.remove(position);
                card.setShow(false);
                mHidden.add(card);
                mShownAdapter.notifyDataSetChanged();
                mHiddenAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(int position, NewEditCardAdapter.ViewHolder viewHolder) {
                mTouchHelper.startDrag(viewHolder);
            }
        });
        mHiddenAdapter.setOnSelectListener(new NewEditCardAdapter.OnSelectListener() {
            @Override
            public void onAdd(int position) {
                // The card goes to the end of the shown list, after any cards the user has dragged
                // into place.
                DataTypeBean card = mHidden.remove(position);
                card.setShow(true);
                mShown.add(card);
                mShownAdapter.notifyDataSetChanged();
                mHiddenAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void myFinish() {
        List<DataTypeBean> cards = new ArrayList<>(mShown);
        cards.addAll(mHidden);
        // Positions are written in display order, shown cards before hidden ones. For example, two
        // shown cards and one hidden card get 1, 2 and 3.
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setPosition(i + 1);
        }
        SP.getInstance().setUserDataCardJson(new Gson().toJson(cards));
        // The broadcast is sent on every close, whether or not anything changed.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
        // Saving happens here, so it covers both the back key and the toolbar's up button, since
        // both call myFinish.
        super.myFinish();
    }
}
