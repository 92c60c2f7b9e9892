/*
 * Sends touches through the game's input processor, using the touch and tap helpers in Fixtures,
 * and checks which display objects get TouchDown and touchUp and at what local point. logger()
 * records the tag, the type, the target's name and the rounded local point, so each test compares
 * the ordered log. The last test checks that a sprite returned to ObjPool loses its listeners.
 */
package com.Velnenor.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.PrinoRen.ppl.device.Device;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** "TouchDown" and "touchUp" on display objects. */
public class TouchEventsTest extends Fixtures {
    private final List<String> log = new ArrayList<>();

    /** Logs tag, type, the target's name and the local touch point. */
    private IEventCallBack<TouchEvent> logger(String tag) {
        return e -> log.add(tag + " " + e.getType() + " " + ((Actor) e.getTarget()).getName() + " "
                + Math.round(e.getTouchX()) + "," + Math.round(e.getTouchY()));
    }

    @Test
    public void touchDownReachesEachListeningAncestorAsItsTargetInItsOwnCoordinates() {
        DisplayObjectContainer box = new DisplayObjectContainer();
        box.setName("box");
        box.setPosition(100, 100);
        layer.addActor(box);
        IEventCallBack<TouchEvent> onBox = logger("box");
        // The same callback is added twice yet logs only once per tap, and one removeEventListener
        // call stops it.
        box.addEventListener("TouchDown", onBox);
        box.addEventListener("TouchDown", onBox);
        sprite("btn", 10, 20, box).addEventListener("TouchDown", logger("btn"));

        // btn sits at 110,120 on the stage, so a tap at 115,125 is 5,5 inside btn and 15,25 inside
        // box; the child hears the tap before its ancestor.
        tap(115, 125);
        assertEquals(List.of("btn TouchDown btn 5,5", "box TouchDown box 15,25"), log);
        log.clear();
        box.removeEventListener("TouchDown", onBox);
        tap(115, 125);
        assertEquals(List.of("btn TouchDown btn 5,5"), log);
    }

    @Test
    public void touchUpGoesOnlyToTheObjectThatGotTheTouchDownWhileStillUnderTheFinger() {
        sprite("a", 100, 100, layer).addEventListener("touchUp", logger("a"));
        sprite("b", 300, 100, layer).addEventListener("touchUp", logger("b"));
        touch(true, 105, 105);
        // Pressing a and lifting over b gives neither sprite a touchUp, while lifting at 108,104,
        // still over a, gives a its local point 8,4.
        touch(false, 305, 105);
        assertTrue(log.isEmpty());

        touch(true, 105, 105);
        touch(false, 108, 104);
        assertEquals(List.of("a touchUp a 8,4"), log);
    }

    @Test
    public void aTouchThatPannedEndsWithoutTouchUpEvenBackOnTheObject() {
        sprite("a", 100, 100, layer).addEventListener("touchUp", logger("a"));
        touch(true, 105, 105);
        // touchDragged takes screen y, flipped against Device.HEIGHT just as touch() does, so the
        // finger moves 100 up and back before it lifts.
        Gdx.input.getInputProcessor().touchDragged(105, Device.HEIGHT - 205, 0);
        Gdx.input.getInputProcessor().touchDragged(105, Device.HEIGHT - 105, 0);
        touch(false, 105, 105);
        assertTrue(log.isEmpty());
    }

    @Test
    public void aPooledSpriteComesBackWithoutItsListenersLookOrName() {
        Sprite_m used = sprite("a", 100, 100, layer);
        used.addEventListener("TouchDown", logger("a"));
        used.setColor(Color.BLACK);
        used.setScale(2);
        used.remove();
        // addPool takes the removed sprite back, and the next getSprite_m for the same image is
        // expected to return that very object, reset.
        ObjPool.getInstance().addPool(used);

        Sprite_m again = Sprite_m.getSprite_m("wnd/testA.png");
        assertSame(used, again);
        assertEquals(Color.WHITE, again.getColor());
        assertEquals(1, again.getScaleX(), 0);
        assertNull(again.getName());
        again.setPosition(100, 100);
        layer.addActor(again);
        tap(105, 105);
        assertTrue(log.isEmpty());
    }
}
