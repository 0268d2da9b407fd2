/*
 * Holds one list of transfer vehicles and one list of storehouses. Both getters replace a missing
 * list with an empty one.
 */
package com.ixvoro.android.v6app.model2;

import com.ixvoro.android.v6app.entity.Storehouse;
import com.ixvoro.android.v6app.entity.TransferVehicle;

import java.util.Collections;
import java.util.List;

public class TruckStorehouseInfo {
    private List<TransferVehicle> centerTruckVOList;
    private List<Storehouse> storehouseVOList;

    public List<TransferVehicle> getCenterTruckVOList() {
        // Returns an immutable empty list instead of null when the field is unset. Callers can
        // loop over it without a null check, but any add or remove on it throws
        // UnsupportedOperationException.
        if (this.centerTruckVOList == null) {
            return Collections.emptyList();
        }
        return centerTruckVOList;
    }

    public List<Storehouse> getStorehouseVOList() {
        // Follows the same null rule as the truck list above.
        if (this.storehouseVOList == null) {
            return Collections.emptyList();
        }
        return storehouseVOList;
    }

    public void setCenterTruckVOList(List<TransferVehicle> centerTruckVOList) {
        this.centerTruckVOList = centerTruckVOList;
    }

    public void setStorehouseVOList(List<Storehouse> storehouseVOList) {
        this.storehouseVOList = storehouseVOList;
    }
}
