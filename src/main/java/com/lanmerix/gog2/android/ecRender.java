/*
 * GLSurfaceView renderer that passes every lifecycle step and touch on to native code. All these
 * callbacks run on the GL thread. Touches arrive through runnables queued by ecGLSurfaceView, so
 * all native calls come from that one thread.
 */
package com.lanmerix.gog2.android;

import android.opengl.GLSurfaceView;

import com.lanmerix.lib.ecLogUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class ecRender implements GLSurfaceView.Renderer {

    private static String TAG = ecRender.class.getSimpleName();

    /**
     * Field initializers read the view size once, when ecRender is built. Later changes reach
     * native code only through nativeResize.
     */
    private int mGameViewWidth = gog2Activity.GetViewWidth();
    private int mGameViewHeight = gog2Activity.GetViewHeight();

    static boolean isAppRunning = false;

    ecRender() {
        ecLogUtil.ecLogInfo(TAG, "ecRender: GameViewWidth:" + mGameViewWidth + ", GameViewHeight:" + mGameViewHeight);
    }

    public static native void nativeInit(int screen_width, int screen_height, int app_is_landscape, int is_screen_16_by_9);
    public static native void nativeResize(int w, int h);
    public static native void nativeRender();
    public static native void nativeTouch(int action, float x, float y, int isOnePoint);

    public void onTouch(int action, float x, float y,int isOnePoint){
        nativeTouch(action, x, y,isOnePoint);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The arguments fix landscape to 1 and the 16:9 flag to 0. The surface is created again
        // after the EGL context is lost, so native init can run more than once.
        nativeInit(mGameViewWidth, mGameViewHeight, 1, 0);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        nativeResize(w, h);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        nativeRender();
    }
}
