/*
 * Drives the custom EQ editing screen. It lays out an 11-band slider view labelled from +20 to -20
 * dB and fills it from device data or from a stored comma-separated record. It sends the slider
 * values to the earphone as custom EQ type 255. Save, rename, reset and delete work on an
 * EarphoneEqData record in the local database, keyed by id; save treats a negative id as a new
 * record, while the other three touch the database only for a positive id. Rename, reset and
 * delete first ask for confirmation in a dialog, and reset and delete then finish the activity.
 * Results go back to the screen through UIListener.
 */
package com.solretro.moduleearphone.activity.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.ble.EarphoneDevice;
import com.solretro.moduleearphone.ble.EarphoneEqDataBean;
import com.solretro.moduleearphone.ble.OnEarphoneDataListener;
import com.solretro.viewlib.dialog.EditContentDialogFragment;
import com.solretro.viewlib.progress.ListProgressView;
import com.normevik.greendaolib.bean.EarphoneEqData;
import com.normevik.greendaolib.db.DBEarphoneHelper;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.zalvotia.TLVDataBean;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

public class EQCustomizeSettingModel extends BaseModel implements OnEarphoneDataListener {

    /**
     * Receives save, delete, reset, rename and EQ sync results; when it is null, nothing is
     * reported.
     */
    private UIListener mUIListener;
    /**
     * Device id stamped into records that eqCustomizeSave creates.
     */
    private long mDeviceId;

    public EQCustomizeSettingModel(AppCompatActivity activity, long deviceId, String mac, UIListener uiListener) {
        super(activity, mac);
        this.mDeviceId = deviceId;
        this.mUIListener = uiListener;
    }


    /**
     * Copies the slider values, in list order, into a bean of type 255 named eqName, then sends
     * it. Example: sliders at 5, 0 and -3 give the list [5, 0, -3].
     */
    public void sendEqCustomizeList(String eqName, List<ListProgressView.Progress> list) {
        EarphoneEqDataBean earphoneEqDataBean = new EarphoneEqDataBean(255);
        List<Integer> progress = new ArrayList<>();
        for (ListProgressView.Progress p : list) {
            progress.add(p.getProgress());
        }
        earphoneEqDataBean.setList(progress);
        earphoneEqDataBean.setEqTypeName(eqName);
        sendEqSetting(earphoneEqDataBean);
    }

    public void sendEqSetting(EarphoneEqDataBean dataBean) {
        TLVDataBean tlvDataBean;
        // appSetEqData turns the bean into a TLV packet; this needs the builder that clear()
        // releases.
        tlvDataBean = mEarphoneSendDataUtils.appSetEqData(dataBean);
        sendTLVDataBean(tlvDataBean);
    }

    /**
     * @说明 |------->发送数据
     */
    private void sendTLVDataBean(TLVDataBean dataBean) {
        // With no device instance, the packet is dropped and only logged, and the caller is not
        // told.
        EarphoneDevice earphoneDevice = EarphoneDevice.getInstance();
        if (earphoneDevice != null) {
            earphoneDevice.sendTLVDataBean(dataBean);
        } else {
            L.e("连接断开");
        }
    }


    /**
     * 设置ListProgressView
     */
    public void initListProgressView(ListProgressView listProgressView) {
        // Labels for the top, middle and bottom of the slider axis.
        String[] leftTitles = {"dB\n+20", "0", "-20"};
        listProgressView.setLeftTitle(leftTitles[0], leftTitles[1], leftTitles[2]);
        listProgressView.setProgressScale(20);
        listProgressView.setLeftTitleWidth(30);
        listProgressView.setBottomTitleHeight(40);
        listProgressView.setProgressColor(ContextCompat.getColor(mContext, R.color.ailink_0057_color_selected), ContextCompat.getColor(mContext, R.color.ailink_0057_color_view_bg));
    }


