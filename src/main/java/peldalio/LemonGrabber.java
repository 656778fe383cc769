package peldalio;

import entities.EntityBase;
import entities.EntityImage;
import entities.EntityImprovements;
import entities.EntityInfobox;
import entities.EntityLemonButton;
import entities.EntityOverlayOption;
import entities.EntityText;
import entities.EntityTextbox;
import entities.EntityUpgrades;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.swing.JApplet;

@SuppressWarnings("serial")
public class LemonGrabber extends JApplet implements MouseListener, MouseMotionListener, Runnable
{
	boolean engineInitialized = false;
	boolean gameInitialized = false;
	public static final int WIDTH = 1120, HEIGHT = 630;
	/**
	 * The frame is drawn here first and copied to the screen in one call at the end of paint.
	 */
	private static BufferedImage storedImage        = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
	public static Graphics2D     imageAccess        = storedImage.createGraphics();
	/**
	 * The overlay is ARGB so that its transparent pixels leave the frame beneath visible when it
	 * is drawn on top.
	 */
	private static BufferedImage storedOverlay      = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
	public static Graphics2D     overlayAccess      = storedOverlay.createGraphics();
	public static boolean isOverlayActive           = true;
	boolean running = false;
	
	@Override
	public void init()
	{
		setSize(WIDTH, HEIGHT);
		addMouseListener(this);
		addMouseMotionListener(this);
		System.out.println("Finished Initializing the Game Engine.");
		engineInitialized = true;
		running = true;
		(new Thread(this)).start();
	}// init()
	@Override
	public void destroy()
	{
		running = false;
		System.out.println("Exited program.");
	}// destroy()
	
	
	
	public void tick() {
		for(int i = 0; i < entities.size(); i++)  {
				entities.get(i).entityTick();
		}
		// rateOfLemonade is per second and there are 50 ticks per second, so a rate of 5 adds 0.1
		// cups each tick.
		cupsOfLemonade += rateOfLemonade / 50;
		// Walks backwards so that remove(i) does not shift an unvisited entry into slot i and skip
		// it.
		// popupNumbers is shared with paint and lemon clicks on the event thread, so every use of it
		// holds its lock.
		synchronized(popupNumbers) {
			for(int i = popupNumbers.size()-1; i >= 0; i--) {
				if(popupNumbers.get(i).lifetime > 0) {
					popupNumbers.get(i).entityTick();
				}else 
					popupNumbers.remove(i);
			}
		}
	}
	
	@Override
	public void paint(Graphics g) {
		//render entities here
		for(int i = 0; i < entities.size(); i++)  {
			entities.get(i).render();
		}//entity render-loop
		// The overlay goes over the entities but under the FPS line, infobox, textbox and popups
		// drawn below.
		if(isOverlayActive)
			imageAccess.drawImage(storedOverlay, 0, 0, null);	
		
		if(gameInitialized) {//functions that make sense only after game is initialized run here
			imageAccess.setColor(Color.WHITE);
			imageAccess.setFont(imageAccess.getFont().deriveFont(Font.PLAIN, 12.0f));
			imageAccess.drawString("FPS: " + lastFPS + "    Ticks: " + lastTPS, 5, HEIGHT - 5);
			//render infobox
			infobox.setText(((int)(cupsOfLemonade * 10)/10.0)+"", "cups of lemonade", rateOfLemonade + " auto-squeezes per second");
			infobox.render();
			
			//render textbox
			textbox.render();
			
			//render popup numbers
			synchronized(popupNumbers) {
				for(int i = popupNumbers.size() - 1; i >= 0 ; i--) {
					imageAccess.setColor(Color.MAGENTA);
					imageAccess.drawString(popupNumbers.get(i).text, popupNumbers.get(i).xLeft, popupNumbers.get(i).yUp);
				}
			}
		}else
			imageAccess.drawImage(loadingScreen, 0, 0, null);
		g.drawImage(storedImage, 0, 0, null);
		// Clears the frame so the next paint starts from an empty image.
		imageAccess.clearRect(0, 0, WIDTH, HEIGHT);
	}
	
