// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// server/config (version offered to the app, polling periods) from the server's own config.json, and
// the upgrade package that android_upgrade_url points at.
// config.json is read from -Dbackend.config=<file>, else the classpath (backend/config.json), else
// ./stubs/backend/config.json.
package backend;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ConfigRoutes {

    /** Where the upgrade package is served; config.json's android_upgrade_url names it. */
    static final String APK_PATH = "files/meimiao.apk";

    private ConfigRoutes() {
    }

    static void register(BackendServer s) {
        s.store().config.putAll(loadConfig());
        byte[] apk = buildApk();

        // server/config (open=1 from the launch screen; no params from About) → the config map, with
        // a relative android_upgrade_url made absolute on this server.
        s.route("server/config", r -> {
            Map<String, Object> data = new LinkedHashMap<>(s.store().config);
            Object url = data.get("android_upgrade_url");
            if (url instanceof String && !((String) url).matches("(?i)https?://.*")) {
                data.put("android_upgrade_url", s.baseUrl() + url);
            }
            return data;
        });

        s.openRoute(APK_PATH, r -> new BackendServer.Raw(200, "application/vnd.android.package-archive", apk));
    }

    private static Map<String, Object> loadConfig() {
        try {
            String property = System.getProperty("backend.config");
            if (property != null) {
                return parse(Files.newInputStream(Paths.get(property)));
            }
            InputStream resource = ConfigRoutes.class.getResourceAsStream("/backend/config.json");
            if (resource != null) {
                return parse(resource);
            }
            Path file = Paths.get("stubs", "backend", "config.json");
            if (Files.exists(file)) {
                return parse(Files.newInputStream(file));
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend config.json unreadable", e);
        }
        throw new IllegalStateException("backend config.json not found: set -Dbackend.config=<path>");
    }

    /** Reads the JSON object; keys starting with "_" are notes, not config. */
    private static Map<String, Object> parse(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, Object> map = BackendServer.GSON.fromJson(reader,
                    new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            map.keySet().removeIf(k -> k.startsWith("_"));
            return map;
        }
    }

    /** A small zip standing in for the upgrade package. */
    private static byte[] buildApk() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write("Stand-in upgrade package served by the backend replacement; not an installable app.\n"
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
