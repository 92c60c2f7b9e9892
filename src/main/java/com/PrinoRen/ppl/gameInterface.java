/*
 * Game bridge that forwards exit, purchase and device-ID requests to the static AndroidLauncher
 * instance, so it works only after that activity has been created.
 */
package com.PrinoRen.ppl;

import com.Velnenor.phoneGame.AbsGdxGameInterface;

class gameInterface extends AbsGdxGameInterface {

    public gameInterface(){
    }

    public void exitGame() {
        AndroidLauncher.mInstance.exitGame();
    }

    protected void buyItem(int itemID) {
        AndroidLauncher.mInstance.pay(itemID);
    }
    
    public String getIMEIStr() {
        return AndroidLauncher.getIMEI();
    }

}
