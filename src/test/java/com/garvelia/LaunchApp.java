/*
 * Runs the app the way the launcher would. It asks the package manager for the package's launch
 * intent, turns that intent's component name into an Activity class and drives the activity to
 * visible. Once the main looper has run its pending work, it prints the action bar title and the
 * text of every shown TextView under the container. It then draws the whole window into a bitmap
 * and writes that bitmap out as a PNG.
 */
package com.garvelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: does the launcher's part, prints what is on screen and saves target/app.png.
 * Run: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().visible().get();
        // Idling runs posted work, such as fragment transactions, so the screen is complete before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The cast requires the launcher activity to be an AppCompatActivity with a support action
        // bar.
        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        print(activity.findViewById(R.id.container));

        View decor = activity.getWindow().getDecorView();
        // The configured screen is 360x640dp at xhdpi, which is twice density, so about 720x1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/app.png");
    }

    private static void print(View view) {
        // isShown also checks the ancestors' visibility, so text inside a hidden parent is
        // skipped. Buttons are TextViews and print too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("Row: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // The walk is depth-first in child order, so text prints in view-tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
