/*
 * Groups five static methods named after lifecycle callbacks, each taking an observer and its
 * owner. Every body is empty, so a call neither touches its arguments nor throws.
 */
package app.lifecycle.observers;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverBinder {
    public static void bindCreate(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void bindPause(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void bindResume(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void bindStart(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void bindStop(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }
}
