/*
 * Loads the blood-pressure records that wait for a claim on the current device, lets the user
 * select them, and either ignores them or assigns them to a family member. onCreate requests page
 * 1, and each successful page is appended and triggers the next page until the server's page count
 * is reached. Selection lives in the inner Adapter as a set of record ids, so it does not depend
 * on row positions. Claiming goes through a dialog that either gives a member id or leads to an
 * add-member screen, whose result comes back in onActivityResult. Each selected id is sent as its
 * own request; each success updates the local database, sends a refresh broadcast, drops the row,
 * and closes the screen once no rows remain.
 */
package com.normevik.moduleWifiSphygmometer.claim;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.sphy.SphyHttpUtils;
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean;
import com.normevik.sphygmometer.CalcSphy;
import com.normevik.moduleWifiSphygmometer.R;
import com.normevik.sphygmometer.SphyBaseActivity;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.normevik.moduleWifiSphygmometer.db.SPSphy;
import com.normevik.sphygmometer.db.SphyTableUtil;
import com.normevik.modulebase.config.DeviceConfig;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.BroadCastUtils;
import com.normevik.modulebase.utils.SP;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * @Description: 认领
 */
public class SphyClaimActivity extends SphyBaseActivity implements View.OnClickListener {
    /**
     * Request code that links AppStart.addFamilyPeople to the check in onActivityResult.
     */
    private static final int REQUEST_ADD_USER = 100;

