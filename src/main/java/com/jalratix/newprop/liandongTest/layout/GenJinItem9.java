/*
 * Binds a follow-up timeline row with the shared date and text fields plus up to nine pictures. It
 * inflates item_genjin9 once per recycled view and keeps the children in a ViewHolder set as the
 * tag. It loops over nine fixed slots, and loadingImg shows a slot only when
 * customerFollow.getImgs() has an entry at that index; the remaining slots are hidden. Each slot's
 * click opens the image browser at that slot's index over the captured list.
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

public class GenJinItem9 extends AbsGenjinItem {

    public GenJinItem9(Context mContext) {
        super(mContext);
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent, int position) {
        ViewHolder viewHolder = null;
        // Reuse relies on the recycled view's tag being this class's ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_genjin9, null);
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
            viewHolder.image05 = convertView.findViewById(R.id.image05);
            viewHolder.image06 = convertView.findViewById(R.id.image06);
            viewHolder.image07 = convertView.findViewById(R.id.image07);
            viewHolder.image08 = convertView.findViewById(R.id.image08);
            viewHolder.image09 = convertView.findViewById(R.id.image09);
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

        // getImgs() must not return null, because size() is read on the next lines. The list is
        // final so the nine click listeners can capture it.
        final List<String> imgs = customerFollow.getImgs();
        int len = 9;
        int tempLen = imgs.size();
        // Index i always maps to slot image0(i+1). For example, 6 URLs show image01 to image06 and
        // hide image07 to image09. An empty list hides all nine slots, and a list of more than 9
        // shows only the first 9.
        for (int i = 0; i < len; i++) {
            switch (i) {
                case 0:
                    loadingImg(viewHolder.image01, imgs, tempLen, i);
                    break;
                case 1:
                    loadingImg(viewHolder.image02, imgs, tempLen, i);
                    break;
                case 2:
                    loadingImg(viewHolder.image03, imgs, tempLen, i);
                    break;
                case 3:
                    loadingImg(viewHolder.image04, imgs, tempLen, i);
                    break;
                case 4:
                    loadingImg(viewHolder.image05, imgs, tempLen, i);
                    break;
                case 5:
                    loadingImg(viewHolder.image06, imgs, tempLen, i);
                    break;
                case 6:
                    loadingImg(viewHolder.image07, imgs, tempLen, i);
                    break;
                case 7:
                    loadingImg(viewHolder.image08, imgs, tempLen, i);
                    break;
                case 8:
                    loadingImg(viewHolder.image09, imgs, tempLen, i);
                    break;
            }
        }

        // Every slot gets a listener, including hidden ones. A slot set to GONE cannot be tapped,
        // so only slots that show a picture can open the browser.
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
        viewHolder.image05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(4, imgs);
            }
        });
        viewHolder.image06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(5, imgs);
            }
        });
        viewHolder.image07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(6, imgs);
            }
        });
        viewHolder.image08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(7, imgs);
            }
        });
        viewHolder.image09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(8, imgs);
            }
        });


        return convertView;
    }

    /**
     * Slots at or past len (the list size) are set to GONE. Slots below it are set back to VISIBLE
     * explicitly, because a recycled row may have hidden them while it showed fewer pictures.
     * position is less than len whenever temp.get is reached, so the read stays within bounds.
     */
    private void loadingImg(ImageView im, List<String> temp, int len, int position) {
        if (position >= len) {
            im.setVisibility(View.GONE);
        } else {
            im.setVisibility(View.VISIBLE);
            setImages(im, temp.get(position));
        }
    }

    class ViewHolder {
        TextView tMonth;
        View imgLine;
        TextView tTime, tWeek, tDay;
        TextView tContent;
        ImageView image01, image02, image03,        // 图片
                image04, image05, image06,
                image07, image08, image09;
    }
}
