/*
 * Main lemon button: each click adds the per-click rate to the bank and spawns a popup number at
 * the last mouse position.
 */
package entities;

import peldalio.LemonGrabber;

public class EntityLemonButton extends EntityClickable {

	public EntityLemonButton(String name, int xCoordinate, int yCoordinate, int xWidth, int yHeight) {
		super(name, xCoordinate, yCoordinate, xWidth, yHeight, false);
	}

	@Override
	public void onClicked() {
		LemonGrabber.cupsOfLemonade += LemonGrabber.rateOfLemonadePerClick;
		synchronized(LemonGrabber.popupNumbers) {
			LemonGrabber.popupNumbers.add(new EntityText(LemonGrabber.lastMouseX,LemonGrabber.lastMouseY));
		}
	}
	
}
