/*
 * Shows a dialog listing the members loaded from the local database as selectable rows, with at
 * most one chosen, and reports the chosen subUserId to OnBtnClickListener. newInstance stores the
 * starting id in the arguments, and initData reads it back to mark the matching row. The dialog
 * and MemberAdapter share memberList. Tapping a row in the adapter calls back into initView's
 * listener, which updates each row's isChoose flag and selectUserId. The confirm, add and cancel
 * buttons each dismiss the dialog first.
 */
package com.normevik.sphygmometer.claim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.solretro.moduleview.dialog.BaseDialogFragmentKt
import com.normevik.greendaolib.db.DBHelper
import com.normevik.sphygmometer.databinding.Ailink0001DialogClaimBinding

class SelectMemberDialog : BaseDialogFragmentKt() {

    private var _binding: Ailink0001DialogClaimBinding? = null
    /**
     * Throws if read before getLayoutView has assigned _binding.
     */
    private val binding get() = _binding!!
    /**
     * -1 means no member is chosen. It stays -1 if the argument is missing or no row matches and
     * none is tapped.
     */
    private var selectUserId: Long = -1
    var listener: OnBtnClickListener? = null
    private val memberList = mutableListOf<MemberBean>()
    /**
     * Lazy, so requireContext runs only once the dialog is attached. The adapter gets memberList
     * itself, so later edits show after a notify call.
     */
    private val memberAdapter by lazy {
        MemberAdapter(requireContext(), memberList)
    }

    init {
        mCancelBlank = false
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = Ailink0001DialogClaimBinding.inflate(inflater, container, container != null)
        return binding.root
    }

    override fun initListener() {
        binding.tvConfirm.setOnClickListener {
            dismiss()
            // Sends the current selection, which can be -1 if no row was ever chosen.
            listener?.onConfirm(selectUserId)
        }
        binding.tvAddMember.setOnClickListener {
            dismiss()
            // Sends -1, the same value used for no selection, to mean adding a member.
            listener?.onConfirm(-1)
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun initView(view: View) {
        binding.rvMember.layoutManager = LinearLayoutManager(binding.rvMember.context)
        binding.rvMember.adapter = memberAdapter
        memberAdapter.selectListener = object : MemberAdapter.OnSelectListener {
            override fun onSelect(pos: Int) {
                // Clears every other row so only one stays chosen. With three rows and pos 1, the
                // flags become false, true, false.
                for (i in memberList.indices) {
                    memberList[i].isChoose = i == pos
                }
                selectUserId = memberList[pos].user.subUserId
                // Refreshes the whole range, so the row that was chosen before is redrawn without
                // its mark.
                memberAdapter.notifyItemRangeChanged(0, memberList.size)
            }
        }
    }

    override fun initData() {
        // Must use the key that newInstance writes. If it is absent, -1 leaves every row unmarked.
        selectUserId = arguments?.getLong("selectUserId", -1) ?: -1
        // If the result is null or empty, the list and the add button stay as they were.
        DBHelper.getInstance().findUser()?.let {
            if (it.isNotEmpty()) {
                memberList.clear()
                it.forEach {
                    memberList.add(
                        MemberBean(
                            it,
                            it.subUserId == selectUserId
                        )
                    )
                }
                memberAdapter.notifyItemRangeChanged(0, memberList.size)
                // No more members can be added once the list holds 8
                if (memberList.size >= 8) {
                    // With fewer rows, the button keeps the visibility set by its layout.
                    binding.tvAddMember.visibility = View.GONE
                }
            }
        }
    }

    interface OnBtnClickListener {
        fun onConfirm(subUserId: Long)
    }


    companion object {
        const val TAG = "SelectMemberDialog"

        @JvmStatic
        fun newInstance(subUserId: Long): SelectMemberDialog {
            return SelectMemberDialog().apply {
                arguments = Bundle().apply {
                    putLong("selectUserId", subUserId)
                }
            }
        }
    }
}
