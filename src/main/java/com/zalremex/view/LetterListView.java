/*
 * Vertical A–Z index bar. onDraw spreads the 26 letters evenly down the measured height, and
 * dispatchTouchEvent maps the touch's y position to a letter, reports each change to the
 * registered listener and redraws the pressed background. A press sets pressed and may set
 * selectedIndex; release or cancel clears both, so touching the same letter again reports it
 * again.
 */
package com.zalremex.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalremex.util2.DensityUtils;

public class LetterListView extends View {
	OnTouchingLetterChangedListener listener;
	private String[] letters = new String[] { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * -1 means no letter is selected; the field only suppresses repeated reports of the same
	 * letter.
	 */
	int selectedIndex = -1;
	Paint mPaint = new Paint();

	// 按下时设置为true，抬起或取消时复位为false
	boolean pressed = false;
	private boolean measureNeeded = true;//是否需要测量
	private int textSize = 12 ;
	public LetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTextSize();
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextSize();
	}

	public LetterListView(Context context) {
		super(context);
		initTextSize();
	}

	private void initTextSize(){
		// The default of 12 is in sp and is converted to pixels for the display density in every
		// constructor.
		textSize = DensityUtils.spToPx(textSize, getContext());
	}
	int measureHeight;

	public void setMeasureHeight(int h) {
		measureHeight = h;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (pressed) {
			canvas.drawColor(Color.parseColor("#a0a0a0"));
		}
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		mPaint.setColor(Color.parseColor("#0099e7"));
		mPaint.setTextSize(textSize);
		mPaint.setAntiAlias(true);

		int width = getMeasuredWidth();// 获取对应宽高
		int height = getMeasuredHeight();
		// Integer division leaves any remainder unused at the bottom: a height of 530 gives 20 per
		// letter, so the last baseline falls at 520.
		int singleHeight = height / letters.length;// 获取每一个字母的高度

        for (int i = 0; i < letters.length; i++) {
			float xPos = width / 2 - mPaint.measureText(letters[i]) / 2;
			// y is the text baseline, so letter i sits at the bottom of its slot; with 20 per
			// letter, C (i = 2) is drawn at y = 60.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, mPaint);
		}

		// The paint is cleared after each pass, which is why every style setting is applied again
		// at the top of onDraw.
		mPaint.reset();// 重置画笔 
	}

    private int cachedHeight;
	// 当屏幕旋转时被调用
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			measureNeeded = true;// 横向时重新测量
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			measureNeeded = true;
		}
	}
	
	// 首次测量或屏幕旋转后记录测量高度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // Only the first measurement after construction or an orientation change is kept in
        // cachedHeight.
        if (measureNeeded) {
            cachedHeight = height;
            measureNeeded = false;
        }
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldSelectedIndex = selectedIndex;
		OnTouchingLetterChangedListener c = listener;
		// Example: with height 520, y = 130 gives 130 / 520 * 26 = 6.5, truncated to 6, "G". A
		// slightly negative y truncates toward zero and still gives "A", while y equal to the
		// height gives 26 and fails the range check.
		int currentSelectedIndex = (int) (y / getHeight() * letters.length);
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			// Without a listener, selectedIndex is not updated either.
			if (oldSelectedIndex != currentSelectedIndex && c != null) {
				if (currentSelectedIndex > -1
						&& currentSelectedIndex < letters.length) {
					c.onTouchingLetter(letters[currentSelectedIndex]);
					selectedIndex = currentSelectedIndex;

					invalidate();
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			pressed = false;
			selectedIndex = -1;
			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			if (oldSelectedIndex != currentSelectedIndex && c != null) {
				if (currentSelectedIndex > -1
						&& currentSelectedIndex < letters.length) {
					c.onTouchingLetter(letters[currentSelectedIndex]);
					selectedIndex = currentSelectedIndex;
					invalidate();
				}
			}
			break;
		}
		// Because every event is consumed here without calling the superclass dispatch,
		// onTouchEvent and any attached touch listener are never reached.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}
	
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetter(String s);
	}
}
