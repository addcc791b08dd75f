/*
 * Draws a ring whose green arc grows clockwise from the top as mainProgress rises toward
 * maxProgress. start sets up a ProgressTimer whose Timer thread posts ticks to ProgressHandler
 * while not paused. Progress changes go through setMainProgress, which redraws and reports a
 * percent to both listener kinds. Stopping the timer after its count has passed maxProgress runs
 * onRunOut, and detaching from the window stops it too.
 */
package com.zalremex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 环形进度动画：start后进度从0走到maxProgress，可暂停，走完时通知监听者
 */
public class CircleProgress extends View {

	public int maxProgress = 100;
	private int mainProgress;
	/**
	 * Volatile because the Timer thread reads it on every tick while the UI thread toggles it.
	 */
	private volatile boolean paused;
	private ProgressTimer timer;
	private CartoonListener cartoonListener;
	private CartoomListener cartoomListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public interface CartoonListener {
		public void onStart(int maxSize);

		/** progress in percent */
		public void onProgress(int progress);

		public void onFinish();
	}

	public interface CartoomListener {
		/** ticket in percent */
		public void onTicket(int ticket);

		public void onFinished(int ticket);

		/** Called when the ring has run out, after onFinished. */
		public void onFaield();
	}

	public interface OnTickListener {
		public void onTick(int tickCount);
	}

	public CircleProgress(Context context) {
		super(context);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void set_CartoomListener(CartoonListener listener) {
		cartoonListener = listener;
	}

	public void set_CartoomListener(CartoomListener listener) {
		cartoomListener = listener;
	}

	/** Runs from 0 to maxProgress in about the given seconds. */
	public void start(int seconds) {
		// Cancels any earlier timer first; if that one had already run past maxProgress, its
		// listeners hear the run-out before this run begins.
		stop();
		paused = false;
		setMainProgress(0);
		// One tick per progress step: for 5 seconds and maxProgress 100 the period is 50 ms; a
		// zero duration still gives a 1 ms period.
		timer = new ProgressTimer(Math.max(1, seconds * 1000 / maxProgress));
		if (cartoonListener != null) {
			cartoonListener.onStart(maxProgress);
		}
		timer.start();
	}

	public void stop() {
		if (timer != null) {
			timer.stop();
		}
	}

	public void togglePause() {
		// Paused ticks are skipped, not queued, so a pause stretches the run instead of catching
		// up later.
		paused = !paused;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setMainProgress(int progress) {
		mainProgress = Math.min(progress, maxProgress);
		invalidate();
		// A value above maxProgress still fills the ring but sends no percent; with maxProgress
		// 200, progress 50 reports 25.
		if (progress <= maxProgress) {
			int percent = progress * 100 / maxProgress;
			if (cartoonListener != null) {
				cartoonListener.onProgress(percent);
			}
			if (cartoomListener != null) {
				cartoomListener.onTicket(percent);
			}
		}
	}

	/**
	 * Listeners hear onFinish, then onFinished with the last percent, then onFaield, in that
	 * order.
	 */
	void onRunOut() {
		if (cartoonListener != null) {
			cartoonListener.onFinish();
		}
		if (cartoomListener != null) {
			cartoomListener.onFinished(mainProgress * 100 / maxProgress);
			cartoomListener.onFaield();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a tenth of the shorter side and the oval is inset by a full stroke, so a
		// 100x100 view draws on 10..90; progress 25 of 100 sweeps 90 degrees from 12 o'clock.
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xffd2d2d2);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xff77c58a);
		canvas.drawArc(oval, -90, 360f * mainProgress / maxProgress, false, paint);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels the Timer so no ticks keep arriving for a view that is gone.
		stop();
		super.onDetachedFromWindow();
	}

	/**
	 * Sends ProgressHandler one 0x10 message per period ms while running and not paused; each
	 * message moves the progress by one.
	 */
	public class ProgressTimer {
		boolean isRunning;
		long progress;
		int period;
		int tickCount;
		OnTickListener listener;
		private final ProgressHandler handler = new ProgressHandler(this, CircleProgress.this);
		private Timer timer;

		ProgressTimer(int period) {
			this.period = period;
		}

		void start() {
			isRunning = true;
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					if (!paused) {
						handler.sendEmptyMessage(0x10);
					}
				}
			}, period, period);
		}

		/** Stopping after the progress has passed maxProgress tells the listeners it ran out. */
		public void stop() {
			boolean wasRunning = isRunning;
			isRunning = false;
			if (timer != null) {
				timer.cancel();
			}
			if (wasRunning && progress > maxProgress) {
				onRunOut();
			}
		}
	}
}
