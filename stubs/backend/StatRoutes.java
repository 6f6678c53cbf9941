// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Statistics: log_stat/report keeps each posted event "v" (Store.statReports).
package backend;

import com.google.gson.JsonParseException;

final class StatRoutes {

    private StatRoutes() {
    }

    static void register(BackendServer s) {
        // The stat reporter posts only "v" through its own client, so the token is optional here.
        s.openRoute("log_stat/report", r -> {
            String v = r.param("v");
            if (v != null) {
                s.store().statReports.add(parse(v));
            }
            return null;
        });
    }

    /** The JSON value of v, or v itself when it isn't JSON. */
    private static Object parse(String v) {
        try {
            Object parsed = BackendServer.GSON.fromJson(v, Object.class);
            return parsed == null ? v : parsed;
        } catch (JsonParseException e) {
            return v;
        }
    }
}
