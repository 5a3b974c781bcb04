/*
 * Hosts the game's OpenGL ES 2.0 surface and forwards touch input to the native layer.
 * Construction creates an ecRender and installs it as the renderer. Each touch event is turned
 * into one or more calls to ecRender.onTouch, queued onto the GL thread, so touch handling and
 * rendering run on the same thread. Action codes sent are 0 for press, 1 for release and 2 for
 * move.
 */
package com.lanmerix.gog2.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ecGLSurfaceView extends GLSurfaceView {
    ecRender mRenderer;

    /**
     * The client version must be set before setRenderer, because setRenderer starts the GL thread
     * that creates the context.
     */
    private void init(){
        setEGLContextClientVersion(2);

        mRenderer = new ecRender();

        setRenderer(mRenderer);
    }

    public ecGLSurfaceView(Context context) {
        this(context, null);
    }

    public ecGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer-index bits, so a second finger's down or up shows up as
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP instead of an unknown value.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        int count = event.getPointerCount();
        // pointer index of the finger that went down or up
        int index = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        switch(action){
            case MotionEvent.ACTION_DOWN:
                performClick();
                {
                    // Coordinates are copied into finals before queueing because the MotionEvent
                    // is recycled after dispatch, before the runnable runs. The last argument is 1
                    // only here, for the first finger of a gesture.
                    final float point_x = event.getX(0);
                    final float point_y = event.getY(0);
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mRenderer.onTouch(0, point_x, point_y,1);
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN://手指按下
                performClick();
                {
                    final float point_x = event.getX(index);
                    final float point_y = event.getY(index);
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mRenderer.onTouch(0, point_x, point_y,0);
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_MOVE:
                performClick();
                {
                    // One move event carries every active pointer, so one runnable is queued per
                    // pointer. With two fingers down, each ACTION_MOVE produces two onTouch(2,
                    // ...) calls.
                    for (int i=0;i<count;i++)
                    {
                        final float point_x = event.getX(i);
                        final float point_y = event.getY(i);
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                mRenderer.onTouch(2, point_x, point_y,0);
                            }
                        });
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                performClick();
                {
                    final float point_x = event.getX(index);
                    final float point_y = event.getY(index);
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mRenderer.onTouch(1, point_x, point_y,0);
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_UP://抬起
                performClick();
                {
                    // On the final up only one pointer remains, so index 0 is the finger that
                    // lifted.
                    final float point_x = event.getX(0);
                    final float point_y = event.getY(0);
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mRenderer.onTouch(1, point_x, point_y,0);
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
                performClick();
                {
                    final float point_x = event.getX(index);
                    final float point_y = event.getY(index);
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mRenderer.onTouch(1, point_x, point_y,0);
                        }
                    });
                }
                break;
        }
        // Returning true for every event, including unhandled actions, keeps this view receiving
        // the rest of the gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
