package com.syvirex.getweydriverapp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The query field that Order posts: {"sql": a statement with ? placeholders, "params": [values]}.
 * Values never go into the SQL text.
 */
public class Query {

    /** The driver with this registration id. */
    public static String driverByRegId(String reg_id) {
        return query("SELECT * FROM deliveryboy WHERE reg_id = ?", reg_id);
    }

    /** The SOS raised to this driver that still stand, with their senders as driver_id. */
    public static String sosSendersTo(String did) {
        return query("SELECT did AS driver_id FROM sos WHERE help_did = ? AND status = '1'", did);
    }

    /** The name, contact, email and position of the driver who raised an SOS. */
    public static String sosSender(String did) {
        return query("SELECT drive_name AS driver_name, contact_no, email_id, d_lat AS lat, d_long AS lon"
                + " FROM deliveryboy WHERE did = ?", did);
    }

    /** chk "1" while the SOS of did to help_did stands, "0" once it has ended. */
    public static String sosStanding(String did, String help_did) {
        return query("SELECT COUNT(*) AS chk FROM sos WHERE did = ? AND help_did = ? AND status = '1'", did, help_did);
    }

    /** The other on-duty drivers with their positions. */
    public static String otherOnDutyDrivers(String did) {
        return query("SELECT did, d_lat AS lat, d_long AS lon FROM deliveryboy"
                + " WHERE onduty = '1' AND did <> ? AND d_lat IS NOT NULL AND d_long IS NOT NULL", did);
    }

    /** An SOS from did to the driver id. */
    public static String raiseSos(String did, String id) {
        return query("INSERT INTO sos (did, help_did, status) VALUES (?, ?, '1')", did, id);
    }

    /** The end of did's SOS. */
    public static String endSos(String did) {
        return query("UPDATE sos SET status = '0' WHERE did = ? AND status = '1'", did);
    }

    static String query(String sql, Object... params) {
        try {
            JSONArray values = new JSONArray();
            for (Object param : params) {
                values.put(param);
            }
            return new JSONObject().put("sql", sql).put("params", values).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
