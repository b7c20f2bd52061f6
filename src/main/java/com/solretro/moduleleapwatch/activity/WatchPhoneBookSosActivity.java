/*
 * Shows and edits either the watch's SOS contact (type 1) or its phone book (type 2) and keeps the
 * watch in step over the Bluetooth service. The in-memory list mWatchPhoneBookTableList is the one
 * list the adapter draws. Every change to it is followed by a REFRESH_DATA message, which
 * uiHandlerMessage turns into empty-state, add-button and adapter updates. Phone-book entries are
 * loaded from and saved to the database, and each add or delete is sent to the watch. It is sent
 * either as the whole list or as a single-contact command, depending on the mode stored in
 * SPWatch. The SOS entry is instead requested from the watch once the service connects, and filled
 * in by onCallbackSos.
 */
package com.solretro.moduleleapwatch.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.activity.adapter.WatchPhoneBookAdapter;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.ble.bean.WatchContactsDataBean;
import com.solretro.moduleleapwatch.dialog.WatchAddPhoneNumberDialogFragment;
import com.solretro.modulewatch.utils.SPWatch;
import com.solretro.modulewatch.utils.WatchContactsUtils;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.greendaolib.bean.WatchPhoneBookTable;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.widget.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 电话本、SOS
 */
public class WatchPhoneBookSosActivity extends WatchBleAppBaseActivity implements WatchPhoneBookAdapter.OnItemClickListener, OnCallbackDis, OnWatchDataCallback {

    /**
     * Name and number of the contact last handled by addContacts, sent on its own in incremental
     * mode.
     */
    private WatchContactsDataBean mWatchContactsDataBean;
    private TextView tv_watch_add_phone_ok;
    private TextView tv_watch_no_data;
    private RecyclerView rv_watch_phone_book;
    private List<WatchPhoneBookTable> mWatchPhoneBookTableList;
    private WatchPhoneBookAdapter mWatchPhoneBookAdapter;
    /**
     * Read from the "TYPE" intent extra, default 1. It picks the title, the add button's action,
     * whether items can be edited and which delete command goes to the watch.
     */
    private int mType;//1: SOS  2：电话本

