/*
 * Feedback screen that shows UserFeedbackMasterLayout and builds its content once, in onCreate.
 */
package com.zalnera.androidxl;

import android.os.Bundle;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.view.feedback.UserFeedbackMasterLayout;

public class UserFeedbackActivity extends BaseActivity {

	private UserFeedbackMasterLayout feedbackLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_feedback);
		
		feedbackLayout = (UserFeedbackMasterLayout) findViewById(R.id.user_feedback_master);
		feedbackLayout.createView();
	}
	
}
