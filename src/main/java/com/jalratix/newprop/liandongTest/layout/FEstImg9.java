/*
 * Builds the nine-cell image grid for one reply. Each call inflates a fresh layout and fills cells
 * in index order from the inherited image list. Cells past the list's end are hidden, and each
 * cell is wired to open the image browser at its own position. The list and the setImages and
 * ImageBrower helpers come from AbsFEstImg, so the list must be assigned before getView runs.
 */
package com.jalratix.newprop.liandongTest.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.ReplyImg;
import com.jalratix.newprop.liandongTest.interfaces.AbsFEstImg;

import java.util.List;

/**
 * 九宫格图
 */
public class FEstImg9 extends AbsFEstImg {

    public FEstImg9(Context context) {
        super(context);
    }

    @Override
    public View getView(LayoutInflater li) {
        // The holder is local and never stored as a tag, so it only groups the nine lookups for
        // this call; nothing is reused between calls.
        ViewHolder viewHolder = new ViewHolder();
        // With a null parent the root's layout_ attributes are not applied; the inflated view is
        // kept in the inherited convertView and returned at the end.
        convertView = li.inflate(R.layout.layout_fest9, null);
        viewHolder.image01 = (ImageView) convertView.findViewById(R.id.image01);
        viewHolder.image02 = (ImageView) convertView.findViewById(R.id.image02);
        viewHolder.image03 = (ImageView) convertView.findViewById(R.id.image03);
        viewHolder.image04 = (ImageView) convertView.findViewById(R.id.image04);
        viewHolder.image05 = (ImageView) convertView.findViewById(R.id.image05);
        viewHolder.image06 = (ImageView) convertView.findViewById(R.id.image06);
        viewHolder.image07 = (ImageView) convertView.findViewById(R.id.image07);
        viewHolder.image08 = (ImageView) convertView.findViewById(R.id.image08);
        viewHolder.image09 = (ImageView) convertView.findViewById(R.id.image09);
        // Size is read once, and the loop covers all nine cells, so each cell is either filled or
        // hidden. With 5 images, cells 0–4 are shown and 5–8 are GONE; with more than nine, only
        // the first nine are drawn.
        int size = list.size();
        // The switch maps the loop index to the holder field at the same position, so cell i
        // always shows list item i.
        for (int i = 0; i < 9; i++) {
            switch (i) {
                case 0:
                    loadingImg(viewHolder.image01, list, size, i);
                    break;
                case 1:
                    loadingImg(viewHolder.image02, list, size, i);
                    break;
                case 2:
                    loadingImg(viewHolder.image03, list, size, i);
                    break;
                case 3:
                    loadingImg(viewHolder.image04, list, size, i);
                    break;
                case 4:
                    loadingImg(viewHolder.image05, list, size, i);
                    break;
                case 5:
                    loadingImg(viewHolder.image06, list, size, i);
                    break;
                case 6:
                    loadingImg(viewHolder.image07, list, size, i);
                    break;
                case 7:
                    loadingImg(viewHolder.image08, list, size, i);
                    break;
                case 8:
                    loadingImg(viewHolder.image09, list, size, i);
                    break;
            }
        }
        // Every cell gets a listener, hidden ones included, but a GONE view receives no touches,
        // so only visible cells react. Each listener passes its own index with the whole list, so
        // the browser opens on the tapped image and can page through all of them, even those past
        // the ninth.
        viewHolder.image01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrower(0, list);
            }
        });
        viewHolder.image02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrower(1, list);
            }
        });
        viewHolder.image03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrower(2, list);
            }
        });
        viewHolder.image04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrower(3, list);
            }
        });
        viewHolder.image05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrower(4, list);
            }
        });
        viewHolder.image06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrower(5, list);
            }
        });
        viewHolder.image07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrower(6, list);
            }
        });
        viewHolder.image08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrower(7, list);
            }
        });
        viewHolder.image09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrower(8, list);
            }
        });
        return convertView;
    }

    /**
     * Shows the cell with the image at index, or hides it when index is at or past size. GONE
     * rather than INVISIBLE means the hidden cell takes no space. With size 2, index 2 is hidden,
     * and index 1 is shown with the second item's URL.
     */
    private void loadingImg(ImageView v, final List<ReplyImg> replyImages, final int size, int index) {
        if (index >= size) {//超出图片范围则隐藏
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
            setImages(v, replyImages.get(index).getImgUrl());
        }
    }

    /**
     * The nine grid cells, image01 to image09, match list positions 0 to 8.
     */
    class ViewHolder {
        ImageView image01;
        ImageView image02;
        ImageView image03;
        ImageView image04;
        ImageView image05;
        ImageView image06;
        ImageView image07;
        ImageView image08;
        ImageView image09;
    }

}
