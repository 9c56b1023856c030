/*
 * OkHttp Authenticator singleton that passes each challenge to AuthHelper.handleAuthentication,
 * discards the answer and returns null, so OkHttp does not retry with credentials.
 */
package app.net;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class NullAuthenticator implements Authenticator {
    public static final NullAuthenticator INSTANCE = new NullAuthenticator();
    private NullAuthenticator() {}
    @Override
    public final Request authenticate(Route route, Response response) {
        AuthHelper.handleAuthentication(route, response);
        return null;
    }
}
