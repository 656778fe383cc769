/*
 * Shop button for auto upgrades that raise rateOfLemonade. As with the improvements, each type's
 * data lives in static arrays indexed by upgradeID; buying charges the cost, and addUpgrade also
 * stamps the type's icon at a random spot on the overlay graphics.
 */
package entities;

import java.awt.Image;

import javax.imageio.ImageIO;

import peldalio.LemonGrabber;

public class EntityUpgrades extends EntityClickable {

	public static final String[] upgradeName = {"Squeezer", "Juicer"};
	public static int[] upgradeCost = {10, 50};
	public static final float[] upgradeRate = {1, 10};
	public static final int[] upgradeQuantity = new int[upgradeName.length];
	public static final int numberOfUpgradeTypes = upgradeName.length;
	public int upgradeID;
	
	public EntityUpgrades(String name, int xCoordinate, int yCoordinate, int xWidth, int yHeight, int upgradeID) {
		super(name, xCoordinate, yCoordinate, xWidth, yHeight, false);
		this.upgradeID = upgradeID;
	}
	
	@Override
	public void onClicked() {
		if (LemonGrabber.cupsOfLemonade >= upgradeCost[upgradeID]) {
			LemonGrabber.cupsOfLemonade -= upgradeCost[upgradeID];
			addUpgrade(upgradeID);
		}
	}
	
	public static void addUpgrade(int upgradeID) {
		upgradeQuantity[upgradeID]++;
		// The truncating compound assignment turns a cost of 10 into 12 (from 12.5), then 15, then
		// 18 (from 18.75).
		upgradeCost[upgradeID] *= 1.25;
		LemonGrabber.rateOfLemonade += upgradeRate[upgradeID];
		try {
			// Loads, for example, /LemonSqueezerIcon.png on each purchase, and the position
			// subtracts the icon size so it fits inside WIDTH by HEIGHT. Any failure, including a
			// missing file, only prints a message, after the count, price and rate have already
			// changed.
			Image upgradeImage = ImageIO.read(LemonGrabber.class.getResource("/Lemon"+upgradeName[upgradeID]+"Icon.png"));
			LemonGrabber.overlayAccess.drawImage(upgradeImage,
					(int)(Math.random() * (LemonGrabber.WIDTH - upgradeImage.getWidth(null))),
					(int)(Math.random() * (LemonGrabber.HEIGHT - upgradeImage.getHeight(null))), null);
		} catch (Exception e) {
			System.out.println("404: Icon image not found.");
		}
	}

	@Override
	public void onHovered(boolean isHovering) {
		super.onHovered(isHovering);
		if (isHovering) {
			// Unlike the improvements, the textbox is placed at the cursor itself.
			LemonGrabber.textbox.setLocation(LemonGrabber.lastMouseX, LemonGrabber.lastMouseY);
			LemonGrabber.textbox.setText(
					upgradeName[upgradeID],
					"Cost: "+upgradeCost[upgradeID]+" cups.",
					"Adds "+upgradeRate[upgradeID]+" to auto sqeezes.",
					upgradeQuantity[upgradeID]+" currently owned.");
			LemonGrabber.textbox.shouldDisplay = true;
		}
	}
	
	@Override
	public void render() {
		if (LemonGrabber.cupsOfLemonade < upgradeCost[upgradeID])
			LemonGrabber.imageAccess.drawImage(pictureWhenLocked, xLeft, yUp, null);
		else
			super.render();
	}
	
}
