/*
 * Shop button for hand improvements that raise lemonade per click. Each type's name, cost, rate
 * and owned count live in static arrays indexed by improvementID, so every button of a type shares
 * them. Clicking buys the improvement when it is affordable, hovering fills the shared textbox,
 * and rendering shows the locked image while the cost is out of reach.
 */
package entities;

import peldalio.LemonGrabber;

public class EntityImprovements extends EntityClickable {

	public static final String[] improvementName = {"Wooden", "Iron", "Steel", "Titanium"};
	public static int[] improvementCost = {100, 1000, 10000, 100000};
	public static final float[] improvementRate = {1, 2, 5, 10};
	public static final int[] improvementQuantity = new int[improvementName.length];
	public static final int numberOfImprovementTypes = improvementName.length;
	public int improvementID;
	
	public EntityImprovements(String name, int xCoordinate, int yCoordinate, int xWidth, int yHeight, int improvementID) {
		super(name, xCoordinate, yCoordinate, xWidth, yHeight, false);
		this.improvementID = improvementID;
	}
	
	@Override
	public void onClicked() {
		if (LemonGrabber.cupsOfLemonade >= improvementCost[improvementID]) {
			LemonGrabber.cupsOfLemonade -= improvementCost[improvementID];
			addImprovement(improvementID);
		}
	}
	
	/**
	 * Static, so a type can be granted without the cost check, yet it still raises the price.
	 */
	public static void addImprovement(int improvementID) {
		improvementQuantity[improvementID]++;
		// The compound assignment truncates back to int, so 100 becomes 120, then 144, then 172
		// (from 172.8).
		improvementCost[improvementID] *= 1.2;
		LemonGrabber.rateOfLemonadePerClick += improvementRate[improvementID];
	}

	@Override
	public void onHovered(boolean isHovering) {
		super.onHovered(isHovering);
		if (isHovering) {
			// Places the textbox 250 pixels left of the cursor.
			LemonGrabber.textbox.setLocation(LemonGrabber.lastMouseX-250, LemonGrabber.lastMouseY);
			LemonGrabber.textbox.setText(
					improvementName[improvementID]+" Hands",
					"Cost: "+improvementCost[improvementID]+" cups.",
					"Adds "+improvementRate[improvementID]+" to manual squeezes.",
					improvementQuantity[improvementID]+" currently owned.");
			LemonGrabber.textbox.shouldDisplay = true;
		}
	}
	
	@Override
	public void render() {
		if (LemonGrabber.cupsOfLemonade < improvementCost[improvementID])
			LemonGrabber.imageAccess.drawImage(pictureWhenLocked, xLeft, yUp, null);
		else
			super.render();
	}
	
}
