/*
 * Shows the devices that MedicalDeviceViewModel returns for one tab as a divided vertical list.
 * When a row is tapped, it asks the view model to open that device's screen and then closes
 * itself. initContentView inflates the binding and must run before initData, which writes to it;
 * initView does nothing.
 */
package com.solretro.datacenter.medical.select

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solretro.datacenter.medical.MedicalDeviceViewModel
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseTitleActivity
import com.solretro.moduledatacentersecondary.databinding.MedicalActivitySelectDeviceBinding
import com.solretro.moduledatacentersecondary.widget.VerticalItemDecoration
import com.normevik.greendaolib.bean.Device

class MedicalSelectDeviceActivity : BaseTitleActivity() {
    private val flag = "MedicalSelectDeviceActivity"
    private val viewModel: MedicalDeviceViewModel by lazy { ViewModelProvider(this).get(MedicalDeviceViewModel::class.java) }


    override fun getFlag(): String = flag

    override fun getTitle_2(): Int = R.string.frame_data_select_device

    /**
     * Assigned in initContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MedicalActivitySelectDeviceBinding
    override fun initContentView() {
        binding = MedicalActivitySelectDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {

    }

    override fun initData() {
        // This local shadows the tag field, and a missing intent or extra yields 0.
        val flag = intent?.getIntExtra("MEDICAL_TAB_FLAG",0)?:0
        // On null the RecyclerView never gets an adapter, so the screen stays empty.
        val listDevice = viewModel.findCurFlagDevice(flag, false) ?: return
        val adapter = MedicalSelectDeviceAdapter(context, listDevice)
        binding.rvDevices.layoutManager = LinearLayoutManager(context)
        binding.rvDevices.adapter = adapter
        binding.rvDevices.addItemDecoration(
            VerticalItemDecoration(
                0.5f,16f,16f,false,true,
                ContextCompat.getColor(context, R.color.secondary_divider)
            )
        )
        adapter.listener = (object : MedicalSelectDeviceAdapter.OnItemClickListener{
            override fun onItemClick(position: Int, device: Device) {
                viewModel.startActivityByDevice(device)
                // Finishing here means returning from the device screen does not land on this
                // picker again.
                finish()
            }

        })
    }
}
