/*
 * Fills and drives a block of customer-service rows (feedback, usage help, phone, email, purchase
 * link) inside a host activity or view. One of the init overloads must run first: it stores cid,
 * vid, pid and the context, looks up the row views by id, makes this object their click listener,
 * and then asks CustomizeInfoUtils for the configuration with itself as the callback. When the
 * configuration arrives, onSuccess hands it to initData, which makes visible the feedback row and
 * each other row whose value is set, and keeps the info for onClick to read. The styling methods
 * act only on views that initView found, so calling them before init has no effect.
 */
package cn.net.zalvotia.modulecustomize;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;

/**
 * One instance serves one row block and holds its views and the received configuration between the
 * lookup callback and later taps.
 */
public class CustomizeLayoutUtils implements View.OnClickListener, CustomizeInfoUtils.onCustomizeInfoListener {
    private static final String TAG = "TagCustomizeCustomizeLayoutUtils";
    private ImageView deviceIcon;
    private LinearLayoutCompat ll_customize_info, ll_feedback_customize, ll_using_help_customize,
            ll_phone_customize, ll_email_customize, ll_buy_link_customize;
    private TextView tv_phone_customize_hint, tv_email_customize_hint, tv_buy_link_customize_hint;
    /**
     * 客户配置
     */
    private CustomizeInfo mCustomizeInfo = null;

    /**
     * Set only through setDeviceId and otherwise stays 0; the deviceUuid given to init is passed
     * to the lookup and is not stored here.
     */
    private long mDeviceId;//Device Id
    private Context mContext;


    /**
     * 官网购买协助文章链接拼接后的
     */
    private String buyUrl;
    /**
     * CID
     */
    private int mCid;
    /**
     * VID
     */
    private int mVid;
    /**
     * PID
     */
    private int mPid;
    private TextView tv_feedback_customize_title;
    private TextView tv_using_help_customize_title;
    private TextView tv_phone_customize_title;
    private TextView tv_email_customize_title;
    private TextView tv_buy_link_customize_title;


    /**
     * 初始化
     */
    public void init(Activity activity, int cid, int vid, int pid) {
        // Shortest form: no icon to load, device id 0, empty mark, and isShow true.
        init(activity, null, 0, "", cid, vid, pid);
    }

    /**
     * 初始化
     */
    public void init(Activity activity, ImageView deviceIcon, long deviceUuid, String mark, int cid, int vid, int pid) {
        // Same as the full Activity form with isShow true.
        init(activity, deviceIcon, deviceUuid, mark, cid, vid, pid, true);
    }

    /**
     * 初始化
     */
    public void init(View view, ImageView deviceIcon, long deviceUuid, String mark, int cid, int vid, int pid) {
        // Same as the full View form with isShow true.
        init(view, deviceIcon, deviceUuid, mark, cid, vid, pid, true);
    }

    /**
     * 初始化
     */
    public void init(Activity activity, ImageView deviceIcon, long deviceUuid, String mark, int cid, int vid, int pid,
                     boolean isShow) {
        // A null activity returns before any state is set, so taps and styling later find no views
        // and do nothing.
        if (activity == null) {
            return;
        }
        this.mContext = activity;

        this.mCid = cid;
        this.mVid = vid;
        this.mPid = pid;
        this.deviceIcon = deviceIcon;
        // Views must be looked up before listeners are attached and before the request, because
        // both the listeners and the callback write into these fields.
        initView(activity);
        initListener();
        // The result comes back through onSuccess or onFailure on this object.
        CustomizeInfoUtils.getInstance(activity).getCustomizeInfo(deviceUuid, mark, cid, vid, pid, isShow, this);
    }

    /**
     * 初始化
     */
    public void init(View view, ImageView deviceIcon, long deviceUuid, String mark, int cid, int vid, int pid, boolean isShow) {
        if (view == null) {
            return;
        }
        // The context, for starting screens and loading images, is taken from the given view.
        this.mContext = view.getContext();

        this.mCid = cid;
        this.mVid = vid;
        this.mPid = pid;
        this.deviceIcon = deviceIcon;
        initView(view);
        initListener();
        CustomizeInfoUtils.getInstance(view.getContext()).getCustomizeInfo(deviceUuid, mark, cid, vid, pid, isShow, this);
    }


