/*
 * Callbacks for page scrolling, page selection, scroll-state changes and page size changes, with
 * pixel offsets and sizes.
 */
package com.valnorix.meimiao.views;

/**
 * 封装Page滑动的监听接口
 * 
 */
public interface PageChangeListener {

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageSelected(int currentPage);

	void onPageScrollStateChanged(int state);

	void onPageSizeChanged(int pageWidth, int pageHeight);
}
