/*
 * An ImageView that hands its touch handling to a PhotoViewAttacher made in its constructor, and
 * refits the image through the attacher's update whenever a new drawable is set.
 */
package com.jalratix.newprop.liandongTest.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView to zoom by pinch and double tap (see PhotoViewAttacher).
 */
public class PhotoView extends ImageView {
    private final PhotoViewAttacher mAttacher;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can set a drawable from layout attributes before mAttacher is
        // assigned, so it may still be null here.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
