// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Push tokens: auth/bind_xinge_token keeps each device's XG push token (utils.XinGeTokenCallback)
// with the access token it came with and that token's user, as a push console would address them.
package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class PushTokenRoutes {

    /** A device's push token, as it was bound last. */
    public static final class Device {
        public final String imei;
        public final String mac;
        public final String qudaoid;
        public final String xingeToken;
        public final String accessToken;
        /** The user of the access token when it was bound, or null while anonymous. */
        public final Long userId;

        Device(String imei, String mac, String qudaoid, String xingeToken, String accessToken, Long userId) {
            this.imei = imei;
            this.mac = mac;
            this.qudaoid = qudaoid;
            this.xingeToken = xingeToken;
            this.accessToken = accessToken;
            this.userId = userId;
        }
    }

    private static final Map<BackendServer, Map<String, Device>> DEVICES =
            Collections.synchronizedMap(new WeakHashMap<BackendServer, Map<String, Device>>());

    private PushTokenRoutes() {
    }

    static void register(BackendServer s) {
        Map<String, Device> devices = new LinkedHashMap<>();
        DEVICES.put(s, devices);
        // GET ?xinge_token&access_token&imei&mac&qudaoid → no data; a device's new binding replaces its last.
        s.route("auth/bind_xinge_token", r -> {
            Device d = new Device(r.param("imei"), r.param("mac"), r.param("qudaoid"), r.param("xinge_token"),
                    r.param("access_token"), BackendServer.userOf(r));
            devices.put(d.imei + "/" + d.mac, d);
            return null;
        });
    }

    /** The devices that bound a push token, by imei and mac. */
    public static Map<String, Device> devices(BackendServer s) {
        return DEVICES.get(s);
    }
}
