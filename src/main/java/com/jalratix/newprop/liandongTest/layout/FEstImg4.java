/*
 * Builds a four-image row from layout_fest4 and loads the first four entries of the inherited list
 * into four ImageViews. Tapping any image opens the shared browser on the whole list at that
 * image's index.
 */
package com.jalratix.newprop.liandongTest.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.interfaces.AbsFEstImg;

public class FEstImg4 extends AbsFEstImg {

	public FEstImg4(Context context) {
		super(context);
	}

	@Override
	public View getView(LayoutInflater inflater) {
		ViewHolder viewHolder = new ViewHolder();
		convertView = inflater.inflate(R.layout.layout_fest4, null);
		viewHolder.image01 = (ImageView) convertView.findViewById(R.id.image01);
		viewHolder.image02 = (ImageView) convertView.findViewById(R.id.image02);
		viewHolder.image03 = (ImageView) convertView.findViewById(R.id.image03);
		viewHolder.image04 = (ImageView) convertView.findViewById(R.id.image04);
		// The list must hold at least four images, because get(3) throws on a shorter list.
		// Entries after the fourth are not shown here but still reach the browser.
		setImages(viewHolder.image01, list.get(0).getImgUrl());
		setImages(viewHolder.image02, list.get(1).getImgUrl());
		setImages(viewHolder.image03, list.get(2).getImgUrl());
		setImages(viewHolder.image04, list.get(3).getImgUrl());
		// Each listener passes a fixed index from 0 to 3 that matches its ImageView, so the
		// browser opens on the tapped image.
		viewHolder.image01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageBrower(0, list);
			}
		});
		viewHolder.image02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageBrower(1, list);
			}
		});
		viewHolder.image03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageBrower(2, list);
			}
		});
		viewHolder.image04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageBrower(3, list);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView image01;
		ImageView image02;
		ImageView image03;
		ImageView image04;

	}

}
