/*
 * Shows the feedback category screen: five category labels and a three-column grid of supported
 * devices. Each of them opens ProblemAndSuggestEditActivity with a problemType code and, when
 * known, a device's type, vid and pid, then closes this screen. initData sets the adapter on
 * rv_device, which initView creates, so initView has to run first. The intent built in initData is
 * shared by every click handler.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.user.adapter.ProblemsDeviceAdapter;
import com.normevik.elink.utils.DeviceSelectUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description：问题与建议
 */
public class ProblemAndSuggestActivity extends AppBaseActivity implements View.OnClickListener{

    /**
     * One launch intent shared by all click paths. Extras are written onto it just before
     * startActivity, and finish() follows every launch, so it is fired at most once per screen.
     */
    private Intent intent;
    private TextView tv_problem_app,tv_problem_ui,tv_problem_other,tv_problem_connect,tv_problem_suggest;
    /**
     * The user's newest device by parsed createTime, or null when the user has no stored devices.
     * Its identifiers are attached to every category label click, but not to grid taps.
     */
    private Device mDevice;
    private RecyclerView rv_device;
    private ProblemsDeviceAdapter problemsDeviceAdapter;
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(cn.net.zalvotia.modulecustomize.R.string.frame_feedback_title);
        }
        intent = new Intent(this,ProblemAndSuggestEditActivity.class);
        // All devices stored for the current user id. This list feeds both the filtered grid list
        // and the choice of mDevice.
        List<Device> devices = new ArrayList<>(DBHelper.getInstance().findUserDeviceListSQL(SP.getInstance().getAppUserId()));
        // deviceMp, the list DeviceSelectUtils returns from the group list and the user's devices,
        // is what the grid shows. It plays no part in picking mDevice.
        List<Device> deviceMp = DeviceSelectUtils.getSupportDeviceList(DeviceGroupUtils.getInstance().getDeviceList(), devices);
        List<Device> deviceList = new ArrayList<>();

        // With no devices, mDevice stays null and the category clicks send no device extras.
        if (!devices.isEmpty()) {
            deviceList.addAll(devices);
            // Sorts ascending by createTime, so the last element is the newest. For example, times
            // "100", "" and "250" compare as 100, 0 and 250, and the "250" device ends up last.
            Collections.sort(deviceList, (o1, o2) -> Long.compare(dealCreateTime(o1.getCreateTime()), dealCreateTime(o2.getCreateTime())));
            mDevice = deviceList.get(deviceList.size()-1);
        }
        // Tapping a grid device sends problemType 4 with that device's own type, vid and pid
        // instead of mDevice's.
        problemsDeviceAdapter = new ProblemsDeviceAdapter(this,deviceMp,new ProblemsDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItem(Device device) {
                intent.putExtra("problemType", 4);
                intent.putExtra("deviceCid", device.getType());
                intent.putExtra("deviceVid", device.getVid());
                intent.putExtra("devicePid", device.getPid());
                startActivity(intent);
                finish();
            }
        });
        rv_device.setAdapter(problemsDeviceAdapter);

    }
    /**
     * Turns a createTime string into a sort key. Empty, null or non-numeric text becomes 0, so
     * such devices sort first and are chosen as newest only if no device has a larger time.
     */
    private long dealCreateTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    @Override
    protected void initView() {
        tv_problem_app = findViewById(R.id.tv_problem_app);
        tv_problem_app.setOnClickListener(this);
        tv_problem_ui = findViewById(R.id.tv_problem_ui);
        tv_problem_ui.setOnClickListener(this);
        tv_problem_other = findViewById(R.id.tv_problem_other);
        tv_problem_other.setOnClickListener(this);
        tv_problem_connect = findViewById(R.id.tv_problem_connect);
        tv_problem_connect.setOnClickListener(this);
        tv_problem_suggest = findViewById(R.id.tv_problem_suggest);
        tv_problem_suggest.setOnClickListener(this);
        rv_device = findViewById(R.id.rv_device);
        // The device grid uses three columns.
        rv_device.setLayoutManager(new GridLayoutManager(this,3));

    }


    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_problem_suggest;
    }

    @Override
    public void onClick(View v) {
        // Each label maps to a fixed problemType: app 1, ui 2, connect 3, other 5, suggest 6.
        // Value 4 is sent only from the device grid.
        if (R.id.tv_problem_app == v.getId()) {
            intent.putExtra("problemType", 1);
            // Device extras are added only when the user has a device. Otherwise the edit screen
            // falls back to its -1 defaults for cid, vid and pid.
            if (mDevice != null) {

                intent.putExtra("deviceCid", mDevice.getType());
                intent.putExtra("deviceVid", mDevice.getVid());
                intent.putExtra("devicePid", mDevice.getPid());
            }
            startActivity(intent);
            finish();
        } else if (R.id.tv_problem_ui == v.getId()) {
            intent.putExtra("problemType", 2);
            if (mDevice != null) {

                intent.putExtra("deviceCid", mDevice.getType());
                intent.putExtra("deviceVid", mDevice.getVid());
                intent.putExtra("devicePid", mDevice.getPid());
            }
            startActivity(intent);
            finish();
        } else if (R.id.tv_problem_other == v.getId()) {
            intent.putExtra("problemType", 5);
            if (mDevice != null) {

                intent.putExtra("deviceCid", mDevice.getType());
                intent.putExtra("deviceVid", mDevice.getVid());
                intent.putExtra("devicePid", mDevice.getPid());
            }
            startActivity(intent);
            finish();
        }else if (R.id.tv_problem_connect == v.getId()) {
            intent.putExtra("problemType", 3);
            if (mDevice != null) {

                intent.putExtra("deviceCid", mDevice.getType());
                intent.putExtra("deviceVid", mDevice.getVid());
                intent.putExtra("devicePid", mDevice.getPid());
            }
            startActivity(intent);
            finish();
        }else if (R.id.tv_problem_suggest == v.getId()) {
            intent.putExtra("problemType", 6);
            if (mDevice != null) {

                intent.putExtra("deviceCid", mDevice.getType());
                intent.putExtra("deviceVid", mDevice.getVid());
                intent.putExtra("devicePid", mDevice.getPid());
            }
            startActivity(intent);
            finish();
        }

    }
}
