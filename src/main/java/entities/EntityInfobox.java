/*
 * Fixed panel at (360, 0) that draws the Infobox image with three lines of text over it, which
 * setText replaces in order.
 */
package entities;

import java.awt.Color;
import java.awt.Font;

import peldalio.LemonGrabber;

public class EntityInfobox extends EntityImage {

	public EntityInfobox() {
		super("Infobox", 360, 0);
	}
	
	public void setText(String cupsOfLemonade, String cupsOfLemonadeUnits, String rateOfLemonadePerSecond) {
		text[0] = cupsOfLemonade;
		text[1] = cupsOfLemonadeUnits;
		text[2] = rateOfLemonadePerSecond;
	}
	
	@Override
	public void render() {
		super.render();
		LemonGrabber.imageAccess.setColor(Color.BLACK);
		LemonGrabber.imageAccess.setFont(LemonGrabber.imageAccess.getFont().deriveFont(Font.BOLD, 36.0f));
		// Roughly centres the first line within a 400-pixel span at 20 pixels per character: four
		// characters give 360 + (400 - 80) / 2 = 520.
		LemonGrabber.imageAccess.drawString(text[0], xLeft + (400 - text[0].length()*20) / 2, yUp + 60);
		// Each deriveFont starts from the font left on the shared graphics, so later draws inherit
		// plain 16.
		LemonGrabber.imageAccess.setFont(LemonGrabber.imageAccess.getFont().deriveFont(Font.PLAIN, 16.0f));
		LemonGrabber.imageAccess.drawString(text[1], xLeft + 140, yUp + 95);
		LemonGrabber.imageAccess.setFont(LemonGrabber.imageAccess.getFont().deriveFont(Font.PLAIN, 16.0f));
		LemonGrabber.imageAccess.drawString(text[2], xLeft + 90, yUp + 130);
	}
	
	String[] text = {"cups of lemonade in bank", "bank units", "rate of cups per second with units"};
	
}
