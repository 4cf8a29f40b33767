/*
 * Holds one parking object row: its id, name, parking and violation flags, coordinates and IMEI
 * string. The DAO binds and reads each column through the plain getters and setters. Serializable
 * lets an instance be written out whole.
 */
package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import java.io.Serializable;

public class ParkingObjectDetail implements Serializable {

    /**
     * Primary key in parking_object_detail; inserting another object with the same id replaces the
     * stored row.
     */
    private int objectId;

    /**
     * May be null; stored as NULL in the table.
     */
    private String objectName;

    private boolean parkingStatus;

    private boolean violateStatus;

    private double lat;

    private double lon;

    private String imeiNo;

    public String getImeiNo() {
        return imeiNo;
    }
    public void setLat(double lat) {
        this.lat = lat;
    }
    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }
    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }
    public void setParkingStatus(boolean parkingStatus) {
        this.parkingStatus = parkingStatus;
    }
    public double getLat() {
        return lat;
    }
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }
    public void setViolateStatus(boolean violateStatus) {
        this.violateStatus = violateStatus;
    }
    public void setLon(double lon) {
        this.lon = lon;
    }
    public double getLon() {
        return lon;
    }
    public int getObjectId() {
        return objectId;
    }
    public String getObjectName() {
        return objectName;
    }
    public boolean getParkingStatus() {
        return parkingStatus;
    }
    public boolean getViolateStatus() {
        return violateStatus;
    }
}
