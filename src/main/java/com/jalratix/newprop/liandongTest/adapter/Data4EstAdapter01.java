/*
 * Shows records grouped by month in an expandable list. Each group row gives a month label and a
 * count. Each child row gives a staff member's head image, name, department and a month-and-day
 * taken from the record's call time. A group label drops the year when it equals the current year.
 * Groups and children are read straight from the list passed to the constructor, and child rows
 * report themselves as not selectable.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.Data4Est01;
import com.jalratix.newprop.liandongTest.bean.Data4EstGroup01;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

import java.util.List;

public class Data4EstAdapter01 extends BaseExpandableListAdapter {

    /********************************************** Field ************************************************/
    private List<Data4EstGroup01> list;

    public Data4EstAdapter01(List<Data4EstGroup01> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getList() must be non-null here. An empty list gives a group with no child
        // rows.
        return list.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they identify nothing once the list content changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GViewHolder gViewHolder;
        if (convertView == null) {// 复用缓存
            gViewHolder = new GViewHolder();
            // Uses the same group layout as Data4EstAdapter02, so both adapters render month
            // headers alike.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date4estparent, null);
            // 获取控件
            gViewHolder.month = (TextView) convertView.findViewById(R.id.month);
            gViewHolder.count = (TextView) convertView.findViewById(R.id.count);

            convertView.setTag(gViewHolder);
        } else {// 取出缓存
            gViewHolder = (GViewHolder) convertView.getTag();
        }

        // 获取当前对应的项
        Data4EstGroup01 data4EstGroup01 = list.get(groupPosition);
        String month = data4EstGroup01.getMonth();
        // With Y as the current year, 'Y-05' shows '05月' and another year X shows 'X年05月'. A value
        // without '-', such as '05', shows '05月'.
        if (month.contains("-")) {
            String[] temp = month.split("-");
            // Compared as text, so getCurrentYear must return the year in the same form as the
            // part before the dash.
            if (CustomUtil.getCurrentYear().equals(temp[0])) {
                gViewHolder.month.setText(temp[1] + "月");
            } else {
                gViewHolder.month.setText(temp[0] + "年" + temp[1] + "月");
            }
        } else {
            gViewHolder.month.setText(month + "月");
        }
        // The group's own count is shown; it is not derived from the size of its child list.
        gViewHolder.count.setText(String.valueOf(data4EstGroup01.getCount()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CViewHolder cViewHolder;
        if (convertView == null) {// 复用缓存
            cViewHolder = new CViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date4estchild, null);
            // 获取控件
            cViewHolder.imgHead = (ImageView) convertView.findViewById(R.id.imgHead);
            cViewHolder.name = (TextView) convertView.findViewById(R.id.name);
            cViewHolder.dept = (TextView) convertView.findViewById(R.id.dept);
            cViewHolder.time = (TextView) convertView.findViewById(R.id.time);

            convertView.setTag(cViewHolder);
        } else {// 取出缓存
            cViewHolder = (CViewHolder) convertView.getTag();
        }
        // 获取当前对应的项
        Data4EstGroup01 data4EstGroup01 = list.get(groupPosition);
        Data4Est01 data4Est01 = data4EstGroup01.getList().get(childPosition);
        // Without staff the recycled row is cleared to an empty name, department and the default
        // head image.
        if (data4Est01.getStaff() != null) {
            Staff staff = data4Est01.getStaff();
            UniversalImageLoadTool.disPlay(staff.getStaffImgUrl(), cViewHolder.imgHead, R.drawable.img_head);
            cViewHolder.name.setText(staff.getCnName());
            cViewHolder.dept.setText(staff.getDepartment());
        } else {
            // The image is reset directly here because no load is started for a missing staff.
            cViewHolder.imgHead.setImageResource(R.drawable.img_head);
            cViewHolder.name.setText("");
            cViewHolder.dept.setText("");
        }
        // The call time goes through the single-argument Format4Date, is turned into text, and
        // that text is passed to getMonthAndDay for the row's date.
        cViewHolder.time.setText(CustomUtil.getMonthAndDay(String.valueOf(CustomUtil.Format4Date(data4Est01.getCallTime()))));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes child rows report as not selectable, so taps on them do not count
        // as child clicks.
        return false;
    }

    /**
     * 组句柄
     */
    class GViewHolder {
        TextView month;
        TextView count;
    }

    /**
     * 子句柄
     */
    class CViewHolder {
        /**
         * Holder fields mirror the child layout and are looked up once per inflated view.
         */
        ImageView imgHead;
        TextView name;
        TextView dept;
        TextView time;
    }
}
