/*
 * Binds a follow-up timeline row with the shared date and text fields plus a fixed block of four
 * pictures. The layout item_genjin4 is inflated once per recycled view, with its children cached
 * in a ViewHolder kept as the tag. Each of the first four URLs from customerFollow.getImgs() is
 * loaded into image01 to image04, and each picture opens the image browser at its own index.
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

import java.util.List;

public class GenJinItem4 extends AbsGenjinItem {

    public GenJinItem4(Context mContext) {
        super(mContext);
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent, int position) {
        ViewHolder viewHolder = null;
        // A recycled view must carry this class's ViewHolder as its tag, because the else branch
        // casts it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_genjin4, null);
            viewHolder.tMonth = convertView.findViewById(R.id.tMonth);
            viewHolder.imgLine = convertView.findViewById(R.id.imgLine);
            viewHolder.tTime = convertView.findViewById(R.id.tTime);
            viewHolder.tWeek = convertView.findViewById(R.id.tWeek);
            viewHolder.tDay = convertView.findViewById(R.id.tDay);
            viewHolder.tContent = convertView.findViewById(R.id.tContent);
            viewHolder.image01 = convertView.findViewById(R.id.image01);
            viewHolder.image02 = convertView.findViewById(R.id.image02);
            viewHolder.image03 = convertView.findViewById(R.id.image03);
            viewHolder.image04 = convertView.findViewById(R.id.image04);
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

        // The list needs at least four entries, because indices 0 to 3 are read directly and a
        // shorter list throws IndexOutOfBoundsException. Entries past the fourth are ignored.
        // Visibility is never changed, so all four slots stay as the layout defines them. The list
        // is final so the listeners below can capture it.
        final List<String> imgs = customerFollow.getImgs();
        setImages(viewHolder.image01, imgs.get(0));
        setImages(viewHolder.image02, imgs.get(1));
        setImages(viewHolder.image03, imgs.get(2));
        setImages(viewHolder.image04, imgs.get(3));
        // Each listener passes its fixed slot index (0 to 3) together with the captured list, so
        // the browser opens at the tapped picture.
        viewHolder.image01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(0, imgs);
            }
        });
        viewHolder.image02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(1, imgs);
            }
        });
        viewHolder.image03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(2, imgs);
            }
        });
        viewHolder.image04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(3, imgs);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tMonth;
        View imgLine;
        TextView tTime, tWeek, tDay;
        TextView tContent;
        ImageView image01, image02, image03, image04;
    }
}
