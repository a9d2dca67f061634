/*
 * Computes points along a cubic Bezier curve for a property animator, using the animated start and
 * end values as endpoints and the two control points given to the constructor.
 */
package com.fenverex.www.ui.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2){

        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float time, PointF start , PointF end) {

        float timeLeft = 1.0f - time;
        PointF point = new PointF();//存放动画执行到这一步的路径点

        // The four weights add up to 1; at time 0.5 they are 0.125, 0.375, 0.375 and 0.125, so the
        // control points pull hardest mid-animation.
        point.x = timeLeft * timeLeft * timeLeft * (start.x)
                + 3 * timeLeft * timeLeft * time * (pointF1.x)
                + 3 * timeLeft * time * time * (pointF2.x)
                + time * time * time * (end.x);

        point.y = timeLeft * timeLeft * timeLeft * (start.y)
                + 3 * timeLeft * timeLeft * time * (pointF1.y)
                + 3 * timeLeft * time * time * (pointF2.y)
                + time * time * time * (end.y);

        return point;
    }
}
