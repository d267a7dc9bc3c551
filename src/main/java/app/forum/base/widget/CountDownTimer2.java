/*
 * Adds nothing to CountDownTimer: subclasses still implement onTick and onFinish, and both times
 * are in milliseconds.
 */
package app.forum.base.widget;

import android.os.CountDownTimer;

/**
 * Count-down of the start screen's skip and jump timers: onTick every interval, onFinish at the
 * end; cancel stops it.
 */
public abstract class CountDownTimer2 extends CountDownTimer {

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
