/*
 * Clickable entity that loads up to four images from the classpath root, named by adding Unhover,
 * Hover, Clicked or Locked to the name. It draws one of them according to the hover and press
 * flags that the onHovered and mousePressed hooks set.
 */
package entities;

import java.awt.Image;

import javax.imageio.ImageIO;

import peldalio.LemonGrabber;

public class EntityClickable extends EntityBase {

	public EntityClickable(String name, int xCoordinate, int yCoordinate, int xWidth, int yHeight, boolean isOptions) {
		super(name, xCoordinate, yCoordinate, xWidth, yHeight);
		this.isOptions = isOptions;
		// Each image loads in its own try, so a missing file leaves only that field null and
		// prints its path; for example, name Lemon loads /LemonUnhover.png.
		try {
			picture = ImageIO.read(LemonGrabber.class.getResource("/"+name+"Unhover.png"));
		} catch (Exception e) {
			System.out.println("Error retrieving image: /"+name+"Unhover.png");
		}
		try {
			pictureWhenHovering = ImageIO.read(LemonGrabber.class.getResource("/"+name+"Hover.png"));
		} catch (Exception e) {
			System.out.println("Error retrieving image: /"+name+"Hover.png");
		}
		try {
			pictureWhenClicked = ImageIO.read(LemonGrabber.class.getResource("/"+name+"Clicked.png"));
		} catch (Exception e) {
			System.out.println("Error retrieving image: /"+name+"Clicked.png");
		}
		try {
			pictureWhenLocked = ImageIO.read(LemonGrabber.class.getResource("/"+name+"Locked.png"));
		} catch (Exception e) {
			System.out.println("Error retrieving image: /"+name+"Locked.png");
		}
	}
	
	@Override
	public void render() {
		// Pressed without hovering falls through to the plain picture, and the locked image is
		// never chosen here.
		if (hovering && !pressed)
			LemonGrabber.imageAccess.drawImage(pictureWhenHovering, xLeft, yUp, null);
		else if (hovering && pressed)
			LemonGrabber.imageAccess.drawImage(pictureWhenClicked, xLeft, yUp, null);
		else
			LemonGrabber.imageAccess.drawImage(picture, xLeft, yUp, null);
	}
	
	@Override
	public void onHovered(boolean isHovering) {
		hovering = isHovering;
	}

	@Override
	public void mousePressed(boolean isPressed) {
		pressed = isPressed;
	}
	
	public Image picture = null;
	public Image pictureWhenHovering = null;
	public Image pictureWhenClicked = null;
	public Image pictureWhenLocked = null;
	public boolean pressed;
	public boolean hovering;
	public boolean isOptions;
	
}
