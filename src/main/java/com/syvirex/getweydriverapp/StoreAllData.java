package com.syvirex.getweydriverapp;

/**
 * One task of ActivityTask's list: the order, its restaurant and its customer.
 */
public class StoreAllData {
    public String order_id, rid, rname, contact_no, address, lat, lon, status, cid, cname, cmobile, caddress,
            latitude, longitude, task_id;

    public StoreAllData(String order_id, String rid, String rname, String contact_no, String address, String lat,
                        String lon, String status, String cid, String cname, String cmobile, String caddress,
                        String latitude, String longitude, String task_id) {
        this.order_id = order_id;
        this.rid = rid;
        this.rname = rname;
        this.contact_no = contact_no;
        this.address = address;
        this.lat = lat;
        this.lon = lon;
        this.status = status;
        this.cid = cid;
        this.cname = cname;
        this.cmobile = cmobile;
        this.caddress = caddress;
        this.latitude = latitude;
        this.longitude = longitude;
        this.task_id = task_id;
    }
}
