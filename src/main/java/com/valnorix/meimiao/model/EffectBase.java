/*
 * Name and level shared by the effect types; name defaults to an empty string.
 */
package com.valnorix.meimiao.model;

public class EffectBase {
    /**
     * 组/特效名
     */
    public String   name        =   "";
    public int      level;
}
