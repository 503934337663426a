/*
 * Carries a code and a message to LoginView.onError; both fields are public and mutable.
 */
package app.common.core.login;

/**
 * An error on the login path: WeChat's errcode/errmsg, or -1 and the message of a failed request.
 */
public class ErrorInfo {
    public int code;
    public String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
