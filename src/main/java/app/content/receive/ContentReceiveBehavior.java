package app.content.receive;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

/**
 * Stateless singleton. It hands the payload to ViewCompat.O000000o and returns that same payload
 * unchanged.
 */
public final class ContentReceiveBehavior implements OnReceiveContentViewBehavior {
    public static final ContentReceiveBehavior INSTANCE = new ContentReceiveBehavior();

    private ContentReceiveBehavior() {
    }

    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat contentInfoCompat) {
        ViewCompat.O000000o(contentInfoCompat);
        return contentInfoCompat;
    }
}