    /**
     * Refills list with 11 bands in a fixed order, index 0 for 100 Hz up to index 10 for 16 kHz,
     * each starting at value 0 with the text "0".
     */
    public void initListData(List<ListProgressView.Progress> list, EarphoneEqDataBean dataBean) {
        if (list != null) {
            list.clear();
        }

        //100
        list.add(new ListProgressView.Progress(0, 0,
                "0", ContextCompat.getColor(mContext, R.color.ailink_0057_color_bg), "100"));
        //200
        list.add(new ListProgressView.Progress(1, 0,
                "0", ContextCompat.getColor(mContext, R.color.ailink_0057_color_bg), "200"));
        //400
        list.add(new ListProgressView.Progress(2, 0,
                "0", ContextCompat.getColor(mContext, R.color.ailink_0057_color_bg), "400"));
        //800
        list.add(new ListProgressView.Progress(3, 0,
                "0", ContextCompat.getColor(mContext, R.color.ailink_0057_color_bg), "800"));
        //1k
        list.add(new ListProgressView.Progress(4, 0,
                "0", ContextCompat.getColor(mContext, R.color.ailink_0057_color_bg), "1K"));
        //3k
        list.add(new ListProgressView.Progress(5, 0,
                "0", ContextCompat.getColor(mContext, R.color.ailink_0057_color_bg), "3K"));
        //6k
        list.add(new ListProgressView.Progress(6, 0,
                "0", ContextCompat.getColor(mContext, R.color.ailink_0057_color_bg), "6K"));
        //10k
        list.add(new ListProgressView.Progress(7, 0,
                "0", ContextCompat.getColor(mContext, R.color.ailink_0057_color_bg), "10K"));
        //12k
        list.add(new ListProgressView.Progress(8, 0,
                "0", ContextCompat.getColor(mContext, R.color.ailink_0057_color_bg), "12K"));
        //14k
        list.add(new ListProgressView.Progress(9, 0,
                "0", ContextCompat.getColor(mContext, R.color.ailink_0057_color_bg), "14K"));
        //16k
        list.add(new ListProgressView.Progress(10, 0,
                "0", ContextCompat.getColor(mContext, R.color.ailink_0057_color_bg), "16K\nHz"));

        // Device values overwrite bands by position, so dataBean's list may hold at most 11
        // values, and a shorter list leaves the remaining bands at 0. Example: [4, -2] sets 100 Hz
        // to 4 and 200 Hz to -2.
        if (dataBean != null) {//读取
            List<Integer> data = dataBean.getList();
            for (int i = 0; i < data.size(); i++) {
                list.get(i).setProgress(data.get(i));
                list.get(i).setShowText(data.get(i) + "");
            }
        }

    }


    /**
     * Parses a stored record's band string. It returns an empty list unless the string splits into
     * exactly 11 parts, and any part that is not an integer becomes 0. Example:
     * "3,0,-2,0,0,0,0,0,0,0,x" gives [3, 0, -2, 0, 0, 0, 0, 0, 0, 0, 0], while "3,0" gives [].
     */
    public List<Integer> initListData(EarphoneEqData config) {
        List<Integer> progress = new ArrayList<>();
        if (config != null && !TextUtils.isEmpty(config.getEqData())) {

            String[] list = config.getEqData().split(",");
            if (list.length == 11) {//读取
                for (String str : list) {
                    try {
                        int p = Integer.parseInt(str);
                        progress.add(p);
                    } catch (NumberFormatException e) {
                        progress.add(0);
                    }
                }
            }
        }
        return progress;
    }

