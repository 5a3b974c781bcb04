/*
 * Drives gog2Activity's touch, wheel, back-key, lifecycle, rendering, text-field and window
 * handling, and checks the lines the engine receives, along with view state, the keyboard, logs
 * and system UI flags. touch builds multi-pointer events, so the pointer index packed into the
 * action can be tested. Engine lines are checked with assertEngineGets, which polls because they
 * arrive from another thread.
 */
package com.lanmerix.gog2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;


/** Jobs 2 to 7, 24 and 25: touch, wheel, back key, pause and resume, rendering, text, screen. */
public class InputTest extends GameTest {
    /** A touch event with one pointer per x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Coordinates come in pairs, so four values make two pointers; a trailing odd value is
        // dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Each pointer ID equals its position, so pointer 1 is the second x, y pair.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The remaining arguments give zero times, meta and button state, precision 1 by 1, device
        // 0, no edge flags, a touchscreen source and no flags.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void sendsTouchesToTheEngine() throws Exception {
        start();
        ecGLSurfaceView view = gog2Activity.mGLView;

        // In the expected lines the first number is 0 for a down, 2 for a move and 1 for an up;
        // the last field is 1 only for the first finger's down.
        assertTrue(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20)));
        assertEngineGets("nativeTouch 0 10 20 1\n");
        // The pointer index 1 shifted into the action picks the second pair, so only (30, 40) is
        // reported.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 20, 30, 40));
        assertEngineGets("nativeTouch 0 30 40 0\n");
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21, 31, 41));
        // A move reports every pointer, one line each, in pointer order.
        assertEngineGets("nativeTouch 2 11 21 0\nnativeTouch 2 31 41 0\n");
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 11, 21, 32, 42));
        // Only pointer 1's coordinates (32, 42) are reported for its pointer-up.
        assertEngineGets("nativeTouch 1 32 42 0\n");
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, 12, 22));
        assertEngineGets("nativeTouch 1 12 22 0\n");
    }

    @Test
    public void sendsTheMouseWheelToTheEngine() throws Exception {
        gog2Activity activity = start();
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        // The vertical scroll value of -1.5 must reach the engine unchanged as a float.
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, -1.5f);
        MotionEvent scroll = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords},
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_MOUSE, 0);

        assertTrue(activity.onGenericMotionEvent(scroll));
        assertEngineGets("MouseScrollWheel -1.5\n");
    }

    @Test
    public void sendsTheBackKeyButConsumesLongPresses() throws Exception {
        gog2Activity activity = start();
        // The long-press flag is set on a key-up event, which is the event onKeyUp receives.
        KeyEvent longPress = new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS);

        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, longPress));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEngineGets("DeviceBackKey\n");
        // the GL thread runs in order: a back key queued by the long press would stand first
        assertEquals(engine().indexOf("DeviceBackKey"), engine().lastIndexOf("DeviceBackKey"));
        // Handling the back key must not close the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pausesAndResumesTheEngine() throws Exception {
        // The controller keeps driving the same activity, so pause and resume can follow setup.
        ActivityController<gog2Activity> controller = Robolectric.buildActivity(gog2Activity.class).setup();

        controller.pause();
        // Each line is polled separately, so the order between the two lines of a step is not
        // checked.
        assertEngineGets("onEnterBackground\n");
        assertEngineGets("nativePause\n");
        controller.resume();
        assertEngineGets("onEnterForeground\n");
        assertEngineGets("nativeResume\n");
    }

    @Test
    public void rendersThroughTheEngine() throws Exception {
        start();
        // The renderer is taken from the static GL view that start() set.
        ecRender renderer = gog2Activity.mGLView.mRenderer;

        // the GL host's calls
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 640, 360);
        renderer.onDrawFrame(null);
        // The expected text is one string, so the three lines must arrive consecutively and in
        // this order; nativeInit carries the view size followed by "1 0".
        assertEngineGets("nativeInit " + gog2Activity.GetViewWidth() + " " + gog2Activity.GetViewHeight() + " 1 0\n"
                + "nativeResize 640 360\nnativeRender\n");
    }

    @Test
    public void sendsEachEditOfTheTextFieldAndHidesTheKeyboard() throws Exception {
        gog2Activity activity = start();
        EditText input = activity.findViewById(R.id.editText1);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Called through reflection, as the engine would call it, whatever its visibility.
        callFromEngine(activity, "OpenKeyboard", new Class<?>[] {String.class}, "");
        assertEquals(View.VISIBLE, input.getVisibility());
        assertTrue(input.hasFocus());
        // Each text change sends the field's whole text to the engine.
        input.setText("Ann");
        assertEngineGets("EditBoxChanged Ann\n");

        activity.CloseKeyboard();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void hidesTheSystemBars() {
        gog2Activity activity = start();
        View decor = activity.getWindow().getDecorView();

        activity.onWindowFocusChanged(true);
        // After focus is gained, the decor view's flags must equal this fixed value.
        assertEquals(5894, decor.getSystemUiVisibility());

        // After the flags are cleared and the change is dispatched, the app must restore them
        // within three seconds of main-looper time.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(5894, decor.getSystemUiVisibility());
    }

    @Test
    public void handlesAnOrientationChangeInPlace() {
        ActivityController<gog2Activity> controller = Robolectric.buildActivity(gog2Activity.class).setup();
        gog2Activity activity = controller.get();

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();

        // The same instance after the change shows that the activity handled it in place rather
        // than being recreated.
        assertSame(activity, controller.get());
        assertTrue(ShadowLog.getLogsForTag("gog2Activity").stream()
                .anyMatch(log -> log.msg.equals("Screen Orientation: Landscape")));
    }
}
