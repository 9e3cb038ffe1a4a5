/*
 * Starts the app through its launcher intent, as a user would, using native graphics. The first
 * test prints every visible text on the guide screen, writes the drawn screen to
 * target/screen.png, then follows the experience button to login. The second test stores a login
 * flag first and expects the guide to go straight to the main screen.
 */
package com.solririo.mcmore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.solririo.mcmore.activity.LoginActivity;
import com.solririo.mcmore.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from the launcher as a user does: prints the screen's texts and writes
 * target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest extends AppTestCase {

    /**
     * Finds the launcher activity from the package manager instead of naming a class. It then
     * builds that activity with the same intent and runs setup, so the activity is created,
     * started and resumed before being returned.
     */
    private static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.solririo.mcmore");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Walks the tree depth first and collects the text of every TextView that is currently shown.
     * Subclasses such as buttons count too, and hidden branches add nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void launcherShowsGuideAndGoesOnToLogin() throws Exception {
        Activity guide = launch();
        View screen = guide.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        texts(screen, texts);
        System.out.println("Screen texts: " + texts);
        // The bitmap takes the decor view's laid-out size. The file path is relative to the
        // working directory, so the target folder must already exist or FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen picture: " + png.getAbsolutePath());
        // The guide must show the experience button's label before it is tapped.
        assertTrue(texts.contains("立即体验"));

        guide.findViewById(R.id.go_experience).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Tapping it starts LoginActivity and finishes the guide.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void savedLoginGoesStraightToMainScreen() throws Exception {
        // The flag is committed before launch, so the guide reads it while starting up.
        StaticData.sp.edit().putBoolean("McmoreLogin", true).commit();
        Activity guide = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
