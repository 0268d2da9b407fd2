/*
 * Looks up Site rows through the ORMLite DAO that DatabaseHelper supplies: by code or name prefix,
 * by exact code or name, or by id. It also formats a site as text. Each query method fetches the
 * helper from OpenHelperManager with the stored Context and builds one query. On SQLException it
 * prints the trace and returns an empty, partial or null result instead of throwing.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;

import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.ui.base.ListHolder;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ItemRepository {
	private Context context;

	public ItemRepository(Context context){
		this.context = context;
	}

	/**
	 * True when input equals amongst, or when input is amongst followed by one '|' and a last
	 * segment with no further '|'. With amongst "A", the inputs "A" and "A|B" match, while "A|B|C"
	 * and "AB" do not.
	 */
	public boolean matchesSegment(String input, String amongst){
		if(input.equals(amongst)) return true;

		if(!input.startsWith(amongst + "|")) return false;
		input = input.substring(amongst.length() + 1);

		Pattern pattern = Pattern.compile("\\|");
		final Matcher matcher = pattern.matcher(input);
		return !matcher.find();
	}

	public ListHolder<Site> searchItems(String barcode){
		ListHolder<Site> items = new ListHolder<>();

		List<Site> all = new ArrayList<>();

		// Appending '%' makes each LIKE a prefix match, so barcode "12" finds codes or names
		// starting with "12", at most five rows; a failed query leaves the empty list.
		final String code = barcode + "%";
		try {
			DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

			Dao<Site, Long> codeDao = databaseHelper.getDao(Site.class);
			QueryBuilder<Site, Long> codeQueryBuilder = codeDao.queryBuilder();
			codeQueryBuilder.limit((long) 5);
			Where<Site, Long> queryBuilderWhere = codeQueryBuilder.where();
			queryBuilderWhere.like("code", code).or().like("name", code);

			all = codeDao.query(queryBuilderWhere.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}

		items.setItems(all);
		return items;
	}

    /**
     * 根据网点编码或名称搜索
     */
    public List<Site> findByCodeOrName(String parameter) {
        // Code matches come first, then name matches, each query capped at ten, so up to twenty
        // rows come back and a site matching both appears twice. If the first query throws, null
        // is returned.
        List<Site> all = null;
        try {
            DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            Dao<Site, Long> dao = databaseHelper.getDao(Site.class);
            all = dao.query(dao.queryBuilder().limit((long)10).where()
                    .eq("code", parameter).prepare());
            all.addAll(dao.query(dao.queryBuilder().limit((long)10).where()
                    .eq("name", parameter).prepare()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return all;
    }

	/**
	 * 通过code找到第一个符合的实体
	 * @return Site
     */
	public Site findFirstByCode(String barcode) {
		Site store = null;
		try {
			DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
			Dao<Site, Long> dao = helper.getDao(Site.class);
			// queryForFirst returns the first row with this code, or null when none matches or the
			// query fails.
			store = dao.queryForFirst(dao.queryBuilder().limit(10L).where()
					.eq("code", barcode).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return store;
	}

	/**
	 * 通过id找site，返回一个site对象
     */
	public Site findById(long siteId) {
		try {
			DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
			Dao<Site, Long> siteDao = dbHelper.getDao(Site.class);
			return siteDao.queryForId(siteId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String toDisplayString(Site item){
        return item.getCode() + " " + item.getName();
    }
}
