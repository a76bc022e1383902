/*
 * Feeds an expandable list in which each group row shows a month label and a count, and each child
 * row shows a staff member's head image, name and department with a formatted time. Groups and
 * their children are read straight from the list given to the constructor, and ids are plain
 * positions. Each row keeps a holder of its views in the view tag, so a recycled row is only
 * re-filled, not searched again.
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
import com.jalratix.newprop.liandongTest.bean.Data4Est03;
import com.jalratix.newprop.liandongTest.bean.Data4EstGroup03;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

import java.util.List;

public class Data4EstAdapter03 extends BaseExpandableListAdapter{
    /**
     * The constructor keeps the caller's list reference without copying it, and every adapter
     * method reads it directly, so each group must hold a non-null child list.
     */
    private List<Data4EstGroup03> list;

    public Data4EstAdapter03(List<Data4EstGroup03> list){
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        // The id is only the position inside the group, so ids repeat across groups (each group's
        // first child gets 0); hasStableIds reports false, so the list does not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GViewHolder gViewHolder;
        if (convertView == null) {
            gViewHolder = new GViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date4estparent, null);
            gViewHolder.month = (TextView) convertView.findViewById(R.id.month);
            gViewHolder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(gViewHolder);
        } else {
            gViewHolder = (GViewHolder) convertView.getTag();
        }
        Data4EstGroup03 data4EstGroup03 = list.get(groupPosition);
        String month = data4EstGroup03.getMonth();
        // A value of the form Y-M, with Y equal to the current year, shows as M月, and with another
        // year it shows as Y年M月; a value with no dash gets 月 appended as is. A dashed value needs
        // text after its first dash, or temp[1] does not exist.
        if (month.contains("-")) {
            String[] temp = month.split("-");
            if (CustomUtil.getCurrentYear().equals(temp[0])) {//当前年份的只显示月份
                gViewHolder.month.setText(temp[1] + "月");
            } else {
                gViewHolder.month.setText(temp[0] + "年" + temp[1] + "月");
            }
        } else {
            gViewHolder.month.setText(month + "月");
        }
        // If getCount returns an int, passing it straight to setText would pick the resource-id
        // overload, so it is turned into a String first.
        gViewHolder.count.setText(String.valueOf(data4EstGroup03.getCount()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CViewHolder cViewHolder;
        if (convertView == null) {
            cViewHolder = new CViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date4estchild, null);
            cViewHolder.imgHead = (ImageView) convertView.findViewById(R.id.imgHead);
            cViewHolder.name = (TextView) convertView.findViewById(R.id.name);
            cViewHolder.dept = (TextView) convertView.findViewById(R.id.dept);
            cViewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(cViewHolder);
        } else {
            cViewHolder = (CViewHolder) convertView.getTag();
        }
        Data4EstGroup03 data4EstGroup03 = list.get(groupPosition);
        Data4Est03 data4Est03 = data4EstGroup03.getList().get(childPosition);
        // Without staff the recycled row is cleared to an empty name, department and the default
        // head image.
        if(data4Est03.getStaff()!=null){
            Staff staff = data4Est03.getStaff();
            UniversalImageLoadTool.disPlay(staff.getStaffImgUrl(), cViewHolder.imgHead, R.drawable.img_head);
            cViewHolder.name.setText(staff.getCnName());
            cViewHolder.dept.setText(staff.getDepartment());
        }else{
            cViewHolder.imgHead.setImageResource(R.drawable.img_head);
            cViewHolder.name.setText("");
            cViewHolder.dept.setText("");
        }
        // The time is built in three steps: getVistTime goes through CustomUtil.Format4Date,
        // becomes a String, then CustomUtil.getMonthAndDay shortens it. The 04 adapter instead
        // appends "000" to its modification date.
        cViewHolder.time.setText(CustomUtil.getMonthAndDay(String.valueOf(CustomUtil.Format4Date(data4Est03.getVistTime()))));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so the list treats them as disabled and does not send
        // child click events.
        return false;
    }

    /**
     * Caches the four child views so findViewById runs only when a row is first inflated.
     */
    class CViewHolder {
        ImageView imgHead;
        TextView name, dept, time;
    }

    /**
     * Caches the group row's two text views for reuse when the row is recycled.
     */
    class GViewHolder {
        TextView month, count;
    }
}
