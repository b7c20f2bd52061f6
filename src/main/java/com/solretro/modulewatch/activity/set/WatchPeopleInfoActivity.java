/*
 * Reads the height and weight typed by the user and checks that both are positive numbers. It
 * writes them in cm and kg to the main user in the local database, sends the updated profile to
 * the server, and closes with RESULT_OK. The user is loaded once in initData and edited in place
 * by save(). The server callbacks do nothing, and the screen finishes straight after the call.
 */
package com.solretro.modulewatch.activity.set;

import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solretro.modulewatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.modulebase.dialog.MyToast;

/**
 * Asks for the main user's height (cm) and weight (kg), which the watch needs for distance and
 * calories, and saves them to the profile on the phone and on the server.
 */
public class WatchPeopleInfoActivity extends WatchBleAppBaseActivity {
    private EditText et_watch_people_height;
    private EditText et_watch_people_weight;
    private TextView tv_watch_people_ok;
    /**
     * The main user from the local database; when none is stored it stays null, and save() then
     * shows the tip instead of saving.
     */
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_people_info;
    }

    @Override
    protected void initView() {
        et_watch_people_height = findViewById(R.id.et_watch_people_height);
        et_watch_people_weight = findViewById(R.id.et_watch_people_weight);
        tv_watch_people_ok = findViewById(R.id.tv_watch_people_ok);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_people_info);
        }
        mUser = DBHelper.getInstance().findUserMain();
    }

    @Override
    protected void initListener() {
        tv_watch_people_ok.setOnClickListener(v -> save());
    }

    private void save() {
        float height;
        float weight;
        // A blank or non-numeric entry in either field throws here, and both values then fall to 0
        // so the check below rejects them. For example, height "170" with weight "abc" gives 0 and
        // 0.
        try {
            height = Float.parseFloat(et_watch_people_height.getText().toString().trim());
            weight = Float.parseFloat(et_watch_people_weight.getText().toString().trim());
        } catch (NumberFormatException e) {
            height = 0;
            weight = 0;
        }
        // Zero or negative values and a missing user all end in the same tip toast, and the screen
        // stays open for another try.
        if (height <= 0 || weight <= 0 || mUser == null) {
            MyToast.makeText(mContext, getString(R.string.watch_people_info_tips), Toast.LENGTH_SHORT);
            return;
        }
        // Unit 0: cm and kg
        mUser.setHeight(String.valueOf(height));
        mUser.setHeightUnit("0");
        // Stored as text made from the float, so a typed 65 becomes "65.0" and 170 becomes
        // "170.0".
        mUser.setWeight(String.valueOf(weight));
        mUser.setWeightUnit("0");
        // The local row is written before the upload, so it keeps the new values whatever the
        // server answers.
        DBHelper.getInstance().updateUser(mUser);
        // The call takes the whole profile, so every other field is sent back unchanged from
        // mUser.
        new SubUserHttpUtils().postUpdateSubUser(mUser.getSubUserId(), mUser.getNickname(), mUser.getPhoto(), mUser.getSex(),
                mUser.getBirthday(), mUser.getHeight(), mUser.getWeight(), mUser.getHeightUnit(), mUser.getWeightUnit(),
                new OnHttpListener<UpdateSubUserBean>() {
                    @Override
                    public void onSuccess(UpdateSubUserBean data) {
                    }

                    @Override
                    public void onFailed(UpdateSubUserBean data) {
                    }
                });
        // RESULT_OK tells the caller the values were saved locally; it does not depend on the
        // server's answer.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void onServiceSuccess() {
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
    }
}
