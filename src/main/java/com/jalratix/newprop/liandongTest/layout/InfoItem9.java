/*
 * Builds the list row for an item with up to nine images, reusing a recycled row view when one is
 * passed in. getItemView either inflates item_info9 and caches its child views in a ViewHolder
 * stored as the row's tag, or reads that holder back from the tag. It then fills the header, text,
 * like count and image slots and wires the click handlers, while loadingImg decides for each slot
 * whether it is shown or collapsed. The viewHolder field is shared state, overwritten on every
 * call with the holder of the row being bound.
 */
package com.jalratix.newprop.liandongTest.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.ProductImg;
import com.jalratix.newprop.liandongTest.interfaces.AbsInfoItem;

import java.util.List;

/**
 * 9张图片的item
 */

public class InfoItem9 extends AbsInfoItem {
    /**
     * Holds the holder of the row bound by the latest getItemView call; the like-click handler
     * reads this field when clicked rather than capturing a copy.
     */
    private ViewHolder viewHolder;

    public InfoItem9(Context context) {
        super(context);
    }

    /**
     * Gets a null convertView the first time and a previously returned view on reuse, so every
     * value and listener is reapplied on each call to overwrite what an earlier item left on a
     * recycled row.
     */
    @Override
    public View getItemView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, no parent is used to build layout params for the inflated
            // layout's root.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info9, null);
            viewHolder = new ViewHolder();
            viewHolder.topLay = (LinearLayout) convertView.findViewById(R.id.topLay);
            viewHolder.estLogo = (ImageView) convertView.findViewById(R.id.estLogo);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.timeAndFrom = (TextView) convertView.findViewById(R.id.timeAndFrom);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.image01 = (ImageView) convertView.findViewById(R.id.image01);
            viewHolder.image02 = (ImageView) convertView.findViewById(R.id.image02);
            viewHolder.image03 = (ImageView) convertView.findViewById(R.id.image03);
            viewHolder.image04 = (ImageView) convertView.findViewById(R.id.image04);
            viewHolder.image05 = (ImageView) convertView.findViewById(R.id.image05);
            viewHolder.image06 = (ImageView) convertView.findViewById(R.id.image06);
            viewHolder.image07 = (ImageView) convertView.findViewById(R.id.image07);
            viewHolder.image08 = (ImageView) convertView.findViewById(R.id.image08);
            viewHolder.image09 = (ImageView) convertView.findViewById(R.id.image09);
            viewHolder.tZan = (TextView) convertView.findViewById(R.id.tZan);
            viewHolder.imgZan = (ImageView) convertView.findViewById(R.id.imgZan);
            viewHolder.shareLayout = (FrameLayout) convertView.findViewById(R.id.shareLayout);
            viewHolder.zanLayout = (LinearLayout) convertView.findViewById(R.id.zanLayout);
            // Storing the holder as the tag lets the else branch skip all the findViewById lookups
            // when the row is reused.
            convertView.setTag(viewHolder);
        } else {
            // A reused convertView must have been built by this class, since only then does its
            // tag hold this ViewHolder type.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Unlike the title, these setters receive only the view, so their values are taken inside
        // the base class.
        setEstLogo(viewHolder.estLogo);
        setTextView(viewHolder.title, info.getInfoTitle());
        setTimeAndFrom(viewHolder.timeAndFrom);
        setContent(viewHolder.content);

        setZanNum(viewHolder.tZan);

        // Declared final so the anonymous click listeners below can capture it; getImgs must
        // return a non-null list because size() is called on it directly.
        final List<ProductImg> imgList = info.getImgs();
        int size = imgList.size();
        // Index i picks the matching slot through the switch, and loadingImg shows that slot only
        // while i is below size. For example, with size 4, slots 0 to 3 are loaded and slots 4 to
        // 8 are hidden, and with twelve images only the first nine are shown.
        for (int i = 0; i < 9; i++) {
            switch (i) {
                case 0:
                    loadingImg(viewHolder.image01,imgList,size,i);
                    break;
                case 1:
                    loadingImg(viewHolder.image02,imgList,size,i);
                    break;
                case 2:
                    loadingImg(viewHolder.image03,imgList,size,i);
                    break;
                case 3:
                    loadingImg(viewHolder.image04,imgList,size,i);
                    break;
                case 4:
                    loadingImg(viewHolder.image05,imgList,size,i);
                    break;
                case 5:
                    loadingImg(viewHolder.image06,imgList,size,i);
                    break;
                case 6:
                    loadingImg(viewHolder.image07,imgList,size,i);
                    break;
                case 7:
                    loadingImg(viewHolder.image08,imgList,size,i);
                    break;
                case 8:
                    loadingImg(viewHolder.image09,imgList,size,i);
                    break;
            }
        }

        // Listeners are set again on every call because a view keeps one click listener, and the
        // old one would still refer to the previous item's list.
        viewHolder.topLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toEstDetail();
            }
        });
        viewHolder.zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because this reads the viewHolder field at click time, it acts on the views of
                // whichever row this object bound last.
                clickZan(viewHolder.imgZan, viewHolder.tZan);
            }
        });
        viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Each slot passes its fixed position and the whole list, so tapping the third slot passes
        // index 2 even when the list holds more than nine images; slots set to GONE receive no
        // taps.
        viewHolder.image01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(0,imgList);
            }
        });
        viewHolder.image02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(1,imgList);
            }
        });
        viewHolder.image03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(2,imgList);
            }
        });
        viewHolder.image04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(3,imgList);
            }
        });
        viewHolder.image05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(4,imgList);
            }
        });
        viewHolder.image06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(5,imgList);
            }
        });
        viewHolder.image07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(6,imgList);
            }
        });
        viewHolder.image08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(7,imgList);
            }
        });
        viewHolder.image09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(8,imgList);
            }
        });
        return convertView;
    }

    /**
     * Indexes at or past size are set to GONE, so the slot takes no room. The others are made
     * VISIBLE again before loading, which matters when a recycled row was collapsed by an earlier
     * item with fewer images.
     */
    private void loadingImg(ImageView imageView,List<ProductImg> imgs,int size,int current){
        if(current>=size){
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
            setImages(imageView, imgs.get(current).getImgUrl());
        }
    }

    /**
     * Cached child views of one inflated item_info9 row, kept in the row's tag so the lookups run
     * once per row.
     */
    class ViewHolder {
        LinearLayout topLay;

        ImageView estLogo;
        TextView title;
        TextView timeAndFrom;
        TextView content;

        /**
         * Image slots in the order 0 to 8 used by both the loop and the click indexes.
         */
        ImageView image01;
        ImageView image02;
        ImageView image03;
        ImageView image04;
        ImageView image05;
        ImageView image06;
        ImageView image07;
        ImageView image08;
        ImageView image09;

        /**
         * The like text and icon are passed together to clickZan.
         */
        TextView tZan;
        ImageView imgZan;
        FrameLayout shareLayout;
        LinearLayout zanLayout;
    }

}
