package app.lifecycle.observers;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Every method body is empty. Calling any of them has no effect on the observer or the owner.
 */
public final class LifecycleObserverBinder {
    public static void bindCreate(DefaultLifecycleObserver owner, LifecycleOwner owner2) {
    }

    public static void bindPause(DefaultLifecycleObserver owner, LifecycleOwner owner2) {
    }

    public static void bindResume(DefaultLifecycleObserver owner, LifecycleOwner owner2) {
    }

    public static void bindStart(DefaultLifecycleObserver owner, LifecycleOwner owner2) {
    }

    public static void bindStop(DefaultLifecycleObserver owner, LifecycleOwner owner2) {
    }
}