    private static final int REFRESH_DATA = 1;
    private static final int READ_CONTACTS_DATA = 2;//读取电话簿权限
    private String[] READ_CONTACTS_PERMISSION = new String[]{Manifest.permission.READ_CONTACTS};
    /**
     * Overwritten from SPWatch at the end of initData. Value 1 makes every phone-book change
     * resend the whole list; any other value sends only the changed contact.
     */
    private int mPhoneBookOperateType = 1;  // 1.全量  2.增量
    /**
     * Set to 1 by onPermissionsOk and to 0 when the settings hint is cancelled. Only the -1 state
     * shows that hint, and only 1 lets phone-book mode open the system contacts picker.
     */
    private int mContactsPermissionsOk = -1; //-1：未同意过不提示  0 ：拒绝同意  1：同意
    /**
     * Created on first showLoading and reused afterwards, so the timeout is set only once.
     */
    private LoadingIosDialogFragment mDialogFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_phone_book_sos;
    }

    @Override
    protected void initListener() {
        // In phone-book mode with contacts permission granted, this opens the system picker, whose
        // result arrives in onActivityResult under READ_CONTACTS_DATA. Otherwise it opens the
        // manual entry dialog, titled for SOS or phone book.
        tv_watch_add_phone_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType != 1 && mContactsPermissionsOk == 1) {
                    //添加通讯录
                    AppStart.startContactsActivity(WatchPhoneBookSosActivity.this, READ_CONTACTS_DATA);
                } else {
                    //添加电话本
                    String phone = getString(R.string.watch_contact_information_sos);
                    if (mType == 2) {
                        phone = getString(R.string.watch_contact_information);
                    }
                    WatchAddPhoneNumberDialogFragment.newInstance().setTitle(phone).setContentB("", "", 30)
                            .setCancel("", 0).setOk("", 0).setOnDialogListener(new WatchAddPhoneNumberDialogFragment.OnDialogListener() {
                        @Override
                        public void tvSucceedListener(View view, String name, String number) {
                            // Input is dropped until onServiceSuccess has assigned
                            // mZalvoTiaWatchData, so nothing is listed that was not also sent.
                            if (mZalvoTiaWatchData == null) {
                                return;
                            }
                            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                                MyToast.makeText(mContext, getString(R.string.watch_input_phone_number_and_name), 0);
                                return;
                            }
                            // Phone-book input goes through addContacts for duplicate checks and
                            // the push to the watch. The SOS path below sends the entry directly
                            // and appends it to the list.
                            if (mType == 2) {
                                addContacts(number, name);
                                return;
                            }
                            //AI
                            mZalvoTiaWatchData.appSetSos(name, number);
                            // Same shape as the entry onCallbackSos builds: number, type 1, name,
                            // avatar "1".
                            WatchPhoneBookTable mWatchPhoneBookTable = new WatchPhoneBookTable(number, 1, name, "1");
                            mWatchPhoneBookTableList.add(mWatchPhoneBookTable);
                            //存储到数据库
                            savePhoneBook(mWatchPhoneBookTable);
                            mHandler.sendEmptyMessage(REFRESH_DATA);

                        }
                    }).show(getSupportFragmentManager());


                }

            }
        });
    }

    /**
     * Only non-SOS entries reach the database; SOS entries are not persisted.
     */
    private void savePhoneBook(WatchPhoneBookTable mWatchPhoneBookTable) {
        if (mType!=1){
            DBHelper.getInstance().getWatch().addWatchPhoneBook(mWatchPhoneBookTable);
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case REFRESH_DATA:
                // Both null and empty show the no-data label.
                if (mWatchPhoneBookTableList == null || mWatchPhoneBookTableList.size() == 0) {
                    tv_watch_no_data.setVisibility(View.VISIBLE);
                } else {
                    tv_watch_no_data.setVisibility(View.GONE);
                }
                // && binds tighter than ||, so the button hides when SOS already has one entry or
                // any list holds 50. For example, SOS with 1 entry hides it; a phone book with 49
                // shows it and with 50 hides it.
                if (mType == 1 && mWatchPhoneBookTableList.size() >= 1 ||
                        mWatchPhoneBookTableList.size() >= 50) {
                    tv_watch_add_phone_ok.setVisibility(View.GONE);
                } else {
                    tv_watch_add_phone_ok.setVisibility(View.VISIBLE);
                }
                // The adapter holds the same list object, so notifying it is enough to redraw.
                if (mWatchPhoneBookAdapter != null) {
                    //更新
                    mWatchPhoneBookAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Any value other than 2 behaves as SOS everywhere mType is compared with 2, though
        // several checks test for 1 directly.
        mType = getIntent().getIntExtra("TYPE", 1);
        mWatchPhoneBookTableList = new ArrayList<>();
        mWatchPhoneBookAdapter = new WatchPhoneBookAdapter(mContext, mWatchPhoneBookTableList, this);
        rv_watch_phone_book.setAdapter(mWatchPhoneBookAdapter);
        // Only the phone book is read from the database; the permission check here can set
        // mContactsPermissionsOk before the user taps add.
        if (mType == 2) {
            //获取电话簿
            List<WatchPhoneBookTable> watchPhoneBook = DBHelper.getInstance().getWatch().getWatchPhoneBook(mType);
            mWatchPhoneBookTableList.addAll(watchPhoneBook);
            initContactsPermissions();
            if (mTvTopTitle != null) {
                mTvTopTitle.setText(R.string.watch_phone_book);
            }
        } else {
            if (mTvTopTitle != null) {
                mTvTopTitle.setText(R.string.watch_sos);
            }
        }
        // Sent after the list is filled so the first refresh already reflects stored contacts.
        mHandler.sendEmptyMessage(REFRESH_DATA);
        mPhoneBookOperateType = SPWatch.getInstance().getWatchPhoneBookType();


    }

    @Override
    protected void initView() {
        rv_watch_phone_book = (RecyclerView) findViewById(R.id.rv_watch_phone_book);
        tv_watch_add_phone_ok = (TextView) findViewById(R.id.tv_watch_add_phone_ok);
        tv_watch_no_data = (TextView) findViewById(R.id.tv_watch_no_data);
        rv_watch_phone_book.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws a 1-unit vertical divider in the background colour between rows.
        rv_watch_phone_book.addItemDecoration(new MyItemDecoration(mContext, DividerItemDecoration.VERTICAL, 1, mContext.getResources().getColor(R.color.colorBackground)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one returning no intent adds nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case READ_CONTACTS_DATA:
                Uri uri = data.getData();
                WatchContactsUtils watchContactsUtils = WatchContactsUtils.getInstance();
                // The helper returns name at index 0 and number at index 1; both must be non-empty
                // before adding.
                String[] names = watchContactsUtils.getContactsNameAndNumber(mContext, uri);
                String name = names[0];
                String number = names[1];
                if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(name)) {
                    //数据添加联系人
                    addContacts(number, name);
                }
                break;
        }

    }

    /**
     * 添加联系人
     *
     * @param number
     * @param name
     */
    private void addContacts(String number, String name) {
        // The candidate is filled before the connection check. Its avatar is a random "0", "1" or
        // "2" from nextInt(3).
        WatchPhoneBookTable mWatchPhoneBookTable = new WatchPhoneBookTable();
        mWatchPhoneBookTable.setName(name);
        mWatchPhoneBookTable.setAvatar(new Random().nextInt(3) + "");
        mWatchPhoneBookTable.setPhoneNumber(number);
        mWatchPhoneBookTable.setPhoneNumberType(mType);
        // Without mZalvoTiaWatchData the method returns before touching the list, database or
        // watch.
        if (mZalvoTiaWatchData == null) {
            return;
        }

        boolean isHas = false;//默认不存在
        WatchPhoneBookTable mPhoneBookTable = null;
        int mPhoneBookTablePosition = -1;
        // Numbers match case-insensitively, names case-sensitively. With ("Ann","123") listed,
        // adding ("Ann","123") returns with no change, while adding ("Anna","123") renames that
        // entry and records its index 0. A new number falls through with isHas false.
        for (int i = 0; i < mWatchPhoneBookTableList.size(); i++) {
            WatchPhoneBookTable mWatchPhoneBookTable1 = mWatchPhoneBookTableList.get(i);
            if (mWatchPhoneBookTable1.getPhoneNumber().equalsIgnoreCase(mWatchPhoneBookTable.getPhoneNumber())) {
                if (mWatchPhoneBookTable1.getName().equals(mWatchPhoneBookTable.getName())) {
                    //添加的电话本手机号码与名称已包含
                    L.i("添加的电话本手机号码与名称已包含");
                    return;
                } else {
                    //有相同手机号码名称不同，进行更新
                    mWatchPhoneBookTable1.setName(mWatchPhoneBookTable.getName());
                    isHas = true;
                    mPhoneBookTable = mWatchPhoneBookTable1;
                    mPhoneBookTablePosition = i;
                    break;
                }
            }
        }
        // Built from the new name and number for both the incremental add and the incremental
        // update below.
        mWatchContactsDataBean = new WatchContactsDataBean(mWatchPhoneBookTable.getName(), mWatchPhoneBookTable.getPhoneNumber());

        if (!isHas) {
            mWatchPhoneBookTableList.add(mWatchPhoneBookTable);
            // Full mode builds beans from the whole list, which already contains the new entry,
            // and sends them with false. Incremental mode sends just this contact with true.
            if (mPhoneBookOperateType == 1) {
                List<WatchContactsDataBean> mDataBeans = new ArrayList<>();
                for (WatchPhoneBookTable mPhoneBookTable1 : mWatchPhoneBookTableList) {
                    WatchContactsDataBean mWatchContactsDataBean = new WatchContactsDataBean(mPhoneBookTable1.getName(), mPhoneBookTable1.getPhoneNumber());
                    mDataBeans.add(mWatchContactsDataBean);
                }
                //全量推送，自己查电话本添加到列表，并将列表全部推送
                mZalvoTiaWatchData.appAddContactsData(false, mDataBeans);

            } else {
                //增量推送此次添加的数据
                mZalvoTiaWatchData.appAddContactsData(true, mWatchContactsDataBean);
            }
            // Persisted only after the watch command has been issued.
            savePhoneBook(mWatchPhoneBookTable);
        } else {
            // Stores the renamed entry back at the index found in the loop.
            mWatchPhoneBookTableList.set(mPhoneBookTablePosition, mPhoneBookTable);//更新
            //全量再次更新，删除包含手机号码的手机手机号码，更新手机名称
            if (mPhoneBookOperateType == 1) {

                List<WatchContactsDataBean> mDataBeans = new ArrayList<>();
                for (WatchPhoneBookTable mPhoneBookTable1 : mWatchPhoneBookTableList) {
                    WatchContactsDataBean mWatchContactsDataBean = new WatchContactsDataBean(mPhoneBookTable1.getName(), mPhoneBookTable1.getPhoneNumber());
                    mDataBeans.add(mWatchContactsDataBean);
                }
                //全量推送，自己查电话本添加到列表，并将列表全部推送
                mZalvoTiaWatchData.appAddContactsData(false, mDataBeans);

            } else {
                //更新操作，先删除，再添加
                mZalvoTiaWatchData.appDeleteContactsData(mPhoneBookTable.getPhoneNumber());
                mZalvoTiaWatchData.appAddContactsData(true, mWatchContactsDataBean);
            }
            savePhoneBook(mPhoneBookTable);
        }
        // One refresh covers both the add and rename paths; the early returns above skip it.
        mHandler.sendEmptyMessage(REFRESH_DATA);
    }


    /**
     * 初始化读取通讯录权限
     */
    protected void initContactsPermissions() {
        //检查权限
        if (!EasyPermissions.hasPermissions(mContext, READ_CONTACTS_PERMISSION)) {
            // Results come back through onRequestPermissionsResult, which hands them to
            // EasyPermissions. It then calls onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(this, mContext.getString(R.string.watch_read_contacts_permission),
                    READ_CONTACTS_DATA, READ_CONTACTS_PERMISSION);
        } else {
            onPermissionsOk();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        onPermissionsOk();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case READ_CONTACTS_DATA:

                // While the system will still show a rationale, the request is simply repeated.
                // Otherwise further requests can't prompt, so the user is pointed to the app
                // settings instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_CONTACTS_PERMISSION[0])) {
                    //下次提醒
                    EasyPermissions.requestPermissions(this, mContext.getString(R.string.watch_read_contacts_permission),
                            READ_CONTACTS_DATA, READ_CONTACTS_PERMISSION);
                } else {
                    //不提醒
                    if (mContactsPermissionsOk == -1) {

                        // Shown at most until the user cancels it, since cancelling moves
                        // mContactsPermissionsOk off -1.
                        HintDataDialogFragment.newInstance().setTitle("", 0).setContent(getString(R.string.watch_read_contacts_permission), true)
                                .setOk("", 0).setCancel("", 0).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                            @Override
                            public void onSucceedListener(View view) {
                                // Confirming opens the settings screen. The flag stays -1, so a
                                // later denial shows the hint again.
                                AppStart.startUseSetActivity(mContext);
                            }

                            @Override
                            public void onCancelListener(View view) {
                                mContactsPermissionsOk = 0;
                            }
                        }).show(getSupportFragmentManager());

                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, neither permission callback would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onPermissionsOk() {
        mContactsPermissionsOk = 1;
    }


    @Override
    public void onItemClick(int position) {
        // Only SOS rows are editable. This handler sends the edited values to the watch and leaves
        // the local list and database unchanged.
        if (mType == 1) {
            //SOS点击编辑
            WatchPhoneBookTable mWatchPhoneBookTable = mWatchPhoneBookTableList.get(position);
            WatchAddPhoneNumberDialogFragment.newInstance().setTitle("").setContentB(mWatchPhoneBookTable.getName(),
                            mWatchPhoneBookTable.getPhoneNumber(), 30)
                    .setCancel("", 0).setOk("", 0).setOnDialogListener(new WatchAddPhoneNumberDialogFragment.OnDialogListener() {

                        @Override
                        public void tvSucceedListener(View view, String name, String number) {
                            //AI
                            if (mZalvoTiaWatchData == null) {
                                return;
                            }
                            mZalvoTiaWatchData.appSetSos(name, number);


                        }
                    }).show(getSupportFragmentManager());
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // Rejects positions past the end of the list; the dialog re-checks, since the list may
        // change while it is open.
        if (mWatchPhoneBookTableList.size() <= position) {
            return;
        }
        // Captured before the dialog, so the delete commands and database delete use this entry
        // even if the index has shifted.
        WatchPhoneBookTable watchPhoneBookTable = mWatchPhoneBookTableList.get(position);
        HintDataDialogFragment.newInstance().setTitle(getString(R.string.watch_weather_tips), 0)
                .setContent(getString(R.string.watch_delete_tips), true)
                .setOk("", 0)
                .setCancel("", 0)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        //删除
                        if (mWatchPhoneBookTableList.size() > position) {
                            mWatchPhoneBookTableList.remove(position);
                        }
                        if (mZalvoTiaWatchData != null) {

                            // SOS deletes by number. The phone book in full mode resends the
                            // remaining list, since the entry was already removed above, and in
                            // incremental mode deletes by number.
                            if (mType == 1) {
                                //手表删除
                                mZalvoTiaWatchData.appDeleteSos(watchPhoneBookTable.getPhoneNumber());
                            } else {
                                if (mPhoneBookOperateType == 1) {
                                    List<WatchContactsDataBean> mDataBeans = new ArrayList<>();
                                    for (WatchPhoneBookTable mPhoneBookTable1 : mWatchPhoneBookTableList) {
                                        WatchContactsDataBean mWatchContactsDataBean = new WatchContactsDataBean(mPhoneBookTable1.getName(), mPhoneBookTable1.getPhoneNumber());
                                        mDataBeans.add(mWatchContactsDataBean);
                                    }
                                    //手表删除
                                    mZalvoTiaWatchData.appAddContactsData(false, mDataBeans);
                                } else {
                                    //手表删除
                                    mZalvoTiaWatchData.appDeleteContactsData(watchPhoneBookTable.getPhoneNumber());
                                }
                            }

                        }

                        // The database delete runs whether or not the watch is connected.
                        DBHelper.getInstance().getWatch().deleteWatchPhoneBook(watchPhoneBookTable);
                        mHandler.sendEmptyMessage(REFRESH_DATA);
                    }
                }).show(getSupportFragmentManager());


    }

    @Override
    public void onCheckedChanged(int position, boolean isChecked) {
        //不使用
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onServiceSuccess() {
        // With no service bound nothing happens. With a service but no watch data, the disconnect
        // hint is shown and no listeners are added. unbindServices removes both listeners
        // registered here.
        if (mBluetoothService != null) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            mZalvoTiaWatchData.addOnCallback(this);
            CallbackDisIm.getInstance().addListListener(this);
        } else {
            return;
        }
        // The loading dialog stays up until onCallbackSos dismisses it or its timeout ends.
        if (mType == 1) {
            //获取SOS数据
            mZalvoTiaWatchData.appGetSos();
            showLoading();
        }
    }

    @Override
    public void unbindServices() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String mac, int status) {
        // Only a disconnect of the watch this screen talks to raises the hint; other MAC addresses
        // are ignored.
        if (mZalvoTiaWatchData != null && mZalvoTiaWatchData.getMac().equalsIgnoreCase(mac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    @Override
    public void onCallbackSos(int type, String number, String name) {
        dismissLoading();
        // Both fields empty means the watch has no SOS contact, so the list is cleared.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(number)) {
            mWatchPhoneBookTableList.clear();
            mHandler.sendEmptyMessage(REFRESH_DATA);
            return;
        }
        // Only the first row is compared; a differing name or number overwrites it in place. For
        // example, a stored ("Mom","111") with a reply ("Mom","222") becomes ("Mom","222"), avatar
        // "1", type 1.
        if (mWatchPhoneBookTableList.size() > 0) {
            WatchPhoneBookTable watchPhoneBookTable = mWatchPhoneBookTableList.get(0);
            //已有
            if (!watchPhoneBookTable.getPhoneNumber().equalsIgnoreCase(number) || !watchPhoneBookTable.getName().equalsIgnoreCase(name)) {
                //更新
                watchPhoneBookTable.setPhoneNumber(number);
                watchPhoneBookTable.setName(name);
                watchPhoneBookTable.setAvatar("1");
                watchPhoneBookTable.setPhoneNumberType(1);
            }

        } else {
            //没有
            WatchPhoneBookTable mWatchPhoneBookTable = new WatchPhoneBookTable(number, 1, name, "1");
            mWatchPhoneBookTableList.add(mWatchPhoneBookTable);
        }
        mHandler.sendEmptyMessage(REFRESH_DATA);
    }

    @Override
    public void onCallbackPhoneBook(int type, int state) {

    }

    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
            // A timeout of 5 keeps the dialog from hanging if onCallbackSos never arrives.
            mDialogFragment.setTimeOut(5);
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

}
