/*
 * Maps one row of the t_User_Menu table through ORMLite, tying a menu to a user by their ids and
 * keeping its command code, display name, sort key and class name. Every column sets useGetSet, so
 * ORMLite reads and writes each value through the getter and setter below rather than the field.
 */
package com.ixvoro.android.v6app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_User_Menu")
public class UserMenu extends BaseBean {

    /**
     * 菜单编码
     */
    @DatabaseField(useGetSet = true)
    private String menuCmd;

    /**
     * 菜单名称
     */
    @DatabaseField(useGetSet = true)
    private String name;

    /**
     * 用户id
     */
    @DatabaseField(useGetSet = true)
    private Long userId;

    /**
     * 菜单id
     */
    @DatabaseField(useGetSet = true)
    private Long menuId;

    /**
     * 菜单排序
     */
    @DatabaseField(useGetSet = true)
    private String sortIndex;

    /**
     * 显示类名
     */
    @DatabaseField(useGetSet = true)
    private String className;

    public String getClassName() {
        return className;
    }

    public String getMenuCmd() {
        return menuCmd;
    }

    /**
     * menuId and userId are boxed Longs, so an unset id stays null instead of 0 and is written to
     * the table as a null column.
     */
    public Long getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }

    /**
     * The sort key is kept as text, so if rows are ordered on it as a string the comparison goes
     * character by character and "10" comes before "9".
     */
    public String getSortIndex() {
        return sortIndex;
    }

    public Long getUserId() {
        return userId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setMenuCmd(String menuCmd) {
        this.menuCmd = menuCmd;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortIndex(String sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
