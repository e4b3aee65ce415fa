/*
 * Walks the first-start path from Splash through Help to Main in one test, and show() prints each
 * screen's texts and renders its decor view to a PNG file. Main is only shown once its home list
 * has loaded, and show() idles first so queued work is drawn.
 */
package com.elrodex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrodex.presentation.activity.HelpActivity;
import com.elrodex.presentation.activity.MainActivity;
import com.elrodex.presentation.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its users do (README: mvn -B test -Dtest=RunApp): SplashActivity, then the
 * screens it opens, with the stand-ins of stubs/ and their sample data. Prints what each screen
 * shows and saves it as target/screenshots/NAME.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class RunApp {

    @Test
    public void run() throws IOException {
        // With no extras, Splash on a first start opens Help, whose intent is then used to build
        // it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        show(help, "1-help");

        help.findViewById(R.id.fragment_help_skip).performClick();
        Activity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(help).getNextStartedActivity()).setup().get();
        RecyclerView list = main.findViewById(R.id.fragment_home_jackpot_and_casino_and_stats_list);
        // The home list loads asynchronously, so the test waits until an adapter is attached and
        // holds more than three items before the capture.
        TestSupport.waitFor("the home list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        show(main, "2-main");
    }

    private static void show(Activity activity, String name) throws IOException {
        // Runs pending main-thread work first, so the text and the image show the settled screen.
        TestSupport.idle();
        View root = activity.getWindow().getDecorView();
        // The title is quoted and each view text has its newlines replaced by spaces, so every
        // text prints on one line.
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        for (String text : TestSupport.texts(root)) {
            System.out.println("   " + text.replace('\n', ' '));
        }

        // The bitmap takes the decor view's laid-out size. At mdpi one dp is one pixel, so the
        // configured screen is 360 by 640 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing makes real pixels only because the class uses the NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots if it is missing. A false result from an existing directory
        // is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }
}
