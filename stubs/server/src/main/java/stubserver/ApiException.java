// In-memory replacement of the app's backend, for tests and local runs: an error reply.
package stubserver;

/**
 * Thrown by a handler to answer {"code":code,"errmsg":errmsg}. The codes are the app's
 * (com.galnemex.hunda.http.ErrorCode); A00002/A00004 make the app restore its token and replay the
 * request, A00013 on api/user/restorelogin tells it the account logged in elsewhere.
 * Unchecked, so it can be thrown from inside lambdas too.
 */
public class ApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public static final String SYSTEM_ERROR = "A00001";
    public static final String INTERFACE_AUTHENTICATION_FAILED_ERROR = "A00002";
    public static final String PARAMS_ERROR = "A00003";
    public static final String UNLOGIN_ERROR = "A00004";
    public static final String BUSINESS_ERROR = "A00005";
    public static final String REQUEST_OK = "A00006";
    public static final String NOT_SUPPORT_ERROR = "A00007";
    public static final String ID_ERROR = "A00008";
    public static final String UNAUTHORIZED_OPERATION_ERROR = "A00009";
    public static final String LOGIN_CLASH = "A00013";

    private final String code;

    public ApiException(String code, String errmsg) {
        super(errmsg);
        this.code = code;
    }

    public String code() {
        return code;
    }
}
