/*
 * Maps each site code, the primary key, to a single sort code in site_sort_code.
 */
package com.ixvoro.android.v6app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "site_sort_code")
public class SiteSortCode {
    @DatabaseField(id = true)
    public String siteCode;
    @DatabaseField
    public String sortCode;
}
