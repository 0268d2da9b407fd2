/*
 * Adapter for site suggestions in an autocomplete field, backed by an ItemRepository. Its filter
 * asks the repository for sites matching the typed text on the filter's worker thread and
 * publishes the list into filteredSites. getCount, getItem and getView read that list, and each
 * row shows the repository's display string and carries the site code as its tag. findSite
 * separately resolves a single site by id or name.
 */
package com.ixvoro.android.v6app.ui.base;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixvoro.android.androidlibs.common.view.NoticeHelper;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.data.dao.ItemRepository;
import com.ixvoro.android.v6app.entity.Site;

import java.util.List;

import app.util.DialogUtils;

public class SiteAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until the first filter result arrives, and getCount then reports 0.
     */
    private List<Site> filteredSites; // 保存筛选之后的数据
    private SiteFilter filter; // 定义一个过滤器，筛选数据
    private ItemRepository siteRepository;

    public SiteAdapter(Context context, ItemRepository siteRepository) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.siteRepository = siteRepository;
    }

    /**
     * 有id时按id查，否则按名字查；有多个结果时提示并返回第一个
     */
    public Site findSite(Object id, Editable name) {
        // An empty name returns null even when an id is given.
        if (TextUtils.isEmpty(name))
            return null;

        // The id's string form takes precedence; otherwise the name is used with its line breaks
        // removed.
        String key = id != null ? id.toString() : DialogUtils.trimLineBreaks(name);
        List<Site> sites = siteRepository.findByCodeOrName(key);

        if (sites.size() == 0)
            return null;

        if (sites.size() == 1)
            return sites.get(0);

        // With several matches the user is warned with a notice and the first match is used.
        String tip = String.format("注意有多个同名站点 %s", name);
        NoticeHelper.show(tip, this.context);

        return sites.get(0);
    }

    @Override
    public int getCount() {
        return filteredSites == null ? 0 : filteredSites.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SiteFilter();
        }

        return filter;
    }


    /**
     * 返回名字
     */
    @Override
    public Object getItem(int position) {
        // Gives the site name rather than the Site, so the name is the value handed back for the
        // chosen row.
        return filteredSites == null ? null : filteredSites.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change between filter runs.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses convertView when one is given; new rows are inflated without a parent.
            convertView = inflater.inflate(R.layout.component_one_column_auto_complete, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.component_one_column_autocomplet_Item1);
        Site site = filteredSites.get(position);
        textView.setText(siteRepository.toDisplayString(site));
        // The code is kept in the tag so it can be read back from a chosen row's view.
        textView.setTag(site.getCode());

        return convertView;
    }

    private class SiteFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // A null constraint gives empty results with count 0, which sets filteredSites to null
            // in publishResults.
            if (charSequence == null) {
                return filterResults;
            }

            String prefix = charSequence.toString();
            ListHolder<Site> holder = siteRepository.searchItems(prefix);

            filterResults.values = holder.getItems();
            filterResults.count = holder.getItems().size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            filteredSites = (List<Site>) filterResults.values;

            // An empty result invalidates the data set instead of notifying a change.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
