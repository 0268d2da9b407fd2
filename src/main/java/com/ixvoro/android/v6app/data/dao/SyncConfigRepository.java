package com.ixvoro.android.v6app.data.dao;

import com.ixvoro.android.v6app.entity.WorkOrder;

public interface SyncConfigRepository {
    WorkOrder findByIds(Long firstId, Long secondId, Long thirdId);

    void save(WorkOrder workOrder);
}
