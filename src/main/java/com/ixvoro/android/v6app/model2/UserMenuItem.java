/*
 * Menu entry with a name, parent id, command, class name and sort text, ordered by that sort text.
 */
package com.ixvoro.android.v6app.model2;

import com.ixvoro.android.v6app.entity.BaseBean;

public class UserMenuItem extends BaseBean implements Comparable<UserMenuItem>{
    private String name;
    private Long parentId;
    // 为空时按空字符串排序
    private String sortIndex;

    private String menuCmd;
    
    private String className;

    @Override
    public int compareTo(UserMenuItem o) {
        // Compares sort texts as strings, so "10" sorts before "9", and a missing index becomes ""
        // and sorts first. Two items with the same text compare as 0 even though BaseBean does not
        // override equals, so a TreeSet keeps only one of them.
        return getSortIndex().compareTo(o.getSortIndex());
    }

    public String getClassName() {
        return className;
    }

    public String getMenuCmd() {
        return menuCmd;
    }

    public String getName() {
        return name;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getSortIndex() {
        return sortIndex==null?"":sortIndex;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setMenuCmd(String menuCmd) {
        this.menuCmd = menuCmd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setSortIndex(String sortIndex) {
        this.sortIndex = sortIndex;
    }

}
