/*
 * Checks that adding an actor that DisplayObjectContainer already holds moves it to the top of the
 * child order instead of holding it twice.
 */
package com.Velnenor.plugins.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

public class DisplayObjectContainerTest {
	@Test
	public void aChildAddedAgainGoesOnTopAndIsHeldOnce() {
		DisplayObjectContainer container = new DisplayObjectContainer();
		Actor under = new Actor();
		container.addActor(under);
		container.addActor(new Actor());
		container.addActor(under);
		// peek answers the last child, the one that scene2d draws on top.
		assertSame(under, container.getChildren().peek());
		assertEquals(2, container.getChildren().size);
	}
}
