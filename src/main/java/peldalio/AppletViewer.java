package peldalio;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Stands in for the applet host (a browser or the applet viewer): it creates the applet in a
 * window, calls init() and start(), and on close stop() and destroy().
 */
public class AppletViewer
{
	public static void main(String[] args)
	{
		LemonGrabber applet = new LemonGrabber();
		applet.setPreferredSize(new Dimension(LemonGrabber.WIDTH, LemonGrabber.HEIGHT));
		JFrame frame = new JFrame("LemonGrabber");
		frame.add(applet);
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		applet.init();
		applet.start();
	}// main()
}
