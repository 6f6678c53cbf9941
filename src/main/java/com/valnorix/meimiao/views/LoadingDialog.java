package com.valnorix.meimiao.views;

/**
 * A view that can cover its content with a loading indicator, as LoadingWrapperFrame and
 * LoadingWrapperLinear do.
 */
public interface LoadingDialog {
	void showLoading();

	void hideLoading();
}
