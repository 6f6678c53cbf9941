/*
 * Login button handler that opens the login screen through the UserLoginView's session object,
 * using the clicked view's context.
 */
package com.valnorix.meimiao.views;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
        final UserLoginView view;
        LoginClickListener(UserLoginView view) {
            this.view = view;
        }
        
		@Override
		public final void onClick(View v) {
			view.userManager.startLoginActivity(v.getContext());
		}
	}
