/*
 * Plays the clip TestMC through MovieClipManager and checks several things: the events its
 * callback gets, the frame a segment holds, the release of finished clips, actors swapped into a
 * named element, and the errors raised for missing data. clip() writes each event into events as
 * its type, an optional marker and the current frame, so each assertion compares a whole ordered
 * list. manager.update(1000) advances the clips, and owner.delMc releases a clip.
 */
package com.Velnenor.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Movie clips of the test clip "TestMC". */
public class MovieClipTest extends Fixtures {
    private final List<String> events = new ArrayList<>();
    /**
     * Keeps the exact String object of the MC_Played type, so that assertSame can check it is the
     * literal itself and not an equal copy.
     */
    private String playedType;
    private final MovieClipManager manager = MovieClipManager.getInstance();
    private final DisplayObjectContainer owner = new DisplayObjectContainer();

    /** Logs each event as type, marker and the frame the clip is on. */
    private MovieClip clip(boolean loop) {
        return manager.getMovieClip("TestMC", loop, e -> {
            events.add(e.getType() + (e.getData() == null ? "" : " " + e.getData()) + " @" + ((MovieClip) e.getTarget()).getCurrFrame());
            if (e.getType().equals("MC_Played"))
                playedType = e.getType();
        });
    }

    @Test
    public void aSegmentSendsItsMarkersThenTheLiteralPlayedAndHoldsItsEndFrame() {
        MovieClip mc = clip(false);
        // With auto clean off, the clip is kept when the segment ends, so its end frame can still
        // be read.
        mc.setIsAutoClean(false);
        mc.goToAndPlay(2, 4, false);
        assertEquals(2, mc.getCurrFrame());
        assertEquals(List.of(), events);

        manager.update(1000);
        manager.update(1000);
        // The segment 2 to 4 crosses marker m3 on frame 3 and ends on frame 4, its own last frame,
        // rather than the clip's sixth frame.
        assertEquals(List.of("MC_PlayingEvent m3 @3", "MC_Played @4"), events);
        assertSame("MC_Played", playedType);
        assertEquals(4, mc.getCurrFrame());
        assertEquals(4, mc.getCustomEndFrames());
    }

    @Test
    public void aLoopSendsItsMarkerEveryPassAndNeverPlayed() {
        clip(true);
        manager.update(1000);
        // On a loop, one update(1000) passes frame 3 four times, and MC_Played never comes.
        assertEquals(List.of("MC_PlayingEvent m3 @3", "MC_PlayingEvent m3 @3", "MC_PlayingEvent m3 @3", "MC_PlayingEvent m3 @3"), events);
    }

    @Test
    public void aFinishedClipIsReleasedOnceAndNeverHandedOutAgain() {
        MovieClip mc = clip(false);
        layer.addActor(mc);
        manager.update(1000);
        assertEquals(List.of("MC_PlayingEvent m3 @3", "MC_Played @6"), events);
        // Auto clean removes the finished clip from its parent; deleting it again or deleting null
        // must not fail, and the manager must not hand out that instance again.
        assertNull(mc.getParent());

        owner.delMc(mc);
        owner.delMc(null);
        assertNotSame(mc, clip(false));
    }

    @Test
    public void aClipReleasedInItsOwnCallbackSendsNothingMore() {
        MovieClip[] mc = new MovieClip[1];
        mc[0] = manager.getMovieClip("TestMC", false, e -> {
            events.add(e.getType());
            // Releasing the clip inside its first event stops everything after it, so MC_Played
            // never arrives.
            owner.delMc(mc[0]);
        });
        manager.update(1000);
        assertEquals(List.of("MC_PlayingEvent"), events);
    }

    @Test
    public void aSwappedActorTakesTheElementsPlaceInTheFramesThatHaveIt() {
        MovieClip mc = clip(true);
        Sprite_m icon = Sprite_m.getSprite_m("wnd/testA.png");
        mc.swapMcByName("icon", icon);
        assertSame(mc, icon.getParent());
        // The swapped actor takes the element's x of -5 from TestMC's first key; frames 5 and 6
        // have no icon, so the actor leaves the clip there and comes back on frame 1.
        assertEquals(-5, icon.getX(), 0);
        mc.goToAndPlay(5, 6);
        assertNull(icon.getParent());
        mc.goToAndPlay(1, 1);
        assertSame(mc, icon.getParent());

        Sprite_m other = Sprite_m.getSprite_m("wnd/testA.png");
        mc.swapMcByName("icon", other);
        assertNull(icon.getParent());
        owner.delMc(mc);
        assertNull(other.getParent());
    }

    @Test
    public void missingClipOrLayoutDataIsAnError() {
        assertThrows(RuntimeException.class, () -> manager.getMovieClip("NoSuchMC"));
        assertThrows(RuntimeException.class, () -> new UIWnd(layer, "NoSuchWnd", UIShowType.NONE, UILayFixType.Custom, false));
    }
}
