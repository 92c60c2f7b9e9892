package com.Velnenor.phoneGame.UI.xuanGuan;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 抛物线运动: moves an actor along the quadratic curve start, control point, end, then removes
 * itself.
 */
public class Parabola extends Actor {
	/** Seconds the flight takes; the stars are moved on from there 0.5 s after the last launch. */
	private static final float DURATION = 0.4f;

	private Actor _mTarget;
	private Vector2[] _mPoints;
	private float _mTime;

	/** Starts moving target along points (start, control, end, in the target's parent). */
	public void showPar(Actor target, Vector2[] points, int index) {
		_mTarget = target;
		_mPoints = points;
		_mTime = 0;
		target.setPosition(points[0].x, points[0].y);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Clamping makes the last step land exactly on DURATION, so the end point is reached and
		// the equality check below can hold.
		_mTime = Math.min(_mTime + delta, DURATION);
		// Runs from 0 to 1 over the flight. For example, after 0.2 s t is 0.5.
		float t = _mTime / DURATION;
		float u = 1 - t;
		// Quadratic curve through the points. At t 0.5 it gives 0.25 start + 0.5 control + 0.25
		// end.
		_mTarget.setPosition(u * u * _mPoints[0].x + 2 * u * t * _mPoints[1].x + t * t * _mPoints[2].x,
				u * u * _mPoints[0].y + 2 * u * t * _mPoints[1].y + t * t * _mPoints[2].y);
		if (_mTime == DURATION)
			remove();
	}
}
