/*
 * Register button handler that calls startRegistActivity on the UserLoginView's session object
 * with the clicked view's context.
 */
package com.valnorix.meimiao.views;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
        final UserLoginView view;

        LogoutClickListener(UserLoginView view) {
            this.view = view;
        }
        
		@Override
		public final void onClick(View v) {
			view.userManager.startRegistActivity(v.getContext());
		}
	}
