/*
 * Screen for editing one text value: a title bar with cancel and OK, and an EditText filled from
 * the fragment arguments. The host activity must implement EditInfoCallback. The cancel, submit
 * and touch listeners each receive this fragment.
 */
package com.valnorix.meimiao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.TypefaceUtils;

public class EditUserInfoFragment extends Fragment {

	EditText editText;
	EditInfoCallback onEditTextListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement EditInfoCallback fails at attach time with a
		// ClassCastException naming the activity.
		try {
			onEditTextListener = (EditInfoCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement onEditTextListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log("EditUserInfoFragment", "EditUserInfoFragment#onCreateView() ====");
		View view = inflater.inflate(R.layout.edit_user_info_layout, container,
				false);

		TypefaceUtils.applyTypeface(view);

		TextView leftTextView = (TextView) view.findViewById(R.id.left_tv);
		leftTextView.setOnClickListener(new EditInfoCancelListener(this));

		TextView centerText = (TextView) view.findViewById(R.id.center_tv);
		// Arguments must be set. "title" is read as an int and used as a string resource id, and
		// "content" is the starting text. With no arguments this throws a NullPointerException.
		centerText.setText(getArguments().getInt("title"));

		TextView rightText = (TextView) view.findViewById(R.id.right_tv);
		rightText.setText(R.string.ok);
		rightText.setVisibility(View.VISIBLE);

		rightText.setOnClickListener(new EditInfoSubmitListener(this));
		editText = (EditText) view.findViewById(R.id.edit_text);
		editText.setText(getArguments().getString("content"));

		// Touches on the root view go to EditInfoTouchListener.
		view.setOnTouchListener(new EditInfoTouchListener(this));

		return view;
	}
}
