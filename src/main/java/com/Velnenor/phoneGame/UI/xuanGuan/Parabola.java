package com.Velnenor.phoneGame.UI.xuanGuan;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 抛物线运动
 */
public class Parabola extends Actor {

	public Parabola() {
	}

	public void showPar(Actor target, Vector2[] points, int index) {
	}
}
