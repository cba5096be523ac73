package com.welmenix.speedgolflite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TableRow;
import android.widget.TextView;

import com.welmenix.speedgolflite.host.Start;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays the app as a person does: taps on its views, touches on its GL view, and the clock. */
class Player {
    final ActivityController<SpeedGolfActivity> controller = Start.launch();
    final SpeedGolfActivity app = controller.get();
    final ClearGLSurfaceView view = (ClearGLSurfaceView) app.Flip.getChildAt(1);
    final Engine eng = view.EnginePointer;
    private int ticks;

    static void writeScores(int... best) throws Exception {
        DataOutputStream out = new DataOutputStream(RuntimeEnvironment.getApplication().openFileOutput("speedgolfhs", 0));
        for (int i = 0; i < 18; i++) out.writeInt(i < best.length ? best[i] : 100000);
        out.close();
    }

    static int[] readScores() throws Exception {
        DataInputStream in = new DataInputStream(RuntimeEnvironment.getApplication().openFileInput("speedgolfhs"));
        int[] best = new int[18];
        for (int i = 0; i < 18; i++) best[i] = in.readInt();
        in.close();
        return best;
    }

    /** Runs the app's 30 ms main loop n times; each run draws one frame while the GL view is shown. */
    void tick(int n) {
        ticks += n;
        assertTrue("too many ticks", ticks < 6000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30L * n));
    }

    String text(int id) {
        return ((TextView) app.findViewById(id)).getText().toString();
    }

    /** A cell of the golf bag: column 0 shoes, 1 balls, 2 clubs. */
    TextView bag(int row, int column) {
        return (TextView) ((TableRow) app.ll.getChildAt(row + 1)).getChildAt(column);
    }

    void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The joystick at leftRight and upDown, each -60..60 as the view reads them: half a unit
     * outward, so that the view's truncation gives the value back, and kept on the screen.
     */
    void stick(int action, int leftRight, int upDown) {
        float quarter = view.mRenderer.ScreenHeight * 0.25f;
        touch(action, Math.max(0, quarter + (leftRight + Math.signum(leftRight) / 2) * quarter / 60),
                Math.min(4 * quarter, 3 * quarter + (upDown + Math.signum(upDown) / 2) * quarter / 60));
    }

    void pressSwing() {
        touch(MotionEvent.ACTION_DOWN, view.mRenderer.ScreenWidth * 0.9f, view.mRenderer.ScreenHeight * 0.9f);
    }

    void release() {
        touch(MotionEvent.ACTION_UP, 0, 0);
    }

    /** Starts hole 1 from the menu and takes walking shoes, the short ball and the given club. */
    void startHole(int club) {
        app.findViewById(R.id.bnlevel1).performClick();
        tick(1);
        bag(0, 0).performClick();
        bag(0, 1).performClick();
        bag(club, 2).performClick();
    }

    void waitForAddress() {
        while (eng.Man.Stance != 2) tick(1);
    }

    /** Holds the swing button n ticks, lets go and waits for the strike. */
    void swing(int n) {
        int strokes = eng.Strokes;
        pressSwing();
        while (eng.Man.Frame > -0.25 * n * (n + 1)) tick(1);
        release();
        while (eng.Strokes == strokes) tick(1);
    }

    static double turn(double fromX, double fromY, double toX, double toY, double heading) {
        return Math.IEEEremainder(Math.toDegrees(Math.atan2(toY - fromY, toX - fromX)) - heading, 360);
    }

    /** Plays the started hole until the ball drops: walk to the ball, aim, then the best swing. */
    void playHole() {
        while (eng.Playing < 0) tick(1);
        while (eng.Playing != 2) {
            stick(MotionEvent.ACTION_DOWN, 0, 0);
            while (eng.Man.Stance == 0) {
                double diff = turn(eng.Man.x, eng.Man.y, eng.Ball.x, eng.Ball.y, eng.Man.za);
                stick(MotionEvent.ACTION_MOVE, (int) Math.max(-60, Math.min(60, -2 * diff)), Math.abs(diff) < 30 ? -60 : 0);
                tick(1);
            }
            release();
            waitForAddress();
            stick(MotionEvent.ACTION_DOWN, 0, 0);
            for (double diff; Math.abs(diff = turn(eng.Ball.x, eng.Ball.y, eng.HoleX, eng.HoleY, eng.Man.za)) > 0.2
                    || eng.Man.SpinVel != 0; tick(1))
                stick(MotionEvent.ACTION_MOVE, (int) Math.max(-60, Math.min(60, diff > 0 ? Math.min(-1, -3 * diff) : Math.max(1, -3 * diff))), 0);
            release();
            int[] shot = bestShot();
            if (shot[0] != eng.Man.Club) {
                app.t.performClick();
                bag(shot[0], 2).performClick();
            }
            swing(shot[1]);
            while (eng.Playing == 1 && (eng.Ball.Stance != 0 || eng.Man.Stance != 0)) tick(1);
        }
    }

    /** Tries the putter and the iron at each swing length on a copy of the engine; the nearest finish wins. */
    int[] bestShot() {
        int[] best = {1, 1};
        double nearest = Double.MAX_VALUE;
        for (int club = 0; club < 2; club++) {
            for (int n = 1; n < 24; n++) {
                Engine trial = new Engine();
                trial.Terrain = eng.Terrain;
                trial.HoleX = eng.HoleX;
                trial.HoleY = eng.HoleY;
                trial.Ball.x = eng.Ball.x;
                trial.Ball.y = eng.Ball.y;
                trial.Ball.z = eng.Ball.z;
                trial.Man.za = eng.Man.za;
                trial.Man.Ball = eng.Man.Ball;
                trial.Man.Club = club;
                trial.Man.Stance = 2;
                trial.Man.Frame = -0.25 * n * (n + 1);
                trial.Man.FrameVel = -0.5 * n;
                trial.Playing = 1;
                for (int t = 0; t < 5000 && trial.Playing == 1 && (trial.Strokes == 0 || trial.Ball.Stance != 0); t++)
                    trial.Update(null);
                double left = trial.Playing == 2 ? -1 : Math.hypot(trial.Ball.x - trial.HoleX, trial.Ball.y - trial.HoleY);
                if (left < nearest) {
                    nearest = left;
                    best = new int[] {club, n};
                }
            }
        }
        return best;
    }
}
