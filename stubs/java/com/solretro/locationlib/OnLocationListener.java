/*
 * Stand-in for the maker's location library (com.solretro.locationlib, not in the tree): the
 * callback of MyLocationUtils.getLocation.
 */
package com.solretro.locationlib;

/**
 * The phone's place: the address parts of its last location and the coordinates.
 */
public interface OnLocationListener {
    void onLocation(String province, String city, String district, String street, double lon, double lat);
}
