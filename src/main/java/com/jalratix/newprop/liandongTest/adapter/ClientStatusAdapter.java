/*
 * Draws a timeline of registration log entries, one row per RegLog. Each row shows the entry's
 * month, time, weekday, day, a status text, and a follow-up or confirming staff name. The month
 * label is shown only where the entry's month differs from the previous entry's. Row 0 is colored
 * yellow and hides its connecting line. All date parts come from CustomUtil.Format4Date with the
 * patterns "MM", "HH:mm", "EEEE" and "dd".
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.RegLog;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

import java.util.List;

public class ClientStatusAdapter extends BaseAdapter {

    /********************************************** Field ************************************************/
    private List<RegLog> list;

    private Context context;

    /**
     * Holds the previous row's month during one getView call. It is cleared at the start of each
     * call, so nothing carries between calls.
     */
    private StringBuilder sbMonth = new StringBuilder();// 存储中间月份的变量

    public ClientStatusAdapter(Context context, List<RegLog> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {// 复用缓存
            holder = new ViewHolder();
            // Inflated from the constructor's context with a null root, unlike the expandable
            // adapters, which use the parent's context.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_timeline, null);
            // 获取控件
            holder.tMonth = (TextView) convertView.findViewById(R.id.tMonth);
            holder.imgLine = convertView.findViewById(R.id.imgLine);
            holder.tTime = (TextView) convertView.findViewById(R.id.tTime);
            holder.tWeek = (TextView) convertView.findViewById(R.id.tWeek);
            holder.tDay = (TextView) convertView.findViewById(R.id.tDay);
            holder.tStatus = (TextView) convertView.findViewById(R.id.tStatus);
            holder.tFollow = (TextView) convertView.findViewById(R.id.tFollow);
            convertView.setTag(holder);
        } else {// 取出缓存
            holder = (ViewHolder) convertView.getTag();
        }

        // 获取当前对应的项
        RegLog regLog = list.get(position);
        // Two-digit month of this entry, compared as text with the previous entry's month.
        String currentMonth = CustomUtil.Format4Date(regLog.getCreateTime(),"MM");
        // Row 0 always shows its month; other rows load the previous row's month into the buffer,
        // so the result does not depend on the order in which rows are drawn.
        sbMonth.setLength(0);
        if (position > 0) {
            sbMonth.append(CustomUtil.Format4Date(list.get(position - 1).getCreateTime(),"MM"));
        }
        if (sbMonth.toString().equals(currentMonth)) {// 和之前的月份一样,就不去显示
            // INVISIBLE, not GONE, keeps the label's space in the layout. For example, two entries
            // both in month '03' show the label only on the first.
            holder.tMonth.setVisibility(View.INVISIBLE);
        } else {
            sbMonth.setLength(0);
            sbMonth.append(currentMonth);
            // A month of '03' is shown as '03月'. The yellow on row 0 comes from setColorLessBlack.
            holder.tMonth.setText(currentMonth + "月");
            // 颜色
            setColorLessBlack(holder.tMonth, position);
            holder.tMonth.setVisibility(View.VISIBLE);
        }

        // 设置线条是否显示
        holder.imgLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // 显示时间
        String currentTime = CustomUtil.Format4Date(regLog.getCreateTime(),"HH:mm");
        holder.tTime.setText(currentTime);
        // Time and weekday use the light-black shade, while month and day use the less-black one.
        // Row 0 is yellow in both cases.
        setColorLightBlack(holder.tTime, position);
        StringBuilder sbWeek = new StringBuilder();
        sbWeek.append(CustomUtil.Format4Date(regLog.getCreateTime(),"EEEE"));
        // replace(0, 2) swaps the first two characters, so '星期一' becomes '周一'. Text without '星期'
        // is shown unchanged.
        if(sbWeek.toString().contains("星期")){
            sbWeek.replace(0, 2, "周");
        }
        // 显示周
        holder.tWeek.setText(sbWeek.toString());
        setColorLightBlack(holder.tWeek, position);
        // 显示日期
        String currentDay = CustomUtil.Format4Date(regLog.getCreateTime(),"dd");
        holder.tDay.setText(currentDay);
        setColorLessBlack(holder.tDay, position);
        // 显示内容
        if(TextUtils.isEmpty(regLog.getLogContent())){
            holder.tStatus.setText(regLog.getCurrentStatusName());
        } else {
            holder.tStatus.setText(regLog.getLogContent());
        }
        // 显示跟进人
        if (regLog.getFollowStaff() != null) {
            holder.tFollow.setVisibility(View.VISIBLE);
            holder.tFollow.setText("跟进人:" + regLog.getFollowStaff().getCnName());
        } else if(regLog.getStaff() !=null && regLog.getCurrentStatus() != 10){
            holder.tFollow.setVisibility(View.VISIBLE);
            holder.tFollow.setText("确认人:"+regLog.getStaff().getCnName());
        }
        else {
            holder.tFollow.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     *
     * 设置lightBlack
     *
     * @param textView
     *            TextView控件
     * @param pos
     *            第几个
     */
    private void setColorLightBlack(TextView textView, int pos) {
        // Every row resets its color, so a recycled view that was row 0 loses the yellow when
        // reused lower down.
        if (pos == 0) {
            textView.setTextColor(context.getResources().getColor(R.color.yellow));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.light_black));
        }
    }

    /**
     * 设置颜色-lessBlack
     *
     * @param textView
     *            TextView控件
     * @param pos
     *            第几个
     */
    private void setColorLessBlack(TextView textView, int pos) {
        // Same rule as setColorLightBlack with a darker shade. Both are called on every bind, so
        // the color is never left over from a recycled row.
        if (pos == 0) {
            textView.setTextColor(context.getResources().getColor(R.color.yellow));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.less_black));
        }
    }

    /**
     * 复用缓存句柄
     */
    class ViewHolder {
        TextView tMonth;
        /**
         * Connecting line, hidden on row 0 and shown on every other row.
         */
        View imgLine;
        TextView tTime;
        TextView tWeek;
        TextView tDay;
        TextView tStatus;
        TextView tFollow;
    }

}
