// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Accounts: verification codes (printed on the console as the stand-in for the SMS gateway),
// register, log in and out (binding the user to the access token), retrieve the password, the own
// and other users' info, profile update and pictures, and the shop search of the profile screen
// over the server's own shops.json (classpath /backend/shops.json, else ./stubs/backend/shops.json).
package backend;


import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AccountRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        Store store = s.store();
        store.shops.addAll(BackendServer.load("shops"));

        // phone, type; with code: checks the code (the next step of retrieving the password),
        // without: makes a new code for the phone.
        s.route("verifycode/send_verifycode", r -> {
            String phone = phone(r);
            String code = r.param("code");
            if (code != null) {
                checkCode(store, phone, code);
                return null;
            }
            String made = String.format("%06d", RANDOM.nextInt(1000000));
            store.verifyCodes.put(phone, made);
            BackendServer.log("SMS to " + phone + ": verification code " + made);
            return null;
        });

        s.route("user/user_register", r -> {
            String phone = phone(r);
            String password = r.param("password_md5");
            String name = r.param("username");
            if (password == null || name == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "请填写昵称和密码");
            }
            checkCode(store, phone, r.param("verifycode"));
            if (store.userByPhone(phone) != null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "该手机号已注册");
            }
            store.verifyCodes.remove(phone);
            Store.User u = store.addUser(phone, password, name, r.intParam("user_type", 2));
            u.inviteCode = r.param("invite_code", "");
            setShop(store, u, r.param("shop_id"), r.param("shop_name"));
            r.session().userId = u.id;
            return store.userInfo(u, u.id);
        });

        s.route("user/user_login", r -> {
            Store.User u = store.userByPhone(r.param("phone", ""));
            if (u == null || !u.passwordMd5.equalsIgnoreCase(r.param("password_md5", ""))) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "手机号或密码错误");
            }
            r.session().userId = u.id;
            return null;
        });

        s.route("user/user_find_password", r -> {
            String phone = phone(r);
            checkCode(store, phone, r.param("verifycode"));
            Store.User u = store.userByPhone(phone);
            if (u == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "该手机号未注册");
            }
            String password = r.param("password");
            if (password == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "请输入新密码");
            }
            store.verifyCodes.remove(phone);
            u.passwordMd5 = password;
            return null;
        });

        s.route("user/user_logout", r -> {
            r.session().userId = null;
            return null;
        });

        s.route("user/user_get_active_info", r -> {
            long id = BackendServer.requireUser(r);
            return store.userInfo(id, id);
        });

        s.route("user/user_get_info_by_id", r -> {
            Map<String, Object> info = store.userInfo(r.longParam("user_id", -1), BackendServer.userOf(r));
            if (info == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "用户不存在");
            }
            return info;
        });

        // Any of age, gender, username, skin, shop_id/shop_name; absent keys keep their value.
        s.route("user/user_update", r -> {
            Store.User u = store.user(BackendServer.requireUser(r));
            int age = number(r, "age", u.age);
            int gender = number(r, "gender", u.gender);
            int skin = number(r, "skin", u.skin);
            u.age = age;
            u.gender = gender;
            u.skin = skin;
            u.userName = r.param("username", u.userName);
            if (r.param("shop_id") != null || r.param("shop_name") != null) {
                setShop(store, u, r.param("shop_id"), r.param("shop_name"));
            }
            return null;
        });

        // images: the url image/upload answered; type 1 = avatar, 2 = cover.
        s.route("user/user_upload_pic", r -> {
            Store.User u = store.user(BackendServer.requireUser(r));
            Store.Upload upload = store.uploadByUrl(r.param("images", ""));
            if (upload == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "图片不存在");
            }
            int type = r.intParam("type", 1);
            if (type == 2) {
                u.cover = Store.imageInfo(upload);
            } else {
                u.portrait = Store.imageInfo(upload);
            }
            return null;
        });

        // keyString (name or address contains it, any case; all when absent), page from 0, pageSize.
        s.route("shop/shop_search_by_name", r -> {
            String key = r.param("keyString", "").toLowerCase();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> shop : store.shops) {
                String text = (shop.get("shop_name") + " " + shop.get("shop_address")).toLowerCase();
                if (text.contains(key)) {
                    found.add(shop);
                }
            }
            int size = Math.max(1, r.intParam("pageSize", 20));
            int from = Math.max(0, r.intParam("page", 0)) * size;
            return new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        });
    }

    /** The request's phone: 11 digits, else refused. */
    static String phone(Request r) {
        String phone = r.param("phone");
        if (phone == null) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "请输入手机号");
        }
        phone = phone.trim();
        if (!phone.matches("[0-9]{11}")) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "手机号格式不正确");
        }
        return phone;
    }

    static void checkCode(Store store, String phone, String code) {
        if (code == null) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "请输入验证码");
        }
        if (!code.trim().equals(store.verifyCodes.get(phone))) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "验证码错误");
        }
    }

    private static int number(Request r, String name, int current) {
        String v = r.param(name);
        if (v == null) {
            return current;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "参数错误: " + name);
        }
    }

    /** A shop of shops.json by id (its name and address), or a new one named by the user (id 0). */
    private static void setShop(Store store, Store.User u, String shopId, String shopName) {
        Map<String, Object> shop = shopId == null ? null : store.shop(shopId);
        u.shopId = shopId == null ? "" : shopId;
        u.shopName = shop != null ? String.valueOf(shop.get("shop_name")) : shopName == null ? "" : shopName;
        u.shopAddress = shop != null ? String.valueOf(shop.get("shop_address")) : "";
    }

}
