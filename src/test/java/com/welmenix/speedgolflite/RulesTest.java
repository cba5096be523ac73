/*
 * Checks SpeedGolfActivity's own rules directly on a launched activity: which hole wins each bag
 * item, how the menu locks and colours holes from Score and Par, how the best-score file is read
 * and when ShowMainScreen rewrites it, and the little-endian readers for course data. The tests
 * mostly set Score entries or engine fields, call the activity's methods, then read the buttons or
 * the file.
 */
package com.welmenix.speedgolflite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.Button;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The activity's rules: items won, the menu's locks and colours, the best-score file, the course readers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void eachItemIsWonByItsOwnHoleAtOrUnderPar() {
        SpeedGolfActivity app = new Player().app;
        int[][] hole = { // hole that wins it, per type and value; -1 always owned, -2 no such item
            {0, 4, 7, -2, -2, -2}, {-1, 2, 6, 9, 11, 15}, {-1, 3, 10, 12, 14, 16}, {-1, -1, 1, 5, 8, 13}, {-2}};
        for (int type = 0; type < hole.length; type++) {
            for (int value = 0; value < hole[type].length; value++) {
                // With each hole alone at exactly par, CheckGoodies is true only for items that
                // hole wins or that are always owned; one over par, or 0 meaning no score, wins
                // nothing, and type 4's single entry is never owned.
                for (int won = 0; won < 18; won++) {
                    Arrays.fill(app.Score, 100000);
                    app.Score[won] = app.Par[won];
                    assertEquals(type + "/" + value + " by " + won, hole[type][value] == -1 || hole[type][value] == won,
                            app.CheckGoodies(type, value));
                    app.Score[won] = app.Par[won] + 1;
                    assertEquals(hole[type][value] == -1, app.CheckGoodies(type, value));
                    app.Score[won] = 0;
                    assertEquals(hole[type][value] == -1, app.CheckGoodies(type, value));
                }
            }
        }
    }

    @Test
    public void theMenuLocksAHoleUntilTheOneBeforeIsAtParAndGreensAScoreUnderPar() {
        Player p = new Player();
        // 150 equals par 150, which unlocks hole 2 but leaves hole 1's text black; 300 is over par
        // 250, which keeps hole 3 locked.
        p.app.Score[0] = 150;
        p.app.Score[1] = 300;
        p.app.UpdateLevelButtons();
        assertEquals("Hole 1\nEasy Valley\n150/150", p.text(R.id.bnlevel1));
        assertEquals(Color.BLACK, ((Button) p.app.findViewById(R.id.bnlevel1)).getCurrentTextColor());
        assertEquals("Hole 2\nLittle Island\n300/250", p.text(R.id.bnlevel2));
        assertEquals("Hole 3\nLong Way\nLOCKED", p.text(R.id.bnlevel3));
        // 149 turns hole 1 dark green, and a score of 0 reads as no score, ---.
        p.app.Score[0] = 149;
        p.app.Score[1] = 0;
        p.app.UpdateLevelButtons();
        assertEquals(Color.rgb(0, 100, 0), ((Button) p.app.findViewById(R.id.bnlevel1)).getCurrentTextColor());
        assertEquals("Hole 2\nLittle Island\n---/250", p.text(R.id.bnlevel2));
    }

    @Test
    public void theBestScoreFileIsReadAsFarAsItGoesAndWrittenOnlyForABetterFinish() throws Exception {
        int[] none = new int[18];
        Arrays.fill(none, 100000);
        // With no file, every best is 100000.
        assertArrayEquals(none, new Player().app.Score);
        FileOutputStream shortFile = RuntimeEnvironment.getApplication().openFileOutput("speedgolfhs", 0);
        // Ten bytes: big-endian 120, then 0,0,1,0 as 256, then two bytes too few for an int; the
        // remaining holes keep 100000.
        shortFile.write(new byte[] {0, 0, 0, 120, 0, 0, 1, 0, 0, 0});
        shortFile.close();
        int[] read = none.clone();
        read[0] = 120;
        read[1] = 256;
        assertArrayEquals(read, new Player().app.Score);

        Player.writeScores(120);
        Player p = new Player();
        p.startHole(1);
        // Neither a worse finish (130 against 120), a call with 0, nor Playing 1 writes; only
        // Playing 2 with argument 1 and score 110 replaces hole 1's best, leaving hole 2 at 100000
        // and updating the menu.
        p.eng.Playing = 2;
        p.eng.Score = 130;
        p.app.ShowMainScreen(1);
        p.eng.Score = 110;
        p.app.ShowMainScreen(0);
        p.eng.Playing = 1;
        p.app.ShowMainScreen(1);
        assertEquals(120, Player.readScores()[0]);
        p.eng.Playing = 2;
        p.app.ShowMainScreen(1);
        assertEquals(110, Player.readScores()[0]);
        assertEquals(100000, Player.readScores()[1]);
        assertEquals("Hole 1\nEasy Valley\n110/150", p.text(R.id.bnlevel1));
    }

    @Test
    public void courseValuesAreLittleEndian() {
        SpeedGolfActivity app = new Player().app;
        // Bytes come low first: 78 56 34 12 reads as 0x12345678, four ff bytes read as -1, and a
        // stream holding only ff 80 yields 0x80ff from the bytes present.
        assertEquals(1, app.readLilInt(bytes(1, 0, 0, 0)));
        assertEquals(-1, app.readLilInt(bytes(0xff, 0xff, 0xff, 0xff)));
        assertEquals(0x12345678, app.readLilInt(bytes(0x78, 0x56, 0x34, 0x12)));
        assertEquals(0x80ff, app.readLilInt(bytes(0xff, 0x80)));
        // Floats use the same byte order on their IEEE 754 bits: 00 00 80 3f is 1.0 and 00 00 28
        // c1 is -10.5.
        assertEquals(1.0f, app.readLilFloat(bytes(0, 0, 0x80, 0x3f)), 0);
        assertEquals(-10.5f, app.readLilFloat(bytes(0, 0, 0x28, 0xc1)), 0);
    }

    private static DataInputStream bytes(int... values) {
        byte[] data = new byte[values.length];
        // The casts let values up to 0xff be given as ints.
        for (int i = 0; i < values.length; i++) data[i] = (byte) values[i];
        return new DataInputStream(new ByteArrayInputStream(data));
    }
}
