package com.Velnenor.phoneGame.UI.Login;

import com.Velnenor.phoneGame.data.SignData;
import com.Velnenor.plugins.display.DisplayObjectContainer;

/**
 * One day cell of the monthly sign-in grid in ToTalSignWnd; pooled.
 */
public class TotalSign extends DisplayObjectContainer {

	/**
	 * A cell from the pool, or a new one.
	 */
	public static TotalSign getTotalSign() {
		return new TotalSign();
	}

	/**
	 * Fills the cell for one day.
	 */
	public void showData(SignData data) {
	}

	/** Received state. */
	public void HasSign() {
	}

	/** Missed state: a past day that was not received. */
	public void noSign() {
	}

	/** "Signed today" icon, put on after today's sign-in was confirmed. */
	public void setQDIcon() {
	}

	/** Re-sign (补签) confirmed: plays the effect and switches the cell to the received state. */
	public void playBQ() {
	}

	/** Detaches the cell and resets it before it goes back to the pool. */
	public void del() {
	}
}
