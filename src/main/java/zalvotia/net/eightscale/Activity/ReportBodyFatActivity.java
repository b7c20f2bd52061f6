/*
 * Builds a one-page body-fat report image for the record chosen by a creation time passed in the
 * intent. initData loads the current sub-user and the matching record, adds each report fragment
 * to its own container, and posts a delayed message. The handler then evens out the sizes of
 * side-by-side fragments, re-posting itself until no pair differs, and only then snapshots each
 * fragment view and stitches them under the title into one bitmap. That bitmap is shown on screen
 * and kept in a field so the toolbar share action can send it; until it exists, sharing does
 * nothing. A loading dialog covers the screen from setup until the snapshot pass ends.
 */
package zalvotia.net.eightscale.Activity;

import zalvotia.net.eightscale.BaseConfig;
import zalvotia.net.eightscale.Fragment.BaseFragment;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyBiaFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatAnalyzeFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatCodeFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatFatAnalyzeFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatMuscleAnalyzeFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatMuscleFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatObesityFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatOtherFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatTypeFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodyFatWeightControlFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportBodySingleBiaFragment;
import zalvotia.net.eightscale.ReporeFragment.ReportUserInfoFragment;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.eightscale.Utils.DualExtensionKt;
import zalvotia.net.eightscale.Utils.ValueShowUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Message;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solretro.libsystemshare.SystemShareUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 八电极脂肪秤报告界面
 */

public class ReportBodyFatActivity extends BaseActivity {
    private MenuItem item;
    /**
     * Handler message code for the size-check-and-snapshot pass; the same code is re-posted while
     * sizes still differ, so removeMessages on it keeps just one pass pending.
     */
    private final int CREATEVIEWPIC = 1;
    private ImageView iv_screen;
    private TextView my_title;

    /**
     * Fragments in report order; the fragment at index i goes into the container at the same index
     * of the layout list built in initData, and the snapshot and stitching passes rely on that
     * order.
     */
    private List<BaseFragment> fragmentList;

