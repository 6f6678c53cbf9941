/*
 * Passes a logo URL from a VersionResponse to the chat adapter. A null response, null data or an
 * empty logoUrl leaves the adapter untouched.
 */
package com.valnorix.meimiao.ui;

import android.text.TextUtils;

import com.valnorix.meimiao.model.VersionResponse;
import com.valnorix.meimiao.zoom.ModelListener;

final class ShopLogoListener implements ModelListener
{

	ShopLogoListener(IMo2oActivity imActivity)
	{
		activity = imActivity;
	}

	@Override
	public final void onResponse(VersionResponse versionResponse)
	{
		if (versionResponse != null)
		{
			if ((versionResponse.data != null) && (!TextUtils.isEmpty(versionResponse.data.logoUrl)))
			{
				activity.chatAdapter.setLogoUrl(versionResponse.data.logoUrl);
			}
		}
	}
	
	final IMo2oActivity activity;
}
