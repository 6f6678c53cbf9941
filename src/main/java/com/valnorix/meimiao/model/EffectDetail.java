package com.valnorix.meimiao.model;

import java.io.Serializable;

/**
 * 特效细节
 */
public final class EffectDetail extends EffectBase implements Serializable {
    /**
     * 特效配置下载URL
     */
    public String   url         =   "";
    /**
     * 特效缩略图地址
     */
    public String   thumbnail   =   "";
}
