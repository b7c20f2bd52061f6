/*
 * Base screen for measurement fragments. It inflates a shared layout, puts a subclass-supplied
 * data fragment into view_fragment, and wires the measure, history and manual-entry entries. It
 * can also list reference values. onViewCreated runs addDataFragment, initViews, initData and
 * initListener in that order. Subclasses fill the gaps through MedicalContainer: the view model,
 * the data fragment, the reference list and the navigation targets. The user and the
 * device-binding state come from two view models scoped to the activity, and the cached user
 * supplies the ids passed on navigation.
 */
package com.solretro.datacenter.medical.base

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.solretro.datacenter.medical.MedicalContainer
import com.solretro.datacenter.medical.MedicalDeviceViewModel
import com.solretro.datacenter.medical.MedicalReferenceValueAdapter
import com.solretro.datacenter.medical.MedicalThemeViewModel
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.databinding.MedicalFragmetBaseBinding
import com.solretro.moduleview.dialog.BaseDialogFragmentKt
import com.solretro.moduleview.dialog.ContentBottomAlignmentDialog
import com.normevik.greendaolib.bean.User

/**
 * 测量界面类型的Base类
 */
abstract class MedicalBaseFragment<VM : ViewModel> : Fragment(),
    MedicalContainer<VM> {
    /**
     * Set in onCreateView and cleared in onDestroyView. Reading binding outside that window throws
     * through the !! operator.
     */
    private var _binding: MedicalFragmetBaseBinding? = null
    protected val binding get() = _binding!!
    private var referenceAdapter: MedicalReferenceValueAdapter? = null
    /**
     * Lazy, so getViewModel first runs on first access, once the subclass is fully built.
     */
    protected val mViewModel: VM by lazy { getViewModel() }
    /**
     * Scoped to the activity, so every fragment in it sees the same instance. First access needs
     * an attached activity.
     */
    private val medicalViewModel: MedicalThemeViewModel by lazy {
        ViewModelProvider(requireActivity())[MedicalThemeViewModel::class.java]
    }
    val deviceViewModel: MedicalDeviceViewModel by lazy {
        ViewModelProvider(requireActivity())[MedicalDeviceViewModel::class.java]
    }
    protected var user: User? = null
    /**
     * The asset font is loaded once, on first access. This needs an attached context.
     */
    protected val typeFaceBoldNum: Typeface by lazy {
        Typeface.createFromAsset(
            requireContext().assets,
            "Oswald-Regular.ttf"
        )
    }
    /**
     * Built on first use and then reused. Cancel only closes the dialog, while confirm opens the
     * add-device flow.
     */
    private val noDeviceDialog: BaseDialogFragmentKt by lazy {
        ContentBottomAlignmentDialog()
            .initContent(0, getString(R.string.frame_data_go_to_connect_tips))
            .initCancel(0, getString(R.string.frame_cancel))
            .initConfirm(0, getString(R.string.frame_data_go_to_connect))
            .initListener(object : ContentBottomAlignmentDialog.OnDialogListener {
                override fun onCancelClick() {
                }

                override fun onConfirmClick() {
                    deviceViewModel.jumpAddDeviceActivity()
                }
            })
            .setBottom(true)
    }

    /**
     * Subclasses override this to hide the reference-value panel. initData reads it.
     */
    open val showReference = true

    /**
     * Subclasses override this to hide the manual-entry button.
     */
    open val showManualEntry = true

    /**
     * Uses the runtime subclass name, so each subclass's data fragment is stored under its own
     * tag.
     */
    protected val CLASS_TAG: String by lazy { this.javaClass.simpleName }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater is cloned with a MaterialComponents theme wrapper. The layout then resolves
        // its attributes from that theme, whatever the host activity's theme is.
        _binding =
            MedicalFragmetBaseBinding.inflate(
                inflater.cloneInContext(
                    ContextThemeWrapper(
                        requireContext(),
                        R.style.Theme_MaterialComponents_NoActionBar
                    )
                ), container, false
            )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addDataFragment()
        initViews(savedInstanceState)
        initData()
        initListener()
    }

    private fun addDataFragment() {
        // A child already registered under CLASS_TAG, such as one restored after recreation, is
        // reused rather than duplicated. If initDataFragment returns null, the !! operator throws.
        val fragment =
            (childFragmentManager.findFragmentByTag(CLASS_TAG) ?: initDataFragment())!!
        childFragmentManager.beginTransaction().run {
            // commitAllowingStateLoss avoids an exception when state is already saved, but the
            // change may then be lost.
            if (fragment.isAdded) {
                show(fragment).commitAllowingStateLoss()
            } else {
                add(
                    R.id.view_fragment,
                    fragment,
                    CLASS_TAG
                )
                show(fragment).commitAllowingStateLoss()
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.clMeasure.setOnClickListener {
            jumpMeasuring()
        }
        binding.clHistory.setOnClickListener {
            jumpHistory()
        }
        binding.clManualEntry.setOnClickListener {
            jumpManualEntry()
        }
    }

    override fun initData() {
        //接收父级背景色设置
        val bg = activity?.intent?.getIntExtra("MEDICAL_BG", 0) ?: 0
        if (bg != 0) {
            binding.clContent.setBackgroundResource(bg)
        }
        binding.clManualEntry.visibility = if (showManualEntry) View.VISIBLE else View.GONE
        if (showReference) {
            binding.bottomTips.root.visibility = View.VISIBLE
            // A new adapter is created on each initData call, holding the list
            // getReferenceValueList returns at that moment.
            referenceAdapter =
                MedicalReferenceValueAdapter(requireContext(), getReferenceValueList())
            binding.bottomTips.rvReferenceValue.run {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = referenceAdapter
            }
        } else {
            binding.bottomTips.root.visibility = View.GONE
        }
    }

    private fun initListener() {
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        // user follows each emitted value.
        medicalViewModel.userData.observe(viewLifecycleOwner) {
            user = it
        }
        deviceViewModel.bindDeviceData.observe(viewLifecycleOwner) {
            // Every emission of false opens the connect dialog, while true does nothing.
            if (!it) {
                showConnectDialog()
            }
        }
    }

    private fun showConnectDialog() {
        noDeviceDialog.show(childFragmentManager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references, because the fragment can outlive its view.
        _binding = null
    }

    open fun jumpHistory() {
        // Does nothing until userData has emitted a non-null user.
        user?.run {
            ARouter.getInstance().build(jumpHistoryPath()).with(
                getJumpBundle()
            ).navigation()
        }
    }

    /**
     * Carries appUserId, subUserId and subUserName. The bundle stays empty when user is null.
     */
    private fun getJumpBundle(): Bundle {
        return Bundle().apply {
            user?.run {
                putLong("appUserId", appUserId)
                putLong("subUserId", subUserId)
                putString("subUserName", nickname)
            }
        }
    }

    /**
     * Adds the extras to the given intent and returns that same intent. Only the two ids are
     * added, without the nickname that getJumpBundle includes.
     */
    protected fun initUserIdIntent(intent: Intent): Intent {
        user?.run {
            intent.putExtra("appUserId", appUserId)
            intent.putExtra("subUserId", subUserId)
        }
        return intent
    }

}
