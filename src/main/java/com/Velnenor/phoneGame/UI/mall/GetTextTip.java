/*
 * Shows floating "gained item × count" banners in the tip layer. Each call builds a new container
 * with four pooled sprites: a prefix image, the item's text image from TipTextImg, a multiply sign
 * and a digit strip. It fades the container in while moving it up, holds it, fades it out, and
 * then removes the sprites and returns them to ObjPool. The first overload places the banner at a
 * fixed height near the screen centre, and the second places it near a given point.
 */
package com.Velnenor.phoneGame.UI.mall;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GetTextTip {
	private static GetTextTip mInstance;
	public static GetTextTip getInstance() {
		if (mInstance == null) {
			mInstance = new GetTextTip();
		}
		return mInstance;
	}
	/**
	 * Layout runs left to right. With a prefix 100 wide and an item text 50 wide, the text goes at
	 * x 93, the sign at 138 and the number at 153.
	 */
	public void TextAction(int num,int id){
		final DisplayObjectContainer goodsContainer = new DisplayObjectContainer();
		final Sprite_m mGetGoods = Sprite_m.getSprite_m("global/ppl_czjj_hd.png");
		final Sprite_m mX = Sprite_m.getSprite_m("global/ppl_czjj_hdx.png");
		final Sprite_m goodsText = Sprite_m.getSprite_m(TipTextImg(id));
		final SeriesSprite goodsNum = SeriesSprite.getObj();
		goodsNum.setDisplay(GameUtils.getAssetUrl(48, num), -8);		
		if(id == GoodsEnum.ZUANSHI){
			goodsText.setPosition(mGetGoods.getWidth()-7, 2);
		}else{
			goodsText.setPosition(mGetGoods.getWidth()-7, 0);
		}
		mX.setPosition(mGetGoods.getWidth()+goodsText.getWidth()-12, 4);
		goodsNum.setPosition(mX.getX() + 15, 4);
		goodsContainer.setTouchable(Touchable.disabled);
		goodsContainer.addActor(mGetGoods);
		goodsContainer.addActor(mX);
		goodsContainer.addActor(goodsNum);
		goodsContainer.addActor(goodsText);
		// Centres the banner on x 240 at y 350. It then rises 80 pixels over 1.5 s while fading in
		// over 1 s, holds for 0.5 s and fades out over 1 s.
		goodsContainer.setPosition(480*0.5f-goodsContainer.getWidth()*0.5f, 350);
		UIManager.getInstance().getTipLay().addActor(goodsContainer);
		goodsContainer.getColor().a = 0;
		goodsContainer.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1, 1),Actions.moveTo(goodsContainer.getX(), 350+80, 1.5f)),
				Actions.delay(0.5f),Actions.parallel(Actions.alpha(0, 1)),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						// The sprites are detached before they are pooled, so a later reuse starts
						// without a parent. The container itself is not pooled.
						mGetGoods.remove();
						mX.remove();
						goodsNum.remove();
						goodsText.remove();
						goodsContainer.remove();
						ObjPool.getInstance().addPool(mGetGoods);
						ObjPool.getInstance().addPool(mX);
						ObjPool.getInstance().addPool(goodsNum);
						ObjPool.getInstance().addPool(goodsText);
					}
				})));
	}
	/**
	 * Places the banner relative to the point (x, y), offset left by half the number's width, and
	 * then rises 60 pixels over 1 s.
	 */
	public void TextAction(float x ,float y,int num,int id){ 
		final DisplayObjectContainer goodsContainer = new DisplayObjectContainer();
		final Sprite_m mGetGoods = Sprite_m.getSprite_m("global/ppl_czjj_hd.png");
		final Sprite_m mX = Sprite_m.getSprite_m("global/ppl_czjj_hdx.png");
		final Sprite_m goodsText = Sprite_m.getSprite_m(TipTextImg(id));
		final SeriesSprite goodsNum = SeriesSprite.getObj();
		goodsNum.setDisplay(GameUtils.getAssetUrl(48, num), -8);		
		goodsText.setPosition(mGetGoods.getWidth()-7, 1);
		mX.setPosition(goodsText.getWidth()+mGetGoods.getWidth()-12, 3);
		goodsNum.setPosition(mX.getX() + 15, 3);
		// Ids 16 to 21 are shifted 15 pixels further left than all other ids.
		if(id>15 && id<22){
			goodsContainer.setPosition(x-66-goodsNum.getWidth()*0.5f, y);
		}else{
			goodsContainer.setPosition(x-51-goodsNum.getWidth()*0.5f, y);
			
		}
		UIManager.getInstance().getTipLay().addActor(goodsContainer);
		goodsContainer.setTouchable(Touchable.disabled);
		goodsContainer.addActor(mGetGoods);
		goodsContainer.addActor(mX);
		goodsContainer.addActor(goodsNum);
		goodsContainer.addActor(goodsText);
		goodsContainer.getColor().a = 0;
		goodsContainer.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1, 1),Actions.moveTo(goodsContainer.getX(), y +60, 1f)),
				Actions.delay(0.5f),Actions.parallel(Actions.alpha(0, 1)),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						mGetGoods.remove();
						mX.remove();
						goodsNum.remove();
						goodsText.remove();
						goodsContainer.remove();
						ObjPool.getInstance().addPool(mGetGoods);
						ObjPool.getInstance().addPool(mX);
						ObjPool.getInstance().addPool(goodsNum);
						ObjPool.getInstance().addPool(goodsText);
					}
				})));
	}
	/**
	 * Maps an item id to its caption image by a chain of equality tests; the first match wins, and
	 * any unlisted id gets the final default image.
	 */
	private String TipTextImg(int id){
		return id==GoodsEnum.GUTOU ?"global/ppl_czjj_gt.png":
			id == GoodsEnum.NIANYE? "global/ppl_czjj_zy.png":
			id == GoodsEnum.TILI?"global/ppl_czjj_tl.png":
			id == GoodsEnum.TILISX?"global/ppl_czjj_tlsx.png":
			id == GoodsEnum.SHIJIAN?"global/ppl_czjj_zjsj.png":
			id == GoodsEnum.HUOQIU?"global/ppl_czjj_hq.png":
			id == GoodsEnum.ZUANSHI?"global/ppl_czjj_zs.png":
			id == GoodsEnum.YaoShi?"global/ppl_czjj_ys.png":
			id == GoodsEnum.JINBI?"global/ppl_czjj_jb.png":
			id == GoodsEnum.B_JISUI?"global/ppl_czjj_bjsp.png":
			id == GoodsEnum.A_JISUI?"global/ppl_czjj_ajsp.png":
			id == GoodsEnum.S_JISUI?"global/ppl_czjj_sjsp.png":
			id == GoodsEnum.DIJI_YAO?"global/ppl_czjj_djyj.png":
			id == GoodsEnum.ZHONGJI_YAO?"global/ppl_czjj_zjyj.png":
			id == GoodsEnum.GAOJI_YAO?"global/ppl_czjj_gjyj.png":
			id == GoodsEnum.JUJIQIANG?"global/ppl_czjj_zd.png":
			id == GoodsEnum.LINESIGHT?"global/ppl_czjj_mzx.png":
			id == GoodsEnum.BuShu ? "global/ppl_czjj_zjbs.png":
			id == GoodsEnum.ZHONGJI_GUTOU ? "global/ppl_zj_gt.png":
			id == GoodsEnum.ZHONGJI_NIANYE ? "global/ppl_zj_zy.png":
			id == GoodsEnum.GAOJI_GUTOU ? "global/ppl_gj_gt.png":
			id == GoodsEnum.GAOJI_NIANYE ? "global/ppl_gj_zy.png":
			"global/ppl_fh_hd.png";
	}
}
