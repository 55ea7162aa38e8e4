/*
 * Runs a paged tutorial in a ViewFlipper, with next and previous buttons, swipes through
 * TutorialPagerListener and a close button. currentPage is the index shown; showNextPage and
 * showPreviousPage change it with wraparound and then set the flipper's displayed child, so index
 * and flipper stay in step. Pages fade in and out.
 */
package com.calnebex.reminder.activities;

import android.os.Bundle;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.calnebex.reminder.R;
import com.calnebex.reminder.services.AnalyticsTracker;
import com.calnebex.reminder.util.SwipeTouchListener;
import com.quanovel.core.TestFlight;

public class TutorialActivity extends BaseActivity {
    
	ViewFlipper pageFlipper;
	Button nextButton,previousButton,finishButton;
	/**
	 * Kept between 0 and 3 by the two page methods, which treat 3 as the last page.
	 */
	int currentPage = 0;
	
	// Moves to the next page, wrapping from the last page back to the first.
	static void showNextPage(TutorialActivity activity) {
		// Example: from page 2 the next page is 3, and from 3 it wraps to 0.
		if (activity.currentPage == 3) {
			activity.currentPage = 0;
		} else {
			activity.currentPage++;
		}
		activity.pageFlipper.setDisplayedChild(activity.currentPage);
	}
	
	// Moves to the previous page, wrapping from the first page to the last.
	static void showPreviousPage(TutorialActivity activity) {
		// Example: from 0 it wraps to 3, and from 2 it goes back to 1.
		if (activity.currentPage == 0) {
			activity.currentPage = 3;
		} else {
			activity.currentPage--;
		}
		activity.pageFlipper.setDisplayedChild(activity.currentPage);
	}
		
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tutorial);
  
        pageFlipper = (ViewFlipper) findViewById(R.id.tutorialPageViewFlipper);
        
        // Shows page 0 at start, so the field and the flipper agree from here on.
        pageFlipper.setDisplayedChild(currentPage);
        
        TutorialPagerListener listener = new TutorialPagerListener(this);
        // SwipeTouchListener wraps TutorialPagerListener, which is built with this activity, and
        // is attached to the flipper itself.
        SwipeTouchListener swipeListener = new SwipeTouchListener(listener);
        pageFlipper.setOnTouchListener(swipeListener);
        pageFlipper.setInAnimation(AnimationUtils.loadAnimation(this.getBaseContext(),
                android.R.anim.fade_in));
        pageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this.getBaseContext(),
                android.R.anim.fade_out));
        
        // The view ids are swapped: tutorualPreviousPageButton is the Next button and
        // tutorualNextPageButton the Previous button.
        nextButton = (Button) findViewById(R.id.tutorualPreviousPageButton);
        TutorialNextClickListener nextListener = new TutorialNextClickListener(this);
        nextButton.setOnClickListener(nextListener);
        
        previousButton = (Button) findViewById(R.id.tutorualNextPageButton);
        TutorialPreviousClickListener previousListener = new TutorialPreviousClickListener(this);
        previousButton.setOnClickListener(previousListener);
        
        finishButton = (Button) findViewById(R.id.tutorualCloseButton);
        TutorialFinishClickListener finishListener = new TutorialFinishClickListener(this);
        finishButton.setOnClickListener(finishListener);
    }
    
    @Override
	public void onStart() {
	     super.onStart();
	
	  	AnalyticsTracker.trackScreen(getBaseContext(), "Tutorial");
	  	TestFlight.logCheckpoint("Tutorial");
	}
}