    /**
     * After confirmation, the screen is told first, then the stored record is deleted when id is
     * positive, then the activity closes. The dialog appears only for an activity-backed model.
     */
    public void resetEqCustomize(long id) {
        HintDataDialogFragment dataDialogFragment = HintDataDialogFragment.newInstance()
                .setTitle(null)
                .setContent(mContext.getString(R.string.ailink_0057_eq_reset_hint), true, ContextCompat.getColor(mContext, R.color.blackTextColor))
                .setOk(mContext.getString(R.string.ok_bt), ContextCompat.getColor(mContext, R.color.blackTextColor), ContextCompat.getDrawable(mContext, R.drawable.ailink_0057_eq_text_bg))
                .setCancel(mContext.getString(R.string.cancel_bt), Color.RED)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        if (mUIListener != null) {
                            mUIListener.onResetSuccess();
                        }
                        if (id > 0) {
                            DBEarphoneHelper helper = DBHelper.getInstance().getEarphoneHelper();
                            if (helper != null) {
                                helper.deleteEarphoneEqData(id);
                            }
                        }
                        if (mActivity != null) {
                            mActivity.finish();
                        }
                    }
                });
        if (mActivity != null)
            dataDialogFragment.show(mActivity.getSupportFragmentManager());
    }

    /**
     * Same confirm, delete and finish sequence as resetEqCustomize, but reports onDeleteSuccess
     * instead.
     */
    public void deleteEqCustomize(long id) {
        HintDataDialogFragment dataDialogFragment = HintDataDialogFragment.newInstance()
                .setTitle(null)
                .setContent(mContext.getString(R.string.ailink_0057_eq_delete_hint), true, ContextCompat.getColor(mContext, R.color.blackTextColor))
                .setOk(mContext.getString(R.string.ok_bt), ContextCompat.getColor(mContext, R.color.blackTextColor), ContextCompat.getDrawable(mContext, R.drawable.ailink_0057_eq_text_bg))
                .setCancel(mContext.getString(R.string.cancel_bt), Color.RED)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        if (mUIListener != null) {
                            mUIListener.onDeleteSuccess();
                        }
                        if (id > 0) {
                            DBEarphoneHelper helper = DBHelper.getInstance().getEarphoneHelper();
                            if (helper != null) {
                                helper.deleteEarphoneEqData(id);
                            }
                        }
                        if (mActivity != null) {
                            mActivity.finish();
                        }
                    }
                });
        if (mActivity != null)
            dataDialogFragment.show(mActivity.getSupportFragmentManager());
    }

    /**
     * Asks for a new name with eqName prefilled. On OK the screen receives the text first, and for
     * a positive id the stored record's name is then updated in place; cancel changes nothing.
     */
    public void eqCustomizeEdit(String eqName, long id) {

        EditContentDialogFragment dialogFragment = EditContentDialogFragment.newInstance()
                .setTitle(mContext.getString(R.string.ailink_0057_custom_sound_name), 0)
                .setContent(eqName, mContext.getString(R.string.ailink_0057_eq_type_customize))
                .setOkBtn(mContext.getString(R.string.ok_bt), ContextCompat.getColor(mContext, R.color.blackTextColor), ContextCompat.getColor(mContext, R.color.ailink_0057_color_selected))
                .setCancel(mContext.getString(R.string.cancel_bt), Color.RED)
                .setOnDialogListener(new EditContentDialogFragment.OnDialogListener() {
                    @Override
                    public void onOk(String text, EditContentDialogFragment dialogFragment) {
                        if (mUIListener != null) {
                            mUIListener.onNameEditSuccess(text);
                        }
                        if (id > 0) {
                            DBEarphoneHelper helper = DBHelper.getInstance().getEarphoneHelper();
                            if (helper != null) {
                                EarphoneEqData data = helper.getEarphoneEqData(id);
                                data.setEqName(text);
                                helper.setEarphoneEqData(data);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        if (mActivity != null)
            dialogFragment.show(mActivity.getSupportFragmentManager());
    }


    /**
     * Saves the current sliders. A negative id starts a new record stamped with the device id,
     * creation time, app user id and MAC; any other id, zero included, loads the existing record
     * and overwrites it.
     */
    public void eqCustomizeSave(String eqName, long id, List<ListProgressView.Progress> list) {

        EarphoneEqData config;
        if (id < 0) {
            //开启一个新的配置属性
            config = new EarphoneEqData();
            config.setDeviceId(mDeviceId);
            config.setCreateTime(System.currentTimeMillis());
            config.setAppUserId(SP.getInstance().getAppUserId());
            config.setDeviceMac(mMac);
        } else {
            //修改已存在的配置属性
            config = DBHelper.getInstance().getEarphoneHelper().getEarphoneEqData(id);
        }
        // Bands are stored as one comma-separated string, the same format
        // initListData(EarphoneEqData) reads back.
        config.setEqName(eqName);
        StringBuilder builder = new StringBuilder();
        for (ListProgressView.Progress p : list) {
            builder.append(p.getProgress()).append(",");
        }
        // Removes the trailing comma, and an empty list leaves an empty string. Example: values 5,
        // 0 and -3 build "5,0,-3," and are stored as "5,0,-3".
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        config.setEqData(builder.toString());

        // The same setter writes both newly created and loaded records.
        DBHelper.getInstance().getEarphoneHelper().setEarphoneEqData(config);
        if (mUIListener != null) {
            mUIListener.onSaveSuccess();
        }
    }

    /**
     * Passes device EQ updates, together with their band values, on to the screen.
     */
    @Override
    public void onEqDataSyn(int eqType, List<Integer> value) {
        if (mUIListener != null) {
            mUIListener.onEqDataSyn(eqType, value);
        }
    }

    /**
     * Callbacks for the customize screen. Delete, reset and rename fire before the database is
     * written, while save fires after the write.
     */
    public interface UIListener extends BaseUIListener {

        /**
         * 删除成功
         */
        void onDeleteSuccess();

        /**
         * 保存成功
         */
        void onSaveSuccess();

        /**
         * 重置成功
         */
        void onResetSuccess();

        /**
         * Eq
         */
        void onEqDataSyn(int eqType, List<Integer> value);

        /**
         * 名称编辑成功
         */
        void onNameEditSuccess(String eqName);
    }

}
