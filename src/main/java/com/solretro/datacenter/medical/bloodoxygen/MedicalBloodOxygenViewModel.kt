/*
 * Empty view model that only gives the blood-oxygen page a typed ViewModel.
 */
package com.solretro.datacenter.medical.bloodoxygen

import androidx.lifecycle.ViewModel

class MedicalBloodOxygenViewModel : ViewModel() {


}
