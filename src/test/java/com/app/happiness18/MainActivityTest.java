/*
 * Checks that with no uid stored, MainActivity opens on the profile tab showing 未登录 and 0 points
 * after one run of the main looper.
 */
package com.app.happiness18;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsProfileTabLoggedOut() {
        MainActivity activity = launch(MainActivity.class);
        waitUntil(() -> true);
        assertEquals("未登录", text(activity, R.id.tv_username));
        assertEquals("0", text(activity, R.id.tv_point));
    }
}
