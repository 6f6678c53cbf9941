package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.model.ShopPosition;

import java.text.DecimalFormat;

/**
 * A shop's distance from the user as shown: metres up to 1000, then km with at most one decimal
 * ("800m", "1.5km"); "" when the distance is unknown (negative).
 */
public final class LocationFormatter {

    private LocationFormatter() {
    }

    public static String format(ShopPosition position) {
        int distance = position.distance;
        if (distance < 0) {
            return "";
        }
        return distance > 1000 ? new DecimalFormat("#0.#").format(distance / 1000.0) + "km" : distance + "m";
    }
}
