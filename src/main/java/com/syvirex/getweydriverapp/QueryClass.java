package com.syvirex.getweydriverapp;

/**
 * The query text that stores a driver's position and duty state.
 */
public class QueryClass {

    public static String updatePosition(double lat, double lon, String did, int onduty) {
        return com.syvirex.getweydriverapp.Query.query(
                "UPDATE deliveryboy SET d_lat = ?, d_long = ?, onduty = ? WHERE did = ?", lat, lon, String.valueOf(onduty), did);
    }
}
