/*
 * Creates the shared ConnectionServiceClient when this holder class is first initialized.
 */
package com.valnorix.meimiao.utils;

final class SingletonHolder {
    static final ConnectionServiceClient INSTANCE = new ConnectionServiceClient((byte) 0);
}
