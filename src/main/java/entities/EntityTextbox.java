/*
 * Hover tooltip that draws the Textbox image with four text lines (name, cost, effect, owned
 * count) 10 pixels from its left edge; the shop buttons move it, fill it and set shouldDisplay.
 */
package entities;

import java.awt.Color;
import java.awt.Font;

import peldalio.LemonGrabber;

public class EntityTextbox extends EntityImage {

	public EntityTextbox() {
		// Starts at (WIDTH, HEIGHT) until setLocation moves it, and nothing is drawn while
		// shouldDisplay is false.
		super("Textbox", LemonGrabber.WIDTH, LemonGrabber.HEIGHT);
	}
	
	public void setLocation(int x, int y) {
		xLeft = x;
		yUp = y;
	}
	
	public void setText(String name, String price, String increaseValue, String quantityOwned) {
		text[0] = name;
		text[1] = price;
		text[2] = increaseValue;
		text[3] = quantityOwned;
	}
	
	@Override
	public void render() {
		// Fonts are derived from the shared graphics' current font each time, so later draws
		// inherit plain 16.
		if (shouldDisplay) {
			super.render();
			LemonGrabber.imageAccess.setColor(Color.BLACK);
			LemonGrabber.imageAccess.setFont(LemonGrabber.imageAccess.getFont().deriveFont(Font.BOLD, 24.0f));
			LemonGrabber.imageAccess.drawString(text[0], xLeft + 10, yUp + 34);
			LemonGrabber.imageAccess.setFont(LemonGrabber.imageAccess.getFont().deriveFont(Font.PLAIN, 16.0f));
			LemonGrabber.imageAccess.drawString(text[1], xLeft + 10, yUp + 80);
			LemonGrabber.imageAccess.setFont(LemonGrabber.imageAccess.getFont().deriveFont(Font.ITALIC, 16.0f));
			LemonGrabber.imageAccess.drawString(text[2], xLeft + 10, yUp + 105);
			LemonGrabber.imageAccess.setFont(LemonGrabber.imageAccess.getFont().deriveFont(Font.PLAIN, 16.0f));
			LemonGrabber.imageAccess.drawString(text[3], xLeft + 10, yUp + 130);
		}
	}
	
	String[] text = {"name", "price", "increaseValue", "quantityOwned"};
	public boolean shouldDisplay = false;
	
}
