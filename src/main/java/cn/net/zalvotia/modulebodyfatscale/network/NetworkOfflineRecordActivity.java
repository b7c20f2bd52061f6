/*
 * Lists one scale's offline weighings for the current device in two tabs: records already
 * confirmed (status 313) and records not yet confirmed (status 314). The user can claim
 * unconfirmed records for a sub-user or ignore them. initData starts getAffirmData, which loads
 * both sets on a background thread and re-uploads confirmed records. A claim flows from tv_ok
 * through ClaimDataDialong, confirm, checkUserInfo (which may first ask for a height) and
 * selectDiffData (which may warn about a large weight jump) into toAffirmData, which recomputes
 * body values, stores the record and uploads it. selectList is the selection shared by all of
 * these steps, and finish re-uploads confirmed records and returns the remaining unconfirmed
 * count.
 */
package cn.net.zalvotia.modulebodyfatscale.network;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Activity.BaseActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.MeActivity;
import cn.net.zalvotia.modulebodyfatscale.Adapter.AffirmAdapter;
import cn.net.zalvotia.modulebodyfatscale.Adapter.NoAffirmAdapter;
import cn.net.zalvotia.modulebodyfatscale.Bean.AffirmOfflineRecordBean;
import cn.net.zalvotia.wifibodyfatscale.Dialog.ClaimDataDialong;
import cn.net.zalvotia.modulebodyfatscale.Dialog.WifiTipDialog;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.ArithmeticUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

import com.solretro.moduleview.ThemeUtils;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.bodyfatView.SetHeightPopupWindow_Body;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulethird.HealthConnectUtil;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

public class NetworkOfflineRecordActivity extends BaseActivity implements ClaimDataDialong.OnDialogListener {
    /**
     * Raw confirmed records from the 313 query. getAffirmData and finish both reassign this field
     * from background threads.
     */
    private List<BodyFatRecord> affirmList;//已确认数据
    private List<BodyFatRecord> noAffirmList;//未确认数据

    /**
     * The records ticked in the unconfirmed tab. The adapter's onSelectItem callback replaces this
     * reference, select-all refills it, and toAffirmData and toLoseData empty it after taking a
     * copy.
     */
    private List<BodyFatRecord> selectList;
    /**
     * Display beans built from affirmList for the confirmed tab. A record gets a bean only when
     * its sub-user is found in the database.
     */
    private List<AffirmOfflineRecordBean> affirmList_1;//已确认数据
    private TextView tv_affirm;
    private TextView tv_no_affirm;
    private View v_affirm;
    private View v_no_affirm;
    private RecyclerView rv;
    private AffirmAdapter affirmAdapter;

    private NoAffirmAdapter noAffirmAdapter;
    private LinearLayout ll_bottom;
    private TextView tv_ok;
    private TextView tv_cancel;


