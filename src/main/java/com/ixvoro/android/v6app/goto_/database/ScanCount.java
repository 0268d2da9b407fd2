/*
 * ORMLite entity for t_ScanCount, with one row per tally: the count in cnt, its kind in cntType
 * and the order it belongs to in mainOrder. ORMLite maps all three columns through their get/set
 * methods.
 */
package com.ixvoro.android.v6app.goto_.database;

import com.ixvoro.android.v6app.entity.BaseBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_ScanCount")
public class ScanCount extends BaseBean {
	
	@DatabaseField(useGetSet = true)
	private long cnt;
	@DatabaseField(useGetSet = true)
	private String cntType;
	@DatabaseField(useGetSet = true)
	private String mainOrder;
	
	public long getCnt() {
		return cnt;
	}
	public String getCntType() {
		return cntType;
	}
	public String getMainOrder() {
		return mainOrder;
	}
	public void setCnt(long cnt) {
		this.cnt = cnt;
	}
	public void setCntType(String cntType) {
		this.cntType = cntType;
	}
	public void setMainOrder(String mainOrder) {
		this.mainOrder = mainOrder;
	}
}
