// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Tokens: auth/access_token hands out an anonymous token; login (account routes) binds a user to it.
package backend;

final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(BackendServer s) {
        // GET auth/access_token?imei&mac&client_id → data = the new token string.
        s.openRoute("auth/access_token", r -> {
            Store.Session session = s.store().newSession(s.newToken(), r.param("imei"), r.param("mac"),
                    r.param("client_id"));
            return session.token;
        });
    }
}
