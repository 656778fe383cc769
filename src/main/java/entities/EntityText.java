/*
 * Floating number that shows the per-click rate at creation and is launched with a random dx in
 * [-1, 1) and dy in [-6, -3). Each tick moves it, adds 0.196 of gravity to dy and counts down its
 * 150-tick lifetime.
 */
package entities;

import peldalio.LemonGrabber;

public class EntityText extends EntityBase {

	public EntityText(int xCoordinate, int yCoordinate) {
		super("Popup Number", xCoordinate, yCoordinate, 0, 0);
		x = xCoordinate;
		y = yCoordinate;
		dx = (Math.random()-0.5)*2;
		dy = (Math.random()-2.0)*3;
		lifetime = 150;
		text = "" + LemonGrabber.rateOfLemonadePerClick;
	}
	
	@Override
	public void entityTick() {
		x += dx;
		y += dy;
		dy += 0.196;
		xLeft = (int)x;
		yUp = (int)y;
		lifetime--;
	}
	
	public String text;
	public double x;
	public double y;
	public double dx;
	public double dy;
	public int lifetime;
	
}
