package com.Velnenor.plugins.UI;

import java.util.HashMap;

import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.XmlReader;

/**
 * A window: a UISprite with a named layout, an opening animation, a placement rule and an
 * optional modal mask.
 */
public class UIWnd extends UISprite {
	/** Folder of the layout images, under "images/". */
	public static String mUIImageBasePath;

	/** White pixel that the masks stretch; managed, so it survives a lost GL context. */
	private static Texture _mMaskTexture;

	/**
	 * Read only by show; any value other than DROP, SCALE or SHAKE gives no opening animation.
	 */
	private UIShowType _mShowType;
	private UILayFixType _mFixType;
	private HashMap<String, Sprite_m> _mLayoutChildren = new HashMap<String, Sprite_m>();
	/**
	 * Null unless the constructor was given mask, so setMaskAlpha needs a masked window.
	 */
	private Actor _mMask;
	/** The opening animation, and the position and scale it ends at. */
	private Action _mShowAction;
	private float _mShowX;
	private float _mShowY;
	private float _mShowScaleX;
	private float _mShowScaleY;

	/**
	 * Builds the layout, if any: the asset {@code images/<mUIImageBasePath><layoutName>.xml},
	 * <pre>
	 * &lt;layout width="400" height="300"&gt;
	 *   &lt;img name="bg" src="tc_bg.png" x="0" y="0"/&gt;
	 *   &lt;img name="btnClose" src="tc_close.png" x="350" y="250"/&gt;
	 * &lt;/layout&gt;
	 * </pre>
	 * gives the window the size width by height and, in this order, one child Sprite_m per img:
	 * the image src (under images/mUIImageBasePath) with its lower-left corner at (x, y) in the
	 * window, y up, found by getChildByName(name).
	 *
	 * @param layoutName the layout to build, "" for none
	 * @param mask whether a modal mask lies behind the window while it is shown
	 */
	public UIWnd(Group parent, String layoutName, UIShowType showType, UILayFixType fixType, boolean mask) {
		super(parent);
		_mShowType = showType;
		_mFixType = fixType;
		if (mask) {
			// Made by the first masked window and shared by every mask after it.
			if (_mMaskTexture == null) {
				Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
				pixmap.setColor(Color.WHITE);
				pixmap.fill();
				// The pixmap is kept rather than disposed, so the managed texture can be rebuilt
				// from it.
				_mMaskTexture = new Texture(new PixmapTextureData(pixmap, null, false, false, true));
			}
			_mMask = new Actor() {
				@Override
				public void draw(Batch batch, float parentAlpha) {
					// The white pixel tinted black, so the alpha alone sets how dark the mask is.
					batch.setColor(0, 0, 0, getColor().a * parentAlpha);
					batch.draw(_mMaskTexture, getX(), getY(), getWidth(), getHeight());
				}
			};
			_mMask.getColor().a = 0.5f;
		}
		// With no layout the window has no size of its own, and getWidth and getHeight come from
		// its children.
		if (layoutName.isEmpty())
			return;
		XmlReader.Element layout = new XmlReader().parse(Gdx.files.internal("images/" + mUIImageBasePath + layoutName + ".xml"));
		for (XmlReader.Element element : layout.getChildrenByName("img")) {
			Sprite_m child = Sprite_m.getSprite_m(mUIImageBasePath + element.get("src"));
			child.setName(element.get("name"));
			child.setPosition(element.getFloatAttribute("x"), element.getFloatAttribute("y"));
			addActor(child);
			// A later img with the same name replaces the earlier one in this lookup; both stay
			// children.
			_mLayoutChildren.put(child.getName(), child);
		}
		// Set after the children, so the layout size wins over the children's extent.
		setSize(layout.getFloatAttribute("width"), layout.getFloatAttribute("height"));
	}

	/** The layout element registered under name, or null. */
	public Sprite_m getChildByName(String name) {
		return _mLayoutChildren.get(name);
	}

	/** Alpha of the black mask (0.5 by default). */
	public void setMaskAlpha(float alpha) {
		_mMask.getColor().a = alpha;
	}

	/**
	 * Places the window (CenterMiddle), attaches it, puts the mask over the whole layer area just
	 * below it and starts the opening animation, which ends where the window was placed.
	 */
	@Override
	public void show() {
		// Finishes a previous opening first, so the end position saved below is a final one, not a
		// point mid-animation.
		endShowAction();
		if (_mFixType == UILayFixType.CenterMiddle)
			setPosition((UIManager.UILayWidth - getWidth()) / 2, (UIManager.UILayHeight - getHeight()) / 2);
		// Must come before the mask code, which needs getParent.
		super.show();
		if (_mMask != null) {
			Group parent = getParent();
			// The layer corners are taken into the parent's coordinates, so the mask covers the
			// layer even when the parent is moved or scaled.
			Vector2 low = parent.stageToLocalCoordinates(new Vector2(0, 0));
			Vector2 high = parent.stageToLocalCoordinates(new Vector2(UIManager.UILayWidth, UIManager.UILayHeight));
			_mMask.setBounds(low.x, low.y, high.x - low.x, high.y - low.y);
			// Just below the window, the mask dims what lies beneath and, being touchable, takes
			// the touches aimed there.
			parent.addActorBefore(this, _mMask);
		}
		// Saved after placement and before the animation moves the window; endShowAction restores
		// these.
		_mShowX = getX();
		_mShowY = getY();
		_mShowScaleX = getScaleX();
		_mShowScaleY = getScaleY();
		// Made with new, not taken from the action pool, so it is never another actor's action.
		switch (_mShowType) {
		case DROP:
			// Starts at the top edge of the layer and falls into place.
			setY(UIManager.UILayHeight);
			_mShowAction = new SequenceAction(Actions.moveTo(_mShowX, _mShowY, 0.3f, Interpolation.swingOut));
			break;
		case SCALE:
			// Grows about the window's centre; the origin stays there after show.
			setOrigin(getWidth() / 2, getHeight() / 2);
			setScale(0);
			_mShowAction = new SequenceAction(Actions.scaleTo(_mShowScaleX, _mShowScaleY, 0.3f, Interpolation.swingOut));
			break;
		case SHAKE:
			// 10 px right, 20 left, 20 right, then back to place: 0.3 s in all.
			_mShowAction = new SequenceAction(Actions.moveTo(_mShowX + 10, _mShowY, 0.05f), Actions.moveTo(_mShowX - 10, _mShowY, 0.1f),
					Actions.moveTo(_mShowX + 10, _mShowY, 0.1f), Actions.moveTo(_mShowX, _mShowY, 0.05f));
			break;
		default:
			return;
		}
		addAction(_mShowAction);
	}

	@Override
	public void hide() {
		// Leaves the window at its shown place for the next show.
		endShowAction();
		if (_mMask != null)
			_mMask.remove();
		super.hide();
	}

	/** Stops a running opening animation and puts the window where it would have ended. */
	private void endShowAction() {
		// Identity test; false when the action has already finished and been removed, or when
		// there has been none.
		if (!getActions().contains(_mShowAction, true))
			return;
		removeAction(_mShowAction);
		setPosition(_mShowX, _mShowY);
		setScale(_mShowScaleX, _mShowScaleY);
	}
}