    /**
     * 设置主题色
     *
     * @param bgColor
     * @param titleTextColor 标题文字
     * @param hintTextColor  提示文字
     */
    public void setThemeColor(int bgColor, int titleTextColor, final int hintTextColor, Drawable dividerDrawable) {
        // A null drawable leaves the current divider in place.
        if (ll_customize_info != null && dividerDrawable != null) {
            ll_customize_info.setDividerDrawable(dividerDrawable);
        }
        // Zero means "leave unchanged" for every color here, so a fully transparent 0x00000000
        // cannot be applied through this method.
        if (bgColor != 0) {
            if (ll_feedback_customize != null)
                ll_feedback_customize.setBackgroundColor(bgColor);
            if (ll_using_help_customize != null)
                ll_using_help_customize.setBackgroundColor(bgColor);
            if (ll_phone_customize != null)
                ll_phone_customize.setBackgroundColor(bgColor);
            if (ll_email_customize != null)
                ll_email_customize.setBackgroundColor(bgColor);
            if (ll_buy_link_customize != null)
                ll_buy_link_customize.setBackgroundColor(bgColor);
        }

        if (titleTextColor != 0) {
            if (tv_feedback_customize_title != null)
                tv_feedback_customize_title.setTextColor(titleTextColor);
            if (tv_using_help_customize_title != null)
                tv_using_help_customize_title.setTextColor(titleTextColor);
            if (tv_phone_customize_title != null)
                tv_phone_customize_title.setTextColor(titleTextColor);
            if (tv_email_customize_title != null)
                tv_email_customize_title.setTextColor(titleTextColor);
            if (tv_buy_link_customize_title != null)
                tv_buy_link_customize_title.setTextColor(titleTextColor);
        }
        // Only the phone, email and link rows have hint views; feedback and help rows have titles
        // only.
        if (hintTextColor != 0) {
            if (tv_phone_customize_hint != null)
                tv_phone_customize_hint.setTextColor(hintTextColor);
            if (tv_email_customize_hint != null)
                tv_email_customize_hint.setTextColor(hintTextColor);
            if (tv_buy_link_customize_hint != null)
                tv_buy_link_customize_hint.setTextColor(hintTextColor);
        }
    }


    /**
     * 初始化控件
     */
    private void initView(View view) {
        // A null view leaves all row fields as they were.
        if (view == null) {
            return;
        }
        // findViewById returns null when the id is absent from the hierarchy; every later use
        // checks for null, so a layout without a row simply skips it.
        ll_customize_info = view.findViewById(R.id.ll_customize_info);
        ll_feedback_customize = view.findViewById(R.id.ll_feedback_customize);
        ll_using_help_customize = view.findViewById(R.id.ll_using_help_customize);
        ll_phone_customize = view.findViewById(R.id.ll_phone_customize);
        tv_phone_customize_hint = view.findViewById(R.id.tv_phone_customize_hint);
        ll_email_customize = view.findViewById(R.id.ll_email_customize);
        tv_email_customize_hint = view.findViewById(R.id.tv_email_customize_hint);
        ll_buy_link_customize = view.findViewById(R.id.ll_buy_link_customize);
        tv_buy_link_customize_hint = view.findViewById(R.id.tv_buy_link_customize_hint);

//标题文字

        tv_feedback_customize_title = view.findViewById(R.id.tv_feedback_customize_title);
        tv_using_help_customize_title = view.findViewById(R.id.tv_using_help_customize_title);
        tv_phone_customize_title = view.findViewById(R.id.tv_phone_customize_title);
        tv_email_customize_title = view.findViewById(R.id.tv_email_customize_title);
        tv_buy_link_customize_title = view.findViewById(R.id.tv_buy_link_customize_title);


    }

    /**
     * 初始化控件
     */
    private void initView(Activity view) {
        // Same lookups as the View form, searched in the activity's content view.
        if (view == null) {
            return;
        }
        ll_customize_info = view.findViewById(R.id.ll_customize_info);
        ll_feedback_customize = view.findViewById(R.id.ll_feedback_customize);
        ll_using_help_customize = view.findViewById(R.id.ll_using_help_customize);
        ll_phone_customize = view.findViewById(R.id.ll_phone_customize);
        tv_phone_customize_hint = view.findViewById(R.id.tv_phone_customize_hint);
        ll_email_customize = view.findViewById(R.id.ll_email_customize);
        tv_email_customize_hint = view.findViewById(R.id.tv_email_customize_hint);
        ll_buy_link_customize = view.findViewById(R.id.ll_buy_link_customize);
        tv_buy_link_customize_hint = view.findViewById(R.id.tv_buy_link_customize_hint);

//标题文字

        tv_feedback_customize_title = view.findViewById(R.id.tv_feedback_customize_title);
        tv_using_help_customize_title = view.findViewById(R.id.tv_using_help_customize_title);
        tv_phone_customize_title = view.findViewById(R.id.tv_phone_customize_title);
        tv_email_customize_title = view.findViewById(R.id.tv_email_customize_title);
        tv_buy_link_customize_title = view.findViewById(R.id.tv_buy_link_customize_title);

    }

