package ru.selbelix.teddybear;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import ru.selbelix.teddybear.ui.start.LeCoonActivity;
import stubserver.ServerStandIn;

/**
 * The start command (README): the host's part only. Starts the server stand-in and points the app
 * at it, starts the launcher, presses its button, follows the activities it starts, prints the
 * texts of the screen reached and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {

    @Test
    public void run() throws Exception {
        ServerStandIn server = ServerStandIn.start(0, 0);
        System.setProperty("teddybear.serverUrl", server.getBaseUrl());
        try {
            Activity screen = Robolectric.buildActivity(LeCoonActivity.class).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + Screens.texts(screen));
            screen.findViewById(R.id.buttonLeCoon).performClick();
            // An activity that starts the next one finishes itself, so the loop keeps following
            // started activities until it reaches one that stays open.
            while (screen.isFinishing()) {
                screen = Screens.follow(screen);
                System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + Screens.texts(screen));
            }
            View root = screen.getWindow().getDecorView();
            // The decor view is measured and laid out by hand at exactly 480 by 800, the size of
            // the bitmap it is drawn into, so the drawing fills the image.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the directory the test runs in.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            System.clearProperty("teddybear.serverUrl");
            server.stop();
        }
    }
}
