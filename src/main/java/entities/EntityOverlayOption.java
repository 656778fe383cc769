/*
 * Toggle button for the global isOverlayActive flag. Besides the four images EntityClickable
 * loads, it loads On/Off by Hover/Unhover variants and renders by the flag and its own hover
 * state, ignoring the pressed state; a click flips the flag.
 */
package entities;

import java.awt.Image;

import javax.imageio.ImageIO;

import peldalio.LemonGrabber;

public class EntityOverlayOption extends EntityClickable {

	public EntityOverlayOption(String name, int xCoordinate, int yCoordinate, int xWidth, int yHeight) {
		super(name, xCoordinate, yCoordinate, xWidth, yHeight, true);
		// Loads the same way as the parent: a missing file prints its path and leaves that field
		// null, so name X gives /XOnHover.png.
		try {
			buttonOnUnhover = ImageIO.read(LemonGrabber.class.getResource("/"+name+"OnUnhover.png"));
		} catch (Exception e) {
			System.out.println("Error retrieving image: /"+name+"OnUnhover.png");
		}
		try {
			buttonOnHover = ImageIO.read(LemonGrabber.class.getResource("/"+name+"OnHover.png"));
		} catch (Exception e) {
			System.out.println("Error retrieving image: /"+name+"OnHover.png");
		}
		try {
			buttonOffUnhover = ImageIO.read(LemonGrabber.class.getResource("/"+name+"OffUnhover.png"));
		} catch (Exception e) {
			System.out.println("Error retrieving image: /"+name+"OffUnhover.png");
		}
		try {
			buttonOffHover = ImageIO.read(LemonGrabber.class.getResource("/"+name+"OffHover.png"));
		} catch (Exception e) {
			System.out.println("Error retrieving image: /"+name+"OffHover.png");
		}
	}
	
	@Override
	public void render() {
		// The four branches cover every combination of hover and flag, so exactly one image is
		// drawn on each call.
		if (!hovering && LemonGrabber.isOverlayActive)
			LemonGrabber.imageAccess.drawImage(buttonOnUnhover, xLeft, yUp, null);
		else if (hovering && LemonGrabber.isOverlayActive)
			LemonGrabber.imageAccess.drawImage(buttonOnHover, xLeft, yUp, null);
		else if (!hovering && !LemonGrabber.isOverlayActive)
			LemonGrabber.imageAccess.drawImage(buttonOffUnhover, xLeft, yUp, null);
		else if (hovering && !LemonGrabber.isOverlayActive)
			LemonGrabber.imageAccess.drawImage(buttonOffHover, xLeft, yUp, null);
	}
	
	public Image buttonOnUnhover;
	public Image buttonOnHover;
	public Image buttonOffUnhover;
	public Image buttonOffHover;
	
	@Override
	public void onClicked() {
		LemonGrabber.isOverlayActive = !LemonGrabber.isOverlayActive;
	}
	
}
