/*
 * Callback for horizontal swipes reported by SwipeTouchListener.
 */
package com.calnebex.reminder.util;

public interface SwipeListener
{
	void onSwipeRight();

	void onSwipeLeft();
}
