/*
 * Holds one Inventory together with the scanned items still to be sent for it, as built by
 * ScanItemDao.getUploadItems; it is not mapped to a table.
 */
package com.ixvoro.android.v6app.goto_.database;

import com.ixvoro.android.v6app.entity.BaseBean;

import java.util.List;

public class UploadBatch extends BaseBean {
	
	private Inventory inventoryVO;
	/**
	 * A plain boolean, so it reads false until setIsLastCommit is called, and getUploadItems never
	 * sets it.
	 */
	private boolean isLastCommit;
	private List<TaskScanItem> unSubmitScanItems;
	
	public Inventory getInventoryVO() {
		return inventoryVO;
	}
	public boolean getIsLastCommit() {
		return isLastCommit;
	}
	public List<TaskScanItem> getUnSubmitScanItems() {
		return unSubmitScanItems;
	}
	public void setInventoryVO(Inventory inventoryVO) {
		this.inventoryVO = inventoryVO;
	}
	public void setIsLastCommit(boolean isLastCommit) {
		this.isLastCommit = isLastCommit;
	}
	public void setUnSubmitScanItems(List<TaskScanItem> unSubmitScanItems) {
		this.unSubmitScanItems = unSubmitScanItems;
	}
}
