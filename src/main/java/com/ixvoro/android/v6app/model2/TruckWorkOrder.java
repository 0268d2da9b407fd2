/*
 * Public-field holder linking a work order id to its center, site, truck card, license plate, work
 * team and inventory id.
 */
package com.ixvoro.android.v6app.model2;

public class TruckWorkOrder {
    public Long workOrderId;
    public String centerCode;
    public String centerName;
    public String siteCode;
    public String siteName;
    public String truckCard;
    public String licensePlate;
    public String workTeamName;
    public Long workTeamId;
    public Long inventoryId;
}
