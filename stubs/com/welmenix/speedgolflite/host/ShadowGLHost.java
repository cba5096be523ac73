package com.welmenix.speedgolflite.host;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Stand-in for the phone's GL thread and GPU, which Robolectric doesn't have. It holds the
 * renderer instead of starting a GL thread. A render request while the view is shown, laid out
 * and not paused gets the surface created and sized once (the view's own width and height),
 * then draws the frame at once, on a GL10 that draws nothing and answers 0, false or null.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLHost extends ShadowGLSurfaceView {
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
            });

    @RealObject private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private boolean created;
    private boolean paused;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected void requestRender() {
        if (renderer == null || paused || !view.isShown() || view.getWidth() == 0) return;
        if (!created) {
            renderer.onSurfaceCreated(GL, null);
            renderer.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
            created = true;
        }
        renderer.onDrawFrame(GL);
    }

    @Implementation
    protected void onPause() {
        paused = true;
    }

    @Implementation
    protected void onResume() {
        paused = false;
    }
}
