// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Logging in with an SMS code (ui.LoginWithCodeActivity): the code is the one verifycode/send_verifycode
// made for the phone (printed on the console in place of the SMS); it binds the user to the token, as
// user/user_login does, and is used up.
package backend;

final class CodeLoginRoutes {

    private CodeLoginRoutes() {
    }

    static void register(BackendServer s) {
        Store store = s.store();

        // phone, verifycode, ret_user_into (1: answer the user as model UserInfo).
        s.route("user/login_with_verifycode", r -> {
            String phone = AccountRoutes.phone(r);
            AccountRoutes.checkCode(store, phone, r.param("verifycode"));
            Store.User u = store.userByPhone(phone);
            if (u == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "该手机号未注册");
            }
            store.verifyCodes.remove(phone);
            r.session().userId = u.id;
            return "1".equals(r.param("ret_user_into")) ? store.userInfo(u, u.id) : null;
        });
    }
}