    private void initData(CustomizeInfo customizeInfo) {
        // With no configuration the rows keep their layout visibility and mCustomizeInfo keeps its
        // previous value.
        if (customizeInfo == null) {
            L.i(TAG, "customizeInfo=null");
            return;
        }
        L.i(customizeInfo.toString());

        //问题反馈
        if (ll_feedback_customize != null) {
            // The feedback row needs no field; any non-null configuration reveals it.
            ll_feedback_customize.setVisibility(View.VISIBLE);
        }
        // Once this is set, onClick starts acting on the help, phone, email and link rows.
        mCustomizeInfo = customizeInfo;
        if (deviceIcon != null) {
            // The default image is chosen from the cid inside the received info, not the cid given
            // to init, and the icon from that info is loaded over it.
            GlideShowImgUtil.showDefaultImgDevice(mContext, DeviceTypeUtils.getDeviceBindImage(customizeInfo.getCid()),
                    customizeInfo.getIcon(), deviceIcon);
        }
        //使用帮助
        if (customizeInfo.getBuyFaq() != null && !customizeInfo.getBuyFaq().isEmpty() && !customizeInfo.getBuyFaq().equals("-1")) {
            // "-1" is handled like an empty value in each of these checks; the help row is shown
            // only when a non-null URL can be derived, and buyUrl is kept for the tap handler.
            buyUrl = CustomizeInfoUtils.getInstance(mContext).getDeviceBuyFapByClient(mCustomizeInfo.getBuyFaq());
            if (buyUrl != null && ll_using_help_customize != null) {
                ll_using_help_customize.setVisibility(View.VISIBLE);
            }
        }
        //电话
        if (customizeInfo.getBuyTelPhone() != null && !customizeInfo.getBuyTelPhone().isEmpty() && !customizeInfo.getBuyTelPhone().equals("-1")) {
            // The row shows the raw number as its hint text.
            if (ll_phone_customize != null) {
                ll_phone_customize.setVisibility(View.VISIBLE);
            }
            if (tv_phone_customize_hint != null) {
                tv_phone_customize_hint.setText(customizeInfo.getBuyTelPhone());
            }
        }
        //邮箱
        if (customizeInfo.getBuyEmail() != null && !customizeInfo.getBuyEmail().isEmpty() && !customizeInfo.getBuyEmail().equals("-1")) {
            // The row shows the raw address as its hint text.
            if (ll_email_customize != null) {
                ll_email_customize.setVisibility(View.VISIBLE);
            }
            if (tv_email_customize_hint != null) {
                tv_email_customize_hint.setText(customizeInfo.getBuyEmail());
            }
        }
        //官网
        if (customizeInfo.getBuyLink() != null && !customizeInfo.getBuyLink().isEmpty() && !customizeInfo.getBuyLink().equals("-1")) {
            // The row shows the raw link as its hint text.
            if (ll_buy_link_customize != null) {
                ll_buy_link_customize.setVisibility(View.VISIBLE);
            }
            if (tv_buy_link_customize_hint != null) {
                tv_buy_link_customize_hint.setText(customizeInfo.getBuyLink());
            }
        }

    }


    private void initListener() {
        //问题反馈
        if (ll_feedback_customize != null) {
            // All five rows share this listener; onClick tells them apart by view id.
            ll_feedback_customize.setOnClickListener(this);
        }
        //使用帮助
        if (ll_using_help_customize != null) {
            ll_using_help_customize.setOnClickListener(this);
        }
        //电话
        if (ll_phone_customize != null) {
            ll_phone_customize.setOnClickListener(this);
        }
        //邮箱
        if (ll_email_customize != null) {
            ll_email_customize.setOnClickListener(this);
        }
        //官网
        if (ll_buy_link_customize != null) {
            ll_buy_link_customize.setOnClickListener(this);
        }

    }


