/*
 * Checks that BrushRegistry hands out one shared painter for each style id and rejects ids it does
 * not know. It also checks that saveAll and restoreAll round-trip the points held by the brushes.
 * The tests drive brushes through getStyle, moveBrush and drawAt and compare snapshot maps.
 */
package dream.villa.doodle.color.drawing.brush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BrushRegistryTest {

    @Test
    public void oneInstanceAnIdAndUnknownIdsThrowWithoutCaching() {
        CanvasPainter connect = BrushRegistry.getStyle(BrushRegistry.CONNECT_STYLE);
        assertSame(connect, BrushRegistry.getStyle(BrushRegistry.CONNECT_STYLE));
        assertNotSame(connect, BrushRegistry.getStyle(BrushRegistry.SCRIBBLE_STYLE));

        // Calling twice shows that a failed id is not cached: it throws again rather than
        // returning something stored the first time.
        assertThrows(RuntimeException.class, () -> BrushRegistry.getStyle(BrushRegistry.STYLE_ID_4099));
        assertThrows(RuntimeException.class, () -> BrushRegistry.getStyle(BrushRegistry.STYLE_ID_4099));
        // the failed request leaves the current style as it was
        assertSame(BrushRegistry.getStyle(BrushRegistry.SCRIBBLE_STYLE), BrushRegistry.getCurrentStyle());
    }

    @Test
    public void restoreAllGivesThePointBrushesTheirSavedPoints() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        int[] ids = {BrushRegistry.CONNECT_STYLE, BrushRegistry.SCRIBBLE_STYLE, BrushRegistry.NET_STYLE};
        // A move followed by a draw leaves each of the three brushes holding points to save.
        for (int id : ids) {
            CanvasPainter brush = BrushRegistry.getStyle(id);
            brush.moveBrush(10, 10);
            brush.drawAt(canvas, 20, 20);
        }
        HashMap<Integer, Object> saved = new HashMap<Integer, Object>();
        BrushRegistry.saveAll(saved);
        // One entry for each of the three brushes driven above.
        assertEquals(3, saved.size());

        for (int id : ids) {
            // Drawing again changes each brush's state after the snapshot, so the restore has
            // something to undo.
            BrushRegistry.getStyle(id).drawAt(canvas, 30, 30);
        }
        BrushRegistry.restoreAll(saved);
        HashMap<Integer, Object> restored = new HashMap<Integer, Object>();
        BrushRegistry.saveAll(restored);
        // A fresh snapshot taken after the restore must equal the first one, which relies on
        // equals of the saved values.
        assertEquals(saved, restored);
    }
}
