/*
 * Contract for a medical view that can display an empty state.
 */
package com.solretro.datacenter.medical

interface IMedicalModel {
    fun showNoData()
}
