/*
 * Control stays in one loop on the current screen: an intent the screen started becomes the next
 * built activity, and a screen that started nothing gets time and, on the intro, a tap to the last
 * page. Output goes to standard out and to the PNG path in the screenshot system property,
 * target/screenshot.png when that is unset.
 */
package com.fenverex.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches the manifest's launcher activity as a user's tap would, with
 * the stand-in server running, follows the screens it opens (on a first launch, through the intro) to
 * the main screen, prints each screen and the visible text of the last, and saves a PNG screenshot.
 * Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTheApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws when no activity in the package answers the
        // launcher intent.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        // After 20 rounds the loop gives up, and the text and screenshot then come from whichever
        // screen was reached.
        for (int step = 0; step < 20 && !screen.getClass().getSimpleName().equals("MainActivity"); step++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                advance(1000);
                tapForward(screen);
                waitFor("the next screen", () -> true);
                continue;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
        }
        advance(1000);
        View root = screen.getWindow().getDecorView();
        System.out.println("visible text: " + visibleTexts(root));
        File png = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
        // Math.max keeps the bitmap at least 1 by 1, since createBitmap throws on a zero size when
        // the decor view has no layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes this draw real pixels.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    /** On the intro, a user taps through the pages: the last page's picture opens the main screen. */
    private static void tapForward(Activity screen) {
        View pager = screen.findViewById(R.id.intro_view_pager);
        // Any screen without the intro pager gets no tap.
        if (pager == null) return;
        android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) pager;
        // Jumping to the last page by adapter count makes it a child of the pager, so the loop can
        // find its picture.
        vp.setCurrentItem(vp.getAdapter().getCount() - 1, false);
        for (int i = 0; i < vp.getChildCount(); i++) {
            View bg = vp.getChildAt(i).findViewById(R.id.background);
            if (bg != null && shadowOf(((android.widget.ImageView) bg).getDrawable()).getCreatedFromResId() == R.drawable.welcome_bg_p_9)
                bg.performClick();
        }
    }
}
