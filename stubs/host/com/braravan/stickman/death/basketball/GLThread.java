package com.braravan.stickman.death.basketball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the phone's GL thread, touch screen and keys under Robolectric, where the game
 * view's own GL thread never gets a surface. It starts BasketballActivity (with the media info
 * that Robolectric's MediaPlayer needs), gives the activity's AndroidGraphics an 800 x 480
 * landscape surface, which creates the game, and draws frames, each after the main looper has
 * idled 1/60 s of Robolectric's clock. Touches (screen coordinates, y down) and keys go through
 * the game view as on a phone.
 */
public class GLThread {
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
            (proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : null);

    final BasketballActivity activity;
    final Basketball game;
    final AndroidGraphics graphics;

    GLThread() {
        // An hour long: Robolectric's MediaPlayer doubles its pending events each time a looping
        // track restarts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        activity = Robolectric.buildActivity(BasketballActivity.class).setup().get();
        game = (Basketball) activity.getApplicationListener();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, 800, 480);
    }

    int frame;

    void frames(int count) {
        for (int i = 0; i < count; i++, frame++) {
            // 1/60 s in the clock's whole milliseconds: 16, 17, 17, ...
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((frame + 1) * 1000 / 60 - frame * 1000 / 60));
            graphics.onDrawFrame(GL);
        }
    }

    void touch(int action, float x, float y) {
        BasketballActivity.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        frames(1);
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void key(int keyCode) {
        BasketballActivity.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        BasketballActivity.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(1);
    }
}
