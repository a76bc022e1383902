/*
 * Draws a drawable scaled to cover a crop frame centred in the view, dims everything outside the
 * frame and lets a drag move the image while keeping the frame covered. setDrawable stores the
 * image and the frame size and calls layoutImage, which onSizeChanged repeats once the view has a
 * size. The frame and image rectangles it sets are shared by drawing, touch handling and
 * getCropImage.
 */
package com.jalratix.newprop.liandongTest.widget.cropImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image under a fixed crop frame in the middle of the view; the image is dragged under the
 * frame, and getCropImage gives what lies inside it.
 */
public class CropImageView extends View {
    private final Paint framePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private Drawable drawable;
    private final Rect frame = new Rect();
    private final Rect image = new Rect();
    private int cropWidth;
    private int cropHeight;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(0xffffffff);
        shadePaint.setColor(0x99000000);
    }

    /**
     * The image, and the size of the crop frame in dp.
     */
    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        this.drawable = drawable;
        float density = getResources().getDisplayMetrics().density;
        // Frame size turns from dp to pixels, e.g. 300 x 200 dp at density 3 gives 900 x 600.
        this.cropWidth = (int) (cropWidth * density);
        this.cropHeight = (int) (cropHeight * density);
        layoutImage();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * The image fills the frame at least and is centred on it.
     */
    private void layoutImage() {
        // Before layout the view has zero width, so this waits; onSizeChanged calls it again once
        // there is a size.
        if (drawable == null || getWidth() == 0) {
            return;
        }
        // The frame is cut to the view's size if larger, then centred: in a 1080 x 1920 view a 900
        // x 600 frame spans 90..990 across and 660..1260 down.
        int width = Math.min(cropWidth, getWidth());
        int height = Math.min(cropHeight, getHeight());
        frame.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        // The larger of the two ratios makes the image cover the frame both ways: a 400 x 400
        // drawable gets max(2.25, 1.5) = 2.25, so 900 x 900, placed at 90..990 across and
        // 510..1410 down.
        float scale = Math.max((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
        int imageWidth = (int) (drawable.getIntrinsicWidth() * scale);
        int imageHeight = (int) (drawable.getIntrinsicHeight() * scale);
        // Right and bottom add the size less its half, so an odd size keeps its full width around
        // the centre.
        image.set(frame.centerX() - imageWidth / 2, frame.centerY() - imageHeight / 2,
                frame.centerX() + imageWidth - imageWidth / 2, frame.centerY() + imageHeight - imageHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        drawable.setBounds(image);
        drawable.draw(canvas);
        // Four bands dim the outside without overlap: full-width strips above and below the frame,
        // then strips left and right of it between its top and bottom.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && drawable != null) {
            // lastX and lastY are set on every event, so the first move is measured from the down
            // point; returning true keeps the rest of the gesture coming here.
            int dx = (int) (event.getX() - lastX);
            int dy = (int) (event.getY() - lastY);
            // The image always covers the frame.
            dx = Math.max(frame.right - image.right, Math.min(frame.left - image.left, dx));
            // Each shift is held between how far the far edge and the near edge may go: with the
            // example image, dx is held to 0 and dy to -150..150.
            dy = Math.max(frame.bottom - image.bottom, Math.min(frame.top - image.top, dy));
            image.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * What lies inside the frame, or null before there is an image laid out.
     */
    public Bitmap getCropImage() {
        if (drawable == null || frame.isEmpty()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the frame's corner puts the frame at the bitmap's origin; the drawable is
        // drawn at its on-screen bounds, so the result is the frame's size in screen pixels, not
        // the source resolution.
        canvas.translate(-frame.left, -frame.top);
        drawable.setBounds(image);
        drawable.draw(canvas);
        return bitmap;
    }
}
