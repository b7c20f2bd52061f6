/*
 * Base for medical data fragments that inflate a view binding, share an activity-scoped
 * MedicalThemeViewModel, and reload data when the selected user changes. onCreateView stores the
 * binding from getViewBinding, onViewCreated calls initData, and onDestroyView clears it, so
 * binding is usable only while the view exists. initData observes the user LiveData and, if the
 * fragment is not yet resumed, defers getLastData to onResume.
 */
package com.solretro.datacenter.medical.base

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.solretro.datacenter.medical.MedicalThemeViewModel
import com.normevik.greendaolib.bean.User

abstract class MedicalDataBaseFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    protected val binding get() = _binding!!

    /**
     * Scoped to the activity, so fragments of the same activity share one instance and its user
     * data.
     */
    private val medicalViewModel: MedicalThemeViewModel by lazy {
        ViewModelProvider(requireActivity())[MedicalThemeViewModel::class.java]
    }

    protected var user:User? = null

    /**
     * 需要重新刷新数据
     */
    private var needRefreshData = false

    protected val typeFaceBoldNum: Typeface by lazy {
        Typeface.createFromAsset(requireContext().assets, "Oswald-Regular.ttf")
    }

    abstract fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): VB


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    open fun initData(){
        medicalViewModel.userData.observe(viewLifecycleOwner){
            user = it
            needRefreshData = true
            // When not resumed the flag stays set and onResume does the fetch once; for example, a
            // user change while the fragment is hidden causes one load when it is resumed.
            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)){
                needRefreshData = false
                getLastData(it!!)
            }
        }
    }

    abstract fun getLastData(user: User)

    override fun onResume() {
        super.onResume()
        user?.let {u->
            if (needRefreshData){
                getLastData(u)
                needRefreshData = false
            }
        }
    }

    protected fun showViewVisibility(hideView: View, showView: View) {
        hideView.visibility = View.GONE
        showView.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