    private Context mContext;
    private ImageView iv_back;
    private ImageView iv_all;
    private RecyclerView recycler_view;
    private TextView tv_claim;
    private TextView tv_ignore;
    private ViewStub empty_view;
    /**
     * The same list instance is handed to the inner Adapter, so adds and removals made here are
     * what it displays once notified.
     */
    private List<SphyRecord> mList;
    private Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sphymometer_wifi_activity_claim);
        mContext = this;
        iv_back = findViewById(R.id.iv_back);
        iv_all = findViewById(R.id.iv_all);
        recycler_view = findViewById(R.id.recycler_view);
        tv_claim = findViewById(R.id.tv_claim);
        tv_ignore = findViewById(R.id.tv_ignore);
        empty_view = findViewById(R.id.empty_view);
        iv_back.setOnClickListener(this);
        iv_all.setOnClickListener(this);
        tv_claim.setOnClickListener(this);
        tv_ignore.setOnClickListener(this);

        mList = new ArrayList<>();
        mAdapter = new Adapter(this, mList);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_view.setAdapter(mAdapter);

        //加载第一页
        getClaim(1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_all) {
            allSelect();
        } else if (id == R.id.tv_claim) {
            claim();
        } else if (id == R.id.tv_ignore) {
            ignore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-member result is handled; -1 is the default when no subUserId extra was
        // returned, and then nothing is claimed.
        if (requestCode == REQUEST_ADD_USER) {
            if (resultCode == RESULT_OK) {
                long userId = data.getLongExtra("subUserId", -1);
                if (userId != -1) {
                    //认领数据
                    httpClaim(userId);
                }
            }
        }
    }

    /**
     * 刷新
     */
    private void refresh(List<SphyRecord> list) {
        // The old size is taken before addAll so the inserted range starts at the old end; with 10
        // rows and a page of 5, rows 10 to 14 are reported as inserted.
        int size = mList.size();
        mList.addAll(list);
        // Each arriving page empties the selection, so ids chosen before a later page loads are
        // dropped.
        mAdapter.clearChooseList();
        mAdapter.notifyItemRangeInserted(size, list.size());
    }

    private void getClaim(int pageNum) {
        long appUserId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        long deviceId = SPSphy.getInstance().getSphyDeviceId();

        //获取本地数据库数据最大的历史id
        long maxId = DBHelper.getInstance().getSphy().getMaxByUser(appUserId);

        // Pages load one after another: with getPages() of 3, the success for page 1 asks for 2,
        // then 2 asks for 3, and 3 stops. A failure ends the chain without a message.
        new SphyHttpUtils().getClaimList(appUserId, token, deviceId, maxId, pageNum, new SphyHttpUtils.OnSphyClaimListListener() {
            @Override
            public void onSuccess(HttpSphyClaimBean bean) {
                List<SphyRecord> list = SphyTableUtil.getSphyClaimRecord(bean);
                refresh(list);

                if (pageNum < bean.getData().getPages()) {
                    //加载更多
                    getClaim(pageNum + 1);
                }
            }

            @Override
            public void onFailed(HttpSphyClaimBean bean) {

            }
        });
    }

    private void allSelect() {
        Set<Long> list = mAdapter.getChooseList();
        // The sizes are compared, not the contents: with 4 rows and 4 ids chosen everything is
        // cleared, while with 3 chosen the set is refilled with all 4 ids.
        if (list.size() == mList.size()) {
            //全部取消
            list.clear();
        } else {
            list.clear();
            //全选
            for (int i = 0; i < mList.size(); i++) {
                list.add(mList.get(i).getBpId());
            }
        }

        // The set handed back is the same object the adapter already holds; notifyDataSetChanged
        // redraws every row's marker.
        mAdapter.setChooseList(list);
        mAdapter.notifyDataSetChanged();
    }

    private void claim() {

        Set<Long> list = mAdapter.getChooseList();
        // With nothing selected the button does nothing.
        if (list.size() > 0) {
            DialogUtil.showClaimDialog(this, new DialogUtil.DialogListener() {
                @Override
                public void onLong(long id) {
                    // A non-negative id from the dialog claims the selection for that member
                    // straight away; any negative id goes to the add-member path instead.
                    if (id >= 0) {
                        httpClaim(id);
                    } else {
                        //添加成员
                        if (DBHelper.getInstance().findUser().size() < 8) {
                            AppStart.addFamilyPeople(SphyClaimActivity.this, DeviceConfig.BLOOD_PRESSURE_WIFI, REQUEST_ADD_USER);
                        } else {
                            Toast.makeText(mContext, getString(R.string.blood_pressure_max_user), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }

    }

    private void ignore() {
        Set<Long> chooseList = mAdapter.getChooseList();
        // One updateClaim request is sent per selected id, with action 2 and no member id; each
        // response is handled on its own for its bpId.
        for (Long bpId : chooseList) {
            new SphyHttpUtils().updateClaim(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), SPSphy.getInstance().getSphyDeviceId(), bpId, null, 2, new SphyHttpUtils.OnSphyClaimListListener() {
                @Override
                public void onSuccess(HttpSphyClaimBean bean) {
                    Log.i("Tag1", "血压计：成功忽略数据：" + bpId);
                    // After this loop, i holds the matched row index, or mList.size() when no row
                    // matched, and it is reused below as the removal position.
                    int i = 0;
                    for (i = 0; i < mList.size(); i++) {
                        SphyRecord record = mList.get(i);
                        if (record.getBpId().equals(bpId)) {
                            //删除本地数据
                            DBHelper.getInstance().getSphy().deleteSphyRecord(record);
                            //通知刷新
                            BroadCastUtils.sendBroadcast(new Intent("REFRESH_WIFI_BLOOD_PRESSURE_CLAIM"), mContext);
                            break;
                        }
                    }

                    // Removes this id from the shared selection set, so later actions no longer
                    // include it.
                    Iterator<Long> repeatIterator = chooseList.iterator();
                    while (repeatIterator.hasNext()) {
                        Long needClaimBean = repeatIterator.next();
                        if (needClaimBean.equals(bpId)) {
                            repeatIterator.remove();
                        }
                    }

                    // Removes the matching record from the list and reports removal at the index
                    // found above, keeping the adapter in step with mList.
                    Iterator<SphyRecord> iterator = mList.iterator();
                    while (iterator.hasNext()) {
                        SphyRecord needClaimBean = iterator.next();
                        if (needClaimBean.getBpId().equals(bpId)) {
                            iterator.remove();
                            mAdapter.notifyItemRemoved(i);
                        }
                    }

                    // Once the last row is gone the screen closes instead of showing an empty
                    // list.
                    if (mList.size() > 0) {
                        empty_view.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                }

                @Override
                public void onFailed(HttpSphyClaimBean bean) {

                }
            });
        }
    }

    /**
     * 认领数据
     */
    private void httpClaim(long userId) {
        // Same per-id flow as ignore, but with action 1 and the chosen member's id, and the record
        // is stored locally instead of deleted.
        Set<Long> chooseList = mAdapter.getChooseList();
        for (Long bpId : chooseList) {
            new SphyHttpUtils().updateClaim(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), SPSphy.getInstance().getSphyDeviceId(), bpId, userId, 1, new SphyHttpUtils.OnSphyClaimListListener() {
                @Override
                public void onSuccess(HttpSphyClaimBean bean) {
                    Log.i("Tag1", "血压计：成功认领数据：" + bpId);
                    int i = 0;
                    for (i = 0; i < mList.size(); i++) {
                        SphyRecord record = mList.get(i);
                        if (record.getBpId().equals(bpId)) {
                            // The record is marked as no longer needing a claim and given the
                            // current device id and the member id before it is written to the
                            // database and to that user's data, so both stores hold the claimed
                            // owner.
                            record.setNeedClaim(false);
                            //更新数据库数据
                            record.setDeviceId(SPSphy.getInstance().getSphyDeviceId());
                            record.setSubUserId(userId);
                            DBHelper.getInstance().getSphy().addSphyData(record);

                            //保存数据到用户
                            UserDataHelper.getInstance().saveBPM(record);

                            BroadCastUtils.sendBroadcast(new Intent("REFRESH_WIFI_BLOOD_PRESSURE_CLAIM"), mContext);
                            break;
                        }
                    }

                    Iterator<Long> repeatIterator = chooseList.iterator();
                    while (repeatIterator.hasNext()) {
                        Long needClaimBean = repeatIterator.next();
                        if (needClaimBean.equals(bpId)) {
                            repeatIterator.remove();
                        }
                    }

                    Iterator<SphyRecord> iterator = mList.iterator();
                    while (iterator.hasNext()) {
                        SphyRecord needClaimBean = iterator.next();
                        if (needClaimBean.getBpId().equals(bpId)) {
                            iterator.remove();
                            mAdapter.notifyItemRemoved(i);
                        }
                    }

                    if (mList.size() > 0) {
                        empty_view.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                }

                @Override
                public void onFailed(HttpSphyClaimBean bean) {

                }
            });
        }
    }


    /**
     * Draws one row per record with time, pressure, pulse, a status color bar and a select marker.
     * Selection is a set of bpIds rather than positions, so it stays correct when rows are
     * inserted or removed.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private Context mContext;
        private List<SphyRecord> mList;
        private Set<Long> mChooseList;
        private SimpleDateFormat mSdf;

        /**
         * Returns the live set, not a copy; the activity mutates it directly and relies on that.
         */
        public Set<Long> getChooseList() {
            return mChooseList;
        }

        public void setChooseList(Set<Long> chooseList) {
            mChooseList = chooseList;
        }

        public void clearChooseList() {
            mChooseList.clear();
        }

        public Adapter(Context context, List<SphyRecord> list) {
            this.mContext = context;
            this.mList = list;
            // Locale.US keeps the formatted digits and separators the same whatever the device
            // locale.
            mSdf = new SimpleDateFormat("HH:mm  yyyy/MM/dd", Locale.US);
            mChooseList = new HashSet<>();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sphymometer_wifi_item_claim, parent, false));
            // Only the marker icon toggles selection; the set membership flips and the row is
            // redrawn through the outer mAdapter field, which refers to this adapter.
            holder.iv_choose.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    if (mChooseList.contains(mList.get(position).getBpId()))
                        mChooseList.remove(mList.get(position).getBpId());
                    else
                        mChooseList.add(mList.get(position).getBpId());
                    mAdapter.notifyItemChanged(position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private View view_start;
            private TextView tv_date;
            private TextView tv_pressure;
            private TextView tv_pressure_unit;
            private TextView tv_bpm;
            private TextView tv_bpm_unit;
            private ImageView iv_choose;


            public ViewHolder(View itemView) {
                super(itemView);
                view_start = itemView.findViewById(R.id.view_start);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_pressure = itemView.findViewById(R.id.tv_pressure);
                tv_pressure_unit = itemView.findViewById(R.id.tv_pressure_unit);
                tv_bpm = itemView.findViewById(R.id.tv_bpm);
                tv_bpm_unit = itemView.findViewById(R.id.tv_bpm_unit);
                iv_choose = itemView.findViewById(R.id.iv_choose);
            }

            void bind(int position) {
                SphyRecord record = mList.get(position);
                tv_date.setText(mSdf.format(record.getCreateTime()));
                // For unit 0 the values are parsed and truncated, so "120.0" and "80.0" show as
                // 120/80; other units show the stored strings unchanged.
                if (record.getUnit() == 0) {
                    tv_pressure.setText((int) (Float.parseFloat(record.getSys())) + "/" + (int) (Float.parseFloat(record.getDia())));
                } else {
                    tv_pressure.setText(record.getSys() + "/" + record.getDia());
                }
                tv_pressure_unit.setText(SphyUnitUtil.getBloodPressureUnitStr(record.getUnit()));
                tv_bpm.setText(String.valueOf(record.getPul()));
                tv_bpm_unit.setText(getString(R.string.bpm));

                // Both values are converted to mmHg using the record's point and unit, so the
                // status check works on one scale whatever unit was stored; they are then
                // truncated to int for CalcSphy.status.
                float sbp = SphyUnitUtil.getToMmhg(record.getSys(), record.getPoint(), record.getUnit());
                float dbp = SphyUnitUtil.getToMmhg(record.getDia(), record.getPoint(), record.getUnit());

                int status = CalcSphy.INSTANCE.status((int) sbp, (int) dbp);
                int startColorRes = CalcSphy.INSTANCE.statusColorRes(status);
                int color = ContextCompat.getColor(mContext, startColorRes);
                // mutate() gives this row its own drawable state, so the color filter does not
                // tint other views that use the same resource.
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.sphymometer_wifi_bg_start).mutate();
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                view_start.setBackground(drawable);

                // Both branches set the icon because a recycled row would otherwise keep the
                // previous record's marker.
                if (mChooseList.contains(record.getBpId())) {
                    iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_wifi_blood_pressure_select_on));
                } else {
                    iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_wifi_blood_pressure_select_off));

                }
            }
        }
    }
}
