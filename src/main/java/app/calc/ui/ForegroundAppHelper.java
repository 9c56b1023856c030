/*
 * Looks up the package name of the top activity in the most recent running task through
 * ActivityManager.
 */
package app.calc.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.DisplayMetrics;

import app.calc.util.TextOps;

public class ForegroundAppHelper {
    private static final String TAG = ForegroundAppHelper.class.getSimpleName();
    private static DisplayMetrics dm = new DisplayMetrics();

    /**
     * 获取前置应用的包名
     */
    public static String topPackageName(Context context) {
        // Asks for at most one task; an empty task list makes get(0) throw
        // IndexOutOfBoundsException.
        ComponentName componentName = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1).get(0).topActivity;
        TextOps.startBuilder("当前应用:").append(componentName.getPackageName()).toString();
        return componentName.getPackageName();
    }
}
