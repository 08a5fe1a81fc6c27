/*
 * Opens the app's map screens and a few plain screens under Robolectric and checks what each one
 * shows. mapOf gets the GoogleMap from a screen's map fragment, and assertMarkedAndCentred checks
 * that the map has one marker with the given title at the given point, and that the camera sits on
 * that point at the given zoom. The order screen's deliver button must lead to the home screen and
 * close the order screen. The remaining screens only have to build and show their content.
 */
package com.syvirex.getweydriverapp;

import static com.syvirex.getweydriverapp.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.syvirex.getweydriverapp.loginhistory.ActivityLoginHistoryNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * getMapAsync hands the map to a callback, so an array of one holds it; a lambda can only
     * write to a final or effectively final reference.
     */
    private static GoogleMap mapOf(FragmentActivity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Runs the looper so that the map callback has fired before the map is returned; without
        // it the result would be null.
        settle();
        return map[0];
    }

    /**
     * The coordinates are compared with a delta of 0, so the marker and camera must match the
     * given values exactly.
     */
    private static void assertMarkedAndCentred(GoogleMap map, String title, double lat, double lon, float zoom) {
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals(title, marker.getTitle());
        assertEquals(lat, marker.getPosition().latitude, 0);
        assertEquals(lon, marker.getPosition().longitude, 0);
        assertEquals(lat, map.getCameraTarget().latitude, 0);
        assertEquals(lon, map.getCameraTarget().longitude, 0);
        assertEquals(zoom, map.getCameraZoom(), 0);
    }

    @Test
    public void mapScreensMarkTheirPlaceAndOrderRestGoesHome() {
        ActivityRestMap rest = Robolectric.buildActivity(ActivityRestMap.class).setup().get();
        // Both the rest screen and the order screen mark the same point, 22.5749, 88.4339, at zoom
        // 12.
        assertMarkedAndCentred(mapOf(rest), "Collage More", 22.5749, 88.4339, 12f);

        MapsActivity2 maps = Robolectric.buildActivity(MapsActivity2.class).setup().get();
        GoogleMap map = mapOf(maps);
        assertEquals("Marker in Sydney", map.getMarkers().get(0).getTitle());
        // The second map screen puts its only marker at latitude -34, and the camera is centred on
        // it.
        assertEquals(-34, map.getCameraTarget().latitude, 0);

        ActivityOrderRest order = Robolectric.buildActivity(ActivityOrderRest.class).setup().get();
        assertMarkedAndCentred(mapOf(order), "Collage More", 22.5749, 88.4339, 12f);
        // Tapping deliver starts the home screen and finishes the order screen.
        order.findViewById(R.id.delivert).performClick();
        assertEquals(HomeActivity.class, TestSupport.nextStarted(order));
        assertTrue(order.isFinishing());

        ActivityUserMap user = Robolectric.buildActivity(ActivityUserMap.class).setup().get();
        // This screen only announces itself in a toast that carries its class name.
        assertEquals("ActivityUserMap", TestSupport.lastToast());
        assertNotNull(user.getWindow().getDecorView());
    }

    @Test
    public void plainScreensOpen() {
        // Each screen is built through its full lifecycle and must have a content view.
        assertNotNull(Robolectric.buildActivity(ActivityNavigation.class).setup().get().findViewById(android.R.id.content));
        assertNotNull(Robolectric.buildActivity(ActivityPolyLine.class).setup().get().findViewById(android.R.id.content));
        assertNotNull(Robolectric.buildActivity(ActivityLoginHistoryNew.class).setup().get().findViewById(android.R.id.content));
    }
}
