package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.Staff;

import java.util.List;

/**
 * 同事列表：头像、姓名（职位）、V 标和部门
 */
public class EstContactsAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference. Changes show after notifyDataSetChanged.
     */
    private Context context;
    private List<Staff> list;

    public EstContactsAdapter(Context context, List<Staff> list) {
        this.context = context;
        this.list = list;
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

    /**
     * The views are found once per inflated row and kept in its tag. Reused rows take them from
     * the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_estcontacts, parent, false);
            holder = new ViewHolder();
            holder.staffImg = (ImageView) convertView.findViewById(R.id.staffImg);
            holder.staffName = (TextView) convertView.findViewById(R.id.staffName);
            holder.vState = (ImageView) convertView.findViewById(R.id.vState);
            holder.department = (TextView) convertView.findViewById(R.id.department);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Staff staff = list.get(position);
        // Reloaded for every bind, so a reused row does not keep the photo of another staff.
        // img_head shows while loading and for an empty or failed url.
        UniversalImageLoadTool.disPlay(staff.getStaffImgUrl(), holder.staffImg, R.drawable.img_head);
        // The title is added in full-width brackets only when it is not null, as name（title）.
        holder.staffName.setText(staff.getCnName() + (staff.getTitle() == null ? "" : "（" + staff.getTitle() + "）"));
        // GONE, not INVISIBLE, so the text closes up when there is no V mark. It shows only when
        // getVip() is above 0.
        holder.vState.setVisibility(staff.getVip() > 0 ? View.VISIBLE : View.GONE);
        holder.department.setText(staff.getDepartment());
        return convertView;
    }

    class ViewHolder {
        ImageView staffImg, vState;
        TextView staffName, department;
    }
}
