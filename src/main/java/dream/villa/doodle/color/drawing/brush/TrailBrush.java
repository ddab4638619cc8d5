/*
 * Animates fifty particles that spring toward the latest touch point and draws each particle's
 * movement as a line. drawAt only moves the target. The drawing happens in drawOn, which advances
 * every particle by one step, so trails appear only as drawOn is called repeatedly. moveBrush
 * picks a color and places all particles on the start point.
 */
package dream.villa.doodle.color.drawing.brush;

import android.graphics.Canvas;
import android.graphics.Paint;

import dream.villa.doodle.color.drawing.utils.CanvasPainter;

import java.util.HashMap;

class TrailBrush implements CanvasPainter {
    private Paint paint;
    private float targetX;
    private float targetY;
    private Particle[] particles;

    TrailBrush() {
        this.paint = new Paint();
        // Each particle gets its own random damping, so the particles spread out into separate
        // trails.
        this.particles = new Particle[50];
        for (int i = 0; i < this.particles.length; i++) {
            this.particles[i] = new Particle();
        }
    }

    @Override
    public void drawAt(Canvas c, float x, float y) {
        this.targetX = x;
        this.targetY = y;
    }

    @Override
    public void moveBrush(float x, float y) {
        this.paint.setColor(new ColorPalette().getColor());
        this.paint.setAntiAlias(true);
        this.targetX = x;
        this.targetY = y;

        // Moving every particle to the start point stops the first drawOn from drawing lines from
        // the previous stroke's positions.
        for (Particle t : this.particles) {
            t.x = x;
            t.y = y;
        }
    }

    @Override
    public void drawOn(Canvas c) {
        float px;
        float py;
        for (int i = 0; i < this.particles.length; i++) {
            px = this.particles[i].x;
            py = this.particles[i].y;
            // velocity += (x - target) * spring, then velocity *= damping, then x -= velocity. At
            // x=100 with target 0, zero velocity and damping 0.7, velocity becomes 7 and x becomes
            // 93.
            this.particles[i].velocityX += (this.particles[i].x - this.targetX) * this.particles[i].spring;
            this.particles[i].velocityX *= this.particles[i].damping;
            this.particles[i].x -= this.particles[i].velocityX;
            particles[i].velocityY += (this.particles[i].y - this.targetY) * this.particles[i].spring;
            this.particles[i].velocityY *= this.particles[i].damping;
            this.particles[i].y -= this.particles[i].velocityY;
            // The line runs from the position before this step to the position after it.
            c.drawLine(px, py, this.particles[i].x , this.particles[i].y , paint);
        }
    }

    @Override
    public void setBrushColor(int c) {

    }

    @Override
    public void saveState(HashMap<Integer, Object> freeze) {

    }

    @Override
    public void loadState(HashMap<Integer, Object> unfreeze) {

    }

    private class Particle {
        private static final int REF_WIDTH = 480;
        private static final int REF_HEIGHT = 600;
        /**
         * The starting position is (240, 300) from integer halves of the reference size, until
         * moveBrush overwrites it.
         */
        float x = REF_WIDTH / 2;
        float y = REF_HEIGHT / 2;
        float velocityX = 0;
        float velocityY = 0;
        float spring = 0.1f;
        /**
         * The damping ranges from 0.6 up to, but not including, 0.8. A higher value keeps more
         * velocity, so that particle overshoots the target more.
         */
        float damping = (float)(0.6 + Math.random() * 0.2);
    }
}
