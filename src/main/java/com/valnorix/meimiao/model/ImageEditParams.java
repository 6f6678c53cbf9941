/*
 * Serializable bundle of float scale factors plus integer offset and size values for an image.
 */
package com.valnorix.meimiao.model;

import java.io.Serializable;

public final class ImageEditParams implements Serializable {
    public float scaleX;
    public float scaleY;

    public int offsetX;
    public int offsetY;

    public int width;
    public int height;
}
