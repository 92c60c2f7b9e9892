package com.Velnenor.plugins;

import com.PrinoRen.ppl.device.Device;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;

/**
 * Base of the framework tests: boots the device with empty UI layers, and serves
 * Gdx.files.internal() from a temporary folder that holds a few small images, the layout
 * "TestWnd" and the clip "TestMC".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Fixtures {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected Device device;
    /**
     * The top UI layer, where the tests add what they touch.
     */
    protected final Group layer = UIManager.getInstance().getTopLay();

    @Before
    public void boot() {
        device = Device.boot();
        // Boot clears the layers so that actors from an earlier boot are not hit by this test's
        // taps.
        for (Group lay : Device.layers())
            lay.clearChildren();
        Files real = Gdx.files;
        // Only internal() is served from the temporary folder; every other call goes to the real
        // Files.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] {Files.class},
                (proxy, method, args) -> method.getName().equals("internal") ? file((String) args[0]) : method.invoke(real, args));
        // testA (20x10) backs sprite(); testD1 and testD2 are the digit images; testF is the
        // clip's element.
        png("images/wnd/testA.png", 20, 10);
        png("images/wnd/testB.png", 200, 100);
        png("images/testD1.png", 20, 10);
        png("images/testD2.png", 30, 40);
        png("images/flash/testF.png", 10, 10);
        // 200x100; bg, and btnClose (20x10) at 150,60.
        file("images/wnd/TestWnd.xml").writeString("<layout width='200' height='100'><img name='bg' src='testB.png' x='0' y='0'/>"
                + "<img name='btnClose' src='testA.png' x='150' y='60'/></layout>", false);
        // Six frames: the element "icon" (10x10 at -5,-5) on frames 1-4, nothing on 5-6, marker "m3" on frame 3.
        file("images/flash/TestMC.xml").writeString("<clip frames='6' customEnd='4'><marker frame='3' name='m3'/>"
                + "<key frame='1'><img name='icon' src='testF.png' x='-5' y='-5'/></key><key frame='5'/></clip>", false);
    }

    protected FileHandle file(String path) {
        // The game asks for paths under "images/", which resolve under the temporary folder's
        // root.
        return new FileHandle(new File(tmp.getRoot(), path));
    }

    protected void png(String path, int width, int height) {
        // A blank image; only its width and height matter to the tests.
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        PixmapIO.writePNG(file(path), pixmap);
        // Frees the pixmap's native memory once the PNG is written.
        pixmap.dispose();
    }

    /** A named 20x10 sprite at x,y in parent. */
    protected static Sprite_m sprite(String name, float x, float y, Group parent) {
        Sprite_m sprite = Sprite_m.getSprite_m("wnd/testA.png");
        sprite.setName(name);
        sprite.setPosition(x, y);
        parent.addActor(sprite);
        return sprite;
    }

    /** A touch down or up at a stage point (y up), through the game's input processors. */
    protected static void touch(boolean down, float x, float y) {
        InputProcessor input = Gdx.input.getInputProcessor();
        // Screen y points down, so a stage point's y is flipped against Device.HEIGHT; pointer 0,
        // button 0.
        if (down)
            input.touchDown((int) x, Device.HEIGHT - (int) y, 0, 0);
        else
            input.touchUp((int) x, Device.HEIGHT - (int) y, 0, 0);
    }

    protected static void tap(float x, float y) {
        touch(true, x, y);
        touch(false, x, y);
    }
}
