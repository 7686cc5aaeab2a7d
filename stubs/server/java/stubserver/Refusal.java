// Replacement of the app's API server (stubs/server): a refusal that the server answers with a
// non-zero code and a message.
package stubserver;

/**
 * Thrown by a handler to refuse a request. The server answers HTTP 200 with this code and message,
 * as the app's ApiCallback expects (for example 1120 for a wrong password, 1000 for an unknown
 * token).
 */
final class Refusal extends RuntimeException {

    /** The request carries a token the server does not know; the app logs out. */
    static final int UNKNOWN_TOKEN = 1000;
    /** A required field is missing or malformed. */
    static final int MISSING_FIELD = 1002;
    /** The verification code is wrong (shown under the code field). */
    static final int WRONG_CODE = 1100;
    /** No verification code was issued for this phone, or it has expired (shown under the code field). */
    static final int CODE_EXPIRED = 1101;
    /** The phone number is already registered. */
    static final int PHONE_TAKEN = 1110;
    /** The phone number is not registered. */
    static final int PHONE_UNKNOWN = 1111;
    /** Wrong user name or password (LoginActivity shows it inline). */
    static final int WRONG_PASSWORD = 1120;
    /** The client already runs the latest version (AppUpdateHelper). */
    static final int LATEST_VERSION = 1153;
    /** The account balance does not cover the amount. */
    static final int LOW_BALANCE = 1200;
    /** The thing asked for does not exist. */
    static final int NOT_FOUND = 1404;

    final int code;

    Refusal(int code, String message) {
        super(message);
        this.code = code;
    }
}
