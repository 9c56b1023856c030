package app.lazy.switchmap;

import kotlin.LazyThreadSafetyMode;

public final class LazyModeSwitchMap {

    // Maps each lazy mode's ordinal to its branch index in a switch
    public static final int[] $SwitchMap$kotlin$LazyThreadSafetyMode = new int[LazyThreadSafetyMode.values().length];

    static {
        // Branch indices start at 1, so a zero entry means a mode with no case. The array is sized
        // by values(), so every ordinal fits.
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.PUBLICATION.ordinal()] = 2;
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.NONE.ordinal()] = 3;
    }

}
