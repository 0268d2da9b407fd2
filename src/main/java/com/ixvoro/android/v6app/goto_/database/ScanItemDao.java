/*
 * Local data access for scanned items and the inventories they belong to, using ORMLite DAOs
 * fetched from DatabaseHelper with the stored Context on each call. Items waiting to be sent are
 * read in pages of at most 50 and grouped per inventory into UploadBatch objects. Uploaded items
 * that have a code are read back by id, and an item's itemStatus can be changed by id. A
 * transactional purge drops rows older than eight days. SQL errors are printed and turned into 0,
 * null or empty results rather than thrown.
 */
package com.ixvoro.android.v6app.goto_.database;

import android.content.Context;

import com.ixvoro.android.v6app.app.util.CodeMatcher;
import com.ixvoro.android.v6app.goto_.constant.ScanStatus;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import app.util.DateUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.ArgumentHolder;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class ScanItemDao {
	
	private Context mContext;
	
	
	public ScanItemDao(Context mContext) {
		this.mContext = mContext;
	}

	  // removes inventories and scan items created more than 8 days ago, in one transaction
	  public int deleteExpireOldInventoryAndScanRecord()
	  {
	    try
	    {
	      final Dao taskDao = getInventoryDao();

	      DatabaseHelper helper = OpenHelperManager.getHelper(this.mContext, DatabaseHelper.class);
	      return TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Integer>()
	      {
	        public Integer call() throws SQLException {
	          int row = 0;
	          // The cutoff is now minus 8 days and is compared with le, so a row created exactly
	          // at the cutoff is deleted too.
	          Date dt = DateUtils.addDays(new Date(), -8);

	          DeleteBuilder builder = taskDao.deleteBuilder();
	          PreparedDelete prepared = (PreparedDelete)builder.where().le("createdTime", dt).prepare();
	          row += taskDao.delete(prepared);

	          Dao taskItemDao = ScanItemDao.this.getTaskScanItemDao();
	          builder = taskItemDao.deleteBuilder();
	          prepared = (PreparedDelete)builder.where().le("createdTime", dt).prepare();
	          row += taskItemDao.delete(prepared);

	          // Returns the combined count, so 3 inventories and 40 items give 43; if either
	          // delete throws, the transaction rolls back, neither table loses rows, and 0 is
	          // returned.
	          return Integer.valueOf(row); }  } ).intValue(); } catch (SQLException e) {
	    	e.printStackTrace();
	    }
	    
	    return 0;
	  }

	  public Inventory findInventoryById(Long inventoryId)
	  {
		  Inventory target = null;
	    try {
	      // Returns null both when no row has this id and when the query fails.
	      target = getInventoryDao().queryForId(inventoryId);
	    }catch (SQLException e) {
			e.printStackTrace();
		}
	    return target;
	  }

	  public long getCountOfNotUpload()
	  {
		  long count=0;
	    try {
	      Dao dao = getTaskScanItemDao();
	      QueryBuilder builder = dao.queryBuilder();
	      builder.setCountOf(true);
	      Where where = builder.where();
	      where.raw(String.format("itemStatus='%s' and code<>'%s'", new Object[] { ScanStatus.Scaned, "COMPLETE" }), new ArgumentHolder[0]);
	      count = dao.countOf(where.prepare());
	    } catch (SQLException e) {
			e.printStackTrace();
		}
	    return count;
	  }

	  public Dao<Inventory, Long> getInventoryDao()
	  {
	    DatabaseHelper helper = OpenHelperManager.getHelper(this.mContext, DatabaseHelper.class);
	    return helper.getDao(Inventory.class);
	  }

	  public Dao<TaskScanItem, Long> getTaskScanItemDao()
	  {
	    DatabaseHelper helper = OpenHelperManager.getHelper(this.mContext, DatabaseHelper.class);
	    return helper.getDao(TaskScanItem.class);
	  }

	  public List<Long> getUncheckedItems()
	  {
		  List ret = null;
	    try {
	      Dao dao = getTaskScanItemDao();
	      // The limit of 50 applies before the id and code filter below, so fewer than 50 ids can
	      // come back even when more Uploaded rows exist; a failure returns null, while no match
	      // returns an empty list.
	      QueryBuilder builder = dao.queryBuilder().limit(Long.valueOf(50L));
	      Where where = builder.where();
	      where.eq("itemStatus", ScanStatus.Uploaded);
	      builder.orderBy("createdTime", true);
	      PreparedQuery prepared = where.prepare();
	      List<TaskScanItem> items = dao.query(prepared);

	      ret = new ArrayList();
	      for (TaskScanItem item : items)
	      {
	        if ((item.getId() != null) && (!CodeMatcher.isBlank(item.getCode()))) {
	          ret.add(item.getId());
	        }
	      }
	    } catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
	    
	    return ret;
	  }

	  public List<UploadBatch> getUploadItems()
	  {
		  List list = null;
		  List listBatch = new ArrayList();
		  
		  try
	    {
	        Dao dao = getTaskScanItemDao();
	        QueryBuilder builder = dao.queryBuilder().limit(Long.valueOf(50L));
	        Where where = builder.where();
	        where.eq("itemStatus", ScanStatus.Scaned);
	        // Sorting by inventoryId first keeps each inventory's items together, with the oldest
	        // first inside a batch.
	        builder.orderBy("inventoryId", true);
	        builder.orderBy("createdTime", true);
	        PreparedQuery prepared = where.prepare();
	        list = dao.query(prepared);
	        // one batch per inventory, in the order the inventories first appear
	        HashMap map = new HashMap();
	        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
	          TaskScanItem item = (TaskScanItem)iterator.next();

	          UploadBatch batch = (UploadBatch)map.get(item.getInventoryId());
	          if (batch == null) {
	            Inventory inventory = findInventoryById(item.getInventoryId());
	            // Items whose inventory row is gone are skipped and stay Scaned; no batch is
	            // cached for them, so each such item repeats the lookup.
	            if (inventory == null) {
	              continue;
	            }
	            batch = new UploadBatch();
	            batch.setInventoryVO(inventory);
	            batch.setUnSubmitScanItems(new ArrayList());

	            map.put(item.getInventoryId(), batch);
	            listBatch.add(batch);
	          }
	          // Example: items A and B for inventory 1 and item C for inventory 2 give two
	          // batches, [A, B] and then [C].
	          batch.getUnSubmitScanItems().add(item);
	        }
	    }
	    catch (SQLException e)
	    {
	        e.printStackTrace();
	    }
	    // A query failure happens before any batch is built, so the list comes back empty;
	    // isLastCommit is never set here and stays false.
	    return listBatch;
	  }

	  public void updateItemStatusById(Long id, ScanStatus status) {
	    try {
	      Dao dao = getTaskScanItemDao();
	      UpdateBuilder builder = dao.updateBuilder();
	      Where  where = builder.updateColumnValue("itemStatus", status).where();
	      where.eq("id", id);
	      // Updates only the itemStatus column of the row with this id; an unknown id changes
	      // nothing, and errors are only printed.
	      dao.update((PreparedUpdate) where.prepare());
	    } catch (SQLException e) {
			e.printStackTrace();
		}
	  }
	  
	  public int updateTaskScanItem(TaskScanItem item){
		  int count = 0;
		  try {
			  Dao dao = getTaskScanItemDao();
			  // Writes every mapped column of the item to the row with its id; the count is 1 when
			  // that row exists and 0 when none matched or the update failed.
			  count = dao.update(item);
		  } catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	  }

}
