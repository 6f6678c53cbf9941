/*
 * Callback given to the load tasks; receives an image file's Uri.
 */
package com.fentelio;

import android.net.Uri;

public interface ImageLoadListener {

	public void onImageLoaded(Uri imageFileUri);
}
