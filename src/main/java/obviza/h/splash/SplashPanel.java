package obviza.h.splash;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Paints the start logo of the user role; VersionWindow lays its version label over it.
 */
public class SplashPanel extends JPanel {

		private final Image logo;

		public SplashPanel() {
			this.logo = StartLogo.getStartLogo();
			// ImageIcon has loaded the image completely, so its size is known here.
			int width = logo.getWidth(null);
			int height = logo.getHeight(null);
			if (width > 0 && height > 0) {
				setPreferredSize(new Dimension(width, height));
			}
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			g.drawImage(logo, 0, 0, this);
		}
}
