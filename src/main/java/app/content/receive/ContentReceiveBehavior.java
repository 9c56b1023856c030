/*
 * Supplies one shared OnReceiveContentViewBehavior. The private constructor keeps INSTANCE as the
 * only object, so every caller gets the same reference.
 */
package app.content.receive;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

/**
 * Stateless singleton. It returns the payload it is given unchanged.
 */
public final class ContentReceiveBehavior implements OnReceiveContentViewBehavior {
    public static final ContentReceiveBehavior INSTANCE = new ContentReceiveBehavior();

    private ContentReceiveBehavior() {
    }

    /**
     * Because it returns its argument, a null payload comes back as null.
     */
    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat contentInfoCompat) {
        return contentInfoCompat;
    }
}
