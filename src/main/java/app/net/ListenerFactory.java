/*
 * Adapts one EventListener into an OkHttp EventListener.Factory that hands the same listener
 * instance to every call.
 */
package app.net;

import okhttp3.Call;
import okhttp3.EventListener;

public final class ListenerFactory implements EventListener.Factory {
    private final EventListener listener;

    public ListenerFactory(EventListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public final EventListener create(Call call) {
        return this.listener;
    }
}
