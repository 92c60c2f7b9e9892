package com.PrinoRen.ppl.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.PrinoRen.ppl.AndroidLauncher;
import com.PrinoRen.ppl.server.GameServer;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.PagLadingWnd;
import com.Velnenor.phoneGame.UI.WelcomeWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.net.ProManager;
import com.Velnenor.plugins.UI.GestureMultiplexer;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.module.ModuleMag;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone and its GPU, run inside Robolectric (the Android host here). It boots
 * {@link AndroidLauncher} through an activity controller with a phone that has an IMEI, starts the
 * game server stand-in ({@link GameServer}) in this process and points the game at it, plays the
 * GL thread with a GL that only hands out ids, runs frames, injects taps and the BACK key, and
 * prints the screen as text.
 * <p>
 * Coordinates are stage units of the 540x960 screen with y pointing up, as {@link #look()} prints
 * them.
 */
public class Device {
    public static final String IMEI = "860000000000017";
    public static final int WIDTH = 540;
    public static final int HEIGHT = 960;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    private final AndroidGraphics _mGraphics;
    private final AtomicInteger _mIds = new AtomicInteger(1);

    private Device() {
        GameServer.start();
        // Tracks an hour long: with one-second tracks the shadow player's handling of the looping
        // music made every frame slower as play went on, until a session through the comic hung.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(IMEI);

        controller = Robolectric.buildActivity(AndroidLauncher.class).create();
        activity = controller.get();
        GameValue.mServerIP = "127.0.0.1";
        // Only now: GameValue cannot be loaded before the game is built.
        forget(GameValue.class, "_mInstance");
        controller.start().resume().visible();

        _mGraphics = (AndroidGraphics) activity.getGraphics();
        _mGraphics.setGL20(gl(GL20.class));
        _mGraphics.onSurfaceChanged(gl(GL10.class), WIDTH, HEIGHT);
    }

    /**
     * Boots the app and runs its first frame. The game's singletons outlive a boot in one test
     * JVM, so the layers are emptied first, and what the game builds once per process starts anew
     * as after a restart: the timers, clips and gesture broadcaster (they would still call the
     * windows of the run before), the welcome scene (as a new process builds it), the level map (its
     * old page would lie over the new one), the page transition (one cut short by the restart
     * would drop every later one), the login count, the levels' stars (kept in memory only)
     * and GameValue (which keeps the save slot it opened: so each test starts on a fresh install,
     * and a second boot in a test reads what the first saved). Each boot starts on a blank screen.
     */
    public static Device boot() {
        for (Group layer : layers())
            layer.clearChildren();
        forget(TimerManager.class, "_mInstance");
        forget(MovieClipManager.class, "_mInstance");
        forget(GestureMultiplexer.class, "_mInstance");
        forget(WelcomeWnd.class, "mInstance");
        forget(SceneChangeWnd.class, "_mInstance");
        forget(PagLadingWnd.class, "_mInstance");
        try {
            Field stars = GuanDataMgr.class.getDeclaredField("_mStarMap");
            stars.setAccessible(true);
            ((Map<?, ?>) stars.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ProManager.mLoginTime = 0;
        Device device = new Device();
        device.frame();
        return device;
    }

    /** The UIManager layers, lowest first. */
    public static Group[] layers() {
        UIManager ui = UIManager.getInstance();
        return new Group[] {ui.getBgLay(), ui.getTopLay(), ui.getTipLay(), ui.getCapLay()};
    }

    private static void forget(Class<?> type, String singleton) {
        try {
            Field field = type.getDeclaredField(singleton);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A GL that does nothing but hand out ids, report success and name a version. */
    private <T> T gl(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> ret = method.getReturnType();
            if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                if (ret == int.class)
                    return _mIds.getAndIncrement();
                IntBuffer ids = (IntBuffer) args[args.length - 1];
                for (int i = ids.position(); i < ids.limit(); i++)
                    ids.put(i, _mIds.getAndIncrement());
                return null;
            }
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                // Compile and link status always read 1 here, so every shader builds. A real GL
                // reports the driver's result, and 0 on a failed compile.
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            if (name.equals("glGetString"))
                return "OpenGL ES 2.0 stand-in";
            // Other calls answer "", false, zero or null. A real GL answers from its state, e.g.
            // glIsTexture is true for a texture id it made.
            if (ret == String.class)
                return "";
            if (ret == boolean.class)
                return false;
            if (ret == int.class)
                return 0;
            if (ret == long.class)
                return 0L;
            if (ret == float.class)
                return 0f;
            return null;
        }));
    }

    /** One frame of the GL thread, then whatever the main thread has queued. */
    public void frame() {
        _mGraphics.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs frames for about ms milliseconds of real time, one every 16 ms. */
    public void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            tick();
        } while (System.currentTimeMillis() < end);
    }

    /** Touches down and up at a stage point, a frame after each. */
    public void tap(float x, float y) {
        View view = _mGraphics.getView();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, HEIGHT - y, 0));
        frame();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, HEIGHT - y, 0));
        frame();
    }

    /** Taps the middle of an actor. */
    public void tap(Actor actor) {
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(middle.x, middle.y);
    }

    /** The first shown sprite with that texture on the UIManager layers, or null. */
    public Sprite_m find(String texture) {
        for (Group layer : layers()) {
            Sprite_m found = find(layer, texture);
            if (found != null)
                return found;
        }
        return null;
    }

    private Sprite_m find(Actor actor, String texture) {
        if (!actor.isVisible())
            return null;
        if (actor instanceof Sprite_m && texture.equals(((Sprite_m) actor).getTextureFilePath()))
            return (Sprite_m) actor;
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren()) {
                Sprite_m found = find(child, texture);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Runs frames until a sprite with that texture shows, for at most ms milliseconds. */
    public Sprite_m waitFor(String texture, long ms) {
        until(() -> find(texture) != null, ms);
        return find(texture);
    }

    /** Connects to the game server and logs in again, as after a reconnect (no entry decision); answers whether the login's answer came within 20 s. */
    public boolean reconnect() {
        ProManager.mLoginTime = 1;
        GameValue.mCurrServerTime = 0;
        ModuleMag.getInstance().SocketConfig(ProManager.getInstance().mSocketTaskHandle, GameValue.mServerIP, GameValue.mServerProt);
        ModuleMag.getInstance().connectSocket();
        return until(() -> GameValue.mCurrServerTime != 0, 20000);
    }

    /** Runs frames, one every 16 ms, until done answers true or ms milliseconds have passed; answers whether done did. */
    public boolean until(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() >= end)
                return false;
            tick();
        }
        return true;
    }

    /** One frame, then the rest of its 16 ms of real time; the host's clock moves by the time it took. */
    private void tick() {
        long start = System.currentTimeMillis();
        frame();
        long left = start + 16 - System.currentTimeMillis();
        if (left > 0)
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        SystemClock.sleep(System.currentTimeMillis() - start);
    }

    /** Presses and releases BACK, a frame after each. */
    public void back() {
        View view = _mGraphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frame();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /** Each visible actor on the UIManager layers: class, name, texture and bounds on the stage. */
    public String look() {
        StringBuilder out = new StringBuilder();
        for (Group layer : layers())
            look(layer, 0, out);
        return out.toString();
    }

    private void look(Actor actor, int depth, StringBuilder out) {
        if (!actor.isVisible())
            return;
        Vector2 a = actor.localToStageCoordinates(new Vector2(0, 0));
        Vector2 b = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
        out.append("  ".repeat(depth)).append(actor.getClass().getSimpleName())
                .append(" name=").append(actor.getName());
        if (actor instanceof Sprite_m)
            out.append(" texture=").append(((Sprite_m) actor).getTextureFilePath());
        out.append(String.format(" at (%.0f,%.0f)-(%.0f,%.0f)%n", Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y)));
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren())
                look(child, depth + 1, out);
    }
}
