package org.talleria.vma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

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

    private int shot;

    @Test
    public void start() throws Exception {
        // the app's audio server, on this machine
        AudioServer audio = AudioServer.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash, "app-language");
        splash.findViewById(R.id.btn_select_language_continue).performClick();
        save(splash, "content-language");
        splash.findViewById(R.id.btn_select_language_continue).performClick();
        save(splash, "intro");
        splash.findViewById(R.id.btn_tutorial_skip).performClick();
        Intent home = shadowOf(splash).getNextStartedActivity();
        save(Robolectric.buildActivity(HomeActivity.class, home).setup().get(), "home");
        audio.stop();
    }

    private void save(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
