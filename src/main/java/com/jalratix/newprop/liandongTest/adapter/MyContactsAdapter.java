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
import com.jalratix.newprop.liandongTest.bean.EstStaff;
import com.jalratix.newprop.liandongTest.bean.Staff;

import java.util.List;

/**
 * 我的同事：头像、姓名、电话，以及加为同事时所在的楼盘
 */
public class MyContactsAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference. Changes show after notifyDataSetChanged.
     */
    private Context context;
    private List<EstStaff> list;

    public MyContactsAdapter(Context context, List<EstStaff> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false);
            holder = new ViewHolder();
            holder.staffImg = (ImageView) convertView.findViewById(R.id.staffImg);
            holder.staffName = (TextView) convertView.findViewById(R.id.staffName);
            holder.mobile = (TextView) convertView.findViewById(R.id.staffMobile);
            holder.estName = (TextView) convertView.findViewById(R.id.estName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EstStaff estStaff = list.get(position);
        // Every entry must carry a staff. Its fields are read without a null check.
        Staff staff = estStaff.getStaff();
        // Reloaded for every bind so reused rows show the right photo. img_head covers loading, an
        // empty url and failure.
        UniversalImageLoadTool.disPlay(staff.getStaffImgUrl(), holder.staffImg, R.drawable.img_head);
        holder.staffName.setText(staff.getCnName());
        holder.mobile.setText(staff.getMobile());
        // With no estate attached, the staff's department is shown in the estate field instead.
        holder.estName.setText(estStaff.getEstate() == null ? staff.getDepartment() : estStaff.getEstate().getEstName());
        return convertView;
    }

    class ViewHolder {
        ImageView staffImg;
        TextView staffName, mobile, estName;
    }
}
