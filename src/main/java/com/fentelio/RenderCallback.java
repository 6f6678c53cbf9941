/*
 * Hook that RenderTask calls on the GL thread after each bitmap load.
 */
package com.fentelio;

public interface RenderCallback {
	/**
	 * 画像がレンダラーに読み込まれた後に呼ばれるコールバック関数
	 */
	public void onRendered();
}
