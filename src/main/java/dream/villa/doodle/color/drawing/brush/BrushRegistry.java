/*
 * Maps integer style ids to CanvasPainter brushes. Each brush is built on its first request and
 * kept in a static cache, so later requests for the same id return the same instance. getStyle is
 * the only path into that cache: it fills the cache through createStyle and records the id as
 * current, and getCurrentStyle reuses that id. saveAll and restoreAll pass one shared state map to
 * the brushes.
 */
package dream.villa.doodle.color.drawing.brush;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.HashMap;
import java.util.Map;

public class BrushRegistry {
    /**
     * Style ids, written in hex: 0x1001 is 4097, 0x1010 is 4112.
     */
    public static final int SCATTER_STYLE = 0x1001;
    public static final int CONNECT_STYLE = 0x1002;
    public static final int STYLE_ID_4099 = 0x1003;
    public static final int SCRIBBLE_STYLE = 0x1004;
    public static final int CIRCLE_STYLE = 0x1007;
    public static final int TRAIL_STYLE = 0x1008;
    public static final int SCATTER2_STYLE = 0x1009;
    public static final int NET_STYLE = 0x1010;
    public static final int SHADOW_STYLE = 0x1011;
    public static final int ERASE_STYLE = 0x1012;
    public static final int GRADIENT_STYLE = 0x1013;
    public static final int GLOW_STYLE = 0x1014;
    public static final int TEXTURE1_STYLE = 0x1017;
    public static final int TEXTURE2_STYLE = 0x1018;
    public static final int TEXTURE3_STYLE = 0x1019;
    public static final int TEXTURE4_STYLE = 0x1020;
    public static final int TEXTURE5_STYLE = 0x1021;
    public static final int STAR_STYLE = 0x1026;
    public static final int BUBBLE_STYLE = 0x1027;
    public static final int FIREWORK_STYLE = 0x1028;
    public static final int HEART_STYLE = 0x1029;
    public static final int MARKER_STYLE = 0x1030;

    /**
     * This map is shared by every caller. An entry stays until clearCache; after that, the next
     * getStyle for the id builds a new brush instance.
     */
    private static Map<Integer, CanvasPainter> styleCache = new HashMap();
    /**
     * The default is SHADOW_STYLE, so calling getCurrentStyle before any getStyle call builds and
     * returns a ShadowBrush.
     */
    private static int currentStyleId = SHADOW_STYLE;

    /**
     * If createStyle throws for an unknown id, nothing is cached. currentStyleId also keeps its
     * old value, because the throw happens before the assignment below.
     */
    public static CanvasPainter getStyle(int styleId) {
        if (!styleCache.containsKey(styleId)) {
            CanvasPainter style = createStyle(styleId);
            styleCache.put(styleId, style);
        }
        currentStyleId = styleId;
        return styleCache.get(styleId);
    }

    public static CanvasPainter getCurrentStyle() {
        return getStyle(currentStyleId);
    }

    /**
     * Only the brush instances are dropped; currentStyleId stays as it was.
     */
    public static void clearCache() {
        styleCache.clear();
    }

    /**
     * Any id without a case here, such as 0x1005, falls to the default branch and throws
     * RuntimeException.
     */
    private static CanvasPainter createStyle(int styleId) {
        switch (styleId) {
            case SCATTER_STYLE:
                return new ScatterBrush();
            case CONNECT_STYLE:
                return new ConnectBrush();
            case SCRIBBLE_STYLE:
                return new ScribbleBrush();
            case CIRCLE_STYLE:
                return new CircleBrush();
            case TRAIL_STYLE:
                return new TrailBrush();
            case SCATTER2_STYLE:
                return new ScatterBrush2();
            case NET_STYLE:
                return new NetBrush();
            case SHADOW_STYLE:
                return new ShadowBrush();
            case ERASE_STYLE:
                return new ShaderBrush();
            case GRADIENT_STYLE:
                return new GradientBrush();
            case GLOW_STYLE:
                return new GlowBrush();
            case TEXTURE1_STYLE:
                return new TextureBrush1();
            case TEXTURE2_STYLE:
                return new TextureBrush2();
            case TEXTURE3_STYLE:
                return new TextureBrush3();
            case TEXTURE4_STYLE:
                return new TextureBrush4();
            case TEXTURE5_STYLE:
                return new TextureBrush5();
            case STAR_STYLE:
                return new StarBrush();
            case BUBBLE_STYLE:
                return new BubbleBrush();
            case FIREWORK_STYLE:
                return new FireworkBrush();
            case HEART_STYLE:
                return new HeartBrush();
            case MARKER_STYLE:
                return new MarkerBrush();
            default:
                throw new RuntimeException("Invalid style ID");
        }
    }

    /**
     * Every cached brush writes into the same map, so they all share one key space. Brushes that
     * were never built through getStyle are not visited.
     */
    public static void saveAll(HashMap<Integer, Object> state) {
        for (CanvasPainter style : styleCache.values()) {
            // save each brush's drawing state
            style.saveState(state);
        }
    }

    public static void restoreAll(HashMap<Integer, Object> state) {
        // restore the drawing state of each saved style
        for (int styleId : state.keySet()) {
            // Each key of state is taken as a style id, so a key with no case in createStyle makes
            // getStyle throw. getStyle also sets currentStyleId, so after the loop the current
            // style is the last key the map yields.
            getStyle(styleId).loadState(state);
        }
    }
}
