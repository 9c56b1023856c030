/*
 * Static authentication hook that ignores its inputs and always returns null.
 */
package app.net;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class AuthHelper {
    public static Request handleAuthentication(Route route, Response response) {
        return null;
    }
}
