package com.valnorix.meimiao.model;

import java.io.Serializable;

/**
 * 裁切参数
 */
public final class CropRect implements Serializable {
    /**
     * 要裁切的图片宽度
     */
    public int      width;
    /**
     * 要裁切的图片高度
     */
    public int      height;
    /**
     * 裁切区域在原图中的X偏移量
     */
    public float    offsetX;
    /**
     * 裁切区域在原图中的Y偏移量
     */
    public float    offsetY;
    /**
     * 旋转角度
     */
    public int      rotation;
    /**
     * 翻转标记
     */
    public int      flags;
}
