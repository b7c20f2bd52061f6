/*
 * Hosts a record list page and a chart page in a ViewPager2, chosen by a radio group rather than
 * by swiping. User, record and unit change events received here are forwarded to whichever pages
 * implement the matching interface. The pages list exists only after initViews runs. So
 * onUserChanged checks isInitialized, while the other handlers first call fragmentLoaded.
 */
package com.normevik.sphygmometer.fragment.record

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.SphygmoPagerAdapter
import com.normevik.sphygmometer.databinding.AilinkSphygmoFragmentRecordContainerBinding
import com.normevik.sphygmometer.fragment.BaseSphygmoFragment
import com.normevik.sphygmometer.fragment.OnDeviceUnitChanged
import com.normevik.sphygmometer.fragment.OnRecordChangeListener

class SphygmoRecordContainerFragment :
    BaseSphygmoFragment<AilinkSphygmoFragmentRecordContainerBinding>(), OnRecordChangeListener,
    OnDeviceUnitChanged {

    private lateinit var fragments: List<Fragment>

    companion object {
        // The ids go into the fragment arguments, which Android restores when the fragment is
        // recreated.
        fun newInstance(deviceId: Long, userId: Long): SphygmoRecordContainerFragment {
            val fragment = SphygmoRecordContainerFragment()
            fragment.arguments = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("userId", userId)
            }
            return fragment
        }
    }

    override val sphygmoTag = "SphygmoRecordContainerFragment"

    override fun initViewBinding(inflater: LayoutInflater) =
        AilinkSphygmoFragmentRecordContainerBinding.inflate(inflater)

    override fun initViews() {
        // The check is made before the listener is attached, so it triggers no page switch;
        // initData then selects page 0 explicitly.
        mBinding.rgSphygmoRecordContainer.check(R.id.rb_sphygmo_record)
        mBinding.rgSphygmoRecordContainer.setOnCheckedChangeListener { _, checkedId ->
            showSelectFragment(checkedId)
        }
        initFragments()
    }

    private fun initFragments() {
        // List order matters: index 0 is the record page and index 1 is the chart page, matching
        // showSelectFragment.
        fragments = listOf(
            SphygmoRecordFragment.newInstance(mDeviceId, mCurrentUserId),
            SphygmoChartFragment.newInstance(mDeviceId, mCurrentUserId)
        )
        mBinding.vpSphygmoRecordContainer.apply {
            adapter = SphygmoPagerAdapter(this@SphygmoRecordContainerFragment, fragments)
            isUserInputEnabled = false
            // With a limit of 2, both pages stay created, so forwarded events reach the page that
            // is not shown as well.
            offscreenPageLimit = fragments.size
        }
    }

    override fun initData() {
        showSelectFragment(R.id.rb_sphygmo_record)
    }

    private fun showSelectFragment(checkId: Int) {
        // Any id other than the chart button falls back to page 0, and the jump is made without
        // animation.
        mBinding.vpSphygmoRecordContainer.setCurrentItem(
            if (checkId == R.id.rb_sphygmo_chart) 1 else 0,
            false,
        )
    }

    override fun onUserChanged(userId: Long) {
        super.onUserChanged(userId)
        // fragments is set in initViews; before that the pages are made later with mCurrentUserId.
        if (!::fragments.isInitialized) {
            return
        }
        // This passes mCurrentUserId as read after super.onUserChanged has run, not the raw
        // argument.
        fragments.forEach {
            when (it) {
                is BaseSphygmoFragment<*> -> it.onUserChanged(mCurrentUserId)
            }
        }
    }

    override fun onRecordChanged() {
        if (!fragmentLoaded()) {
            return
        }
        fragments.forEach {
            when (it) {
                is OnRecordChangeListener -> it.onRecordChanged()
            }
        }
    }

    /**
     * The activity is notified even if the pages are not loaded; the pages themselves only get a
     * general reload through onRecordChanged.
     */
    override fun onRecordDeleted(deletedLast: Boolean) {
        (requireActivity() as? OnRecordChangeListener)?.onRecordDeleted(deletedLast)
        if (!fragmentLoaded()) {
            return
        }
        fragments.forEach {
            when (it) {
                is OnRecordChangeListener -> it.onRecordChanged()
            }
        }
    }

    override fun onUnitChanged(unit: Int) {
        if (!fragmentLoaded()) {
            return
        }
        fragments.forEach {
            when (it) {
                is OnDeviceUnitChanged -> it.onUnitChanged(unit)
            }
        }
    }
}
