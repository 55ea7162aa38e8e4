/*
 * Turns a touch down and up pair into a left or right swipe callback, a consumed vertical swipe,
 * or a click.
 */
package com.calnebex.reminder.util;

import android.view.MotionEvent;
import android.view.View;

public final class SwipeTouchListener implements View.OnTouchListener
{

	private float downX;
	private float downY;
	private float upX;
	private float upY;
	private SwipeListener listener;

	public SwipeTouchListener(SwipeListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:

				downX = event.getX();
				downY = event.getY();

				// Consuming the down event is what makes the view deliver the matching up event.
				return true;

			case MotionEvent.ACTION_UP:

				upX = event.getX();
				upY = event.getY();

				// Example: down at x=300 and up at x=150 gives deltaX 150, which is over 100, so
				// this is a left swipe.
				float deltaX = downX - upX;
				float deltaY = downY - upY;

				// horizontal swipe
				if (Math.abs(deltaX) > 100.0F)
				{
					if (deltaX < 0)
					{
						this.listener.onSwipeRight();
						return true;
					}
					if (deltaX > 0)
					{
						this.listener.onSwipeLeft();
						return true;
					}

				}

				// vertical swipe: consumed without a callback
				if (Math.abs(deltaY) > 100.0F)
				{
					if (deltaY < 0)
					{
						return true;
					}
					if (deltaY > 0)
					{
						return true;
					}
				}
				else
				{
					// Movement within 100 pixels on both axes counts as a tap.
					v.performClick();
				}
				break;
		}
		return false;
	}
}
