/*
 * Relies wholly on HandlerCallback, so results reach the material page as message 10003.
 */
package com.valnorix.meidian;

/**
 * material/search 的应答交给素材页
 */
final class MaterialListCallback extends HandlerCallback {

    MaterialListCallback(SelectMaterialListActivity activity) {
        super(activity);
    }
}
