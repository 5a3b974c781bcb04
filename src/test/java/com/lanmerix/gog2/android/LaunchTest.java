/*
 * Checks startup of gog2Activity: the engine's init line with the data directory and language
 * folder, the GL view's size and placement in mainLayout, the promotion check, the folder chosen
 * per locale, padding for listed device models, and layout around a cutout in landscape. Each
 * scenario arranges device state, such as qualifiers, model, preferences or the display cutout,
 * before start(), so the activity reads it while it is created.
 */
package com.lanmerix.gog2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplay;

/** Job 1: start the game. The README's start command runs this class. */
public class LaunchTest extends GameTest {
    @Test
    public void startsTheGame() throws Exception {
        gog2Activity activity = start();

        // Only parts of the init line are matched, so its other arguments are free to vary.
        assertEngineGets("mimiminit");
        assertEngineGets(" " + activity.getApplicationInfo().dataDir + " en.lproj");
        RelativeLayout mainLayout = activity.findViewById(R.id.mainLayout);
        assertSame(mainLayout, gog2Activity.mGLView.getParent());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gog2Activity.mGLView.getLayoutParams();
        assertEquals(gog2Activity.GetViewWidth(), params.width);
        assertEquals(gog2Activity.GetViewHeight(), params.height);
        // Without a cutout the view is centered and GetScreenCutout reports 0.
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(0, gog2Activity.GetScreenCutout());
        assertEngineGets("CheckPromotionFromServer gog2 all google");
    }

    @Test
    public void choosesTheLprojFolderByCountry() throws Exception {
        // Each pair maps resource qualifiers to a folder; "en-rTW" giving zh_TW.lproj shows that
        // the country, not the language, decides.
        String[][] folders = {{"zh-rCN", "zh_CN.lproj"}, {"en-rTW", "zh_TW.lproj"}, {"ja-rJP", "ja.lproj"}, {"ko-rKR", "ko.lproj"}};
        for (String[] folder : folders) {
            RuntimeEnvironment.setQualifiers(folder[0]);
            start();
            // Engine output builds up across the iterations, so each check relies on its folder
            // name not having appeared before; the four names differ.
            assertEngineGets(" " + folder[1] + "\n");
        }
    }

    @Test
    public void padsTheGameViewOfTheListedModels() {
        ShadowBuild.setModel("lio-al00");
        RelativeLayout mainLayout = start().findViewById(R.id.mainLayout);
        // the first launch stores no padding
        assertEquals(mainLayout.getHeight(), gog2Activity.GetViewHeight());
        SharedPreferences zoom = RuntimeEnvironment.getApplication().getSharedPreferences("screen_zoom", 0);
        assertEquals(3, zoom.getInt("version", 1));

        // Once a vertical value of 24 is stored, the next start takes 48 off the height, 24 at
        // each end, and leaves the width unchanged.
        zoom.edit().putInt("vertical", 24).commit();
        start();
        assertEquals(mainLayout.getWidth(), gog2Activity.GetViewWidth());
        assertEquals(mainLayout.getHeight() - 48, gog2Activity.GetViewHeight());
    }

    @Test
    public void rightAlignsTheGameViewInLandscapeOnACutout() {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setDisplayCutout(
                new DisplayCutout(Insets.of(0, 0, 40, 0), null, null, new Rect(280, 0, 320, 50), null));
        gog2Activity activity = start();

        assertEquals(1, gog2Activity.GetScreenCutout());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gog2Activity.mGLView.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        // A zero rule means centering is cleared, so only the right alignment places the view.
        assertTrue(params.getRule(RelativeLayout.CENTER_IN_PARENT) == 0);
    }
}
