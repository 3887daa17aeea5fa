package com.valsalin.macall.testwebview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would, with Robolectric as its host: the launcher activity from the
 * manifest, under the manifest's Application; each permission request is granted as a user would
 * grant it, the main looper runs past each screen's delays, and each activity started next is
 * started in turn. Prints every screen reached and saves a screenshot of it under target/screens/.
 * Run: mvn -q test -Dtest=AppLaunch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {
    /**
     * This caps the walk, so screens that keep starting one another cannot loop forever.
     */
    private static final int MAX_SCREENS = 5;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // This is null when the manifest has no launcher activity, and then the loop does not run.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            // asSubclass throws if the started class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Granting before idling lets the screen's permission callback run before its delayed
            // work.
            grantRequestedPermissions(activity);
            // Work posted with a delay of up to 3 seconds, such as a splash timer, runs now;
            // longer delays do not.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("Screen " + screen + ": " + type.getName() + " " + texts);
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            screenshot(activity, png);
            System.out.println("  screenshot: " + png.getPath());
            next = nextScreen(app);
        }
    }

    /**
     * the next activity of this app that was started; other intents (the permission dialog) are
     * passed over
     */
    private static Intent nextScreen(Application app) {
        Intent intent;
        do {
            // Each call takes the oldest started intent off the queue, so every intent is looked
            // at only once.
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !app.getPackageName().equals(intent.getComponent().getPackageName())));
        return intent;
    }

    private static void grantRequestedPermissions(Activity activity) {
        var request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        // The grant is recorded as well, so later permission checks by the app pass.
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    private static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws when the decor view has a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
