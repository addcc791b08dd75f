/*
 * Advances a CircleProgress by one step for each handled message while its ProgressTimer is
 * running, and pushes the new count to the view. The handler reads and writes the timer's
 * progress, tickCount, isRunning and listener fields directly, so it shares that state with the
 * timer. It stops the timer once progress passes the view's maximum.
 */
package com.zalremex.view;

import android.os.Handler;
import android.os.Message;

/**
 * 驱动CircleProgress进度的Handler
 */

class ProgressHandler extends Handler {
    final CircleProgress.ProgressTimer ticker;
    final CircleProgress progressView;

    ProgressHandler(CircleProgress.ProgressTimer ticker, CircleProgress view) {
        this.ticker = ticker;
        this.progressView = view;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x10:
                if (!ticker.isRunning) {
                    break;
                }
                // Each message adds one step, and the listener is told of a tick every 1000/period
                // steps; with period 100, every tenth step counts one tick.
                ticker.progress++;
                if (ticker.listener != null) {
                    if (ticker.progress % (1000 / ticker.period) == 0) {
                        ticker.tickCount++;
                        ticker.listener.onTick(ticker.tickCount);
                    }
                }
                // The view receives the new value before the limit check, so the last value it
                // sees is maxProgress + 1.
                progressView.setMainProgress((int) ticker.progress);
                if (ticker.progress > progressView.maxProgress) {
                    ticker.stop();
                }
                break;
            default:
                break;
        }
    }
}
