/*
 * start builds RoutingActivity from a launcher or deep-link intent and records it as screen 0. It
 * then builds each activity the previous one started, as screens 1 to 9, stopping early when none
 * arrives within 20 s. show prints the visible texts of each screen and of the latest dialog if it
 * is showing, then draws the decor view into a bitmap saved as PNG. Native graphics mode is what
 * lets that drawing produce real pixels.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start in its host: launches RoutingActivity (with -Dstart.uri as the intent's data,
 * if given), follows each activity it starts, prints each screen's visible texts and writes a PNG of
 * it under target/screens. Run by README's start command, not by the test suite.
 */
@RunWith(AppHost.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // A plain MAIN intent unless start.uri is non-empty; then it becomes VIEW with the parsed
        // URI, as a deep link.
        final Intent launch = new Intent(Intent.ACTION_MAIN);
        final String uri = System.getProperty("start.uri", "");
        if (!uri.isEmpty()) {
            launch.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
        }
        Activity activity = Robolectric.buildActivity(RoutingActivity.class, launch).setup().get();
        show(activity, 0);
        // At most ten screens in total (0 to 9); the loop ends early when nothing new starts
        // within 20 seconds.
        for (int screen = 1; screen < 10; screen++) {
            final Intent next = AppHost.waitForNextActivity(20);
            if (next == null) {
                break;
            }
            // Needs an explicit component in the intent; the named class must be an Activity or
            // asSubclass throws.
            final Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            AppHost.settle(3);
            show(activity, screen);
        }
    }

    private static void show(final Activity activity, final int screen) throws Exception {
        final View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName());
        printTexts(root);
        // Only the most recent dialog is examined; earlier dialogs are not printed.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   [dialog]");
            printTexts(dialog.getWindow().getDecorView());
        }
        final File dir = new File("target/screens");
        dir.mkdirs();
        // A view that was never laid out has size 0, which createBitmap rejects, so each side is
        // at least 1 pixel.
        final int width = Math.max(1, root.getWidth());
        final int height = Math.max(1, root.getHeight());
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named by screen number and activity, for example "0-RoutingActivity.png", so
        // screens sort in start order.
        final File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + file + ")");
    }

    private static void printTexts(final View view) {
        // isShown also checks ancestors, so hidden views and their whole subtrees print nothing.
        if (!view.isShown()) {
            return;
        }
        // Empty text views are skipped; views inside a group are printed depth-first in child
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
