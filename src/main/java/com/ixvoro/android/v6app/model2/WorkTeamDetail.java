/*
 * Extends UploadRecord with one WorkTeam and its list of Employee workers, both set and read
 * through plain accessors.
 */
package com.ixvoro.android.v6app.model2;

import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.entity.UploadRecord;
import com.ixvoro.android.v6app.entity.WorkTeam;

import java.util.List;

public class WorkTeamDetail extends UploadRecord {
    private WorkTeam workTeamVO;
    private List<Employee> workers;

    public WorkTeam getWorkTeamVO() {
        return this.workTeamVO;
    }

    public List<Employee> getWorkers() {
        return this.workers;
    }

    public void setWorkTeamVO(WorkTeam workTeam) {
        this.workTeamVO = workTeam;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getWorkers.
     */
    public void setWorkers(List<Employee> workers) {
        this.workers = workers;
    }
}
