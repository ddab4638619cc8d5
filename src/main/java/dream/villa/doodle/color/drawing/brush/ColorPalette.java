/*
 * Hands out colors from a table of ten: getColor picks any entry at random, while nextColor walks
 * the table in order and wraps.
 */
package dream.villa.doodle.color.drawing.brush;

import java.util.Random;

/**
 * A fixed palette of bright, opaque colors. The turn of nextColor is static, so it carries on across
 * instances.
 */
class ColorPalette {
    private static final int[] COLORS = {
            0xFFFF1744, 0xFFFF9100, 0xFFFFEA00, 0xFF76FF03, 0xFF00E5FF,
            0xFF2979FF, 0xFFD500F9, 0xFFFF4081, 0xFF1DE9B6, 0xFFFFC400
    };
    private static int turn = 0;

    public int getColor() {
        // Each call makes a new Random, so picks are independent and the same color can come twice
        // in a row.
        return COLORS[new Random().nextInt(COLORS.length)];
    }

    public int nextColor() {
        int color = COLORS[turn];
        // After index 9 comes index 0 again.
        turn = (turn + 1) % COLORS.length;
        return color;
    }
}
