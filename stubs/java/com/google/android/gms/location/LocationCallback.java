/*
 * Stand-in for fused location (Google Play services can't run here): receives the fixes.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