	@Override
	public void run() 
	{
		long lastTime = System.nanoTime();
		// 20,000,000 ns is 20 ms, which gives 50 ticks per second.
		double NS_PER_TICK = 20000000;
		
		int tps = 0;
		int fps = 0;
		long lastSecond = System.currentTimeMillis();
		double delta = 0;
		
		gameInit();
		// The loading screen stays up for at least 3 seconds from the start of run. If gameInit
		// took longer, there is no wait.
		long delay = 3000 - (System.currentTimeMillis() - lastSecond);
		if(delay >= 0) {
			try { Thread.sleep(delay); } catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// paint shows only the loading screen until this flag is set.
		gameInitialized = true;
		// The loading wait is not game time, so the tick and FPS counts start from here.
		lastTime = System.nanoTime();
		lastSecond = System.currentTimeMillis();
		while(running) 
		{
			long now = System.nanoTime();
			// delta counts elapsed time in whole and partial ticks. The loop below runs one tick
			// per whole unit and keeps the remainder, so the tick rate stays fixed however often
			// frames are drawn.
			delta += (now - lastTime) / NS_PER_TICK;
			lastTime = now;
			while (delta >= 1) {
				// Make sure tick is called the number of times that has passed
				tps++;
				tick();
				delta -= 1;
			}
			/////////// Game loop stuff (game logic should be done in ticks
			try { Thread.sleep(10); } catch (InterruptedException e) {
				e.printStackTrace();
			} // limits cpu use, possible solution for unresponsiveness
			fps++;
			repaint();
			// If game is unresponsive, decrease delay or remove Sleep
			if (System.currentTimeMillis() - lastSecond >= 1000) {
				lastSecond += 1000;
				lastFPS = fps;
				lastTPS = tps;
				fps = 0;
				tps = 0;
			}
		}//the main game loop
			
	}//run
	
	
	
	@Override
	public void mouseMoved(MouseEvent e) 
	{
		textbox.shouldDisplay = false;
		// Stored before the hover pass, since the hover handlers place the textbox from it.
		lastMouseX = e.getX();
		lastMouseY = e.getY();
		for(int i = 0; i < entities.size(); i++) {
				// Edges are inclusive, so a point on xRight or yDown still counts as inside.
				if(e.getX() >= entities.get(i).xLeft && e.getX() <= entities.get(i).xRight && e.getY() >= entities.get(i).yUp && e.getY() <= entities.get(i).yDown) {
					entities.get(i).onHovered(true);
				}
				else
					entities.get(i).onHovered(false);
			}
		//repaint
		repaint();
	}//mouseMoved
	
	@Override
	public void mouseDragged(MouseEvent e)
	{
		// A drag is handled exactly like a move.
		mouseMoved(e);
	}

	@Override
	public void mousePressed(MouseEvent e) 
	{
		for(int i = 0; i < entities.size(); i++) {
			if(e.getX() >= entities.get(i).xLeft && e.getX() <= entities.get(i).xRight && e.getY() >= entities.get(i).yUp && e.getY() <= entities.get(i).yDown) {
				entities.get(i).mousePressed(true);
			}
			else
				entities.get(i).mousePressed(false);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) 
	{
		for(int i = 0; i < entities.size(); i++) {
			if(e.getX() >= entities.get(i).xLeft && e.getX() <= entities.get(i).xRight && e.getY() >= entities.get(i).yUp && e.getY() <= entities.get(i).yDown) {
				entities.get(i).onClicked();
				entities.get(i).mousePressed(false);
			}			
		}
		// Re-runs the hover pass so hover state and the frame are refreshed after a click.
		mouseMoved(e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) { 
		mouseMoved(e); 
	}

	@Override
	public void mouseExited(MouseEvent e) {
		mouseMoved(e);
	}
	
	// Copy-on-write, since the event thread reads it while gameInit is still adding to it.
	public CopyOnWriteArrayList<EntityBase> 	entities = new CopyOnWriteArrayList<EntityBase>();
	public static ArrayList<EntityText> popupNumbers = new ArrayList<EntityText>();
	Image loadingScreen;
	Image background;
	public static EntityTextbox 	textbox = new EntityTextbox();
	public static EntityInfobox 	infobox = new EntityInfobox();
	
	public static double cupsOfLemonade = 0;
	public static double rateOfLemonade = 0;
	public static double rateOfLemonadePerClick = 0;
	public static int lastFPS = 0;
	public static int lastTPS = 0;
	public static int lastMouseX = 0;
	public static int lastMouseY = 0;

	
	public void gameInit() {
		
		Font font = new Font("Comic Sans MS", Font.PLAIN, 12);
		imageAccess.setFont(font);
		imageAccess.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		try{
			loadingScreen = ImageIO.read(LemonGrabber.class.getResource("/LoadingScreen.png"));
			repaint();
			
		}
		catch(Exception e)
		{
			System.out.println("404.2: LoadingScreen not found.");
		}//catch for loading loading screen
		
		rateOfLemonadePerClick = 1;
		// Entities render in list order, so the background must stay first to be drawn under the
		// others.
		entities.add(new EntityImage("Background", 0, 0));
		entities.add(new EntityLemonButton("Lemongrab", 455, 225, 210, 180));
		entities.add(new EntityOverlayOption("Overlay", 1050, 560, 70, 70));
		
		entities.add(new EntityUpgrades("LemonSqueezer", 0, 0, 100, 100, 0));
		entities.add(new EntityUpgrades("LemonJuicer", 0, 100, 100, 100, 1));
		
		entities.add(new EntityImprovements("WoodenHands", 1020, 0, 100, 100, 0));
		entities.add(new EntityImprovements("IronHands", 1020, 100, 100, 100, 1));
		entities.add(new EntityImprovements("SteelHands", 1020, 200, 100, 100, 2));
		entities.add(new EntityImprovements("TitaniumHands", 1020, 300, 100, 100, 3));
	}//gameInit
	
}//Class LemonGrabber
