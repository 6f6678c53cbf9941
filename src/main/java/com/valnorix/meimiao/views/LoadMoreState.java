package com.valnorix.meimiao.views;

/**
 * States of LoadMoreFooterView.
 */
public enum LoadMoreState {
	HIDE, MORE, LOADING, NETWORK_ERROR
}
