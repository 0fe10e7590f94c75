package com.ixraren.launcher.base;

import android.view.animation.Interpolator;

/**
 * Easing curve given as a cubic Bezier from (0,0) to (1,1) with control points (x1,y1), (x2,y2),
 * as in CSS cubic-bezier().
 */
public class CubicBezierInterpolator implements Interpolator {

    private final double x1;
    private final double y1;
    private final double x2;
    private final double y2;

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) bezier(solveT(input), y1, y2);
    }

    private static double bezier(double t, double p1, double p2) {
        double u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    /** the curve parameter t whose x is the given time (bisection) */
    private double solveT(double x) {
        double lo = 0;
        double hi = 1;
        double t = x;
        for (int i = 0; i < 30; i++) {
            double cx = bezier(t, x1, x2);
            if (Math.abs(cx - x) < 1e-6) {
                break;
            }
            if (cx < x) {
                lo = t;
            } else {
                hi = t;
            }
            t = (lo + hi) / 2;
        }
        return t;
    }
}
