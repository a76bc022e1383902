/*
 * Binds a follow-up timeline row that has only text: month, timeline line, time, weekday, day and
 * content. Views are inflated from item_genjin0 once and cached in a ViewHolder kept as the view's
 * tag. The date helpers inherited from AbsGenjinItem take the row position, while setContent takes
 * only the view and reads its text from state the base class holds.
 */
package com.jalratix.newprop.liandongTest.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.interfaces.AbsGenjinItem;

public class GenJinItem0 extends AbsGenjinItem {

    public GenJinItem0(Context mContext) {
        super(mContext);
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent, int position) {
        ViewHolder viewHolder = null;
        // A recycled convertView must be a row of this same type, since its tag is cast to this
        // ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_genjin0, null);
            viewHolder.tMonth = convertView.findViewById(R.id.tMonth);
            viewHolder.imgLine = convertView.findViewById(R.id.imgLine);
            viewHolder.tTime = convertView.findViewById(R.id.tTime);
            viewHolder.tWeek = convertView.findViewById(R.id.tWeek);
            viewHolder.tDay = convertView.findViewById(R.id.tDay);
            viewHolder.tContent = convertView.findViewById(R.id.tContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The row position is passed to each date and timeline helper so that they can base their
        // output on where the row sits.
        setMonth(viewHolder.tMonth, position);
        setTimeLine(viewHolder.imgLine, position);
        setTime(viewHolder.tTime, position);
        setWeek(viewHolder.tWeek, position);
        setDay(viewHolder.tDay, position);
        setContent(viewHolder.tContent);

        return convertView;
    }

    class ViewHolder {
        TextView tMonth;
        View imgLine;
        TextView tTime, tWeek, tDay;
        TextView tContent;
    }
}
