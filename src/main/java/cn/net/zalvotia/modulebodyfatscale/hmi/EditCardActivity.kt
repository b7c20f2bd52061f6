/*
 * Shows cards in a two-column grid that the user can reorder, then sends the order of the first
 * four cards through HMIViewModel and waits for a sync status. Card data arrives through
 * cardListData, which replaces the adapter's list. syncStatusData drives a loading dialog: 0 shows
 * it, 1 closes the screen and 2 fails. A delayed message 2001 acts as a 5-second timeout that
 * fails the sync if no success cancels it first. Leaving through back or the title back button
 * asks the user to sync whenever checkOrderChange reports a difference.
 */
package cn.net.zalvotia.modulebodyfatscale.hmi

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import cn.net.zalvotia.modulebodyfatscale.Activity.BaseActivity
import cn.net.zalvotia.modulebodyfatscale.R
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat
import cn.net.zalvotia.modulebodyfatscale.hmi.bean.CardBean

import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.utils.ChangeIconColorUtil
import com.normevik.modulebase.utils.DisplayUtils

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class EditCardActivity : BaseActivity() {
    private val viewModel by lazy {
        ViewModelProvider(this)[HMIViewModel::class.java]
    }

    /**
     * Created on the first showSyncLoading call and reused afterwards, so each status change
     * refreshes the same dialog instance.
     */
    private var syncLoadingDialog: SyncLoadingDialogFragment? = null

    /**
     * Starts empty and is filled only by the cardListData observer; its dataList is the list
     * compared by checkNeedSave and read by sendCardOrder.
     */
    private val cardAdapter by lazy {
        EditCardAdapter(this, mutableListOf())
    }
    private lateinit var rvCard: RecyclerView

    override fun getLayoutId(): Int {
        return R.layout.activity_card_edit
    }

    override fun initView() {
        rvCard = findViewById(R.id.rv_card) as RecyclerView
    }

    override fun initData() {
        val color = ContextCompat.getColor(this, R.color.white)
        setThemetopbar(true, Theme_color, getString(R.string.body_fat_scale_card_edit), color, R.drawable.ailink_0076_cardedit_save_ic)
        // 设置网格布局，每行显示2个项
        val layoutManager = GridLayoutManager(this, 2)
        // Position 4 spans both columns, matching the adapter's separate view type for position 4,
        // so positions 0 to 3 form a two-by-two block above it.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 位置4的item占两列
                return if (position == 4) 2 else 1
            }
        }
        rvCard.layoutManager =layoutManager
        // 设置适配器
        rvCard.adapter = cardAdapter
        // 设置间距装饰器
        rvCard.addItemDecoration(HmiItemDecoration())

        // 设置拖拽助手
        val callback = DragCardCallback(cardAdapter)
        val touchHelper = ItemTouchHelper(callback)
        // 绑定 RecyclerView
        touchHelper.attachToRecyclerView(rvCard)

        // Intercepts nothing and ignores events, so touches still reach the items and the
        // ItemTouchHelper.
        rvCard.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })

        // Replaces the whole list and redraws every item, so any reordering not yet sent is lost
        // when new data arrives.
        viewModel.cardListData.observe(this) {
            cardAdapter.dataList.clear()
            cardAdapter.dataList.addAll(it)
            cardAdapter.notifyDataSetChanged()
        }

        viewModel.syncStatusData.observe(this) {
            when (it) {
                0 -> {
                    showSyncLoading(it)
                }

                // Cancels the timeout before showing the success state, then hides the dialog and
                // closes the screen from a main-thread coroutine.
                1 -> {
                    handler.removeMessages(2001)
                    showSyncLoading(it)

                    MainScope().launch {
                        hideSyncLoading()
                        finish()
                    }
                }

                // A reported failure takes the same path as the timeout and also closes the
                // screen.
                2 -> {
                    syncFail()
                }
            }
        }
        // Requests the current order only when a device with the stored id exists in the database.
        if (DBHelper.getInstance().findDevice(SPbodyfat.getInstance().deviceId) != null) {
            viewModel.getCurOrder()
        }
    }

    override fun onclickEvent(i: Int) {
        when (i) {
            // Leaves edit mode first, then finishes directly only when the order is unchanged;
            // otherwise the sync dialog decides what happens.
            R.id.title_back -> {
                cardAdapter.stopShaking()
                if (!checkNeedSave()) {
                    finish()
                }
            }
            R.id.title_right -> {
                cardAdapter.stopShaking()
                sendCardOrder()
            }
        }
    }

    /**
     * Returns true when checkOrderChange sees a changed order and shows the dialog as a side
     * effect, so callers must not finish in that case.
     */
    private fun checkNeedSave(): Boolean {
        val needSave = viewModel.checkOrderChange(cardAdapter.dataList)
        if (needSave) {
            // 顺序发生改变
            showNeedSyncDialog()
        }
        return needSave
    }

    private fun sendCardOrder() {
        // 列表不为空时发送前4个卡片的顺序
        if (cardAdapter.dataList.isNotEmpty()) {
            // Only the first four positions are sent. For example, with seven cards the orders of
            // items 0 to 3 become a four-element IntArray, and with three cards only three values
            // are sent.
            val size = cardAdapter.dataList.size.coerceAtMost(4)
            val orders = cardAdapter.dataList.take(size).map { it.order }
            viewModel.sendOrder(orders.toIntArray())
            // Restarts the 5-second timeout, so repeated saves never stack more than one pending
            // failure.
            handler.removeMessages(2001)
            handler.sendEmptyMessageDelayed(2001, 5 * 1000)
        }
    }

    private fun showNeedSyncDialog() {
        // Confirming sends the order and waits for the sync result, while cancelling closes the
        // screen without saving.
        HintDataDialogFragment.newInstance()
            .setContent(
                getString(R.string.body_fat_scale_sync_tips), true,
                ContextCompat.getColor(this, R.color.blackTextColor)
            )
            .setOk(
                getString(R.string.body_fat_scale_sync),
                0,
                ChangeIconColorUtil.getTintDrawable(ContextCompat.getDrawable(this, R.drawable.bg_btn_green), Theme_color)
            )
            .setCancel(
                getString(R.string.body_fat_scale_not_save),
                ContextCompat.getColor(this, R.color.grayTextColor)
            )
            .setTopAndBottomPaddingAdd(DisplayUtils.dpToPixel(16f).toInt(), 0)
            .setOnDialogListener(object : HintDataDialogFragment.OnDialogListener {
                override fun onSucceedListener(v: View) {
                    sendCardOrder()
                }

                override fun onCancelListener(v: View) {
                    finish()
                }
            }).show(supportFragmentManager)
    }

    /**
     * Runs on the main looper; message 2001 is the sync timeout posted by sendCardOrder.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                2001 -> {
                    syncFail()
                }
            }
        }
    }

    /**
     * Removes any pending timeout so it cannot fire a second time, then reports the failure and
     * finishes. It is reached from both the timeout and status 2.
     */
    fun syncFail() {
        handler.removeMessages(2001)
        hideSyncLoading()
        MyToast.makeText(this, getString(R.string.body_fat_scale_sync_fail))
        finish()
    }

    /**
     * Consumes the back key while unsaved changes exist so the dialog stays open; otherwise the
     * default back handling applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && checkNeedSave()) {
            // 返回键处理
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun showSyncLoading(mode: Int) {
        if (null == syncLoadingDialog) {
            syncLoadingDialog = SyncLoadingDialogFragment.newInstance()
        }
        syncLoadingDialog?.let {
            it.refreshStatus(mode)
            it.show(supportFragmentManager)
        }
    }

    internal fun hideSyncLoading() {
        syncLoadingDialog?.dismiss()
    }

    /**
     * Drops the pending timeout so syncFail cannot run after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
}
