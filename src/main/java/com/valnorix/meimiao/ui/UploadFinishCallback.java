/*
 * Action run through SimpleCallback.execute that logs the current account out via AccountManager.
 * It holds the UserInfoUploadCallback passed to it.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.AccountManager;

final class UploadFinishCallback implements SimpleCallback
{
	UploadFinishCallback(UserInfoUploadCallback userInfoUploadCallback)
	{
		parent = userInfoUploadCallback;
	}

	@Override
	public final void execute()
	{
		AccountManager.getInstance();
		AccountManager.logout();
	}
	
	final UserInfoUploadCallback parent;
}
