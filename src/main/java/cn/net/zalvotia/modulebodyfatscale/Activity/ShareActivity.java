/*
 * Loads one weighing the same way the record detail screen does: current sub-user, stored device
 * id, and the time from share_data_id. It then fills the share card's texts. hasRecord turns true
 * only after the record is found, so the share icon does nothing on an empty card. On share, the
 * card view is drawn onto a white bitmap of its own size and handed to SystemShareUtils with a
 * save folder. The intent that comes back is started only when it is not null.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.Intent;

import java.io.File;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.libsystemshare.SystemShareUtils;

/**
 * Shares a weighing (extra share_data_id: its time) as a picture: the user, the time, weight,
 * BMI and body fat rate; the share icon opens the system's share sheet.
 */
public class ShareActivity extends BaseActivity {
    private View shareView;
    /**
     * Set only by initData after both the user and the record are found; it gates sharing.
     */
    private boolean hasRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_share;
    }

    @Override
    protected void initView() {
        setThemetopbar(true, Theme_color, getString(R.string.body_fat_scale_data_share), getResources().getColor(R.color.white),
                R.drawable.body_fat_home_share_ic);
        shareView = findViewById(R.id.cl_share);
    }

    @Override
    protected void initData() {
        User user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        if (user == null) {
            return;
        }
        BodyFatRecord record = DBHelper.getInstance().getBodyFat().getOneData(user.getSubUserId(), SPbodyfat.getInstance().getDeviceId(),
                getIntent().getLongExtra("share_data_id", 0));
        if (record == null) {
            return;
        }
        hasRecord = true;
        ((TextView) findViewById(R.id.tv_share_user)).setText(user.getNickname());
        ((TextView) findViewById(R.id.tv_share_time)).setText(Tools.longtostr(record.getCreateTime()));
        ((TextView) findViewById(R.id.tv_share_weight)).setText(record.getWeight() + " " + UnitUtil.weightUnitToString(record.getWeightUnit()));
        ((TextView) findViewById(R.id.tv_share_bmi)).setText(getString(R.string.body_fat_scale_bmi_title) + " " + HealthStatusUtils.getNoData(record.getBmi()));
        ((TextView) findViewById(R.id.tv_share_bfr)).setText(getString(R.string.body_fat_scale_bfr_title) + " " + HealthStatusUtils.getNoData(record.getBfr()) + " %");
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.title_right && hasRecord) {
            // Each side is at least 1 because Bitmap.createBitmap throws for a zero width or
            // height, as when the card has not been laid out yet. Such a card yields a 1×1
            // picture.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(shareView.getWidth(), 1), Math.max(shareView.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // An ARGB_8888 bitmap starts transparent, so the white fill makes the areas the card
            // does not paint come out white.
            canvas.drawColor(Color.WHITE);
            shareView.draw(canvas);
            // The picture goes to the app's external cache folder "share", which the app's
            // FileProvider hands out.
            String savePath = new File(getExternalCacheDir(), "share").getPath() + File.separator;
            Intent intent = SystemShareUtils.getSystemShareImageIntent(this, getString(R.string.app_name), bitmap, savePath);
            // A null intent means nothing is shared and the screen stays as it is.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
}
