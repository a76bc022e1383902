/*
 * Binds a follow-up timeline row with the same date and text fields as the plain row plus a single
 * picture. It inflates item_genjin1 once per recycled view and caches the children in a ViewHolder
 * kept as the tag. The picture comes from the first entry of customerFollow.getImgs(), and tapping
 * it opens the image browser at index 0 over the whole list.
 */
package com.jalratix.newprop.liandongTest.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.interfaces.AbsGenjinItem;

public class GenJinItem1 extends AbsGenjinItem {

    public GenJinItem1(Context mContext) {
        super(mContext);
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent, int position) {
        ViewHolder viewHolder = null;
        // Reuse depends on the recycled view's tag being this class's ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_genjin1, null);
            viewHolder.tMonth = convertView.findViewById(R.id.tMonth);
            viewHolder.imgLine = convertView.findViewById(R.id.imgLine);
            viewHolder.tTime = convertView.findViewById(R.id.tTime);
            viewHolder.tWeek = convertView.findViewById(R.id.tWeek);
            viewHolder.tDay = convertView.findViewById(R.id.tDay);
            viewHolder.tContent = convertView.findViewById(R.id.tContent);
            viewHolder.image = convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setMonth(viewHolder.tMonth, position);
        setTimeLine(viewHolder.imgLine, position);
        setTime(viewHolder.tTime, position);
        setWeek(viewHolder.tWeek, position);
        setDay(viewHolder.tDay, position);
        setContent(viewHolder.tContent);
        // getImgs() must hold at least one entry, or get(0) throws. Any entries after the first
        // are not shown in this row.
        setImage(viewHolder.image, (String) customerFollow.getImgs().get(0));
        // Reads customerFollow when it is clicked, not when bound, so the browser gets the list
        // the field refers to at tap time.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(0, customerFollow.getImgs());
            }
        });


        return convertView;
    }

    class ViewHolder {
        TextView tMonth;
        View imgLine;
        TextView tTime, tWeek, tDay;
        TextView tContent;
        ImageView image;
    }
}
