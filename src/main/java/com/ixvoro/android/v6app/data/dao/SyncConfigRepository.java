/*
 * Contract for finding a WorkOrder by server order, inventory and team ids, and for saving one.
 */
package com.ixvoro.android.v6app.data.dao;

import com.ixvoro.android.v6app.entity.WorkOrder;

public interface SyncConfigRepository {
    WorkOrder findByIds(Long serverWorkOrderId, Long inventoryId, Long workTeamId);

    void save(WorkOrder workOrder);
}
