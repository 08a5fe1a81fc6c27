/*
 * Stand-in for Google Maps (Google Play services can't run here): a marker's picture.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
