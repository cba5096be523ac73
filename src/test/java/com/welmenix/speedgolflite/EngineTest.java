/*
 * Pins down Engine's physics and rules on a hand-built course: flight, bounces per ground type,
 * type 5 and type 6 cells, the border, settling, holing out, the tap sound, height between cells,
 * the man's walk and the strike. flat builds a level grid of one type and switches play on, and
 * ball places the ball at a height above that ground with a chosen velocity. Each test then runs
 * AnimateBall or Update for one tick, or for a bounded number of ticks, and compares the engine's
 * fields with exact factors.
 */
package com.welmenix.speedgolflite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The engine's rules that play rests on: the ball on each ground, the man's walk, the strike. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /** A level course of one ground type at height 4, in play. */
    private static Engine flat(int type) {
        // Every cell gets the same type, Info 10 and height 4, so results depend only on the type
        // chosen and on the cells a test edits afterwards.
        Engine e = new Engine();
        for (TerrainClass[] row : e.Terrain) {
            for (TerrainClass cell : row) {
                cell.Type = type;
                cell.Info = 10;
                cell.Elev = 4;
            }
        }
        // UpdateTerrain runs after all the edits, so whatever it derives from the grid reflects
        // the flat course; cells a test changes later are not passed through it.
        e.UpdateTerrain();
        // Playing 1 is the in-play state; the hole-out test sees it change to 2, and the strike
        // test sets 0 first and sees 1 after.
        e.Playing = 1;
        return e;
    }

    private static void ball(Engine e, double x, double height, double xVel, double zVel) {
        e.Ball.x = x;
        e.Ball.y = 50.5;
        // The centre sits BALLRADIUS above ground height 4, so height 0 means touching the ground
        // and height 1 means one unit clear of it.
        e.Ball.z = 4 + e.BALLRADIUS + height;
        e.Ball.xVel = xVel;
        e.Ball.yVel = 0;
        e.Ball.zVel = zVel;
        // Stance 1 marks the ball as moving; 0 means at rest, the state the settling loop waits
        // for.
        e.Ball.Stance = 1;
    }

    @Test
    public void theBallFliesWithGravityAndDragAndBouncesByTheGround() {
        Engine air = flat(2);
        // One tick at one unit up turns xVel 0.1 into 0.0995 and zVel 0 into -0.00995, so gravity
        // takes 0.01 first and the 0.995 drag then scales both.
        ball(air, 50.5, 1, 0.1, 0);
        air.AnimateBall(null);
        assertEquals(0.1 * 0.995, air.Ball.xVel, 1e-12);
        assertEquals(-0.01 * 0.995, air.Ball.zVel, 1e-12);
        double[] kept = new double[8];
        // A ball at ground level falling at -0.1 bounces on types 1, 2, 3 and 7; kept is indexed
        // by type, and only ratios against type 2 are checked.
        for (int type : new int[] {1, 2, 3, 7}) {
            Engine e = flat(type);
            ball(e, 50.5, 0, 0.1, -0.1);
            e.AnimateBall(null);
            assertTrue(e.Ball.zVel > 0);
            kept[type] = e.Ball.xVel;
        }
        // Against type 2's 0.9, type 1 keeps 0.7/0.9 of type 2's horizontal speed, type 3 keeps
        // 0.997/0.9 and type 7 keeps 0.5/0.9.
        assertEquals(0.7 / 0.9, kept[1] / kept[2], 1e-9);
        assertEquals(0.997 / 0.9, kept[3] / kept[2], 1e-9);
        assertEquals(0.5 / 0.9, kept[7] / kept[2], 1e-9);
    }

    @Test
    public void treesStopLowBallsAndLetHighOnesPass() {
        Engine e = flat(2);
        // Terrain is indexed [x][y], so this is the cell east of the ball's, which a ball at x
        // 50.95 moving 0.1 would enter this tick.
        e.Terrain[51][50].Type = 5;
        ball(e, 50.95, 0.5, 0.1, 0);
        e.AnimateBall(null);
        assertTrue(e.Ball.x < 51);
        // Half a unit up, the ball does not cross x 51 and comes back at 0.3 of its speed after
        // drag: -0.3 × 0.1 × 0.995 = -0.02985.
        assertEquals(-0.3 * 0.1 * 0.995, e.Ball.xVel, 1e-12);
        // A ball already inside the type 5 cell and sinking is thrown upward faster than 0.1.
        ball(e, 51.2, 0.5, 0.01, -0.05);
        e.AnimateBall(null);
        assertTrue(e.Ball.zVel > 0.1);
        // Two units up, the same path crosses into the cell, and the cell keeps type 5.
        ball(e, 50.95, 2, 0.1, 0);
        e.AnimateBall(null);
        assertTrue(e.Ball.x > 51);
        assertEquals(5, e.Terrain[51][50].Type);
    }

    @Test
    public void waterPutsTheBallBackUnlessItFloats() {
        Engine e = flat(2);
        // The ball's own cell is type 6; Startx and Starty give the point it is returned to.
        e.Terrain[50][50].Type = 6;
        ball(e, 50.5, 0, 0.05, -0.05);
        e.Ball.Startx = 40.5;
        e.Ball.Starty = 41.5;
        e.AnimateBall(null);
        assertEquals(0, e.Ball.Stance);
        assertEquals(40.5, e.Ball.x, 0);
        assertEquals(41.5, e.Ball.y, 0);
        assertEquals("In the Water!", e.Message);
        // With Man.Ball 4 the same drop bounces instead: the ball keeps moving with zVel upward.
        e.Man.Ball = 4;
        ball(e, 50.5, 0, 0.05, -0.05);
        e.AnimateBall(null);
        assertEquals(1, e.Ball.Stance);
        assertTrue(e.Ball.zVel > 0);
    }

    @Test
    public void theBorderSendsTheBallBack() {
        Engine e = flat(2);
        // A step from 98.95 by 0.1 is refused: x stays put and xVel flips to -0.0995 with drag.
        ball(e, 98.95, 1, 0.1, 0);
        e.AnimateBall(null);
        assertEquals(98.95, e.Ball.x, 1e-12);
        assertEquals(-0.1 * 0.995, e.Ball.xVel, 1e-12);
    }

    @Test
    public void aSlowBallSettlesAfterTwentySlowBounces() {
        Engine e = flat(2);
        // Resting on the ground with xVel 0.01, the ball must stop within 100 ticks but not before
        // 20, and stopping must not end play.
        ball(e, 50.5, 0, 0.01, 0);
        int ticks = 0;
        while (e.Ball.Stance != 0 && ticks < 100) {
            e.AnimateBall(null);
            ticks++;
        }
        assertEquals(0, e.Ball.Stance);
        assertTrue(ticks >= 20);
        assertEquals(1, e.Playing);
    }

    @Test
    public void aSlowBallByTheFlagDropsAndAFastOneHops() {
        // The hole is at the centre of cell 50,50 on a type 3 course; Time 300 and Strokes 3 feed
        // the score.
        Engine e = flat(3);
        e.HoleX = 50.5f;
        e.HoleY = 50.5f;
        e.Time = 300;
        e.Strokes = 3;
        // At 0.3 per tick the ball passes the hole and hops up, and play goes on.
        ball(e, 50.3, 0, 0.3, -0.01);
        e.AnimateBall(null);
        assertEquals(1, e.Playing);
        assertTrue(e.Ball.zVel > 0.1);
        // At 0.02 per tick from 0.05 short, the ball drops: Playing 2, ball at rest, Score 75,
        // which equals 0.1 × 300 + 15 × 3.
        ball(e, 50.45, 0, 0.02, -0.01);
        e.AnimateBall(null);
        assertEquals(2, e.Playing);
        assertEquals(0, e.Ball.Stance);
        assertEquals(75, e.Score);
    }

    @Test
    public void aBallThatStopsNearTheHoleTaps() {
        // Without registered media info, Robolectric's MediaPlayer rejects a data source; this
        // provider answers every source, and the listener collects each player that is created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> taps = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> taps.add(shadow));
        for (double away : new double[] {0.7, 0.3}) {
            Engine e = flat(3);
            e.HoleX = 50.5f;
            e.HoleY = 50.5f;
            ball(e, 50.5 + away, 0, 0, 0);
            // A still ball with Stance 20 comes to rest on the next tick; only the pass 0.3 from
            // the hole creates a player, so the count is 0 after the first pass and 1 after the
            // second.
            e.Ball.Stance = 20;
            e.AnimateBall(RuntimeEnvironment.getApplication());
            assertEquals(0, e.Ball.Stance);
            assertEquals(away < 0.5 ? 1 : 0, taps.size());
        }
        assertEquals(R.raw.hgtap, taps.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, taps.get(0).getState());
    }

    @Test
    public void theHeightBetweenCellsFollowsTheirTriangles() {
        Engine e = new Engine();
        // The corner heights form the plane 1 + 2fx + 4fy over cell 10,20: at (0.25, 0.5) that is
        // 1 + 0.5 + 2 = 3.5, and at (0.75, 0.75) it is 1 + 1.5 + 3 = 5.5.
        e.Terrain[10][20].Elev = 1;
        e.Terrain[11][20].Elev = 3;
        e.Terrain[10][21].Elev = 5;
        e.Terrain[11][21].Elev = 7;
        assertEquals(3.5, e.GetElevation(10.25, 20.5), 1e-9);
        assertEquals(5.5, e.GetElevation(10.75, 20.75), 1e-9);
        // Points off the grid, x -1.5 or y 100.5, give 0.
        assertEquals(0, e.GetElevation(-1.5, 20), 0);
        assertEquals(0, e.GetElevation(10, 100.5), 0);
    }

    @Test
    public void treesWaterAndTheConveyorActOnTheManByHisShoes() {
        int[][] cases = { // ground ahead, its Info, shoe, 1 if he gets through
            {5, 10, 0, 0}, {5, 9, 0, 1}, {5, 10, 3, 1}, {12, 10, 5, 1}, {6, 10, 0, 0}, {6, 10, 4, 1}};
        for (int[] c : cases) {
            // The man starts 0.01 short of row 51 facing za 90, the +y direction, with UpDown -60
            // driving him forward; one Update decides whether he crosses.
            Engine e = flat(2);
            e.Terrain[50][51].Type = c[0];
            e.Terrain[50][51].Info = c[1];
            e.Man.Shoe = c[2];
            e.Man.x = 50.5;
            e.Man.y = 50.99;
            e.Man.za = 90;
            e.UpDown = -60;
            e.Update(null);
            assertEquals(c[3] == 1, e.Man.y > 51);
            // Shoe 3 also turns the type 5 cell into type 2.
            if (c[0] == 5 && c[2] == 3) assertEquals(2, e.Terrain[50][51].Type);
        }
        // On a type 8 course with no input, one Update carries the man 0.8 in y.
        Engine e = flat(8);
        e.Man.x = 50.5;
        e.Man.y = 50.5;
        e.Update(null);
        assertEquals(51.3, e.Man.y, 1e-9);
    }

    @Test
    public void strikePowerComesFromClubAndBall() {
        // vel is indexed club × 3 + ball: 4 is club 1 with ball 1, 3 and 5 are its balls 0 and 2,
        // and 1 and 7 are clubs 0 and 2 with ball 1.
        double[][] vel = new double[8][];
        for (int[] c : new int[][] {{1, 1}, {1, 0}, {1, 2}, {2, 1}, {0, 1}}) {
            Engine e = flat(2);
            // With Playing 0, the man at Stance 2 and FrameVel 18, one Update strikes: a stroke
            // counts, play starts and the man goes to Stance 3.
            e.Playing = 0;
            ball(e, 50.5, 0, 0, 0);
            e.Ball.Stance = 0;
            e.Man.Stance = 2;
            e.Man.za = 90;
            e.Man.Club = c[0];
            e.Man.Ball = c[1];
            e.Man.FrameVel = 18;
            e.Update(null);
            assertEquals(1, e.Strokes);
            assertEquals(1, e.Playing);
            assertEquals(3, e.Man.Stance);
            vel[c[0] * 3 + c[1]] = new double[] {e.Ball.yVel, e.Ball.zVel};
        }
        // Ball 0 gives 0.8 and ball 2 gives 1.25 of ball 1's yVel; yVel rises with the club
        // number, club 1 lifts zVel above 0.2 and club 0 keeps it under 0.02.
        assertEquals(0.8, vel[3][0] / vel[4][0], 1e-6);
        assertEquals(1.25, vel[5][0] / vel[4][0], 1e-6);
        assertTrue(vel[1][0] < vel[4][0] && vel[4][0] < vel[7][0]);
        assertTrue(vel[4][1] > 0.2);
        assertTrue(vel[1][1] < 0.02);
    }
}
