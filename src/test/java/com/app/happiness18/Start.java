/*
 * Runs the app for a person to look at rather than to assert on: prints the server's API and SMS
 * urls, shows MainActivity logged out, logs in as phone 13800000001 through LoginActivity and
 * shows it again. show writes the visible texts to standard output and the rendered window to a
 * PNG.
 */
package com.app.happiness18;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): the stand-in server on a free loopback port, then MainActivity
 * under Robolectric. Prints the texts of the profile tab and writes a PNG of it under target/,
 * logged out and again after a login through LoginActivity.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("API " + server.apiUrl() + "  SMS " + server.smsUrl());
        MainActivity main = launch(MainActivity.class);
        show(main, "start-logged-out");

        main.findViewById(R.id.ll_me).performClick();
        Intent request = nextStarted();
        LoginActivity login = launch(LoginActivity.class, request);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing marks the server's acceptance; only then is its result
        // returned to MainActivity.
        waitUntil(login::isFinishing);
        returnResult(main, request, login);
        // The header leaving the logged-out name marks that the profile answer has been shown.
        waitUntil(() -> !"未登录".equals(text(main, R.id.tv_username)));
        show(main, "start-logged-in");
    }

    private static void show(Activity activity, String name) throws Exception {
        waitUntil(() -> true);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==");
        print(root);
        // The decor view's laid-out size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so opening the stream fails if target/
        // does not exist.
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(" + png.getPath() + ")");
    }

    /**
     * Walks the tree depth first in child order; a view that is not VISIBLE stops the walk for its
     * whole subtree, and any TextView subclass with text, buttons and edit fields included, prints
     * its text.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
