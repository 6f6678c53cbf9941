/*
 * An effect entry whose equality and hash use only key. Two items with the same key therefore
 * match in sets and maps, whatever their name, level or position.
 */
package com.valnorix.meimiao.model;

import java.io.Serializable;

/**
 * 特效项
 */
public final class EffectItem extends EffectBase implements Serializable {
    /**
     * 分组ID
     */
    public String       key      =   "";
    /**
     * 在列表中位置
     */
    public int          position;

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof EffectItem)) {
            return false;
        }
        final EffectItem other = (EffectItem)o;
        return key.equals(other.key);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}
