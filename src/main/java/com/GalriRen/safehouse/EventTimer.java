/*
 * Countdown timers that call a listener's onTimerExpired. init adds each timer to the static
 * timerList. update, fed elapsed milliseconds, advances all of them in their set direction, then
 * resets repeating timers, keeps persistent ones at zero and drops the rest. unsubscribe and clear
 * remove timers early.
 */
package com.GalriRen.safehouse;

class EventTimer {
	static c_List2 timerList;
	c_ITimerListener source = null;
	int originalTimeLeft = 0;
	boolean repeatTimer = false;
	int timeLeft = 0;
	boolean persistentTimer = false;
	int direction = 1;
	boolean unsubscribed = false;
	
	public final int reset() {
		// Adds rather than assigns, so any overshoot carries over: a 1000 ms timer found at -16
		// restarts at 984, and at init, starting from 0, it begins at 1000.
		timeLeft += originalTimeLeft;
		return 0;
	}
	
	EventTimer() {
	}

	EventTimer(c_ITimerListener source, float countDown, boolean repeatTimer) {
		init(source, countDown, repeatTimer);
	}

	public final EventTimer init(c_ITimerListener source, float countDown, boolean repeatTimer) {
		this.source = source;
		originalTimeLeft = (int)(1000.0f * countDown);
		this.repeatTimer = repeatTimer;
		reset();
		timerList.p_AddLast3(this);
		return this;
	}

	public final EventTimer init() {
		return this;
	}
	
	public final int getDirection() {
		return direction;
	}
	
	public final int setDirection(int value) {
		if (value < 0) {
			// Counting up from an overshoot restarts at 0, while counting down is capped at the
			// full time.
			timeLeft = bb_math.g_Max(timeLeft, 0);
		}
		if (value > 0) {
			timeLeft = bb_math.g_Min(timeLeft, originalTimeLeft);
		}
		direction = value;
		return 0;
	}
	
	public final float progress() {
		if (timeLeft <= 0) {
			return 1.0f;
		} else if (timeLeft >= originalTimeLeft) {
			return 0.0f;
		} else {
			// Gives the fraction elapsed: an original of 1000 with a timeLeft of 250 gives 0.75.
			return (float)(originalTimeLeft - timeLeft) / (float)originalTimeLeft;
		}
	}
	
	public static int update(int millisecsPassed) {
		// Iterates a snapshot, so listeners may unsubscribe or clear inside onTimerExpired.
		for (EventTimer timer : timerList.p_ToArray()) {
			if (timer.source == null) {
				timerList.p_RemoveEach3(timer);
				continue;
			}
			// A negative direction makes timeLeft grow, capped at originalTimeLeft just below.
			timer.timeLeft -= timer.getDirection() * millisecsPassed;
			if (timer.getDirection() < 0 && timer.timeLeft > timer.originalTimeLeft) {
				timer.timeLeft = timer.originalTimeLeft;
			}
			if (timer.timeLeft <= 0) {
				timer.source.onTimerExpired(timer);
				if (timer.repeatTimer) {
					timer.reset();
				} else {
					if (timer.persistentTimer == false) {
						timerList.p_RemoveEach3(timer);
					} else {
						// Held at 0, a persistent timer that is counting down expires again on
						// each later update.
						timer.timeLeft = 0;
					}
				}
			}
		}
		return 0;
	}
	
	public final EventTimer unsubscribe() {
		source = null;
		timerList.p_RemoveEach3(this);
		unsubscribed = true;
		// Always returns null.
		return null;
	}
	
	public static int clear(c_ITimerListener target) {
		for (EventTimer timer : timerList.p_ToArray()) {
			// Matches listeners by reference.
			if (timer.source == target) {
				timer.unsubscribe();
			}
		}
		return 0;
	}
	
	public final boolean expired() {
		return (timeLeft <= 0);
	}

}
