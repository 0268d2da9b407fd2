/*
 * Reads and writes pallets and their cargo rows in the local database through ORMLite DAOs. Each
 * DAO is looked up through the database helper on every call, so no connection state is held
 * between calls. Every method catches SQLException, prints the stack trace and returns a fallback
 * instead of throwing: null for single rows and most lists, 0 for counts, and an empty list for
 * the two lookups by pallet. The queries filter pallets by work order or scan code, by status text
 * such as NEW, PIN or READY_UPLOAD, and by the isVirtual flag. A cleanup step removes rows of both
 * tables whose createdTime is at or before a cutoff.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;

import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.PalletCargo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;

public class CargoDbSource {

    /**
     * Used only to obtain the DatabaseHelper each time a DAO is needed.
     */
    private Context context;

    public CargoDbSource(Context context) {
        this.context = context;
    }

    /**
     * Returns the first cargo row whose workOrderId and cargoId both match, or null. Null means
     * either no match or an SQLException, so callers cannot tell the two apart.
     */
    public PalletCargo findByWorkOrderAndCargo(Long workOrderId, String cargoId) {
        try {
            Dao<PalletCargo, ?> dao = getCargoDao();
            QueryBuilder<PalletCargo, ?> qb = dao.queryBuilder();
            Where<PalletCargo, ?> where = qb.where();
            where.eq("workOrderId", workOrderId);
            where.and().eq("cargoId", cargoId);
            // queryForFirst returns a single row even if several rows share the same pair, so
            // duplicates are silently ignored here.
            return dao.queryForFirst(where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like findByWorkOrderAndCargo, but matches on carNumber in place of workOrderId.
     */
    public PalletCargo findByCarNumberAndCargo(String carNumber, String cargoId) {
        try {
            Dao<PalletCargo, ?> dao = getCargoDao();
            QueryBuilder<PalletCargo, ?> qb = dao.queryBuilder();
            Where<PalletCargo, ?> builder = qb.where();
            builder.eq("carNumber", carNumber);
            builder.and().eq("cargoId", cargoId);
            return dao.queryForFirst(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the row count reported by create, or 0 when an SQLException is caught.
     */
    public int insert(PalletCargo entity) {
        try {
            return getCargoDao().create(entity);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * createIfNotExists inserts the pallet only when no row with the same id exists; otherwise it
     * returns the stored row. Returns null on SQLException.
     */
    public Pallet createPalletIfNotExists(Pallet bunch) {
        try {
            return getBunchDao().createIfNotExists(bunch);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 是否存在包裹
     */
    public boolean existsByWorkOrderAndCargo(Long workOrderId, String cargoId) {
        // An SQLException inside the lookup also reads as false here.
        return findByWorkOrderAndCargo(workOrderId, cargoId) != null;
    }

    /**
     * 是否存在包裹
     */
    public boolean existsByCarNumberAndCargo(String carNumber, String cargoId) {
        return findByCarNumberAndCargo(carNumber, cargoId) != null;
    }

    /**
     * 获取第一个新的包裹
     */
    public Pallet findFirstNewVirtualByWorkOrder(Long workOrderId) {
        // First pallet that is virtual and has status NEW within the work order. Returns null if
        // there is none or on error.
        try {
            Dao<Pallet, Long> dao = getBunchDao();
            QueryBuilder<Pallet, Long> qb = dao.queryBuilder();
            Where<Pallet, Long> where = qb.where();
            where.eq("workOrderId", workOrderId);
            where.and().eq("bunchStatus", "NEW");
            where.and().eq("isVirtual", true);
            return dao.queryForFirst(where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取第一个新的包裹
     */
    public Pallet findFirstNewVirtualByScanCode(String scanCode) {
        try {
            Dao<Pallet, Long> dao = getBunchDao();
            QueryBuilder<Pallet, Long> qb = dao.queryBuilder();
            Where<Pallet, Long> where = qb.where();
            where.eq("scanCode", scanCode);
            where.and().eq("bunchStatus", "NEW");
            where.and().eq("isVirtual", true);
            return dao.queryForFirst(where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取所有新的虚包
     */
    public List<Pallet> findNewVirtualByWorkOrder(Long workOrderId) {
        // Unlike findByPallet, this returns null rather than an empty list on SQLException, so
        // callers must check for null.
        try {
            Dao<Pallet, Long> dao = getBunchDao();
            QueryBuilder<Pallet, Long> qb = dao.queryBuilder();
            Where<Pallet, Long> where = qb.where();
            where.eq("workOrderId", workOrderId);
            where.and().eq("bunchStatus", "NEW");
            where.and().eq("isVirtual", true);
            return dao.query(where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scan-code version of findNewVirtualByWorkOrder; it also returns null on SQLException.
     */
    public List<Pallet> findNewVirtualByScanCode(String scanCode) {
        try {
            Dao<Pallet, Long> dao = getBunchDao();
            QueryBuilder<Pallet, Long> qb = dao.queryBuilder();
            Where<Pallet, Long> where = qb.where();
            where.eq("scanCode", scanCode);
            where.and().eq("bunchStatus", "NEW");
            where.and().eq("isVirtual", true);
            return dao.query(where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * find pinned virtual pallet
     */
    public Pallet findPinnedVirtualBunch() {
        // No work-order or scan-code filter is applied, so this returns the first virtual pallet
        // with status PIN across the whole table.
        try {
            Dao<Pallet, Long> dao = getBunchDao();
            QueryBuilder<Pallet, Long> qb = dao.queryBuilder();
            Where<Pallet, Long> where = qb.where();
            where.eq("bunchStatus", "PIN");
            where.and().eq("isVirtual", true);
            return dao.queryForFirst(where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * createOrUpdate inserts or updates by id; a failure leaves only a printed stack trace and the
     * caller is not told.
     */
    public void saveOrUpdate(Pallet bunch) {
        try {
            Dao<Pallet, Long> dao = getBunchDao();
            dao.createOrUpdate(bunch);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the row by its id and returns the number of rows changed, or 0 on SQLException.
     */
    public int updateBunch(Pallet entity) {
        try {
            return getBunchDao().update(entity);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int updateCargo(PalletCargo entity) {
        try {
            return getCargoDao().update(entity);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 查询第一个待上传的非虚包
     */
    public Pallet findFirstReadyUpload() {
        // Only non-virtual pallets with status READY_UPLOAD qualify; returns null if there is none
        // or on error.
        try {
            Dao<Pallet, Long> dao = getBunchDao();
            QueryBuilder<Pallet, Long> qb = dao.queryBuilder();
            Where<Pallet, Long> where = qb.where();
            where.eq("bunchStatus", "READY_UPLOAD");
            where.and().eq("isVirtual", false);
            return dao.queryForFirst(where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询包裹下的包件
     */
    public List<PalletCargo> findByPallet(Long palletId) {
        // This empty list is returned only when the query fails; on success the DAO's own result
        // list is returned.
        List<PalletCargo> list = new ArrayList<>();
        try {
            Dao<PalletCargo, ?> dao = getCargoDao();
            QueryBuilder<PalletCargo, ?> qb = dao.queryBuilder();
            Where<PalletCargo, ?> where = qb.where();
            where.eq("palletId", palletId);
            return dao.query(where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * 查询未上传的包件
     */
    public List<PalletCargo> findUnuploadedByPallet(Long palletId) {
        // Returns at most 100 cargo rows of the pallet whose isUploaded flag is false. A caller
        // that marks them uploaded and calls again gets the next rows.
        List<PalletCargo> list = new ArrayList<>();
        try {
            Dao<PalletCargo, ?> dao = getCargoDao();
            QueryBuilder<PalletCargo, ?> queryBuilder = dao.queryBuilder();
            // Caps each batch at 100 rows so that large pallets are loaded in pages.
            queryBuilder.limit(100l); // 每次加载100条
            Where<PalletCargo, ?> where = queryBuilder.where();
            where.eq("palletId", palletId);
            where.and().eq("isUploaded", false);
            list = dao.query(where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes pallets first and then cargo rows, each in its own try block, so a failure on the
     * pallet table still lets the cargo cleanup run. Returns the sum of rows deleted from both
     * tables.
     */
    public int deleteExpired() {
        int effect = 0;
        try {
            Dao<Pallet, Long> bunchDao = OpenHelperManager.getHelper(context, DatabaseHelper.class).getDao(Pallet.class);
            // Rows with createdTime at or before the cutoff are deleted, because le is inclusive.
            // The cutoff comes from DateUtils.addDays with -3.
            Date date = DateUtils.addDays(new Date(), -3);
            int deleted = bunchDao.delete((PreparedDelete<Pallet>) bunchDao.deleteBuilder().where().le("createdTime", date).prepare());
            effect += deleted;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            Dao<PalletCargo, ?> cargoDao = OpenHelperManager.getHelper(context, DatabaseHelper.class).getDao(PalletCargo.class);
            // The cutoff is computed again here, so it can be a few milliseconds later than the
            // one used for pallets.
            Date date = DateUtils.addDays(new Date(), -3);
            int deleted = cargoDao.delete((PreparedDelete) cargoDao.deleteBuilder().where().le("createdTime", date).prepare());
            effect += deleted;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return effect;
    }

    /**
     * Fetches the Pallet DAO, keyed by Long, from the helper on each call.
     */
    public Dao<Pallet, Long> getBunchDao() {
        return OpenHelperManager.getHelper(context, DatabaseHelper.class).getDao(Pallet.class);
    }

    public Dao<PalletCargo, ?> getCargoDao() {
        return OpenHelperManager.getHelper(context, DatabaseHelper.class).getDao(PalletCargo.class);
    }
}
