package com.taltator.flitrack.vts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import trackingserver.TrackingServer;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the stand-in server on the sample
 * data, points the app at it with a logged-in session, launches MainActivity under Robolectric,
 * prints the texts that the screen shows and saves a PNG of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts first so the session holds its URL when the activity starts.
        TrackingServer server = Screens.startServer("101");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending layout and posted work so the decor view has its size before drawing.
        Screens.idle();
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // createBitmap throws on a zero width or height, so this needs a laid-out window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start-screen.png; server was " + server.getUrl());
        server.stop();
    }

    private static void printTexts(View view) {
        // Only shown TextViews print, buttons included, depth first in child order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("Screen shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
