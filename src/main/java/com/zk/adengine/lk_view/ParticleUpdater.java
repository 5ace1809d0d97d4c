package com.zk.adengine.lk_view;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Moves a trail's particles one step: each drifts in a random direction at the view's speed,
 * spreads apart, fades by its fade rate and is dropped when faded out or past its lifetime.
 */
public class ParticleUpdater {
    private final Random random = new Random();

    public Paint createPaint() {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(255);
        return paint;
    }

    public void update(List<Particle> particles, TrailView view) {
        float speed = view.speed.getValue();
        float spread = view.spread.getValue();
        float lifetime = view.lifetime.getValue();
        float fade = view.fadeRate != null ? view.fadeRate.getValue() : 0f;
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            if (p.age == 0) {
                double angle = random.nextDouble() * Math.PI * 2;
                p.vx = (float) Math.cos(angle) * speed;
                p.vy = (float) Math.sin(angle) * speed;
            }
            p.age++;
            p.x += p.vx;
            p.y += p.vy;
            p.width += spread;
            p.height += spread;
            int alpha = (int) (255 * (1f - p.age / Math.max(1f, lifetime))) - (int) (fade * p.age);
            if (alpha <= 0 || p.age >= lifetime) {
                it.remove();
                continue;
            }
            p.paint.setAlpha(alpha);
            p.bounds = new Rect((int) (p.x - p.width / 2), (int) (p.y - p.height / 2),
                    (int) (p.x + p.width / 2), (int) (p.y + p.height / 2));
        }
    }
}
