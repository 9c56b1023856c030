/*
 * Draws the launched home screen's decor view into an ARGB bitmap of its laid-out size and saves
 * it as a PNG under target, printing the absolute path so the image can be found after the run.
 * The screen size and density come from the @Config qualifiers, and native graphics mode makes the
 * drawing real.
 */
package com.caldatra.caculate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, outside the test run: does the host's part under Robolectric, launching the
 * activity that the manifest names as launcher, and writes a screenshot of its window.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        View root = App.home().getWindow().getDecorView();
        // The bitmap takes the decor view's size after layout, which follows the screen the
        // qualifiers set.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
