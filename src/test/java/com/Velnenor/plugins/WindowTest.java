/*
 * Tests UIWnd windows built for the inherited layer: the size and named children a layout gives,
 * the order of attaching and hooks in show and hide, the touch-taking mask, where a DROP show
 * ends, and CenterMiddle centring. The Wnd subclass writes each hook call, and whether the window
 * has a parent at that moment, into the shared log, which several tests compare at their end.
 */
package com.Velnenor.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Windows on the Top layer. */
public class WindowTest extends Fixtures {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty log.
     */
    private final List<String> log = new ArrayList<>();

    /** Logs its hooks and whether it is attached when they run. */
    private class Wnd extends UIWnd {
        /**
         * Every window is built for the inherited layer, which is where show attaches it, as the
         * later tests assert.
         */
        Wnd(String layout, UIShowType show, UILayFixType fix, boolean mask) {
            super(layer, layout, show, fix, mask);
        }

        @Override
        protected void onShow() {
            log.add("onShow " + (getParent() != null));
        }

        @Override
        protected void onHide() {
            log.add("onHide " + (getParent() != null));
        }
    }

    /**
     * Bounds in the parent's coordinates, as a Rectangle so that assertEquals compares them by
     * value.
     */
    private static Rectangle bounds(Actor actor) {
        return new Rectangle(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
    }

    @Test
    public void theLayoutGivesTheSizeAndNamedSpritesThatStayFoundWhenMoved() {
        Wnd wnd = new Wnd("TestWnd", UIShowType.NONE, UILayFixType.Custom, false);
        assertEquals(new Rectangle(0, 0, 200, 100), bounds(wnd));
        Sprite_m close = wnd.getChildByName("btnClose");
        assertSame(wnd, close.getParent());
        assertEquals(new Rectangle(150, 60, 20, 10), bounds(close));
        assertEquals("wnd/testA.png", close.getTextureFilePath());

        // scene2d takes close out of wnd when another group adds it, yet lookup by name still
        // finds it, while a sprite added later by name is not found: names resolve to the sprites
        // the layout made, not to the current children.
        new DisplayObjectContainer().addActor(close);
        assertSame(close, wnd.getChildByName("btnClose"));
        Sprite_m extra = Sprite_m.getSprite_m();
        extra.setName("extra");
        wnd.addActor(extra);
        assertNull(wnd.getChildByName("extra"));
    }

    @Test
    public void showAttachesBeforeOnShowAndHideDetachesBeforeOnHide() {
        Wnd wnd = new Wnd("", UIShowType.NONE, UILayFixType.Custom, false);
        // Hiding a window that was never shown logs nothing, as the final log shows.
        wnd.hide();
        wnd.show();
        // A second show runs onShow again.
        wnd.show();
        assertSame(layer, wnd.getParent());
        wnd.hide();
        assertNull(wnd.getParent());
        // onShow already sees the parent set, and onHide already sees it cleared.
        assertEquals(List.of("onShow true", "onShow true", "onHide false"), log);
    }

    @Test
    public void theMaskLiesJustBelowTheShownWindowOverTheWholeLayerAndTakesItsTouches() {
        sprite("under", 400, 800, layer).addEventListener("TouchDown", e -> log.add("under"));
        Wnd wnd = new Wnd("TestWnd", UIShowType.NONE, UILayFixType.Custom, true);
        wnd.setMaskAlpha(0.2f);

        wnd.show();
        device.frame();
        // The layer holds under, the mask and the window, in that order: the mask goes in just
        // below the window.
        assertEquals(3, layer.getChildren().size);
        assertSame(wnd, layer.getChildren().get(2));
        Actor mask = layer.getChildren().get(1);
        // The mask covers the whole 540x960 layer, while the window keeps its own 200 width.
        assertEquals(new Rectangle(0, 0, 540, 960), bounds(mask));
        assertEquals(0.2f, mask.getColor().a, 0);
        assertEquals(200, wnd.getWidth(), 0);
        // While the window is shown, the mask takes this tap, so "under" is not logged; after hide
        // the same tap reaches it.
        tap(405, 805);
        wnd.hide();
        tap(405, 805);
        // Hiding removes the mask along with the window, leaving only under.
        assertEquals(1, layer.getChildren().size);
        assertEquals(List.of("onShow true", "onHide false", "under"), log);
    }

    @Test
    public void theDropEndsWhereTheWindowWasPlacedEvenWhenCutShort() {
        Wnd wnd = new Wnd("TestWnd", UIShowType.DROP, UILayFixType.Custom, false);
        // The placed position is where the drop must end.
        wnd.setPosition(50, 200);
        wnd.show();
        wnd.act(0.05f);
        // After 0.05 s the window is still moving: its y is more than 1 away from 200.
        assertNotEquals(200, wnd.getY(), 1);
        wnd.hide();
        // Hiding in the middle of the drop puts the window straight back at its placed y.
        assertEquals(200, wnd.getY(), 0);

        wnd.show();
        wnd.act(0.05f);
        // A second show that cuts the first drop short still ends at the placed 50,200 after a
        // second of acting, not where the first drop had got to.
        wnd.show();
        wnd.act(1);
        assertEquals(new Rectangle(50, 200, 200, 100), bounds(wnd));
    }

    @Test
    public void centerMiddleCentresTheChildrenAtEveryShow() {
        Wnd wnd = new Wnd("", UIShowType.NONE, UILayFixType.CenterMiddle, false);
        wnd.addActor(Sprite_m.getSprite_m("wnd/testA.png"));
        wnd.show();
        // With only testA the window takes its 20x10 size, centred: (540 - 20) / 2 = 260 and (960
        // - 10) / 2 = 475.
        assertEquals(new Rectangle(260, 475, 20, 10), bounds(wnd));
        wnd.hide();
        wnd.addActor(Sprite_m.getSprite_m("wnd/testB.png"));
        wnd.show();
        // With testB added, the 200x100 bounds are centred anew: (540 - 200) / 2 = 170 and (960 -
        // 100) / 2 = 430.
        assertEquals(new Rectangle(170, 430, 200, 100), bounds(wnd));
    }
}
