/*
 * Base for every on-screen entity: it stores an image name and a bounding box as edge coordinates,
 * and offers empty render, tick, click, hover and press hooks for subclasses to override.
 */
package entities;

public class EntityBase {

	public EntityBase(String name, int xCoordinate, int yCoordinate, int xWidth, int yHeight) {
		imageName = name;
		xLeft = xCoordinate;
		yUp = yCoordinate;
		xRight = xLeft+xWidth;
		yDown = yUp+yHeight;
	}
	
	public void render() {
	}
	
	public void entityTick() {
	}
	
	public void onClicked() {
	}

	public void onHovered(boolean isHovering) {
	}

	public void mousePressed(boolean isPressed) {
	}
	
	public String imageName;
	public int xLeft;
	public int xRight;
	public int yUp;
	public int yDown;
	
}
