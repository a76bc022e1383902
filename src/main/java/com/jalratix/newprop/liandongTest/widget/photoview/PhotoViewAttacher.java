/*
 * Drives an ImageView's image matrix from touch gestures. mBaseMatrix fits the drawable into the
 * view, centred; mSuppMatrix holds the user's zoom and pan on top of it, and apply multiplies the
 * two into the matrix shown. getScale reads the zoom from mSuppMatrix alone, so 1 means the fitted
 * size. update recomputes the fit and clears the zoom; it runs on a new drawable and on a change
 * of size.
 */
package com.jalratix.newprop.liandongTest.widget.photoview;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zooms an ImageView: pinch between 1x and 3x, a double tap goes to 2x and back (animated where
 * the platform has postOnAnimation), drags move a zoomed image; a single tap goes to the
 * OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private static final float MAX_SCALE = 3f;
    private static final float MID_SCALE = 2f;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnViewTapListener mViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // MATRIX scale type is needed for setImageMatrix to take effect; the next line takes over
        // the view's touch listener.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // The factor is held so the scale ends within 1 to 3: at scale 2.5 a pinch factor
                // of 1.5 becomes min(1.2, 1.5) = 1.2, giving 3.
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // When the factor brings the scale exactly to 1, reset also drops any pan so the
                // image returns to its fitted place.
                if (factor == 1f / scale) {
                    mSuppMatrix.reset();
                }
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2 a double tap zooms to 2 around the tap point; at 2 or more it returns to
                // 1.
                zoomTo(getScale() < MID_SCALE ? MID_SCALE : 1f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > 1f) {
                    // GestureDetector gives distances as old minus new position, so they are
                    // negated to move the image with the finger; an unzoomed image does not pan.
                    mSuppMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // MSCALE_X alone serves as the scale because only uniform scales are posted to this
        // matrix.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the drawable into the view again, unzoomed.
     */
    public void update() {
        Drawable d = mImageView.getDrawable();
        int width = mImageView.getWidth();
        int height = mImageView.getHeight();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // With no drawable, no view size or no intrinsic size, the base matrix stays identity.
        if (d != null && width > 0 && height > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // The smaller ratio fits the whole image: a 400 x 200 drawable in a 1000 x 1000 view
            // gets 2.5, so 1000 x 500, moved down 250 to centre it.
            float fit = Math.min((float) width / d.getIntrinsicWidth(), (float) height / d.getIntrinsicHeight());
            mBaseMatrix.postScale(fit, fit);
            mBaseMatrix.postTranslate((width - d.getIntrinsicWidth() * fit) / 2, (height - d.getIntrinsicHeight() * fit) / 2);
        }
        apply();
    }

    private void zoomTo(final float target, final float x, final float y) {
        // Below API 16 the zoom jumps in one step; target / getScale() is the factor that lands
        // exactly on target.
        if (Build.VERSION.SDK_INT < 16) {
            mSuppMatrix.postScale(target / getScale(), target / getScale(), x, y);
            apply();
            return;
        }
        SDK16.postOnAnimation(mImageView, new Runnable() {
            @Override
            public void run() {
                float scale = getScale();
                // Each frame halves the gap and snaps once within 0.05: from 1 to 2 it goes 1.5,
                // 1.75, 1.875, 1.9375, then 2, reposting itself until it gets there.
                float step = scale + (target - scale) / 2;
                if (Math.abs(target - step) < 0.05f) {
                    step = target;
                }
                mSuppMatrix.postScale(step / scale, step / scale, x, y);
                apply();
                if (step != target) {
                    SDK16.postOnAnimation(mImageView, this);
                } else if (target == 1f) {
                    // Reset at 1 removes the pan left over from zooming around a point.
                    mSuppMatrix.reset();
                    apply();
                }
            }
        });
    }

    private void apply() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the user zoom after the fit, so its focus points are in view
        // coordinates.
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getScale() > 1f) {
            // While zoomed, the parent is asked not to intercept, so drags pan the image rather
            // than scroll a parent.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Both detectors see every event, and returning true claims the whole gesture.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        // Only a size change refits, which also clears the zoom; a move alone keeps it.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
