/*
 * Drives the launched SpeedGolfActivity through Player as a person would: clicks on menu and bag
 * views, touches on the GL view, and 30 ms steps of the main looper, with ShadowGLHost drawing
 * each requested frame on a GL that draws nothing. Results are read from the views, from the
 * engine behind the GL view, from the best-score file, and from pause dialogs, started intents and
 * task state. Scores written with Player.writeScores before a Player is built are what the
 * activity reads at launch; a test that writes none starts with every best at 100000.
 */
package com.welmenix.speedgolflite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The jobs, each through SpeedGolfActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    @Test
    public void launchShowsTheMenuFromTheBestScores() throws Exception {
        // Hole 1's best is 120 and every other hole's is 100000, which the menu shows as ---; the
        // file must exist before Player launches the activity.
        Player.writeScores(120, 100000);
        Player p = new Player();
        p.tick(10);
        // Child 0 of Flip is the menu.
        assertEquals(0, p.app.Flip.getDisplayedChild());
        assertEquals("Upgrade to Full Version", p.text(R.id.bncourse));
        // 120 is under hole 1's par of 150, so its text is dark green; hole 2 is unplayed and
        // black; hole 3 stays locked and grey because hole 2 has no score at or under par.
        assertEquals("Hole 1\nEasy Valley\n120/150", p.text(R.id.bnlevel1));
        assertEquals("Hole 2\nLittle Island\n---/250", p.text(R.id.bnlevel2));
        assertEquals("Hole 3\nLong Way\nLOCKED", p.text(R.id.bnlevel3));
        assertEquals(Color.rgb(0, 100, 0), ((Button) p.app.findViewById(R.id.bnlevel1)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((Button) p.app.findViewById(R.id.bnlevel2)).getCurrentTextColor());
        assertEquals(Color.rgb(150, 150, 150), ((Button) p.app.findViewById(R.id.bnlevel3)).getCurrentTextColor());
    }

    @Test
    public void upgradeOpensTheMarket() {
        Player p = new Player();
        // The upgrade button starts a VIEW intent for a market search of the full version's
        // package.
        p.app.findViewById(R.id.bncourse).performClick();
        Intent sent = shadowOf(p.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("market://search?q=pname:com.welmenix.speedgolf", sent.getDataString());
    }

    @Test
    public void anUnlockedHoleLoadsItsCourseAndALockedOneDoesNothing() throws Exception {
        // 150 equals hole 1's par, which unlocks hole 2 but not hole 3.
        Player.writeScores(150);
        Player p = new Player();
        // Clicking a locked hole leaves the menu shown and Level at 1.
        p.app.findViewById(R.id.bnlevel3).performClick();
        assertEquals(0, p.app.Flip.getDisplayedChild());
        assertEquals(1, p.app.Level);
        // Hole 2 loads during the click itself: flag and water cells, the tee at 50.5, 18.5, the
        // GL view shown, and the bag open under its CLUBS heading.
        p.app.findViewById(R.id.bnlevel2).performClick();
        assertEquals(2, p.app.Level);
        assertEquals(p.eng.FLAG, p.eng.Terrain[50][44].Type);
        assertEquals(p.eng.WATER, p.eng.Terrain[50][52].Type);
        assertEquals(50.5, p.eng.Ball.x, 0);
        assertEquals(18.5, p.eng.Ball.y, 0);
        assertEquals(1, p.app.Flip.getDisplayedChild());
        assertEquals(View.VISIBLE, p.app.ll.getVisibility());
        assertEquals(1, p.eng.BagOpen);
        assertEquals("CLUBS", p.app.t.getText().toString());
    }

    @Test
    public void theBagClosesOnceAShoeABallAndAClubAreChosen() {
        Player p = new Player();
        p.app.findViewById(R.id.bnlevel1).performClick();
        // At the start, cells (1,0) and (2,2) are disabled and grey, while (1,2) is enabled and
        // black.
        assertFalse(p.bag(1, 0).isEnabled());
        assertEquals(Color.GRAY, p.bag(1, 0).getCurrentTextColor());
        assertFalse(p.bag(2, 2).isEnabled());
        assertTrue(p.bag(1, 2).isEnabled());
        assertEquals(Color.BLACK, p.bag(1, 2).getCurrentTextColor());
        // Shoe and ball alone keep the bag open; choosing the club closes it, names the club in
        // the label and hides the cell.
        p.bag(0, 0).performClick();
        p.bag(0, 1).performClick();
        assertEquals(1, p.eng.BagOpen);
        p.bag(1, 2).performClick();
        assertEquals(0, p.eng.BagOpen);
        assertEquals("Club: Iron", p.app.t.getText().toString());
        assertEquals(View.INVISIBLE, p.bag(1, 2).getVisibility());
        // Clicking the label reopens the bag, with the chosen club's cell shown on a blue
        // background.
        p.app.t.performClick();
        assertEquals(1, p.eng.BagOpen);
        assertEquals(View.VISIBLE, p.bag(1, 2).getVisibility());
        assertEquals(Color.BLUE, ((android.graphics.drawable.ColorDrawable) p.bag(1, 2).getBackground()).getColor());
    }

    @Test
    public void theJoystickTurnsTheManAndTheSwingAreaHoldsTheButton() {
        Player p = new Player();
        // The test takes club 1 on hole 1, then waits until the man stands at address, Stance 2.
        p.startHole(1);
        p.waitForAddress();
        double heading = p.eng.Man.za;
        // The stick 30 left of centre sets LeftRight to -30 and raises the heading over 3 ticks.
        p.stick(MotionEvent.ACTION_DOWN, -30, 0);
        assertEquals(-30, p.eng.LeftRight);
        p.tick(3);
        assertTrue(p.eng.Man.za > heading);
        p.release();
        assertEquals(0, p.eng.LeftRight);
        // A touch at 90% of width and height lands in the swing area; it sets Button 2 and, while
        // held, drives Frame below 0.
        p.pressSwing();
        assertEquals(2, p.eng.Button);
        p.tick(3);
        assertTrue(p.eng.Man.Frame < 0);
        p.release();
        assertEquals(0, p.eng.Button);
        // A touch at mid-width and a quarter of the height is neither stick nor swing area and
        // sets nothing.
        p.touch(MotionEvent.ACTION_DOWN, p.view.getWidth() / 2f, p.view.getHeight() / 4f);
        assertEquals(0, p.eng.Button + p.eng.LeftRight + p.eng.UpDown);
    }

    @Test
    public void aSwingSendsTheBallFlyingAndTheHudCounts() {
        Player p = new Player();
        p.startHole(1);
        p.waitForAddress();
        double startY = p.eng.Ball.y;
        // Held for 20 ticks, the swing sends the ball more than a unit above the ground and more
        // than 5 units along y, and counts one stroke.
        p.swing(20);
        double highest = 0;
        while (p.eng.Ball.Stance != 0) {
            p.tick(1);
            highest = Math.max(highest, p.eng.Ball.z - p.eng.GetElevation(p.eng.Ball.x, p.eng.Ball.y));
        }
        assertTrue(highest > 1);
        assertTrue(p.eng.Ball.y > startY + 5);
        assertEquals(1, p.eng.Strokes);
        // The HUD is read on a tick with Ticker % 10 equal to 1; one stroke at time T shows 0.1 ×
        // (T − 1) + 15, and the distance cell reads Dist: ?.
        do p.tick(1); while (p.eng.Ticker % 10 != 1);
        assertEquals("Score: " + (int) (0.1 * (p.eng.Time - 1) + 15), p.app.timeview.getText().toString());
        assertEquals("Dist: ?", p.bag(0, 0).getText().toString());
    }

    @Test
    public void hole1PlayedThroughUnlocksHole2() throws Exception {
        Player p = new Player();
        p.startHole(1);
        // Hole 1 has its flag at cell 50,40 and the tee at y 15.5.
        assertEquals(p.eng.FLAG, p.eng.Terrain[50][40].Type);
        assertEquals(15.5, p.eng.Ball.y, 0);
        // playHole walks, aims and tries swings on engine copies until the ball drops; the finish
        // must be at or under par 150.
        p.playHole();
        int score = p.eng.Score;
        assertTrue("score " + score, score <= 150);
        p.tick(10);
        // Ten ticks later the bag announces the item this hole wins; after 100 more the menu is
        // back, the score is saved and hole 2 is unlocked.
        assertEquals("New Item!", p.bag(1, 1).getText().toString());
        assertEquals("Ball Finder", p.bag(2, 1).getText().toString());
        p.tick(100);
        assertEquals(0, p.app.Flip.getDisplayedChild());
        assertEquals(score, Player.readScores()[0]);
        assertEquals("Hole 2\nLittle Island\n---/250", p.text(R.id.bnlevel2));
    }

    @Test
    public void backPausesInPlayAndMovesTheTaskBackOnTheMenu() {
        Player p = new Player();
        p.startHole(1);
        p.tick(5);
        // Back during play opens the pause dialog and freezes Ticker until the positive button
        // resumes, after which 10 ticks add exactly 10.
        p.app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Speed Golf is Paused", shadowOf(dialog).getTitle().toString());
        int ticker = p.eng.Ticker;
        p.tick(10);
        assertEquals(ticker, p.eng.Ticker);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        p.tick(10);
        assertEquals(ticker + 10, p.eng.Ticker);
        // Back again followed by the negative button returns to the menu without writing any file,
        // since the hole was not finished.
        p.app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        p.tick(1);
        assertEquals(0, p.app.Flip.getDisplayedChild());
        assertEquals("", String.join(",", RuntimeEnvironment.getApplication().fileList()));
        assertFalse(shadowOf(p.app).isTaskMovedToBack());
        // On the menu, Back moves the task to the back instead.
        p.app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(p.app).isTaskMovedToBack());
    }

    @Test
    public void framesDrawThroughTheRendererOnceAHoleIsShown() {
        Player p = new Player();
        // No frames are drawn while the menu shows, so Ticker stays 0; once hole 1 shows, each 30
        // ms tick draws one frame and advances Ticker by one.
        p.tick(10);
        assertEquals(0, p.eng.Ticker);
        p.app.findViewById(R.id.bnlevel1).performClick();
        p.tick(10);
        assertEquals(10, p.eng.Ticker);
        // The renderer was sized from the view, and the hole position is the centre of flag cell
        // 50,40.
        assertEquals(p.view.getWidth(), p.view.mRenderer.ScreenWidth);
        assertEquals(p.view.getHeight(), p.view.mRenderer.ScreenHeight);
        assertEquals(50.5, p.eng.HoleX, 0);
        assertEquals(40.5, p.eng.HoleY, 0);
    }

    @Test
    public void eachSphereVertexSitsWhereItsTextureCoordinatesPutIt() {
        FloatBuffer[] arrays = new FloatBuffer[2];
        // A proxy GL keeps the vertex and texture-coordinate buffers handed to it and answers null
        // to every call.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glVertexPointer")) arrays[0] = (FloatBuffer) args[3];
            if (method.getName().equals("glTexCoordPointer")) arrays[1] = (FloatBuffer) args[3];
            return null;
        });
        new Sphere().draw(gl, 1, 1, 1, 1, 1);
        for (int k = 0; k < 300; k++) {
            // For each of the first 300 vertices, u × 2π gives the longitude and v × π − π/2 the
            // latitude; the vertex must be the unit-sphere point at that pair.
            double lat = Math.PI * arrays[1].get(2 * k + 1) - Math.PI / 2, lon = 2 * Math.PI * arrays[1].get(2 * k);
            assertEquals(Math.cos(lat) * Math.cos(lon), arrays[0].get(3 * k), 1e-5);
            assertEquals(Math.sin(lat), arrays[0].get(3 * k + 1), 1e-5);
            assertEquals(Math.cos(lat) * Math.sin(lon), arrays[0].get(3 * k + 2), 1e-5);
        }
    }

    @Test
    public void pauseAndResumeReachTheGlView() {
        Player p = new Player();
        p.app.findViewById(R.id.bnlevel1).performClick();
        p.tick(5);
        // Pausing the activity leaves the main looper with no scheduled task, so Ticker stays put;
        // resuming restarts the loop.
        p.controller.pause();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        int ticker = p.eng.Ticker;
        p.tick(10);
        assertEquals(ticker, p.eng.Ticker);
        p.controller.resume();
        p.tick(10);
        assertNotEquals(ticker, p.eng.Ticker);
    }
}
