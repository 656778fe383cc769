/*
 * Tests for LemonGrabber that drive it directly. They build a loaded game without its loop thread,
 * send it synthetic mouse events, call tick() by hand, paint into an offscreen image and compare
 * pixel colours with the entities' own images. Most game state sits in static fields of
 * LemonGrabber and the entity classes, such as cups, rates, costs, popups and the overlay, so each
 * test sets the values it depends on before acting. Two tests run the real
 * init()/start()/destroy() lifecycle instead, and standard output is captured per test so printed
 * messages can be checked. Private fields are read through reflection.
 */
package peldalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import entities.EntityBase;
import entities.EntityClickable;
import entities.EntityImage;
import entities.EntityImprovements;
import entities.EntityOverlayOption;
import entities.EntityText;
import entities.EntityUpgrades;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LemonGrabberTest
{
	// Points inside the Squeezer, Wooden Hands, Iron Hands, the lemon and the overlay button, and one on the background.
	static final int[] SQUEEZER = {50, 50}, WOODEN = {1070, 50}, IRON = {1070, 150}, LEMON = {560, 315}, OVERLAY = {1085, 595}, EMPTY = {300, 500};

	/**
	 * Keeps the real System.out so restoreConsole can put it back; otherwise later tests would
	 * keep printing into a stale buffer.
	 */
	private final PrintStream out = System.out;
	/**
	 * Collects everything printed during one test, including output from the game's loop thread.
	 */
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();

	@Before
	public void captureConsole()
	{
		// Autoflush makes each println visible in console.toString() as soon as it returns.
		System.setOut(new PrintStream(console, true));
	}

	@After
	public void restoreConsole()
	{
		System.setOut(out);
	}

	/** A game as run() leaves it once loaded, but with no loop thread: the test calls tick() itself. */
	private static LemonGrabber game()
	{
		LemonGrabber game = new LemonGrabber();
		// gameInit builds the entity list, but nothing here sets the flag, so it is set by hand
		// below.
		game.gameInit();
		game.gameInitialized = true;
		// popupNumbers and isOverlayActive are static, so values from an earlier test would
		// otherwise leak in.
		LemonGrabber.popupNumbers.clear();
		LemonGrabber.isOverlayActive = false;
		return game;
	}

	private static MouseEvent event(LemonGrabber game, int id, int[] at)
	{
		// Source is the game, with time and modifiers 0, one click, not a popup trigger, and the
		// left button.
		return new MouseEvent(game, id, 0, 0, at[0], at[1], 1, false, MouseEvent.BUTTON1);
	}

	private static void move(LemonGrabber game, int[] at)
	{
		game.mouseMoved(event(game, MouseEvent.MOUSE_MOVED, at));
	}

	private static void click(LemonGrabber game, int[] at)
	{
		// Moving first sets hover state before the press, as a real pointer would.
		move(game, at);
		game.mousePressed(event(game, MouseEvent.MOUSE_PRESSED, at));
		game.mouseReleased(event(game, MouseEvent.MOUSE_RELEASED, at));
	}

	private static BufferedImage frame(LemonGrabber game)
	{
		// TYPE_INT_RGB has no alpha, so every pixel reads back as an opaque colour.
		BufferedImage frame = new BufferedImage(LemonGrabber.WIDTH, LemonGrabber.HEIGHT, BufferedImage.TYPE_INT_RGB);
		game.paint(frame.getGraphics());
		return frame;
	}

	/** The colour that a flat image leaves on the frame (a grey PNG's own getRGB would differ). */
	private static int rgb(Image image)
	{
		BufferedImage pixel = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		// Drawing onto an RGB pixel converts the image the same way paint does, so the result
		// compares directly with frame pixels.
		pixel.getGraphics().drawImage(image, 0, 0, null);
		return rgb(pixel, 0, 0);
	}

	private static int rgb(BufferedImage frame, int x, int y)
	{
		// The mask drops the alpha byte; for example 0xFF336699 becomes 0x336699.
		return frame.getRGB(x, y) & 0xFFFFFF;
	}

	private static <T> T entity(LemonGrabber game, Class<T> type, int[] at)
	{
		// Returns the first entity of the type whose bounds contain the point, edges included, so
		// list order decides any overlap.
		for (EntityBase e : game.entities)
			if (type.isInstance(e) && at[0] >= e.xLeft && at[0] <= e.xRight && at[1] >= e.yUp && at[1] <= e.yDown)
				return type.cast(e);
		throw new AssertionError("no " + type.getSimpleName() + " at " + at[0] + "," + at[1]);
	}

	/** The lines an infobox or textbox was last given, which it draws as text. */
	private static String[] text(Object box) throws Exception
	{
		// getDeclaredField searches only the box's own class, not its superclasses.
		Field text = box.getClass().getDeclaredField("text");
		text.setAccessible(true);
		return (String[]) text.get(box);
	}

	private static int overlayPixels() throws Exception
	{
		Field field = LemonGrabber.class.getDeclaredField("storedOverlay");
		field.setAccessible(true);
		// The field is static, so get takes null as its receiver.
		BufferedImage overlay = (BufferedImage) field.get(null);
		int count = 0;
		for (int x = 0; x < overlay.getWidth(); x++)
			for (int y = 0; y < overlay.getHeight(); y++)
				if ((overlay.getRGB(x, y) >>> 24) != 0)
					count++;
		return count;
	}

	private static void waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		// Polls every 20 ms; the final assert re-checks, so a condition that became true at the
		// deadline still passes.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertTrue("timed out", condition.getAsBoolean());
	}

	@Test
	public void startShowsLoadingScreenThenGameScreenWithTheLoopRunning() throws Exception
	{
		LemonGrabber game = new LemonGrabber();
		long started = System.currentTimeMillis();
		try {
			game.init();
			game.start();
			waitFor(() -> game.loadingScreen != null, 5000);
			assertEquals(rgb(game.loadingScreen), rgb(frame(game), 560, 315));
			waitFor(() -> game.gameInitialized, 10000);
			// Requires the loading screen to last at least 3 seconds before gameInitialized turns
			// true.
			assertTrue(System.currentTimeMillis() - started >= 3000);
			// Waits for the first full second of the FPS count.
			Thread.sleep(1200);
			assertEquals(LemonGrabber.WIDTH, game.getWidth());
			assertEquals(LemonGrabber.HEIGHT, game.getHeight());
			String printed = console.toString();
			assertTrue(printed.contains("Finished Initializing the Game Engine."));
			assertFalse(printed, printed.contains("Error retrieving image") || printed.contains("404"));
			// The loop runs 50 ticks a second.
			assertTrue("ticks: " + LemonGrabber.lastTPS, Math.abs(LemonGrabber.lastTPS - 50) <= 5);

			// Overlay pixels would otherwise cover the sampled background point.
			LemonGrabber.isOverlayActive = false;
			move(game, EMPTY);
			BufferedImage frame = frame(game);
			// Index 0 is the background image, which shows wherever nothing else is drawn.
			assertEquals(rgb(((EntityImage) game.entities.get(0)).picture), rgb(frame, 300, 500));
			assertEquals(rgb(LemonGrabber.infobox.picture), rgb(frame, 362, 2));
			assertEquals(rgb(entity(game, EntityClickable.class, LEMON).picture), rgb(frame, 560, 315));
			assertEquals(rgb(entity(game, EntityOverlayOption.class, OVERLAY).buttonOffUnhover), rgb(frame, 1085, 595));
			String[] shop = {"LemonSqueezer", "LemonJuicer", "WoodenHands", "IronHands", "SteelHands", "TitaniumHands"};
			// Each point pairs by index with the shop name above it.
			int[][] at = {{50, 50}, {50, 150}, {1070, 50}, {1070, 150}, {1070, 250}, {1070, 350}};
			for (int i = 0; i < shop.length; i++)
				assertEquals(shop[i], entity(game, EntityClickable.class, at[i]).imageName);
		} finally {
			// In finally so the loop thread ends even when an assertion fails.
			game.destroy();
		}
	}

	@Test
	public void clickOnLemonAddsThePerClickRateAndAPopupThatFliesUpFallsAndGoes() throws Exception
	{
		LemonGrabber game = game();
		LemonGrabber.cupsOfLemonade = 0;
		click(game, LEMON);
		assertEquals(1, LemonGrabber.cupsOfLemonade, 1e-9);
		assertEquals(1, LemonGrabber.popupNumbers.size());
		EntityText popup = LemonGrabber.popupNumbers.get(0);
		// The popup shows the added amount as a double, so one cup prints as "1.0".
		assertEquals("1.0", popup.text);
		assertEquals(LEMON[0], popup.xLeft);
		assertEquals(LEMON[1], popup.yUp);
		BufferedImage frame = frame(game);
		boolean magenta = false;
		// Scans a 25×13 box above and to the right of the click point, since the exact glyph
		// pixels depend on the font.
		for (int x = LEMON[0]; x < LEMON[0] + 25; x++)
			for (int y = LEMON[1] - 12; y <= LEMON[1]; y++)
				magenta |= rgb(frame, x, y) == (Color.MAGENTA.getRGB() & 0xFFFFFF);
		assertTrue(magenta);

		int highest = popup.yUp;
		for (int i = 0; i < 150; i++) {
			game.tick();
			highest = Math.min(highest, popup.yUp);
		}
		// A minimum above the start shows the popup rose, and a final y below that minimum shows
		// it fell back.
		assertTrue(highest < LEMON[1] && popup.yUp > highest);
		game.tick();
		// The 151st tick removes the popup from the list.
		assertTrue(LemonGrabber.popupNumbers.isEmpty());

		// Popups come and go on the loop thread while paint draws them on this one.
		long end = System.currentTimeMillis() + 500;
		// This thread adds and removes popups while the main thread paints them; the test fails if
		// paint throws while the list changes.
		Thread loop = new Thread(() -> {
			while (System.currentTimeMillis() < end) {
				for (int i = 0; i < 5; i++)
					click(game, LEMON);
				game.tick();
			}
		});
		loop.start();
		while (loop.isAlive())
			frame(game);
		loop.join();
	}

	@Test
	public void buyingAnUpgradePaysRaisesCostAndRateAndStampsItsIconUntilCupsRunShort() throws Exception
	{
		LemonGrabber game = game();
		// Fixing the cost makes the arithmetic known: 22 cups minus 10 leaves 12 and the cost
		// becomes 12, then a second buy pays 12, leaves 0, and the cost becomes 15.
		EntityUpgrades.upgradeCost[0] = 10;
		LemonGrabber.cupsOfLemonade = 22;
		double rate = LemonGrabber.rateOfLemonade;
		int owned = EntityUpgrades.upgradeQuantity[0];
		// Each purchase stamps its icon onto the stored overlay, so the count of non-transparent
		// pixels must grow.
		int stamped = overlayPixels();

		click(game, SQUEEZER);
		assertEquals(12, LemonGrabber.cupsOfLemonade, 1e-9);
		assertEquals(12, EntityUpgrades.upgradeCost[0]);
		assertEquals(rate + 1, LemonGrabber.rateOfLemonade, 1e-9);
		assertEquals(owned + 1, EntityUpgrades.upgradeQuantity[0]);
		assertTrue(overlayPixels() > stamped);
		click(game, SQUEEZER);
		assertEquals(0, LemonGrabber.cupsOfLemonade, 1e-9);
		assertEquals(15, EntityUpgrades.upgradeCost[0]);

		// Too few cups: nothing changes, and the button is locked.
		click(game, SQUEEZER);
		// With 0 cups against a cost of 15, the purchase does nothing.
		assertEquals(0, LemonGrabber.cupsOfLemonade, 1e-9);
		assertEquals(15, EntityUpgrades.upgradeCost[0]);
		assertEquals(rate + 2, LemonGrabber.rateOfLemonade, 1e-9);
		assertEquals(owned + 2, EntityUpgrades.upgradeQuantity[0]);
		// Point (2, 2) lies inside the Squeezer button.
		assertEquals(rgb(entity(game, EntityUpgrades.class, SQUEEZER).pictureWhenLocked), rgb(frame(game), 2, 2));
	}

	@Test
	public void buyingAnImprovementRaisesWhatEachLemonClickAdds()
	{
		LemonGrabber game = game();
		EntityImprovements.improvementCost[1] = 1000;
		LemonGrabber.cupsOfLemonade = 1000;
		int owned = EntityImprovements.improvementQuantity[1];

		click(game, IRON);
		// Paying 1000 of 1000 leaves 0, and the next cost is 1200.
		assertEquals(0, LemonGrabber.cupsOfLemonade, 1e-9);
		assertEquals(1200, EntityImprovements.improvementCost[1]);
		assertEquals(3, LemonGrabber.rateOfLemonadePerClick, 1e-9);
		assertEquals(owned + 1, EntityImprovements.improvementQuantity[1]);
		click(game, IRON);
		// The second click fails because 0 cups is less than 1200.
		assertEquals(owned + 1, EntityImprovements.improvementQuantity[1]);
		assertEquals(1200, EntityImprovements.improvementCost[1]);
		assertEquals(rgb(entity(game, EntityImprovements.class, IRON).pictureWhenLocked), rgb(frame(game), 1022, 102));

		click(game, LEMON);
		// One lemon click now adds the per-click rate of 3.
		assertEquals(3, LemonGrabber.cupsOfLemonade, 1e-9);
	}

	@Test
	public void eachTickAddsAFiftiethOfTheRateAndTheInfoboxShowsCupsToOneDecimal() throws Exception
	{
		LemonGrabber game = game();
		// The extra 0.04 checks the one-decimal display: 50 ticks each add 5/50 = 0.1, giving
		// 5.04, which shows as "5.0".
		LemonGrabber.cupsOfLemonade = 0.04;
		LemonGrabber.rateOfLemonade = 5;
		for (int i = 0; i < 50; i++)
			game.tick();
		assertEquals(5.04, LemonGrabber.cupsOfLemonade, 1e-9);
		// Painting refreshes the infobox text, so the lines are read only after it.
		frame(game);
		assertArrayEquals(new String[] {"5.0", "cups of lemonade", "5.0 auto-squeezes per second"}, text(LemonGrabber.infobox));
	}

	@Test
	public void hoverShowsTheTooltipAtTheCursorForUpgradesAndLeftOfItForImprovements() throws Exception
	{
		LemonGrabber game = game();
		EntityUpgrades.upgradeCost[0] = 10;
		move(game, LEMON);
		assertFalse(LemonGrabber.textbox.shouldDisplay);
		move(game, SQUEEZER);
		assertTrue(LemonGrabber.textbox.shouldDisplay);
		assertEquals(SQUEEZER[0], LemonGrabber.textbox.xLeft);
		assertEquals(SQUEEZER[1], LemonGrabber.textbox.yUp);
		assertArrayEquals(new String[] {"Squeezer", "Cost: 10 cups.", "Adds 1.0 to auto sqeezes.", EntityUpgrades.upgradeQuantity[0] + " currently owned."},
				text(LemonGrabber.textbox));
		// A point 200 px right of the cursor falls inside the tooltip image.
		assertEquals(rgb(LemonGrabber.textbox.picture), rgb(frame(game), SQUEEZER[0] + 200, SQUEEZER[1] + 2));

		move(game, WOODEN);
		// Tooltips for the right-hand column start 250 px left of the cursor: 1070 − 250 = 820.
		assertEquals(WOODEN[0] - 250, LemonGrabber.textbox.xLeft);
		assertEquals(WOODEN[1], LemonGrabber.textbox.yUp);
		assertEquals("Wooden Hands", text(LemonGrabber.textbox)[0]);

		move(game, EMPTY);
		assertFalse(LemonGrabber.textbox.shouldDisplay);
	}

	@Test
	public void buttonsShowHoverPressedAndLockedImages()
	{
		LemonGrabber game = game();
		for (EntityBase e : game.entities) {
			// The overlay toggle is skipped because it uses its own on/off images instead of
			// these.
			if (!(e instanceof EntityClickable) || e instanceof EntityOverlayOption)
				continue;
			EntityClickable button = (EntityClickable) e;
			int[] at = {e.xLeft + 2, e.yUp + 2};
			int[] inside = {e.xLeft + 5, e.yUp + 5};
			// A large stock keeps every button affordable, so hover and press show their normal
			// images, not the locked one.
			LemonGrabber.cupsOfLemonade = 1e9;
			move(game, inside);
			assertEquals(e.imageName, rgb(button.pictureWhenHovering), rgb(frame(game), at[0], at[1]));
			game.mousePressed(event(game, MouseEvent.MOUSE_PRESSED, inside));
			assertEquals(e.imageName, rgb(button.pictureWhenClicked), rgb(frame(game), at[0], at[1]));
			// A press on the background followed by a move there must return the button to its
			// plain image.
			game.mousePressed(event(game, MouseEvent.MOUSE_PRESSED, EMPTY));
			move(game, EMPTY);
			assertEquals(e.imageName, rgb(button.picture), rgb(frame(game), at[0], at[1]));
			if (e instanceof EntityUpgrades || e instanceof EntityImprovements) {
				// With no cups, hovering an upgrade or improvement shows the locked image instead
				// of the hover image.
				LemonGrabber.cupsOfLemonade = 0;
				move(game, inside);
				assertEquals(e.imageName, rgb(button.pictureWhenLocked), rgb(frame(game), at[0], at[1]));
			}
		}
	}

	@Test
	public void overlayButtonTogglesTheOverlayAndItsLook() throws Exception
	{
		LemonGrabber game = game();
		EntityOverlayOption button = entity(game, EntityOverlayOption.class, OVERLAY);
		LemonGrabber.isOverlayActive = true;
		Graphics2D overlay = (Graphics2D) LemonGrabber.overlayAccess.create();
		overlay.setColor(Color.CYAN);
		// The cyan square is drawn on the shared overlay, so it appears in frames only while the
		// overlay is active.
		overlay.fillRect(200, 450, 10, 10);
		try {
			assertEquals(Color.CYAN.getRGB() & 0xFFFFFF, rgb(frame(game), 205, 455));
			click(game, OVERLAY);
			assertFalse(LemonGrabber.isOverlayActive);
			BufferedImage frame = frame(game);
			assertEquals(rgb(((EntityImage) game.entities.get(0)).picture), rgb(frame, 205, 455));
			assertEquals(rgb(button.buttonOffHover), rgb(frame, 1085, 595));
			click(game, OVERLAY);
			assertTrue(LemonGrabber.isOverlayActive);
			frame = frame(game);
			assertEquals(Color.CYAN.getRGB() & 0xFFFFFF, rgb(frame, 205, 455));
			assertEquals(rgb(button.buttonOnHover), rgb(frame, 1085, 595));
		} finally {
			// The Clear composite erases the square, so the static overlay does not carry it into
			// other tests.
			overlay.setComposite(AlphaComposite.Clear);
			overlay.fillRect(200, 450, 10, 10);
			overlay.dispose();
		}
	}

	@Test
	public void destroyEndsTheLoop() throws Exception
	{
		LemonGrabber game = new LemonGrabber();
		try {
			game.init();
			waitFor(() -> game.gameInitialized, 10000);
		} finally {
			// Clearing here leaves only what destroy prints.
			console.reset();
			game.destroy();
		}
		assertEquals("Exited program.", console.toString().trim());
		Thread.sleep(100);
		// If the loop still ran, each tick would add 50/50 = 1 cup, so about 10 cups would appear
		// in 200 ms.
		LemonGrabber.rateOfLemonade = 50;
		double cups = LemonGrabber.cupsOfLemonade;
		Thread.sleep(200);
		assertEquals(cups, LemonGrabber.cupsOfLemonade, 0);
	}
}
