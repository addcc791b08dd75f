/*
 * ImageView that tells an optional observer about each bitmap passed to setImageBitmap before
 * applying it. It skips drawing when there is no drawable or when the bitmap is null or already
 * recycled, since drawing a recycled bitmap on a Canvas throws.
 */
package com.zalremex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    public interface BitmapSetObserver{
        void onBitmapSet(Bitmap bitmap);
    }

    private BitmapSetObserver observer;

    public void setImageViewObserverSetImage(BitmapSetObserver observer){
        this.observer = observer;
    }

	@Override
	public void setImageBitmap(Bitmap bitmap) {
        // Only setImageBitmap notifies the observer; images set through setImageResource or
        // setImageDrawable do not reach it.
        if(null != observer)
            observer.onBitmapSet(bitmap);
        super.setImageBitmap(bitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();

		if (null != drawable) {
			if (drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				if (null != bitmapDrawable.getBitmap()
						&& !bitmapDrawable.getBitmap()
								.isRecycled()) {
					super.onDraw(canvas);
				}
			} else {
				super.onDraw(canvas);
			}
		}
	}
	
}
