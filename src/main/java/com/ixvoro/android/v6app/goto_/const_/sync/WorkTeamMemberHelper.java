/*
 * Works out work-team membership from the join and quit records in WorkTeamRepository, always for
 * the current user's work team and the distribution work time range from UserPrefs. Each method
 * reads that range first; when it is missing, the method shows a toast and returns a fixed result
 * without querying. quitAllMembers writes new quit records, filterMembers narrows a list of
 * employee codes, and the two has-methods check for members of one move type.
 */
package com.ixvoro.android.v6app.goto_.const_.sync;

import android.content.Context;
import android.widget.Toast;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.data.dao.WorkTeamRepository;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.model2.WorkTimeRange;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkTeamMemberHelper {
    
    // 退出所有的人员
    public void quitAllMembers(Context context) {
        WorkTimeRange workTimeRange = UserPrefs.getDistributionWorkTime();
        if (workTimeRange == null) {
            Toast.makeText(context, R.string.activity_scan_menu_site_time_exception, Toast.LENGTH_LONG).show();
            return;
        }
        WorkTeamRepository repository = new WorkTeamRepository(context);
        List<Employee> normalEmployees = new ArrayList<Employee>();
        // Normal and pile-line records are merged, so a member with several records, of either
        // type, gets one quit record per record.
        normalEmployees.addAll(repository.listTeamMemberRecords(
                UserPrefs.getUserWorkTeamId(),
                workTimeRange.getFromTime(),
                workTimeRange.getToTime(),
                MoveType.NORMAL
        ));
        normalEmployees.addAll(repository.listTeamMemberRecords(
                UserPrefs.getUserWorkTeamId(),
                workTimeRange.getFromTime(),
                workTimeRange.getToTime(),
                MoveType.PILE_LINE_MOVE
        ));
        
        // 新增一些退出记录
        List<Employee> newRecords = new ArrayList<Employee>();
        // Each new record copies only the code and member type; both times are set to now and the
        // team id is read again from UserPrefs.
        for (Employee e : normalEmployees) {
            Employee ne = new Employee();
            ne.setCode(e.getCode());
            ne.setWorkTeamMemberType(e.getWorkTeamMemberType());
            ne.setCreatedTime(new Date());
            ne.setEndTime(new Date());
            ne.setAction(Employee.JoinQuitAction.Quit);
            ne.setStatus("READY");
            ne.setWorkTeamId(UserPrefs.getUserWorkTeamId());
            newRecords.add(ne);
        }
        // All quit records go in one insert call; if no members are found, the list is empty.
        repository.insertRecords(newRecords);
    }
    
    // 提炼离开成员数据操作
    public List<String> filterMembers(Context context, List<String> employeeCodes, Employee.JoinQuitAction action, MoveType moveType) {
        // 获取当前工作时间段内的成员数据
        WorkTimeRange workTimeRange = UserPrefs.getDistributionWorkTime();
        if (workTimeRange == null) {
            Toast.makeText(context, R.string.activity_scan_menu_site_time_exception, Toast.LENGTH_LONG).show();
            // Without a time range no records can be checked: a join keeps none of the codes, and
            // any other action keeps a copy of all of them.
            return Employee.JoinQuitAction.Join.equals(action) ? new ArrayList<String>() : new ArrayList<String>(employeeCodes);
        }
        List<Employee> normalEmployees = new WorkTeamRepository(context).listTeamMemberRecords(
                UserPrefs.getUserWorkTeamId(),
                workTimeRange.getFromTime(),
                workTimeRange.getToTime(),
                moveType);
        List<String> movedCodes = new ArrayList<String>();
        // For a join, the result holds the given codes that already have a record of this move
        // type, in record order; codes [A, B, C] with records for A and C give [A, C].
        if (Employee.JoinQuitAction.Join.equals(action)) {
            for (Employee e : normalEmployees) {
                if (employeeCodes.contains(e.getCode()))
                    movedCodes.add(e.getCode());
            }
        } else {
            // For any other action, the result is the given codes minus those that have a record;
            // the same example gives [B].
            movedCodes = new ArrayList<String>(employeeCodes);
            for (String code : employeeCodes) {
                for (Employee e : normalEmployees) {
                    if (code.equals(e.getCode())) {
                        // The inner loop stops at the first matching record, so at most one remove
                        // is made per given code.
                        movedCodes.remove(e.getCode());
                        break;
                    }
                }
            }
        }
        
        return movedCodes;
    }

    public boolean hasNormalMembers(Context context) {
        // 检查是否存在当前班组的常规搬运人员
        WorkTimeRange workTimeRange = UserPrefs.getDistributionWorkTime();
        if (workTimeRange == null) {
            Toast.makeText(context, R.string.activity_scan_menu_site_time_exception, Toast.LENGTH_LONG).show();
            return false;
        }
        List<Employee> employees = new WorkTeamRepository(context).listTeamMemberRecords(
                UserPrefs.getUserWorkTeamId(),
                workTimeRange.getFromTime(),
                workTimeRange.getToTime(),
                MoveType.NORMAL
        );
        // Unlike hasMovableMembers, an empty result here also shows a toast before returning
        // false.
        if (employees == null || employees.size() == 0) {
            Toast.makeText(context, R.string.activity_scan_menu_check_team_member_failure, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public boolean hasMovableMembers(Context context) {
        // 检查是否存在当前班组的流水线搬运人员
        WorkTimeRange workTimeRange = UserPrefs.getDistributionWorkTime();
        if (workTimeRange == null) {
            Toast.makeText(context, R.string.activity_scan_menu_site_time_exception, Toast.LENGTH_LONG).show();
            return false;
        }
        List<Employee> employees = new WorkTeamRepository(context).listTeamMemberRecords(
                UserPrefs.getUserWorkTeamId(),
                workTimeRange.getFromTime(),
                workTimeRange.getToTime(),
                MoveType.PILE_LINE_MOVE
        );
        // A null or empty list gives false, with no toast.
        return (employees != null && employees.size() != 0);
    }
}
