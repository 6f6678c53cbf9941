// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// ApiError is how a route answers "no": the server turns it into {"code": code, "message": message}.
package backend;

public class ApiError extends RuntimeException {

    /** access_token param missing or empty (the app only logs it). */
    public static final int TOKEN_EMPTY = 400001;
    /** access_token unknown: the app drops its token and user and fetches a new token. */
    public static final int TOKEN_INVALID = 400002;
    /** The route needs a logged-in user: the app opens its login screen. */
    public static final int NOT_LOGGED_IN = 400004;
    /** Any other refusal: the app shows the message. */
    public static final int SHOW_MESSAGE = 401999;

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
