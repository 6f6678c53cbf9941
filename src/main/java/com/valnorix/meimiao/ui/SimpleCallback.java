/*
 * One no-argument action, run through execute; UploadFinishCallback implements it.
 */
package com.valnorix.meimiao.ui;

public abstract interface SimpleCallback
{
	public abstract void execute();
}
