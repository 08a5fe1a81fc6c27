/*
 * Stand-in for Google Maps (Google Play services can't run here): the android.app fragment of the
 * map, doing what SupportMapFragment does.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return SupportMapFragment.plainView(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        SupportMapFragment.handOver(map, callback);
    }
}