    @Override
    public void onClick(View v) {
        // Feedback is tested before the null check, so it opens even before any configuration has
        // arrived.
        int id = v.getId();
        //问题反馈
        if (id == R.id.ll_feedback_customize) {
            startCustomizeProblem(mContext, mCid, mVid, mPid, mDeviceId);
        } else if (mCustomizeInfo == null) {
            // Until initData stores a configuration, taps on the other four rows are ignored.
            return;
            //使用帮助
        } else if (id == R.id.ll_using_help_customize) {
            if (buyUrl != null) {
                // The screen title comes from the help_txt string resource.
                startUsingHelp(mContext, buyUrl, mContext.getString(R.string.help_txt));
            }
            //电话
        } else if (id == R.id.ll_phone_customize) {
            // An empty or null number is dropped inside startSysPhone.
            startSysPhone(mContext, mCustomizeInfo.getBuyTelPhone());
            //邮箱
        } else if (id == R.id.ll_email_customize) {
            String email = mCustomizeInfo.getBuyEmail();
            // An empty address returns before copying, so no toast appears.
            if (email == null || email.isEmpty()) {
                return;
            }
            copyTextToSystem(mContext, mCustomizeInfo.getBuyEmail());
            // The toast is shown once copying returns, even when no clipboard service was found.
            Toast.makeText(mContext, R.string.customize_copy_ok, Toast.LENGTH_SHORT).show();
            //官网
        } else if (id == R.id.ll_buy_link_customize) {
            // An empty link is dropped inside startSysWeb, which also adds a missing scheme.
            startSysWeb(mContext, mCustomizeInfo.getBuyLink());
        }
    }

    @Override
    public void onSuccess(CustomizeInfo info) {
        // Any exception from filling the views is caught and printed so it does not escape into
        // the caller of the callback.
        try {
            // mContext is null only when init returned early, so there are no views to fill.
            if (mContext != null) {
                initData(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure the rows keep their layout state and the feedback row is not revealed.
     */
    @Override
    public void onFailure() {

    }

    private void startSysWeb(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    private void startSysPhone(Context context, String phoneNum) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        intent.setData(Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }

    private void startUsingHelp(Context context, String url, String title) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The page address and title are passed to CustomizeWebViewActivity under the keys "url"
        // and "title".
        Intent intent = new Intent(mContext, CustomizeWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void startCustomizeProblem(Context context, int cid, int vid, int pid, long deviceId) {
        if (context == null) {
            return;
        }
        // The device ids are passed under "deviceCid", "deviceVid" and "devicePid"; the deviceId
        // argument is not added to the intent.
        Intent intent = new Intent(mContext, CustomizeProblemAndSuggestActivity.class);
        intent.putExtra("deviceCid", cid);
        intent.putExtra("deviceVid", vid);
        intent.putExtra("devicePid", pid);
        context.startActivity(intent);
    }


    /**
     * 复制文本到系统剪切板
     *
     * @param content
     */
    private static void copyTextToSystem(Context context, String content) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The same text serves as both the clip label and its content.
        ClipData clipData = ClipData.newPlainText(content, content);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clipData);
        }
    }

    /**
     * 设置Device ID
     *
     * @param deviceId
     */
    public void setDeviceId(long deviceId) {
        // Read when the feedback row is tapped.
        this.mDeviceId = deviceId;
    }


    /**
     * 设置拍段背景色以及颜色
     *
     * @param drawableId
     * @param titleTextColor 标题文字
     * @param hintTextColor  提示文字
     */
    public void setDrawableAndColor(int drawableId, int titleTextColor, int hintTextColor) {
        // The drawable replaces each row background; the following call passes bgColor 0 and a
        // null divider, so it changes only text colors and does not overwrite these backgrounds.
        if (drawableId != 0) {
            if (ll_feedback_customize != null)
                ll_feedback_customize.setBackgroundResource(drawableId);
            if (ll_using_help_customize != null)
                ll_using_help_customize.setBackgroundResource(drawableId);
            if (ll_phone_customize != null)
                ll_phone_customize.setBackgroundResource(drawableId);
            if (ll_email_customize != null)
                ll_email_customize.setBackgroundResource(drawableId);
            if (ll_buy_link_customize != null)
                ll_buy_link_customize.setBackgroundResource(drawableId);
        }
        setThemeColor(0, titleTextColor, hintTextColor, null);

    }


    /**
     * margin2 and margin3 become the block's left and right padding; top and bottom are set to 0.
     */
    public void setParentAttr(int parentBgColor, int margin2, int margin3) {
        if (ll_customize_info != null) {
            if (parentBgColor != 0)
                ll_customize_info.setBackgroundColor(parentBgColor);
            // Padding is applied even when parentBgColor is 0 and the background is left
            // unchanged.
            ll_customize_info.setPadding(margin2, 0, margin3, 0);
        }
    }
}