    /**
     * Stitched report image; stays null until a snapshot pass with more than eight pieces
     * succeeds, and toShare returns early while it is null.
     */
    private Bitmap bitmap;
    /**
     * Public Pictures directory, handed to the share helper together with the image.
     */
    private String mSavePath;
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * Creation time of the record to show, read from the intent extra; 0 when the extra is absent.
     */
    private long createTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eight_body_fat_report;
    }

    @Override
    protected void initView() {
        createTime = getIntent().getLongExtra(BaseConfig.SHARE_DATA_ID, 0);
        iv_screen = (ImageView) findViewById(R.id.iv_screen);
        my_title = (TextView) findViewById(R.id.my_title);
        mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.eight_body_fat_scale_report_preview), getResources().getColor(R.color.public_white), getResources().getColor(R.color.theme_green));
        whoTitleShow(true, R.mipmap.back_white, false, 0);

        // The dialog stays up until uiHandlerMessage finishes a snapshot pass, or until onDestroy.
        showLoading();

        User user = DBHelper.getInstance().findUserId(SPEightbodyfat.getInstance().getCurrenSubUserId());
        // Without a device the lookup is skipped and the record stays null, so the activity closes
        // before any fragment is added; the record is matched by sub-user, device id and creation
        // time.
        EightBodyFatRecord record = mDevice == null ? null : DBHelper.getInstance().getEightBodyFat().getOneData(user.getSubUserId(),mDevice.getDeviceId(),createTime);
        if (record == null || mDevice == null) {
            finish();
            return;
        }

        // Container ids collected in parallel with fragmentList; both lists add the body
        // composition entry under the same dual-device and valid-data test, so each holds 10 or 11
        // entries and the two stay aligned.
        List<Integer> layout = new ArrayList<>();
        fragmentList = new ArrayList<>();
        fragmentList.add(new ReportUserInfoFragment());//用户信息
        fragmentList.add(new ReportBodyFatAnalyzeFragment());//身体脂肪分析
        fragmentList.add(new ReportBodyFatWeightControlFragment());//体重控制
        fragmentList.add(new ReportBodyFatFatAnalyzeFragment());//脂肪分析
        fragmentList.add(new ReportBodyFatMuscleAnalyzeFragment());//肌肉分析
        fragmentList.add(new ReportBodyFatTypeFragment());//身体类型
        fragmentList.add(new ReportBodyFatOtherFragment());//其他数值
        fragmentList.add(new ReportBodyFatObesityFragment());//肥胖分析
        fragmentList.add(new ReportBodyFatMuscleFragment());//肌肉
        // Dual devices use the dual BIA validity test and other devices the single one; the
        // composition section is added only when its data passes.
        if (DualExtensionKt.isDual(mDevice)) {
            if (!ValueShowUtil.isInvalidBiaData(record)) {
                fragmentList.add(new ReportBodyBiaFragment());//人体成分
            }
        } else {
            if (!ValueShowUtil.isInvalidSingleBiaData(record)) {
                fragmentList.add(new ReportBodySingleBiaFragment());//人体成分
            }
        }
        fragmentList.add(new ReportBodyFatCodeFragment());//二维码
        layout.add(R.id.fl_user);
        layout.add(R.id.fl_body_fat_analyze);
        layout.add(R.id.fl_body_fat_weight_control);
        layout.add(R.id.fl_body_fat_fat_analyze);
        layout.add(R.id.fl_body_muscle_analyze);
        layout.add(R.id.fl_body_type);
        layout.add(R.id.fl_body_fat_other);
        layout.add(R.id.fl_body_fat_obesity);
        layout.add(R.id.fl_body_muscle);
        if (DualExtensionKt.isDual(mDevice)) {
            if (!ValueShowUtil.isInvalidBiaData(record)) {
                layout.add(R.id.fl_body_fat_bia);
            }
        } else {
            if (!ValueShowUtil.isInvalidSingleBiaData(record)) {
                layout.add(R.id.fl_body_fat_bia);
            }
        }
        layout.add(R.id.fl_body_fat_code);

        // Every fragment gets the record and user before it is committed to its container, each in
        // its own transaction.
        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentList.get(i).setReportEightBodyFatRecord(record,user);
            getSupportFragmentManager().beginTransaction().add(layout.get(i), fragmentList.get(i)).commit();
        }


        // The pass waits 1.5 seconds so the committed fragments have been laid out and have real
        // sizes before they are measured.
        mHandler.sendEmptyMessageDelayed(CREATEVIEWPIC, 1500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
        // Keeps the right toolbar item and gives it the share icon.
        item = menu.findItem(R.id.img_public_right);
        if (item != null) {
            item.setIcon(R.mipmap.eight_body_fat_home_share_ic);
        }
        return true;
    }

    @Override
    protected void onClickRight() {
        // The right toolbar action shares the stitched report image.
        toShare();
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        if (CREATEVIEWPIC == msg.what) {
            // Set when any pair differed in height or width, meaning sizes were changed and must
            // be checked again before snapshotting.
            boolean isLostFrag = false;
            // Pairs fragments that sit side by side, starting after the user info at index 0: with
            // 11 fragments the pairs are (1,2), (3,4), (5,6), (7,8), (9,10); with 10 the loop
            // stops after (7,8), leaving index 9 alone.
            for (int i = 1; i < fragmentList.size() - 1; i = i + 2) {
                View view1 = fragmentList.get(i).getView();
                View view2 = fragmentList.get(i + 1).getView();
                // Pairs where either view is not created yet are skipped and do not force another
                // pass.
                if (view1 != null && view2 != null) {
                    int longHeight1 = view1.getHeight();
                    int longHeight2 = view2.getHeight();
                    // The shorter view is stretched to the taller one's height, e.g. 420 and 380
                    // px both become 420, so the two halves of a row line up.
                    if (longHeight1 > longHeight2) {
                        isLostFrag = true;
                        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) view2.getLayoutParams();
                        params1.height = longHeight1;
                        view2.setLayoutParams(params1);
                        view2.requestLayout();
                    } else if (longHeight1 < longHeight2) {
                        isLostFrag = true;
                        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view1.getLayoutParams();
                        params2.height = longHeight2;
                        view1.setLayoutParams(params2);
                        view1.requestLayout();
                    }
                    // A width mismatch in the pair also changes layout params and forces another
                    // pass.
                    int longWidth1 = view1.getWidth();
                    int longWidth2 = view2.getWidth();
                    if (longWidth1 > longWidth2) {
                        isLostFrag = true;
                        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) view2.getLayoutParams();
                        params1.width = longWidth2;
                        view1.setLayoutParams(params1);
                        view1.requestLayout();
                    } else if (longWidth1 < longWidth2) {
                        isLostFrag = true;
                        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view1.getLayoutParams();
                        params2.width = longWidth1;
                        view2.setLayoutParams(params2);
                        view2.requestLayout();
                    }
                }
            }

            //如果宽高不一致延时重新测量宽高
            if (isLostFrag) {
                // Dropping any queued pass first keeps a single pending re-check; the next one
                // runs a second later, after the new sizes are applied.
                mHandler.removeMessages(CREATEVIEWPIC);
                mHandler.sendEmptyMessageDelayed(CREATEVIEWPIC, 1000);
            } else {
                // Views with zero width or height produce no bitmap and are left out, which shifts
                // the pieces used for each row when stitching.
                List<Bitmap> bitmaps = new ArrayList<>();
                for (int i = 0; i < fragmentList.size(); i++) {
                    View view = fragmentList.get(i).getView();
                    if (view != null) {
                        Bitmap bitmap = screenshot(view);
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                        }
                    }
                }

                // With fewer than nine pieces the image stays unset and there is nothing to share,
                // but the loading dialog is still dismissed.
                if (bitmaps.size() > 8) {
                    bitmap = compoundBitmap(bitmaps);
                    iv_screen.setImageBitmap(bitmap);
                }
                dismissLoading();
            }
        }
    }

    /**
     * view转位图
     */
    private static Bitmap screenshot(View view) {
        // Bitmap.createBitmap rejects zero dimensions, so a view that is not laid out yields null;
        // otherwise the view is drawn into a full-size ARGB_8888 bitmap at 4 bytes per pixel.
        if (view.getHeight() == 0 || view.getWidth() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }


    private Bitmap compoundBitmap(List<Bitmap> bitmapList) {
        // Canvas layout with p = 5dp: width is piece 0's width plus 5p; height is 7p plus the
        // title, piece 0, and one piece per odd index, since each odd piece starts a row. For
        // example, with p = 10 px and piece 0 1000 px wide, the canvas is 1050 px wide.
        int padding = dp2px(5);
        Paint paint = new Paint();
        int newWidth = bitmapList.get(0).getWidth() + padding * 5;
        Bitmap me_title = screenshot(my_title);
        int newHeight = padding * 7 + me_title.getHeight();
        newHeight += bitmapList.get(0).getHeight();
        for (int i = 1; i < bitmapList.size(); i = i + 2) {
            newHeight += bitmapList.get(i).getHeight();
        }
        Bitmap newbmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        cv.drawColor(getResources().getColor(R.color.public_bg));

        int top = padding;
        // The title is centred horizontally, one padding below the top edge.
        float left = newWidth / 2.0F - me_title.getWidth() / 2.0F;
        cv.drawBitmap(me_title, left, top, paint);

        // Piece 0 spans the top row at x = 2p, two paddings below the title; the paired rows start
        // directly under it with no gap.
        top = padding * 3 + me_title.getHeight();
        left = padding * 2;
        cv.drawBitmap(bitmapList.get(0), left, top, paint);

        top += bitmapList.get(0).getHeight();
        // The right column starts at 3p plus the width of piece 1, so every row assumes its left
        // piece has that width; each row advances by its left piece's height plus p.
        left = padding * 3 + bitmapList.get(1).getWidth();
        for (int i = 1; i < bitmapList.size() - 1; i = i + 2) {
            cv.drawBitmap(bitmapList.get(i), padding * 2, top, paint);
            cv.drawBitmap(bitmapList.get(i + 1), left, top, paint);
            top += bitmapList.get(i).getHeight() + padding;
        }

        //添加二维码
        if (bitmapList.size() < 11) {
            // With 10 pieces the last one, the code section, has no partner and is drawn alone at
            // the left under the pairs; with 11 it was already drawn as the right half of the last
            // pair.
            cv.drawBitmap(bitmapList.get(bitmapList.size() - 1), padding * 2, top, paint);
        }
        return newbmp;
    }

    private int dp2px(float dp) {
        // Converts dp to pixels with the display density and truncates, e.g. 5dp at density 3.0
        // gives 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    public void showLoading() {
        // One dialog instance is reused, so repeated calls show the same dialog.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }


    public void dismissLoading() {
        // Only a dialog that is showing is dismissed, so the second call, after the pass and again
        // in onDestroy, does nothing.
        if (mDialogFragment != null && mDialogFragment.isShow()) {
            mDialogFragment.dismiss();
        }
    }

    private void toShare() {
        if (bitmap == null) {
            return;
        }
        // The helper builds a system share intent for the bitmap, given the app name and the
        // Pictures path.
        Intent intent = SystemShareUtils.getSystemShareImageIntent(this, getString(R.string.app_name), bitmap, mSavePath);
        startActivity(intent);
    }

    /**
     * Returns the device held by the base activity; initData finishes early when it is null.
     */
    public Device getDevice() {
        return mDevice;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog still showing if the activity ends before the snapshot pass
        // completes.
        dismissLoading();
    }
}
