/*
 * Checks the two ways the splash that the game's activity starts at setup goes away. One is a
 * timer that finishes it once 3000 ms of main-looper time have passed. The other is a resume that
 * follows another resume with no pause between.
 */
package cn.norrovia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.calronia.gameapp.game17.GameActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ULSplashActivityTest {
    //the splash that the game's activity starts over itself
    private ActivityController<ULSplashActivity> splashOverGame() {
        // Robolectric only records the splash intent that the game starts, so the test reads that
        // intent back and builds the splash from it itself.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Intent splash = shadowOf(game).getNextStartedActivity();
        assertEquals(ULSplashActivity.class.getName(), splash.getComponent().getClassName());
        return Robolectric.buildActivity(ULSplashActivity.class, splash).setup();
    }

    @Test
    public void splashOverTheGameGoesAwayAfterItsTime() {
        ActivityController<ULSplashActivity> splash = splashOverGame();
        // 2900 ms and then 100 ms more bring the clock to 3000 ms, so the two checks pin the
        // finish to the last 100 ms of that span.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(splash.get().isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
    }

    @Test
    public void aResumeAfterAResumeRemovesTheSplashAResumeAfterAPauseDoesNot() {
        ActivityController<ULSplashActivity> splash = splashOverGame();
        // setup() has already resumed once, and a pause before the next resume keeps the splash
        // up.
        splash.pause().resume();
        assertFalse(splash.get().isFinishing());
        splash.resume();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
    }
}
