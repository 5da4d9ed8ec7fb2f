/*
 * Starts Backend, launches MainActivity under Robolectric with native graphics and follows it to
 * the activity it opens next. It then prints the visible texts of that screen's view tree and
 * writes a PNG snapshot of it. The class comment marks it as outside the test run.
 */
package com.cynezo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynezo.incojournal.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the app in Robolectric against the stand-in backend; prints the first screen's
 * texts and writes target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        System.out.println("backend: " + com.cynezo.utils.Consts.HOST);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The target class is read from the intent MainActivity queued, so the run follows
        // whichever screen the app chose, whether login or the main pages.
        Activity screen = Backend.next(main, (Class<Activity>) Class.forName(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        // Pending main-thread work runs before the views are read, so replies that fill the screen
        // are already shown.
        Backend.idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size, so that view must already have a width
        // and height above zero or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and try-with-resources closes the file
        // even if compression fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }

    /**
     * Walks the tree depth first in child order, printing each shown TextView, EditText included,
     * before its descendants.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty field prints its hint in parentheses, and one with no hint prints "(null)"
            // through string concatenation.
            System.out.println("  " + text.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
