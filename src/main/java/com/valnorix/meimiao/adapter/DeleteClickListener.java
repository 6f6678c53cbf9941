/*
 * Click handler for one PreviewAdapter position that forwards a delete request to the adapter's
 * checkListener, but refuses with a toast when only one item is left.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.Toast;

import com.valnorix.meimiao.R;

final class DeleteClickListener implements View.OnClickListener {

	final PreviewAdapter owner;
	private int position;

	public DeleteClickListener(PreviewAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// With a count of 1 or 0 the click only shows the at_least_one toast. With more items and
		// no checkListener set, the click does nothing.
		if (owner.getCount() > 1) {
			if (owner.checkListener != null)
				owner.checkListener.onItemAction(position);
		} else
			Toast.makeText(owner.context, R.string.at_least_one, Toast.LENGTH_SHORT).show();
	}
}
