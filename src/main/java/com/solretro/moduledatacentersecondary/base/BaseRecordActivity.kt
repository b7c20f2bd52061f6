/*
 * Base activity for record screens that share one layout: a title bar with back and right icons,
 * and a TimePeriodTabView. onCreate runs initView, then initData, then initListener. The order
 * matters because initData styles the lateinit views that initView binds, and initListener needs
 * layoutTab. initData reads the users from intent extras, treats the screen as a friend's record
 * when the extra appUserId differs from the stored one, and applies a light or dark theme. It also
 * offers helpers to reuse restored tab fragments and to build a dialog that prompts for adding a
 * device.
 */
package com.solretro.moduledatacentersecondary.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.solretro.datacenter.medical.MedicalDeviceViewModel
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.widget.TimePeriodTabView
import com.solretro.moduleview.dialog.ContentBottomAlignmentDialog
import com.normevik.modulebase.utils.SP

/**
 * 记录基类activity
 */
abstract class BaseRecordActivity : BaseActivity(), View.OnClickListener,
    TimePeriodTabView.OnTabChangeListener {

    private lateinit var viewTop: View
    private lateinit var ivBack: ImageView
    private lateinit var ivRight: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    protected lateinit var layoutTab: TimePeriodTabView
    /**
     * When the extra is missing, this and appUserId stay 0.
     */
    protected var subUserId: Long = 0
    protected var appUserId: Long = 0
    protected var nickName: String = ""
    protected var isFriend: Boolean = false
    protected lateinit var mContext: Context

    override fun isStatusBarLight(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // mContext is set before initView, so subclass overrides of initView and initData can use
        // it.
        mContext = this
        initView()
        initData()
        initListener()
    }

    /**
     * The tab fragment held in [current], or after a recreation the one restored under [tag]. An
     * added one is hidden in [transaction], so a restored tab does not overlap the one shown.
     */
    protected inline fun <reified T : Fragment> restoredTab(current: T?, tag: String, transaction: FragmentTransaction): T? {
        // A non-null current wins. Otherwise the lookup by tag is a safe cast, so a fragment of
        // another type under that tag gives null, and the caller has to create a new one.
        val fragment = current ?: supportFragmentManager.findFragmentByTag(tag) as? T
        if (fragment != null && fragment.isAdded) {
            transaction.hide(fragment)
        }
        return fragment
    }

    protected fun getLayoutId(): Int {
        return R.layout.secondary_activity_record_base
    }

    protected open fun initView() {
        ivBack = findViewById(R.id.iv_back)
        setViewTopMargin(ivBack)
        ivBack.setOnClickListener(this)
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = getTitleText()
        tvSubTitle = findViewById(R.id.tv_sub_title)
        tvSubTitle.visibility = View.GONE
        ivRight = findViewById(R.id.iv_right)
        viewTop = findViewById(R.id.view_top)
        // This is only the first color: initData sets viewTop's background again for the chosen
        // theme.
        viewTop.setBackgroundColor(getProductThemeColor())
        layoutTab = findViewById(R.id.layout_tab)
    }

    protected open fun initData() {
        appUserId = intent.getLongExtra("appUserId", 0)
        subUserId = intent.getLongExtra("subUserId", 0)
        nickName = intent.getStringExtra("subUserName") ?: ""
        // A positive id shows the icon and routes its click to onClick. Zero or a negative id
        // hides and disables the icon, so clickRightMenu is never reached.
        if (getRightImgResId() > 0) {
            ivRight.visibility = View.VISIBLE
            ivRight.setImageResource(getRightImgResId())
            ivRight.setOnClickListener(this)
        } else {
            ivRight.visibility = View.GONE
            ivRight.isEnabled = false
        }
        // If the appUserId extra is missing, it reads as 0, so the screen counts as a friend's
        // unless the stored id is also 0.
        isFriend = SP.getInstance().appUserId != appUserId
        // In a friend's record, the nickname becomes the 16sp main title and the screen title
        // moves to the subtitle.
        if (isFriend) {
            tvSubTitle.visibility = View.VISIBLE
            tvSubTitle.text = getTitleText()
            tvTitle.text = nickName
            tvTitle.textSize = 16f
        }

        // 根据主题设置UI
        if (isLightTheme()) {
            // 浅色主题
            val textColor = ContextCompat.getColor(this, R.color.blackTextColor)
            DrawableCompat.setTint(ivBack.drawable, textColor)
            // The right icon's drawable is checked for null because initData sets no image on it
            // when getRightImgResId is not positive.
            ivRight.drawable?.let {
                DrawableCompat.setTint(it, textColor)
            }
            tvTitle.setTextColor(textColor)
            tvSubTitle.setTextColor(
                ContextCompat.getColor(this, R.color.grayTextColor)
            )
            viewTop.setBackgroundColor(
                ContextCompat.getColor(this, R.color.secondary_light_bg)
            )
        } else {
            // 深色主题
            val textColor = ContextCompat.getColor(this, R.color.secondary_white)
            DrawableCompat.setTint(ivBack.drawable, textColor)
            ivRight.drawable?.let {
                DrawableCompat.setTint(it, textColor)
            }
            tvTitle.setTextColor(textColor)
            tvSubTitle.setTextColor(
                ContextCompat.getColor(this, R.color.secondary_white_second)
            )
            // The dark theme keeps the product color from getProductThemeColor, while the light
            // theme replaces it with secondary_light_bg.
            viewTop.setBackgroundColor(getProductThemeColor())
        }
    }

    protected fun initListener() {
        layoutTab.setOnTabChangeListener(this)
    }

    override fun onClick(v: View?) {
        // A null view matches neither branch, so nothing happens.
        when {
            v?.id == R.id.iv_back -> finish()
            v?.id == R.id.iv_right -> clickRightMenu(v)
        }
    }

    protected abstract fun clickRightMenu(view: View)

    abstract fun getTitleText(): String

    abstract fun getRightImgResId(): Int

    abstract fun getProductThemeColor(): Int

    /** 是否是浅色主题 */
    abstract fun isLightTheme(): Boolean
    /**
     * 显示提示用户添加设备的弹窗
     * @param btnTextColor 按钮文字颜色，默认为secondary_theme_weight
     * @return 返回创建的DialogFragment
     */
    protected fun showNoDeviceDialog(viewModel: MedicalDeviceViewModel, btnTextColor: Int = R.color.secondary_theme_weight): DialogFragment {
        // btnTextColor is a color resource id, resolved once and used for both buttons.
        val color = ContextCompat.getColor(this, btnTextColor)
        // The dialog is only built and returned, not shown, so the caller must show it. Confirm
        // forwards to viewModel.jumpAddDeviceActivity.
        return ContentBottomAlignmentDialog()
            .initContent(0, getString(R.string.frame_data_go_to_connect_tips))
            .initCancel(color, getString(R.string.frame_cancel))
            .initConfirm(color, getString(R.string.frame_data_go_to_connect))
            .initListener(object : ContentBottomAlignmentDialog.OnDialogListener {
                override fun onConfirmClick() {
                    viewModel.jumpAddDeviceActivity()
                }

                override fun onCancelClick() {
                }
            })
            .setBottom(true)
    }
}
