/*
 * Static picture entity that loads /<name>.png once at construction with a zero-size box and draws
 * it at its top-left corner; a load failure prints the name and leaves picture null.
 */
package entities;

import java.awt.Image;

import javax.imageio.ImageIO;

import peldalio.LemonGrabber;

public class EntityImage extends EntityBase {

	public EntityImage(String name, int xCoordinate, int yCoordinate) {
		super(name, xCoordinate, yCoordinate, 0, 0);
		try {
			picture = ImageIO.read(LemonGrabber.class.getResource("/"+name+".png"));
		} catch (Exception e) {
			System.out.println("Error retrieving image: "+name);
		}
	}
	
	@Override
	public void render() {
		LemonGrabber.imageAccess.drawImage(picture, xLeft, yUp, null);
	}
	
	public Image picture = null;
	
}
