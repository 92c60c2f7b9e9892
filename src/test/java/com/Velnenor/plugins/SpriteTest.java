package com.Velnenor.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Images, digit rows and the texture cache. */
public class SpriteTest extends Fixtures {
    @Test
    public void digitsAreLaidOutLeftToRightWithTheGap() {
        SeriesSprite number = SeriesSprite.getObj(new ArrayList<>(List.of("testD1.png", "testD2.png")), -2);
        // The gap of -2 overlaps the digits: D2 starts at 20 - 2 = 18, and the width is 18 + 30 =
        // 48.
        assertEquals(18, number.getChildren().get(1).getX(), 0);
        assertEquals(48, number.getWidth(), 0);
        // The height is the tallest digit's, 40.
        assertEquals(40, number.getHeight(), 0);

        // setDisplay replaces all digits, so only D2 remains, 30 wide.
        number.setDisplay(new ArrayList<>(List.of("testD2.png")));
        assertEquals(1, number.getChildren().size);
        assertEquals(30, number.getWidth(), 0);
    }

    @Test
    public void aCachedTextureIsReloadedInPlaceAfterTheGlContextIsLost() {
        // An image of its own: the cache outlives a boot, and an earlier boot's texture is not this app's.
        png("images/wnd/lost.png", 4, 4);
        Sprite_m.getSprite_m("wnd/lost.png");
        Texture texture = ResourceManager.getInstance().getTexture("images/wnd/lost.png");
        // The GL handle before the context loss; a reload must give the same Texture object a new
        // one.
        int handle = texture.getTextureObjectHandle();

        // What AndroidGraphics.onSurfaceCreated does when the context comes back after a pause.
        Texture.invalidateAllTextures(Gdx.app);
        // Sprites keep the same Texture object, so reloading it in place keeps them drawable.
        ResourceManager.getInstance().reloadTexture();
        assertSame(texture, ResourceManager.getInstance().getTexture("images/wnd/lost.png"));
        assertNotEquals(handle, texture.getTextureObjectHandle());
    }
}