    /**
     * Toggled by the title bar's right button. True means the last press selected every
     * unconfirmed record.
     */
    private boolean isselectall;
    /**
     * The sub-user that records are being claimed for. checkUserInfo sets it, and the height
     * popup's listener updates it.
     */
    private User user;
    /**
     * Created on first use and then reused. Its listener writes to the user field, so a reused
     * popup acts on whichever user is current.
     */
    private SetHeightPopupWindow_Body setHeightPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_offlinerecord_news;
    }

    @Override
    protected void initView() {
        tv_affirm = findViewById(R.id.tv_affirm);
        tv_no_affirm = findViewById(R.id.tv_no_affirm);
        v_affirm = findViewById(R.id.v_affirm);
        v_no_affirm = findViewById(R.id.v_no_affirm);
        ll_bottom = findViewById(R.id.ll_bottom);
        rv = findViewById(R.id.rv);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel = findViewById(R.id.tv_cancel);

        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        tv_affirm.setOnClickListener(this);
        tv_no_affirm.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }


    /**
     * Styles the two tabs. An id of tv_affirm selects the confirmed tab, and any other id selects
     * the unconfirmed tab. The active tab's label is disabled so it cannot be pressed again, and
     * the ok/cancel bar is shown only in the unconfirmed tab.
     */
    private void setSelectView(int id, int color) {
        if (R.id.tv_affirm == id) {
            tv_affirm.setTextColor(color);
            v_affirm.setVisibility(View.VISIBLE);
            v_affirm.setBackgroundColor(color);
            ll_bottom.setVisibility(View.GONE);

            tv_no_affirm.setTextColor(getResources().getColor(R.color.font_1));
            v_no_affirm.setVisibility(View.GONE);
            tv_affirm.setEnabled(false);
            tv_no_affirm.setEnabled(true);
            setThemetopbar(false, Theme_color, getString(R.string.body_fat_scale_blewifi_data_claim_bt), getResources().getColor(R.color.white), 0);


        } else {
            tv_no_affirm.setTextColor(color);
            v_no_affirm.setVisibility(View.VISIBLE);
            v_no_affirm.setBackgroundColor(color);
            ll_bottom.setVisibility(View.VISIBLE);

            // Tints the claim button with the theme colour. Only the unconfirmed tab has this
            // button, and only that tab gets the select-all icon in the title bar.
            tv_ok.setBackground(ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color));
            setThemetopbar(true, Theme_color, getString(R.string.body_fat_scale_blewifi_data_claim_bt), getResources().getColor(R.color.white), R.mipmap.wifi_data_select_all);
            tv_affirm.setTextColor(getResources().getColor(R.color.font_1));
            v_affirm.setVisibility(View.GONE);
            tv_affirm.setEnabled(true);
            tv_no_affirm.setEnabled(false);
        }
    }


    @Override
    protected void initData() {
        // The screen starts on the unconfirmed tab before any data has loaded. getAffirmData
        // switches to the confirmed tab later if nothing is unconfirmed.
        setSelectView(R.id.tv_no_affirm, Theme_color);

        // These lists start empty and are handed to the adapters here. getAffirmData later fills
        // these same instances on the UI thread.
        affirmList_1 = new ArrayList<>();
        noAffirmList = new ArrayList<>();
        selectList = new ArrayList<>();
        noAffirmAdapter = new NoAffirmAdapter(this, noAffirmList);
        noAffirmAdapter.setColor(Theme_color);
        noAffirmAdapter.setOnSelectListener(new NoAffirmAdapter.OnSelectListener() {
            @Override
            public void onSelectItem(List<BodyFatRecord> selectList2) {


                // Takes the adapter's list reference as it is, instead of copying its contents
                // into the existing selectList.
                selectList = selectList2;

            }
        });
        affirmAdapter = new AffirmAdapter(this, affirmList_1);
        // Item clicks in the confirmed tab are received here but do nothing.
        affirmAdapter.setOnClickItem(new AffirmAdapter.OnClickItem() {
            @Override
            public void onItem(int position) {

            }
        });
        rv.setAdapter(noAffirmAdapter);
        // Loading is asynchronous, so the list stays empty until the UI-thread callback in
        // getAffirmData appends the results.
        getAffirmData();
    }


    @Override
    protected void onclickEvent(int id) {
        if (R.id.tv_affirm == id) {
            setSelectView(id, Theme_color);
            // The list is handed to the adapter again before the adapters are swapped, so the
            // newly shown tab reflects the current contents.
            affirmAdapter.setList(affirmList_1);
            rv.setAdapter(affirmAdapter);

        } else if (R.id.tv_no_affirm == id) {
            setSelectView(id, Theme_color);
            noAffirmAdapter.setBodyFatRecordList(noAffirmList);
            rv.setAdapter(noAffirmAdapter);
        } else if (R.id.tv_ok == id) {
            // A claim needs at least one selected record. With an empty or null selection, only a
            // tip string is passed to T.
            if (selectList != null && selectList.size() != 0) {

                // The dialog reports back through this activity's confirm, cancel and addUser
                // methods.
                ClaimDataDialong.newInstance().setColor(Theme_color).setBackground(true)
                        .setOnClickListener(this)
                        .show(getSupportFragmentManager());

            } else {
                T.showShort(this, getResources().getString(R.string.body_fat_scale_blewifi_select_data_tips));

            }
        } else if (R.id.tv_cancel == id) {
            // Ignoring discards the selected records through toLoseData. With nothing selected,
            // only a message string is passed to T.
            if (selectList != null && selectList.size() != 0) {


                toLoseData();
            } else {

                T.showShort(this, getResources().getString(R.string.body_fat_scale_wifi_ignored_data));

            }

        } else if (R.id.title_back == id) {
            finish();
        } else if (R.id.title_right == id) {
            //全选
            if (!isselectall) {

                // The first press copies every unconfirmed record into selectList and tells the
                // adapter to mark all rows. The next press clears both the selection and the
                // marks.
                isselectall = true;
                if (null != noAffirmAdapter) {
                    if (selectList == null) {
                        selectList = new ArrayList<>();
                    }
                    selectList.clear();
                    selectList.addAll(noAffirmList);
                    noAffirmAdapter.setSelectlist(isselectall);
                    noAffirmAdapter.notifyDataSetChanged();
                }
            } else {
                isselectall = false;
                if (null != noAffirmAdapter) {
                    selectList.clear();
                    noAffirmAdapter.setSelectlist(isselectall);
                    noAffirmAdapter.notifyDataSetChanged();
                }


            }
        }
    }

    /**
     * Starts the given activity for a result, passing one int extra under the given key. addUser
     * uses this with request code 404, which onActivityResult then matches.
     */
    public void startActivityforreslut(Class cls, int requestCode, String key, int value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Runs both status queries, filtered by the stored device id, on a new thread. Each confirmed
     * record becomes a display bean when its user exists. Every confirmed record is also uploaded
     * again, whether or not it got a bean.
     */
    private void getAffirmData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                //313已确认的wifi 314:未确认的wifi

                affirmList = DBHelper.getInstance().getBodyFat().getAllofflineRecord(313, SPbodyfat.getInstance().getDeviceId());
                // Results go into local lists first and are appended to the fields only on the UI
                // thread, so the adapters' lists are changed only there.
                final List<BodyFatRecord> loadedNoAffirm = DBHelper.getInstance().getBodyFat().getAllofflineRecord(314, SPbodyfat.getInstance().getDeviceId());
                final List<AffirmOfflineRecordBean> loadedAffirm = new ArrayList<>();


                if (affirmList != null && affirmList.size() > 0) {

                    for (int i = 0; i < affirmList.size(); i++) {
                        // A record whose sub-user is not found is left off the confirmed tab but
                        // is still uploaded below.
                        User userAll = DBHelper.getInstance().
                                findUserId(affirmList.get(i).getSubUserId());
                        if (userAll != null) {
                            String weight = affirmList.get(i).getWeight();
                            AffirmOfflineRecordBean affirmOfflineRecordBean = new AffirmOfflineRecordBean();
                            affirmOfflineRecordBean.setBodyid(affirmList.get(i).getBodyFatId());
                            affirmOfflineRecordBean.setWeight(weight);
                            affirmOfflineRecordBean.setWeightUnit(UnitUtil.weightUnitToString(affirmList.get(i).getWeightUnit()));//设置单位
                            affirmOfflineRecordBean.setName(userAll.getNickname());
                            affirmOfflineRecordBean.setTime(affirmList.get(i).getCreateTime());
                            affirmOfflineRecordBean.setIcon(userAll.getPhoto());
                            affirmOfflineRecordBean.setUser(userAll);
                            loadedAffirm.add(affirmOfflineRecordBean);
                        }
                        final BodyFatRecord bodyFatData = affirmList.get(i);
                        // On success the status becomes 0, the record is saved locally and through
                        // UserDataHelper, and shareThird runs. A failure leaves the status at 313,
                        // so later 313 queries return the record again.
                        HttpUtil.getHttpUtil().updataHistoryBean(bodyFatData.getSubUserId(), bodyFatData, new HttpUtil.ResultCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                //上传成功后将前期的确认的数据保存到本地确认库中
                                bodyFatData.setIsofflineRecord(0);
                                DBHelper.getInstance().getBodyFat().updateBabyDataId(
                                        bodyFatData);
                                UserDataHelper.getInstance().saveUserBodyFat(bodyFatData, DBHelper.getInstance().findUserId(bodyFatData.getSubUserId()));
                                shareThird(bodyFatData);
                            }

                            @Override
                            public void onFailed() {
                            }
                        });

                    }


                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appends to the same list instances the adapters hold, instead of
                        // assigning new lists.
                        noAffirmList.addAll(loadedNoAffirm);
                        affirmList_1.addAll(loadedAffirm);
                        // When nothing is unconfirmed, the screen switches to the confirmed tab.
                        // Otherwise the unconfirmed adapter is refreshed, and the confirmed
                        // adapter is given its list for later.
                        if (noAffirmList == null || noAffirmList.size() == 0) {
                            setSelectView(R.id.tv_affirm, Theme_color);
                            affirmAdapter.setList(affirmList_1);
                            rv.setAdapter(affirmAdapter);

                        } else {
                            noAffirmAdapter.setBodyFatRecordList(noAffirmList);
                            affirmAdapter.setList(affirmList_1);
                            noAffirmAdapter.notifyDataSetChanged();

                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Updates the UI synchronously first: it copies the selection, clears selectList and removes
     * the copied records from the unconfirmed list. The background thread then works only on the
     * copy, so the selection can change meanwhile without affecting this claim.
     */
    private void toAffirmData(User user) throws Exception {
        showloading();
        final List<BodyFatRecord> list = new ArrayList<>();
        list.addAll(selectList);
        selectList.clear();
        for (int i = 0; i < list.size(); i++) {
            // Removal uses List.remove(Object), which matches records through BodyFatRecord's
            // equals.
            noAffirmList.remove(list.get(i));
        }
        if (noAffirmAdapter != null) {
            noAffirmAdapter.setBodyFatRecordList(noAffirmList);
            noAffirmAdapter.notifyDataSetChanged();
        }

        // Each record is moved to the chosen sub-user and marked 313 before any calculation. If
        // its upload fails, the 313 queries in getAffirmData and finish pick it up again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (BodyFatRecord bodyFatRecord : list) {
                    bodyFatRecord.setSubUserId(user.getSubUserId());
                    bodyFatRecord.setIsofflineRecord(313);
                    int weightUnit = bodyFatRecord.getWeightUnit();
                    // Weight is converted to kg for every calculation. Derived masses are
                    // converted back to the record's own unit, rounded to pointPosition decimals.
                    float gKg = UnitUtil.getKg(bodyFatRecord.getWeight(), weightUnit);
                    int pointPosition;
                    // A record with no stored decimal count defaults to 1 decimal place.
                    if (bodyFatRecord.getWeightPoint() != null) {
                        pointPosition = bodyFatRecord.getWeightPoint();
                    } else {
                        pointPosition = 1;
                    }

                    // The record's data mode is copied from the user and defaults to 0 when the
                    // user has none.
                    bodyFatRecord.setDataMode(user.getModeType() != null ? user.getModeType() : 0);
                    bodyFatRecord.setDataFrom(1);
                    //阻抗不为0的数据才能进行算法计算
                    if (bodyFatRecord.getAdc() != 0) {
                        // The algorithm id defaults to 1 when the record has none, the height is
                        // converted to cm, and the age comes from the birthday. If the calculation
                        // throws, the record keeps its earlier values and processing continues.
                        try {
                            bodyFatRecord = ArithmeticUtils.getInstance().getBodyFat(bodyFatRecord,
                                    Integer.valueOf(null == bodyFatRecord.getDeviceAlgorithm() ? 1 : Integer.valueOf(bodyFatRecord.getDeviceAlgorithm())),
                                    user.getSex(),
                                    UnitUtil.SynHeightUnit(user.getHeightUnit(), "cm", user.getHeight()),
                                    gKg,
                                    Tools.getAge(user.getBirthday()),
                                    bodyFatRecord.getAdc().intValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // checkUserInfo has already replaced a null mode with 0, so unboxing here
                        // cannot fail. In mode 3, fixed amounts are subtracted from bfr, rom, vwc
                        // and uvi, with one set of amounts for sex 1 and another for every other
                        // value.
                        if (user.getModeType() == 3) {
                            if (user.getSex() == 1) {
                                bodyFatRecord.setBfr(bodyFatRecord.getBfr() - 3.9f);
                                bodyFatRecord.setRom(bodyFatRecord.getRom() - 2.8f);
                                bodyFatRecord.setVwc(bodyFatRecord.getVwc() - 2.2f);
                                bodyFatRecord.setUvi(bodyFatRecord.getUvi() - 2.0f);
                            } else {
                                bodyFatRecord.setBfr(bodyFatRecord.getBfr() - 3.5f);
                                bodyFatRecord.setRom(bodyFatRecord.getRom() - 2.6f);
                                bodyFatRecord.setVwc(bodyFatRecord.getVwc() - 2.0f);
                                bodyFatRecord.setUvi(bodyFatRecord.getUvi() - 2.0f);
                            }
                        }
                        // The standard weight, weight control and fat level are derived only when
                        // the user's height unit is known.
                        if (user.getHeightUnit() != null) {
                            bodyFatRecord.setStandardWeight(UnitUtil.kgToOther(HealthyStatusUtil.getStandardsWeightKg(user.getSex(), user.getHeight(), user.getHeightUnit()), weightUnit, pointPosition));//理想体重
                            String weightControl;//体重控制=当前体重-标准体重.
                            // When both weight strings are present and the unit is not 4, weight
                            // control is the current weight minus the standard weight, in the
                            // record's unit. For example, weight "70.0" with standard "65.5" and
                            // pointPosition 1 gives 4.5. Otherwise it is computed from the kg
                            // weight and then converted.
                            if (!TextUtils.isEmpty(bodyFatRecord.getWeight()) && !TextUtils.isEmpty(bodyFatRecord.getStandardWeight()) && weightUnit != 4) {
                                weightControl = String.valueOf(UnitUtils.getHoldDecimal(pointPosition, Float.parseFloat(bodyFatRecord.getWeight()) - Float.parseFloat(bodyFatRecord.getStandardWeight())));
                            } else {
                                weightControl = UnitUtil.kgToOther(HealthyStatusUtil.getWeightControl(user.getSex(), user.getHeight(), user.getHeightUnit(), gKg, weightUnit), weightUnit, pointPosition);
                            }
                            //体重控制小于0时统一为"-xx"格式
                            if (weightControl.contains("-")) {
                                // Strips every minus sign and puts exactly one in front, so for
                                // example "--1.2" becomes "-1.2".
                                weightControl = "-" + weightControl.replace("-", "");
                            }
                            bodyFatRecord.setWeightControl(weightControl);

                            // The fat level compares the record's weight and unit against the
                            // standard weight in kg.
                            bodyFatRecord.setFatLevel(HealthyStatusUtil.obesityLevelsStatus(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit(),
                                    HealthyStatusUtil.getStandardsWeightKg(user.getSex(), user.getHeight(), user.getHeightUnit())));//体型
                        }

                        // Each derived mass is computed only when its source value is present. The
                        // calculation is done in kg and then converted to the record's unit.
                        if (bodyFatRecord.getBfr() != null) {
                            bodyFatRecord.setWeightWithoutFat(UnitUtil.kgToOther(HealthyStatusUtil.getWeightWithout(bodyFatRecord.getBfr(), gKg), weightUnit, pointPosition));
                            bodyFatRecord.setFatMass(UnitUtil.kgToOther(HealthyStatusUtil.getFatMass(gKg, bodyFatRecord.getBfr()), weightUnit, pointPosition));
                        }

                        if (bodyFatRecord.getRom() != null) {
                            bodyFatRecord.setMusleMass(UnitUtil.kgToOther(HealthyStatusUtil.getMuscleMass(gKg, bodyFatRecord.getRom()), weightUnit, pointPosition));
                        }
                        if (bodyFatRecord.getPp() != null) {
                            bodyFatRecord.setProteinMass(UnitUtil.kgToOther(HealthyStatusUtil.getProteinMass(gKg, bodyFatRecord.getPp()), weightUnit, pointPosition));
                        }
                    } else {
                        // A record with adc 0 gets only a BMI, from the user's height and the
                        // record's weight. Its other body values are left as they are.
                        bodyFatRecord.setBmi(HealthyStatusUtil.getBMI(user.getHeight(), user.getHeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit()));
                    }

                    // The record is stored with status 313 before the upload, so the status change
                    // survives a failed upload.
                    DBHelper.getInstance().getBodyFat().updateBabyDataId(
                            bodyFatRecord);
                    final BodyFatRecord finalBodyFatRecord = bodyFatRecord;
                    // Follows the same success path as getAffirmData, ending with a share through
                    // shareThird. A failure leaves the stored record at status 313.
                    HttpUtil.getHttpUtil().updataHistoryBean(bodyFatRecord.getSubUserId(), bodyFatRecord, new HttpUtil.ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {

                            //上传成功后将前期的确认的数据保存到本地确认库中
                            finalBodyFatRecord.setIsofflineRecord(0);
                            DBHelper.getInstance().getBodyFat().updateBabyDataId(
                                    finalBodyFatRecord);
                            UserDataHelper.getInstance().saveUserBodyFat(finalBodyFatRecord, DBHelper.getInstance().findUserId(finalBodyFatRecord.getSubUserId()));
                            shareThird(finalBodyFatRecord);
                        }

                        @Override
                        public void onFailed() {

                        }
                    });

                }

                // Loading is hidden once the loop has issued an upload for every record.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hiedloading();

                    }
                });
            }
        }).start();
    }

    /**
     * Clears the selection and updates the list on the UI thread the same way as toAffirmData.
     * Each record is then reported to the server as ignored and deleted locally, whether the call
     * succeeds or fails.
     */
    private void toLoseData() {
        final List<BodyFatRecord> list = new ArrayList<>();
        list.addAll(selectList);
        selectList.clear();
        for (int i = 0; i < list.size(); i++) {
            noAffirmList.remove(list.get(i));
        }
        if (noAffirmAdapter != null) {
            noAffirmAdapter.setBodyFatRecordList(noAffirmList);
            noAffirmAdapter.notifyDataSetChanged();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final BodyFatRecord bodyFatRecord : list) {
                    HttpUtil.getHttpUtil().loseHistoryBean(bodyFatRecord, new HttpUtil.ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            DBHelper.getInstance().getBodyFat().deleteBabyData(bodyFatRecord);
                        }

                        @Override
                        public void onFailed() {
                            DBHelper.getInstance().getBodyFat().deleteBabyData(bodyFatRecord);
                        }
                    });
                }
            }
        }).start();


    }

    /**
     * An unknown user id ends the claim silently. A missing mode is set to 0. A height that is
     * null, empty or "0.0", or a missing height unit, opens the height popup, and the claim
     * continues from the popup's onChanged. Otherwise the user is saved locally and remotely
     * before selectDiffData runs.
     */
    private void checkUserInfo(long userId) {
        user = DBHelper.getInstance().findUserId(userId);
        if (user == null) {
            return;
        }
        if (user.getModeType() == null) {
            user.setModeType(0);
        }
        if ((user.getHeight() == null) || (user.getHeight().isEmpty()) || (user.getHeight().equals("0.0")) || (user.getHeightUnit() == null)) {
            showHeightSelect();
        } else {
            DBHelper.getInstance().updateUser(user);
            HttpUtil.getHttpUtil().updateUser(user);
            try {
                selectDiffData(user);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 身高单位选择
     */
    private void showHeightSelect() {

        // Built once with a default of "170" in cm. The unit string is converted to its int code
        // and stored as a string, and then the claim continues through selectDiffData.
        if (setHeightPopupWindow == null) {
            setHeightPopupWindow = new SetHeightPopupWindow_Body(this, new SetHeightPopupWindow_Body.OnChangeListener() {
                @Override
                public void onChanged(String height, String unit) {
                    user.setHeight(height);
                    user.setHeightUnit("" + UnitUtil.heightUnittoInt(unit));
                    DBHelper.getInstance().updateUser(user);
                    HttpUtil.getHttpUtil().updateUser(user);

                    selectDiffData(user);

                }

                @Override
                public void onCancel() {

                }
            }, "170", "cm", getResources().getString(R.string.height),
                    getResources().getString(R.string.body_fat_scale_about_height),
                    ThemeUtils.getThemeColor(SPbodyfat.getInstance().getThemeColor()));

        }
        showPopup(setHeightPopupWindow);
    }
    /**
     * isShowPop is set to true before the popup shows and back to false on dismiss. The popup is
     * anchored at the bottom centre, using rv for its window.
     */
    private void showPopup(PopupWindow popupWindow) {
        isShowPop(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        popupWindow.showAtLocation(rv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The last record for the user's sub-user, app user and the current device is the reference.
     * Each selected record is compared with it in kg. The first one off by more than 2 kg opens a
     * single warning, and confirming that warning claims the whole selection while cancelling
     * claims nothing.
     */
    private void selectDiffData(User user) {
//3、新数据上传时，当前体重与最后一条记录体重差值大于2KG时弹框提示，并要求确认；
//        4、新数据上传时，当前体重与最后一条记录体重差值都没有大于2KG时，直接上传；

        BodyFatRecord bodyFatRecord1 = DBHelper.getInstance().getBodyFat().getLastData(user.getSubUserId(), SPbodyfat.getInstance().getDeviceId(), user.getAppUserId());
        if (bodyFatRecord1 != null) {
            float lastKg = UnitUtil.getKg(bodyFatRecord1.getWeight(), bodyFatRecord1.getWeightUnit());
            for (BodyFatRecord bodyFatRecord : selectList) {
                float weightKg = UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit());
                // For example, a last weight of 70.0 kg against a selected 72.5 kg differs by 2.5,
                // so the warning opens. A selected 71.9 kg differs by 1.9 and passes.
                if (Math.abs(lastKg - weightKg) > 2) {
                    WifiTipDialog.newInstance().setTitle(getResources().getString(R.string
                            .body_fat_scale_tips_title)).setContent(getResources().getString(R.string
                            .body_fat_scale_blewifi_data_to_diff_tip), true).setCancel(getResources().getString(R.string.cancel_bt), getResources().getColor(R.color.font_2))
                            .setOk(getResources().getString(R.string.body_fat_scale_ok_bt), getResources().getColor(R.color.white))
                            .setBackground(true)
                            .setCancelBlank(false)
                            .setOnClickListener(new WifiTipDialog.OnDialogListener() {
                                @Override
                                public void confirm() {
                                    try {
                                        toAffirmData(user);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            }).show(getSupportFragmentManager());
                    // Returning here stops further dialogs and the direct claim below. The claim
                    // now depends only on the dialog's confirm.
                    return;
                }

            }
            try {
                toAffirmData(user);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                toAffirmData(user);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {

        // Sets RESULT_OK without data only when the unconfirmed list is empty.
        if (noAffirmList != null && noAffirmList.size() == 0) {
            setResult(RESULT_OK);
        }

        super.onBackPressed();
    }

    @Override
    public void finish() {
        //退出时上传已确认的数据，成功后保存到本地
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The query and uploads run on a new thread, which can still be running after the
                // activity has finished. Unlike getAffirmData and toAffirmData, the success path
                // here does not call shareThird.
                affirmList = DBHelper.getInstance().getBodyFat().getAllofflineRecord(313, SPbodyfat.getInstance().getDeviceId());
                for (final BodyFatRecord bodyFatRecord : affirmList) {
                    // The status is set to 0 only on success. A failed record keeps 313 and is
                    // returned again by the 313 query on the next pass.

                    HttpUtil.getHttpUtil().updataHistoryBean(bodyFatRecord.getSubUserId(), bodyFatRecord, new HttpUtil.ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            bodyFatRecord.setIsofflineRecord(0);
                            DBHelper.getInstance().getBodyFat().updateBabyDataId(
                                    bodyFatRecord);
                            UserDataHelper.getInstance().saveUserBodyFat(bodyFatRecord, DBHelper.getInstance().findUserId(bodyFatRecord.getSubUserId()));
                        }

                        @Override
                        public void onFailed() {
                            // On failure, the record is written back with its status unchanged.
                            DBHelper.getInstance().getBodyFat().updateBabyDataId(
                                    bodyFatRecord);
                        }
                    });

                }


            }
        }).start();
        // Returns the number of records still unconfirmed as "num". For example, three unclaimed
        // records give num 3.
        if (noAffirmList != null) {
            Intent intent = new Intent();
            intent.putExtra("num", noAffirmList.size());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void confirm(long subUserId) {
        // The dialog supplies the chosen sub-user id, which starts the checkUserInfo,
        // selectDiffData and toAffirmData chain.
        checkUserInfo(subUserId);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void addUser() {
        // Opens MeActivity on its add-user page with request code 404.
        startActivityforreslut(MeActivity.class, 404, "AcToSFg", MeActivity.PAGE_ADD_USER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 404: {
                if (resultCode == RESULT_OK) {
                    // After a user has been added, the claim continues for the sub-user id stored
                    // in SPbodyfat.
                    checkUserInfo(SPbodyfat.getInstance().getDataSubUserId());
                }
                break;
            }
        }
    }


    /**
     * Health Connect receives the weight in kg, stamped with the record's creation time. Fitbit receives the
     * record's creation date and time, the kg weight and bfr. Fitbit is skipped when no token can
     * be parsed.
     */
    private void shareThird(BodyFatRecord bodyFatRecord) {
        // Both switches are checked per sub-user and device, and each target is handled
        // independently.
        long userId = bodyFatRecord.getSubUserId();
        long deviceId = bodyFatRecord.getDeviceId();
        //健康数据
        if (SPThird.getInstance().isOpenHealthkit(userId, deviceId)) {
            // Logs the weight, unit and creation time before handing the kg value to Health
            // Connect.
            L.i("同步数据到google:" + bodyFatRecord.getWeight() + "," + bodyFatRecord.getWeightUnit() + "," + bodyFatRecord.getCreateTime());

            HealthConnectUtil.getInstance().addWeightData(this, UnitUtil.getKg(bodyFatRecord.getWeight(),
                    bodyFatRecord.getWeightUnit()), bodyFatRecord.getCreateTime());

        }
        if (SPThird.getInstance().IsOpenFitBit(userId, deviceId)) {
            // The token is parsed from JSON stored in SPThird. Returning on null skips only
            // Fitbit, because Health Connect was already handled above.
            FitbitToken fitbitToken = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(), FitbitToken.class);
            if (fitbitToken == null) {
                return;
            }
            L.i("同步数据到fitbit:" + bodyFatRecord.getWeight() + "," + bodyFatRecord.getWeightUnit() + "," + bodyFatRecord.getCreateTime());

            // The creation time is split into a date part and a time part. The weight is sent as a
            // kg string together with bfr.
            FitbitUtils.logData(Tools.longtoDate(bodyFatRecord.getCreateTime()),
                    Tools.longtotime_1(bodyFatRecord.getCreateTime()), String.valueOf(UnitUtil.getKg(bodyFatRecord.getWeight(),
                            bodyFatRecord.getWeightUnit())), bodyFatRecord.getBfr(), fitbitToken);
        }
    }

}
