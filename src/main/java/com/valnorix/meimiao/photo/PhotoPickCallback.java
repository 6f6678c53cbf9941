/*
 * Marker interface with no methods, and implementing it adds no behavior.
 */
package com.valnorix.meimiao.photo;

public interface PhotoPickCallback {

}
