/*
 * Picks the splash logo from classpath images by the user role that AppMode reports. Roles 1 to 8
 * and 111 each map to their own image; every other value keeps the start_logo_99 image.
 */
package obviza.h.splash;

import java.awt.Image;

import javax.swing.ImageIcon;

import obviza.AppMode;
import obviza.ObviZa;

public class StartLogo {
	public static Image getStartLogo() {
			// The default is loaded first and replaced on a match, so an unmatched role still
			// returns an image; getUserRole is called again for each branch.
			Image ret = new ImageIcon(ObviZa.class.getResource("/start/start_logo_99.png")).getImage();
			if( AppMode.getUserRole() == 1 ) {
				ret = new ImageIcon(ObviZa.class.getResource("/start/start_logo_101.png")).getImage();
			}
			else if( AppMode.getUserRole() == 2 ) {
				ret = new ImageIcon(ObviZa.class.getResource("/start/start_logo_102.png")).getImage();
			}
			else if( AppMode.getUserRole() == 3 ) {
				ret = new ImageIcon(ObviZa.class.getResource("/start/start_logo_103.png")).getImage();
			}
			else if( AppMode.getUserRole() == 4 ) {
				ret = new ImageIcon(ObviZa.class.getResource("/start/start_logo_104.png")).getImage();
			}
			else if( AppMode.getUserRole() == 5 ) {
				ret = new ImageIcon(ObviZa.class.getResource("/start/start_logo_105.png")).getImage();
			}
			else if( AppMode.getUserRole() == 6 ) {
				ret = new ImageIcon(ObviZa.class.getResource("/start/start_logo_106.png")).getImage();
			}
			else if( AppMode.getUserRole() == 7 ) {
				ret = new ImageIcon(ObviZa.class.getResource("/start/start_logo_107.png")).getImage();
			}
			else if( AppMode.getUserRole() == 8 ) {
				ret = new ImageIcon(ObviZa.class.getResource("/start/start_logo_108.png")).getImage();
			}
			else if( AppMode.getUserRole() == 111 ) {
				ret = new ImageIcon(ObviZa.class.getResource("/start/start_logo_111.png")).getImage();
			}
			return ret;
		}

}
