package com.jalratix.newprop.liandongTest;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalratix.newprop.liandongTest.activity.welcome.WelcomActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher would: the replacement server, WelcomActivity, and the screen the
 * splash routes to, which is printed and saved as target/screen.png. Run with mvn -B test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The replacement server must be up before the splash sends its first request.
        Host.server();
        Activity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        Activity screen = Host.follow(welcome);
        View root = screen.getWindow().getDecorView();
        Host.idleUntil(() -> root.getWidth() > 0); // frames are drawn as the clock moves on
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : Host.texts(root)) {
            System.out.println("  " + text);
        }
        // The decor is laid out by now. createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, so a run from elsewhere needs a target folder there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
