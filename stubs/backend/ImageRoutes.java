// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Images: image/upload stores the multipart part "image_upload" and answers its image info; the file
// is served at images/<id>.<ext>, and the resized form the app builds
// (<url>_<digest>_s<size>_q0_150_5_0_<w>_<h>.jpg) answers the original bytes.
package backend;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ImageRoutes {

    static final String PREFIX = "images/";
    /** "3.jpg" or "3.jpg_<anything>_<w>_<h>.jpg". */
    private static final Pattern FILE = Pattern.compile("([0-9]+\\.[a-z]+)(_.*_[0-9]+_[0-9]+\\.jpg)?");

    private ImageRoutes() {
    }

    static void register(BackendServer s) {
        s.route("image/upload", r -> {
            Request.FilePart part = r.file("image_upload");
            if (part == null || part.bytes.length == 0) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "请选择图片");
            }
            String type = contentType(part.bytes);
            if (type == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "图片格式不支持");
            }
            int[] size = size(part.bytes);
            String id = String.valueOf(s.store().nextId("image"));
            String name = id + "." + type.substring("image/".length()).replace("jpeg", "jpg");
            Store.Upload upload = s.store().addUpload(id, name, s.baseUrl() + PREFIX + name, type, part.bytes,
                    size[0], size[1], BackendServer.userOf(r));
            return upload.info();
        });

        s.prefixRoute(PREFIX, r -> {
            Matcher m = FILE.matcher(r.path.substring(PREFIX.length()));
            Store.Upload upload = m.matches() ? s.store().uploads.get(m.group(1)) : null;
            if (upload == null) {
                return BackendServer.Raw.notFound();
            }
            return new BackendServer.Raw(200, upload.contentType, upload.bytes);
        });
    }

    private static String contentType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        }
        if (b.length > 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length >= 10 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        return null;
    }

    /** {width, height} from the PNG/GIF/JPEG header, {0, 0} when not found. */
    private static int[] size(byte[] b) {
        if (b[0] == 'G') {
            return new int[] {(b[6] & 0xFF) | (b[7] & 0xFF) << 8, (b[8] & 0xFF) | (b[9] & 0xFF) << 8};
        }
        if ((b[0] & 0xFF) == 0x89) {
            return b.length >= 24 ? new int[] {int32(b, 16), int32(b, 20)} : new int[] {0, 0};
        }
        // JPEG: walk the segments up to a start-of-frame marker, which holds height then width.
        int i = 2;
        while (i + 9 < b.length) {
            if ((b[i] & 0xFF) != 0xFF) {
                i++;
                continue;
            }
            int marker = b[i + 1] & 0xFF;
            if (marker == 0xFF || marker == 0x01 || (marker >= 0xD0 && marker <= 0xD8)) {
                i += marker == 0xFF ? 1 : 2;
                continue;
            }
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }
            if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                return new int[] {uint16(b, i + 7), uint16(b, i + 5)};
            }
            i += 2 + uint16(b, i + 2);
        }
        return new int[] {0, 0};
    }

    private static int uint16(byte[] b, int i) {
        return (b[i] & 0xFF) << 8 | (b[i + 1] & 0xFF);
    }

    private static int int32(byte[] b, int i) {
        return uint16(b, i) << 16 | uint16(b, i + 2);
    }
}
