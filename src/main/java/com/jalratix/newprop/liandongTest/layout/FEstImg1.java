/*
 * Builds a one-image row from layout_fest1 and inflates a new view on each call. It shows the
 * first entry of the inherited list, and a tap opens the browser on the whole list at index 0.
 */
package com.jalratix.newprop.liandongTest.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.interfaces.AbsFEstImg;

public class FEstImg1 extends AbsFEstImg {

	public FEstImg1(Context context) {
		super(context);
	}

	@Override
	public View getView(LayoutInflater inflater) {
		ViewHolder viewHolder = new ViewHolder();
		convertView = inflater.inflate(R.layout.layout_fest1, null);
		viewHolder.image01 = (ImageView) convertView.findViewById(R.id.image01);
		// The list must hold at least one image, because get(0) throws on an empty list.
		setImages(viewHolder.image01, list.get(0).getImgUrl());
		viewHolder.image01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageBrower(0, list);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView image01;
	}

}
