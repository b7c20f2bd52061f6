/*
 * Loads one stored weighing and shows its metric cards in a three-column grid. initView builds the
 * top bar, with the share icon only when the intent's iscanshare is true, and keeps the weight
 * view. initData needs that view, so it relies on initView having run first. It then looks up the
 * user from the sub-user id in SPbodyfat and fetches the record by that user, the stored device id
 * and the time passed in. If either lookup fails, the screen stays empty and record stays null,
 * which the share click checks. The report subclass reads record and tvWeight after calling
 * initData.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Adapter.main.ExtensionsKt;
import cn.net.zalvotia.modulebodyfatscale.Adapter.main.FourElectrodesMainAdapter;
import cn.net.zalvotia.modulebodyfatscale.Adapter.main.MainGridLayoutManager;
import cn.net.zalvotia.modulebodyfatscale.Adapter.main.MainItemBean;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.infantmode.InfantModeUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

import java.util.ArrayList;

/**
 * One weighing of the current user (extra share_data_id: its time) with all its metric cards;
 * with iscanshare it can be shared.
 */
public class RecordDetailActivity extends BaseActivity {
    /**
     * Null until initData finds the weighing. It is protected so the report screen can read the
     * weight unit and append to the weight line.
     */
    protected BodyFatRecord record;
    protected TextView tvWeight;
    private final ArrayList<MainItemBean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_record;
    }

    @Override
    protected void initView() {
        setThemetopbar(getIntent().getBooleanExtra("iscanshare", false), Theme_color, getString(R.string.body_fat_scale_record_detail_title),
                getResources().getColor(R.color.white), R.drawable.body_fat_home_share_ic);
        tvWeight = findViewById(R.id.tv_record_weight);
    }

    @Override
    protected void initData() {
        User user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        if (user == null) {
            return;
        }
        // The create time from share_data_id is the lookup key; when the extra is missing, 0 is
        // used.
        record = DBHelper.getInstance().getBodyFat().getOneData(user.getSubUserId(), SPbodyfat.getInstance().getDeviceId(),
                getIntent().getLongExtra("share_data_id", 0));
        if (record == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_record_time)).setText(Tools.longtostr(record.getCreateTime()));
        tvWeight.setText(record.getWeight() + " " + UnitUtil.weightUnitToString(record.getWeightUnit()));
        items.addAll(ExtensionsKt.toMainItemBeanList(record, this, user, InfantModeUtil.checkOnlyWeight(record)));
        RecyclerView recyclerView = findViewById(R.id.rv_record);
        // The adapter and MainGridLayoutManager both get a column count of 3. The layout manager's
        // span lookup asks this adapter for each item's span, so the two counts line up.
        FourElectrodesMainAdapter adapter = new FourElectrodesMainAdapter(items, 3, Typeface.DEFAULT);
        recyclerView.setLayoutManager(new MainGridLayoutManager(this, 3, adapter));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.title_right && record != null) {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("share_data_id", record.getCreateTime());
            startActivity(intent);
        }
    }
}
