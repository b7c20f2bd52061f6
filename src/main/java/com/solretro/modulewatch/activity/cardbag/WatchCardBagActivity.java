/*
 * Edits the watch's card bag entry. onServiceSuccess registers this screen for callbacks and asks
 * for the stored card with appGetQrCodeCardBag. The reply arrives in onCallbackCardBag with status
 * -1, which fills the fields and remembers the card's type and index. Save sends the edited name
 * and content back with that type and index through appSetQrCodeCardBag. The write result comes
 * through the same callback with another status and is shown as a toast. unbindServices drops the
 * registration.
 */
package com.solretro.modulewatch.activity.cardbag;

import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solretro.modulewatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.ble.OnWatchDataCallback;
import com.normevik.modulebase.dialog.MyToast;

/**
 * The watch's card bag: a named QR code (payment or contact code) shown on the watch. The screen
 * reads the stored card and writes a new name and content.
 */
public class WatchCardBagActivity extends WatchBleAppBaseActivity implements OnWatchDataCallback {
    private EditText et_watch_card_name;
    private EditText et_watch_card_content;
    private TextView tv_watch_card_ok;
    /**
     * These hold the type and index of the card as last reported by the watch. Both stay 0 until
     * the first reply, so a save made before that goes out as type 0, index 0.
     */
    private int mType;
    private int mIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_card_bag;
    }

    @Override
    protected void initView() {
        et_watch_card_name = findViewById(R.id.et_watch_card_name);
        et_watch_card_content = findViewById(R.id.et_watch_card_content);
        tv_watch_card_ok = findViewById(R.id.tv_watch_card_ok);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_card_bag);
        }
    }

    @Override
    protected void initListener() {
        tv_watch_card_ok.setOnClickListener(v -> {
            String name = et_watch_card_name.getText().toString().trim();
            String content = et_watch_card_content.getText().toString().trim();
            // Both fields must be non-empty after trimming; otherwise a hint toast appears and
            // nothing is sent.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) {
                MyToast.makeText(mContext, getString(R.string.watch_card_bag_tips), Toast.LENGTH_SHORT);
                return;
            }
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            mZalvoTiaWatchData.appSetQrCodeCardBag(mType, mIndex, name, content);
        });
    }

    @Override
    public void onCallbackCardBag(int status, int type, int index, String name, String card) {
        // These are taken from every reply, read or write, so the next save targets whichever card
        // the watch named last.
        mType = type;
        mIndex = index;
        if (status == -1) {
            // The watch's stored card
            et_watch_card_name.setText(name);
            et_watch_card_content.setText(card);
        } else {
            // Here status 0 means the write succeeded, and every other value apart from -1 shows
            // the failure text.
            MyToast.makeText(mContext, getString(status == 0 ? R.string.watch_dial_sync_success : R.string.watch_dial_sync_failed), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onServiceSuccess() {
        mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
        if (mZalvoTiaWatchData == null) {
            HintConnectDisDialog();
            return;
        }
        mZalvoTiaWatchData.addOnCallback(this);
        // The callback is registered first so the reply to this request is delivered to this
        // screen.
        mZalvoTiaWatchData.appGetQrCodeCardBag();
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
    }
}
