/*
 * Pairs an error message with a list of team members. Nothing here makes the two fields exclusive,
 * so callers must check both.
 */
package com.ixvoro.android.v6app.model2;

import com.ixvoro.android.v6app.entity.Employee;

import java.util.List;

public class WorkTeamResult {
    private String errorMsg;
    private List<Employee> teamMembers;

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public List<Employee> getTeamMembers() {
        return this.teamMembers;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Stores the given list reference as is.
     */
    public void setTeamMembers(List<Employee> teamMembers) {
        this.teamMembers = teamMembers;
    }
}
