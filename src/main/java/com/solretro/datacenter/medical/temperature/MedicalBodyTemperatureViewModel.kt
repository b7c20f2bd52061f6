/*
 * An empty ViewModel; the temperature screens keep no state here.
 */
package com.solretro.datacenter.medical.temperature

import androidx.lifecycle.ViewModel

class MedicalBodyTemperatureViewModel : ViewModel() {

}
