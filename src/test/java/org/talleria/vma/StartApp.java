package org.talleria.vma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import org.talleria.stubs.AudioServer;
import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.activity.SplashActivity;

/**
 * The start, not a test: `mvn test -Dtest=StartApp` runs the app as Android would (the
 * manifest's VsmaApp, then its launcher), walks from the first screen to home and writes a PNG of
 * each screen it reaches into target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Numbers the PNGs in the order the screens are reached, so the file names sort in that order.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // the app's audio server, on this machine
        AudioServer audio = AudioServer.start();
        // setup() takes the splash through create, start and resume, so its first screen can be
        // drawn straight away.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash, "app-language");
        splash.findViewById(R.id.btn_select_language_continue).performClick();
        save(splash, "content-language");
        // The same continue button also moves on from the content-language screen.
        splash.findViewById(R.id.btn_select_language_continue).performClick();
        save(splash, "intro");
        splash.findViewById(R.id.btn_tutorial_skip).performClick();
        // Robolectric records a started activity but does not launch it, so home is built by hand
        // from the intent the splash sent.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        save(home, "home");
        home.findViewById(R.id.tv_vachanamruts).performClick();
        save(home, "list-of-verses");
        // the drawer's entries from My notes on, each opened with the toolbar's menu button
        ListView items = home.findViewById(R.id.list_navigation_items_new);
        // Positions 2 to 6 of the drawer list. The open drawer itself is saved only once, before
        // the first pick.
        for (int item = 2; item < 7; item++) {
            home.findViewById(R.id.iv_navigation_menu).performClick();
            if (item == 2) {
                save(home, "drawer");
            }
            items.performItemClick(null, item, item);
            // Each file is named after its drawer entry's toString().
            save(home, items.getAdapter().getItem(item).toString());
        }
        audio.stop();
    }

    private void save(Activity activity, String name) throws Exception {
        // Moves the looper clock on by 1 s, so delayed posts such as the drawer's have run before
        // anything is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size. createBitmap throws if the width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // the first frames run the drawer's slide, the last draws where it ends
        for (int frame = 0; frame < 3; frame++) {
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // ++shot counts from 1. %02d pads it to two digits, so names stay in order up to 99.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
