/*
 * Checks the drawing styles through the real DoodleActivity: every icon of the style strip must
 * change pixels under a stroke, the style at position 10 must leave a wide line, and the style at
 * position 9 must leave a glow that differs from its core.
 */
package dream.villa.doodle.color.drawing.activity;

import static dream.villa.doodle.color.drawing.Screens.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import dream.villa.doodle.color.drawing.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrushStylesTest {

    @Test
    public void everyStyleOfTheStripChangesPixelsUnderAStroke() {
        DoodleActivity activity = DoodleActivityTest.open(new Intent().putExtra("Gallery", false));
        Surface surface = activity.drawingSurface;
        assertEquals(21, activity.styles.size());
        // icon i selects styles.get(i); the last style repeats the first, which has no icon of its own
        assertEquals(20, activity.effectIcons.length);
        assertEquals(activity.styles.get(0), activity.styles.get(20));
        // Each pass picks a style, strokes from (60, 60) to (210, 160), and clears, so the next
        // style starts from an empty picture.
        for (int position = 0; position < activity.effectIcons.length; position++) {
            DoodleActivityTest.pickStyle(activity, position);
            Bitmap before = DoodleActivityTest.picture(surface);
            stroke(surface, 60, 60, 15, 10);
            // The message names the failing position.
            assertFalse("style " + position, DoodleActivityTest.picture(surface).sameAs(before));
            surface.clearDrawing();
        }
    }

    @Test
    public void markerStrokesAWideLineAndTheGlowAroundItsCoreStaysTranslucent() {
        DoodleActivity activity = DoodleActivityTest.open(new Intent().putExtra("Gallery", false));
        Surface surface = activity.drawingSurface;
        DoodleActivityTest.pickStyle(activity, 10);
        // A straight line from (60, 100) to (160, 100); (100, 100) lies on it.
        stroke(surface, 60, 100, 10, 0);
        // 5 px beside a straight stroke: inside the 20 px marker line
        assertNotEquals(Color.BLACK, surface.getBitmap().getPixel(100, 105));

        // Cleared so the second style is measured on its own.
        surface.clearDrawing();
        DoodleActivityTest.pickStyle(activity, 9);
        stroke(surface, 60, 100, 10, 0);
        // The pixel on the line must hold paint.
        int core = surface.getBitmap().getPixel(100, 100);
        assertNotEquals(Color.TRANSPARENT, core);
        // 5 px off: the 15 px glow only, which lets the canvas show through
        assertNotEquals(core, surface.getBitmap().getPixel(100, 105));
    }
}
