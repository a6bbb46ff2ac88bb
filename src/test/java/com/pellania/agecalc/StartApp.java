/*
 * Order matters here. The server and the storage folder are set up before the launcher activity is
 * built. Then the main looper is idled in short steps, so that results posted from background
 * threads are run before the server stops and the screen is drawn. The launcher class is read from
 * the launch intent's component, so the run follows whatever activity the manifest names.
 */
package com.pellania.agecalc;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellania.agecalc.stubs.MediaStoreStandIn;
import com.pellania.agecalc.stubs.WebServiceStub;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): launches the app as Android does, from the manifest's launcher activity,
 * with the web service stand-in running and the MediaStore stand-in registered, then writes a PNG of the screen to target/start-screen.png
 * and prints the texts on screen. The normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer webService = WebServiceStub.start(new File("stubs/webservice/data"), app.getString(R.string.webservice_url));
        MediaStoreStandIn.install(new File("target/start-storage"));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name is known only at run time, hence the unchecked cast to an Activity
        // subclass.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and can be drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // Time for the recommended apps and their icons to arrive from the web service.
        for (int i = 0; i < 40; i++) {
            // 40 rounds of 50 ms give the background threads about two seconds. Each idle runs
            // whatever they have posted to the main looper by then.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A delay of zero stops the server without waiting for open exchanges.
        webService.stop(0);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Started " + launcher.getSimpleName() + "; screen written to " + png.getAbsolutePath());
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog on top --");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        // isShown is false if the view or any ancestor is not visible, so a hidden subtree prints
        // nothing.
        if (!view.isShown()) return;
        // Buttons and edit texts are TextViews too, so their labels print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
