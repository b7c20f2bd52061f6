/*
 * Binds CardBean items into the grid and gives position 4 its own layout. A shared isShaking flag
 * marks edit mode, during which each card with an icon rocks back and forth. A long press enters
 * edit mode and a tap while shaking leaves it. Each change rebinds every item, so each holder
 * starts or stops its own rotation animator.
 */
package cn.net.zalvotia.modulebodyfatscale.hmi

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.net.zalvotia.modulebodyfatscale.R
import cn.net.zalvotia.modulebodyfatscale.hmi.bean.CardBean

import java.util.Collections

class EditCardAdapter(val context: Context,
                      val dataList: MutableList<CardBean>) : RecyclerView.Adapter<EditCardAdapter.CardHolder>() {

    /**
     * Edit-mode flag, read by every holder's click handlers and passed into bind.
     */
    private var isShaking = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        // View type 1, used only for position 4, inflates the not-display layout; every other
        // position uses the edit layout.
        val itemView = if (viewType == 0) {
            LayoutInflater.from(context).inflate(R.layout.item_card_edit, parent, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.item_card_not_display, parent, false)
        }
        return CardHolder(itemView)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        // Guards against stale positions so bind never indexes outside dataList.
        if (position >= 0 && position < dataList.size) {
            holder.bind(dataList[position], isShaking)
        }
    }

    fun startShaking() {
        isShaking = true
        notifyDataSetChanged()
    }

    fun stopShaking() {
        isShaking = false
        notifyDataSetChanged()
    }

    /**
     * Swaps only the backing list; the caller has to notify RecyclerView of the move.
     */
    fun swapItems(fromPosition: Int, toPosition: Int) {
        Collections.swap(dataList, fromPosition, toPosition)
    }

    inner class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val itemTextView: TextView = view.findViewById(R.id.tv_item)
        /**
         * Nullable, so layouts without index_img can still be bound.
         */
        private val itemImgView: ImageView? = view.findViewById(R.id.index_img)
        private var shakeAnimator: ObjectAnimator? = null

        init {
            // 长按开始编辑（摇晃）
            itemView.setOnLongClickListener {
                // Calls through bindingAdapter so the shared flag is updated and all items are
                // rebound.
                if (!isShaking) {
                    (bindingAdapter as? EditCardAdapter)?.startShaking()
                }
                true
            }
            // 点击：如果在编辑模式，停止摇晃
            itemView.setOnClickListener {
                if (isShaking) {
                    (bindingAdapter as? EditCardAdapter)?.stopShaking()
                }
            }
        }

        fun bind(bean: CardBean, isShaking: Boolean) {
            itemTextView.text = context.getString(bean.nameRes)
            // The icon and the shake state are applied only when iconRes is non-zero.
            if (0 != bean.iconRes) {
                itemImgView?.setImageResource(bean.iconRes)
                // 管理摇晃动画
                if (isShaking) {
                    startShakeAnimation(itemView)
                } else {
                    stopShakeAnimation(itemView)
                }
            }
        }


        private fun startShakeAnimation(view: View) {
            // Keeps a running animator so rebinding does not restart it. It rotates between -1 and
            // 1 degrees, 60 ms each way, and repeats until cancelled.
            if (shakeAnimator == null || !shakeAnimator!!.isRunning) {
                shakeAnimator = ObjectAnimator.ofFloat(view, "rotation", -1f, 1f).apply {
                    duration = 60L
                    repeatMode = ObjectAnimator.REVERSE
                    repeatCount = ObjectAnimator.INFINITE
                    start()
                }
            }
        }

        /**
         * Cancelling leaves the view at its current angle, so the rotation is reset to 0
         * explicitly.
         */
        private fun stopShakeAnimation(view: View) {
            shakeAnimator?.cancel()
            view.rotation = 0f
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (4 == position) 1 else 0
    }
}
