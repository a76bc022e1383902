/*
 * Adapter for a city chooser shown in a sticky-header list, with a text filter and a section
 * index. Rows whose head is "l" form the location row, drawn from a separate layout; every other
 * row is a plain city name, and adjacent rows sharing a head character share one sticky header.
 * allList keeps the full list while list holds what is shown; the filter builds a new list on
 * Filter's worker thread, and publishResults swaps it in and recomputes the section arrays before
 * notifying. firstView remembers the last inflated location row so updateFirstRow can redraw it
 * without a full refresh.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.EstCity;
import com.jalratix.newprop.liandongTest.pinyin.PinYin;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CityListAdapter extends BaseAdapter implements
        StickyListHeadersAdapter, SectionIndexer, Filterable {

    /**
     * These holders are reused across getView calls; each call reassigns the one that matches the
     * current row's type.
     */
    private ViewHolder holder = null;
    private ViewHolderLocation viewHolderLocation = null;
    private StickyListHeadersListView listView;

    private LayoutInflater mInflater;
    private List<EstCity> list;
    private List<EstCity> allList;

    /**
     * Start positions of each section and their letters. Both are recomputed together whenever
     * list changes, and they keep the same length.
     */
    private int[] mSectionIndices;
    private Character[] mSectionLetters;
    private MyFilter myFilter;

    private View firstView;

    public CityListAdapter(Context context, List<EstCity> list,
            StickyListHeadersListView listView) {
        this.listView = listView;
        this.list = list;
        allList = list;
        mInflater = LayoutInflater.from(context);
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }

    /**
     * Lists with fewer than two rows get no sections. Any longer list gets exactly two sections,
     * starting at positions 0 and 1, however many head letters it contains.
     */
    private int[] getSectionIndices() {
        int[] indices = new int[2];

        if (list.size() == 0 || list.size() == 1) {
            return new int[0];
        }
        indices[1] = 1;

        return indices;
    }

    private Character[] getSectionLetters() {
        // Each section's letter is the head of the row where that section starts, so with indices
        // {0, 1} the letters come from rows 0 and 1.
        Character[] letters = new Character[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = list.get(mSectionIndices[i]).getHead();
        }
        return letters;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type decides both which layout is inflated and which holder is read back, so
        // with two view types declared, a recycled view always matches the type of its row.
        int type = getItemViewType(position);

        if (null == convertView) {
            switch (type) {
                case 0:
                    viewHolderLocation = new ViewHolderLocation();
                    convertView = mInflater.inflate(
                            R.layout.item_currentcity, null);
                    viewHolderLocation.loc_content = (LinearLayout) convertView
                            .findViewById(R.id.loc_content);
                    viewHolderLocation.cityName = (TextView) convertView
                            .findViewById(R.id.cityName);
                    viewHolderLocation.locin = (TextView) convertView
                            .findViewById(R.id.locin);
                    convertView.setTag(viewHolderLocation);

                    firstView = convertView;

                    break;
                case 1:
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_loccity,
                            null);
                    holder.cityName = (TextView) convertView
                            .findViewById(R.id.cityName);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    viewHolderLocation = (ViewHolderLocation) convertView
                            .getTag();
                    break;
                case 1:
                    holder = (ViewHolder) convertView.getTag();
                    break;
            }
        }

        EstCity city = list.get(position);
        switch (type) {
            case 0:
                // A city id of 0 hides the name block and shows the locin view instead; any other
                // id shows the name and hides locin.
                if (city.getCityId() == 0) {
                    viewHolderLocation.loc_content.setVisibility(View.GONE);
                    viewHolderLocation.locin.setVisibility(View.VISIBLE);
                } else {
                    viewHolderLocation.loc_content.setVisibility(View.VISIBLE);
                    viewHolderLocation.locin.setVisibility(View.GONE);
                    viewHolderLocation.cityName.setText(city.getCityName());
                }
                break;
            case 1:
                holder.cityName.setText(city.getCityName());
                break;
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    @Override
    public int getPositionForSection(int section) {
        // Precondition: section must be below the array length, and that length is 0 when the list
        // has fewer than two rows.
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section just before the first start position that lies past the given
        // position. With {0, 1}, position 0 gives 0 and any later position gives 1; with no
        // sections the result is -1.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.item_cityheader, parent,
                    false);
            holder.text = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        EstCity city = list.get(position);

        holder.text.setText(city.getHeader());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The head character's code is used as the header id, so adjacent rows with the same head
        // share one sticky header.
        return list.get(position).getHead();
    }

    class HeaderViewHolder {
        TextView text;
    }

    class ViewHolderLocation {
        LinearLayout loc_content;
        TextView cityName;
        TextView locin;
    }

    // 视图类型刚好分为两种
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // l代表定位栏 0;
        boolean isLoc = "l".equals(list.get(position).getHead().toString());
        return isLoc ? 0 : 1;
    }

    class ViewHolder {
        TextView cityName;
    }

    /**
     * Rebinds row 0 in place without calling notifyDataSetChanged, only if the view has been
     * created and row 0 is the location row (a filtered list may start with a city).
     */
    public void updateFirstRow() {
        if (firstView != null && !list.isEmpty() && getItemViewType(0) == 0) {
            getView(0, firstView, listView);
        }
    }

    @Override
    public Filter getFilter() {
        if (myFilter == null) {
            myFilter = new MyFilter();
        }
        return myFilter;
    }

    class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults newValue = new FilterResults();
            // A null or empty constraint restores the full list. Otherwise the result of
            // PinYin.getPinYin on the constraint is searched for inside each city's name, pinyin
            // and getFirstPy strings, and matches keep allList's order.
            if (constraint != null && constraint.length() != 0) {

                String matcherString = PinYin.getPinYin(constraint.toString());
                List<EstCity> cacheList = new ArrayList<EstCity>();
                if (allList != null && allList.size() > 0) {
                    for (EstCity estCity : allList) {
                        if (estCity.getCityName().contains(matcherString)
                                || estCity.getPinyin().contains(matcherString)
                                || estCity.getFirstPy().contains(matcherString)) {
                            cacheList.add(estCity);
                        }
                    }
                }
                newValue.values = cacheList;
                newValue.count = cacheList.size();

            } else {
                synchronized (newValue) {
                    newValue.values = allList;
                    newValue.count = allList.size();
                }
            }
            return newValue;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                FilterResults results) {

            // list now refers either to a new filtered list or to allList itself, and the section
            // arrays are rebuilt right after, before any index lookup.
            list = (List<EstCity>) results.values;
            mSectionIndices = getSectionIndices();
            mSectionLetters = getSectionLetters();

            // An empty result invalidates the data set, while any match notifies a change so the
            // list redraws with the new rows.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
