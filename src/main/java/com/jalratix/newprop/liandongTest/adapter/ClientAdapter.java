/*
 * Feeds an expandable list of customers. Each group row shows a customer's head image, name, and
 * the estate and status of the first regist in the customer's regist list. The remaining regists
 * become child rows. getChildrenCount, getChild and getChildView all skip index 0, so child
 * position n always maps to regist n + 1. Both views turn a regist's status code into a text color
 * with the same switch. The gap view marks the end of one customer's block.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.Customer;
import com.jalratix.newprop.liandongTest.bean.CustomerRegist;

import java.util.ArrayList;
import java.util.List;

public class ClientAdapter extends BaseExpandableListAdapter {

    /********************************************** Field ************************************************/
    private List<Customer> list = new ArrayList<Customer>();

    /**
     * 上下文
     */
    private Context context;

    /**
     * 得到上下文
     */
    public ClientAdapter(Context context, List<Customer> list) {
        // Used only to resolve color resources; layouts are inflated from the parent's context
        // instead.
        this.context = context;
        // Replaces the empty default list. Each Customer in it is one group, and its regist list
        // feeds both the group row and that group's children.
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The first regist is shown on the group row, so only the rest become children; a list of
        // 3 regists gives 2 children, and a customer without regists has none.
        List<CustomerRegist> regists = list.get(groupPosition).getCustomerRegists();
        return regists == null || regists.isEmpty() ? 0 : regists.size() - 1;// 少打印一行跟进纪录
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Index 0 is shown on the group row, so child positions are shifted by one, matching
        // getChildView.
        return list.get(groupPosition).getCustomerRegists().get(childPosition + 1);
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
        // Ids are plain positions and are declared unstable, so an id says nothing about which
        // customer or regist a row held before the data changed.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GViewHolder gViewHolder;
        if (convertView == null) {// 复用缓存
            gViewHolder = new GViewHolder();
            // Inflated with a null root, so the parent does not apply the layout's root layout
            // parameters here.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clientgroup, null);
            // 获取控件
            gViewHolder.imgHead = (ImageView) convertView.findViewById(R.id.imgHead);
            gViewHolder.clientName = (TextView) convertView.findViewById(R.id.clientName);
            gViewHolder.estName = (TextView) convertView.findViewById(R.id.estName);
            gViewHolder.statu = (TextView) convertView.findViewById(R.id.statu);
            gViewHolder.gap = convertView.findViewById(R.id.gap);

            // Storing the holder on the view lets a recycled convertView skip the findViewById
            // lookups in the else branch.
            convertView.setTag(gViewHolder);
        } else {// 取出缓存
            gViewHolder = (GViewHolder) convertView.getTag();
        }

        // 获取当前对应的项
        Customer group = list.get(groupPosition);
        // 显示头像
        UniversalImageLoadTool.disPlay(group.getHeadIcon(),gViewHolder.imgHead, R.drawable.img_head);
        // 显示姓名
        gViewHolder.clientName.setText(group.getUserName());
        // Only regist 0 is shown on the group row. Without regists the row gets the gray '新建客户'
        // state and an empty estate, so a recycled row does not keep an earlier customer's estate
        // or status.
        if (group.getCustomerRegists() != null && group.getCustomerRegists().size() > 0) {
            // 显示楼盘
            gViewHolder.estName.setText(group.getCustomerRegists().get(0).getEstName());
            // 显示报备状态，根据状态显示它的样式
            int registStatus = group.getCustomerRegists().get(0).getRegistStatus();
            // A code missing from the switch, such as 20, leaves this at 0, which as an ARGB color
            // is fully transparent.
            int statusColor = 0;
            // 10 and 11 give yellow, 12 and the codes ending in 2 from 22 to 52 give red, 13 and
            // the codes ending in 1 from 21 to 51 give green. getChildView repeats this mapping,
            // so the two switches must change together.
            switch (registStatus) {
                case 10:
                case 11:
                    statusColor = context.getResources().getColor(R.color.yellow);
                    break;
                case 12:
                case 22:
                case 32:
                case 42:
                case 52:
                    statusColor = context.getResources().getColor(R.color.red);
                    break;
                case 13:
                case 21:
                case 31:
                case 41:
                case 51:
                    statusColor = context.getResources().getColor(R.color.green);
                    break;
            }
            gViewHolder.statu.setTextColor(statusColor);
            gViewHolder.statu.setText(group.getCustomerRegists().get(0).getRegistStatusName());

        } else {
            gViewHolder.statu.setTextColor(context.getResources().getColor(R.color.light_gray));
            gViewHolder.estName.setText("");
            gViewHolder.statu.setText("新建客户");
        }
        // The gap shows on the group row only when no child rows follow, meaning zero or one
        // regist. With two or more regists it is hidden here and shown on the last child instead.
        if (group.getCustomerRegists() != null && group.getCustomerRegists().size() > 1) {
            gViewHolder.gap.setVisibility(View.GONE);
        } else {
            gViewHolder.gap.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CViewHolder cViewHolder;
        if (convertView == null) {// 复用缓存
            cViewHolder = new CViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clientchild, null);
            // 获取控件
            cViewHolder.estName = (TextView) convertView.findViewById(R.id.estName);
            cViewHolder.statu = (TextView) convertView.findViewById(R.id.statu);
            cViewHolder.gap = convertView.findViewById(R.id.gap);

            convertView.setTag(cViewHolder);
        } else {// 取出缓存
            cViewHolder = (CViewHolder) convertView.getTag();
        }
        // 获取当前对应的项

        if (list.get(groupPosition).getCustomerRegists().size() > 1
                && childPosition + 1 < list.get(groupPosition).getCustomerRegists().size()) {
            // Shifted by one as in getChild. With 3 regists, child 0 shows index 1 and child 1
            // shows index 2.
            CustomerRegist customerRegist = list.get(groupPosition).getCustomerRegists().get(childPosition + 1);
            cViewHolder.estName.setText(customerRegist.getEstName());
            // True only for the last child. With 3 regists the last child is position 1, and 1 + 2
            // == 3, so only that row shows the gap.
            if (childPosition + 2 == list.get(groupPosition).getCustomerRegists().size()) {
                cViewHolder.gap.setVisibility(View.VISIBLE);
            } else {
                cViewHolder.gap.setVisibility(View.GONE);
            }
            cViewHolder.estName.setText(customerRegist.getEstName());
            int statuColor = 0;
            switch (customerRegist.getRegistStatus()) {
                case 10:
                case 11:
                    statuColor = context.getResources().getColor(R.color.yellow);
                    break;
                case 12:
                case 22:
                case 32:
                case 42:
                case 52:
                    statuColor = context.getResources().getColor(R.color.red);
                    break;
                case 13:
                case 21:
                case 31:
                case 41:
                case 51:
                    statuColor = context.getResources().getColor(R.color.green);
                    break;
            }
            cViewHolder.statu.setTextColor(statuColor);
            cViewHolder.statu.setText(customerRegist.getRegistStatusName());
            // Set explicitly because a recycled view may have been hidden by the else branch
            // below.
            convertView.setVisibility(View.VISIBLE);
        } else {
            // Reached when childPosition + 1 falls outside the regist list. The row is hidden
            // instead of filled, so a stale recycled row never shows data.
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 组句柄
     */
    class GViewHolder {
        ImageView imgHead;
        TextView clientName;
        TextView estName;
        TextView statu;
        /**
         * Separator at the end of a customer's block. getGroupView and getChildView set its
         * visibility on every bind.
         */
        View gap;
    }

    /**
     * 子句柄
     */
    class CViewHolder {
        TextView estName;
        TextView statu;
        View gap;
    }
}
