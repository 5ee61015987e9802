package com.app.happiness18.utils;

import android.app.Application;

/**
 * The application. url is the base of every API call ("?r=Api/..." is appended to it).
 */
public class MyApplication extends Application {
    public static String url = "http://www.app-site.example/index.php";
}
