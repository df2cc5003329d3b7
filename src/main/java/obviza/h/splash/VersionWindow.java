/*
 * Shows an undecorated, centered frame that lays one line over a given splash panel: a localized
 * word for "version" followed by the text passed in. The constructor picks the word from
 * CommandLineParser.language and then builds and displays the frame at once. hide only makes the
 * frame invisible.
 */
package obviza.h.splash;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import obviza.AppMode;
import obviza.CommandLineParser;
import obviza.IconLoader;

public class VersionWindow {
		
		   private JFrame frame;

		    /**
		     * Language codes are matched exactly; null and unknown codes both give lower-case
		     * "version". Example: language "pl" and t "abc" give the label "wersja abc" with two
		     * trailing spaces.
		     */
		    public VersionWindow(String t, SplashPanel p) {
		    	String language = CommandLineParser.language;
		    	String version = "version";
		    	
		    	if ( language == null ) {
		    		version = "version";
		    	}
		    	else if ( language.equals("de") ) {
		    		version = "Version";
		    	}
		    	else if ( language.equals("en") ) {
		    		version = "version";
    			}
		    	else if ( language.equals("ru") ) {
		    		version = "Версия";
    			}
		    	else if ( language.equals("fr") ) {
		    		version = "Version";
    			}
		    	else if ( language.equals("es") ) {
		    		version = "Version";
    			}
		    	else if ( language.equals("pt") ) {
		    		version = "versão";
    			}
		    	else if ( language.equals("it") ) {
		    		version = "versione";
    			}
		    	else if ( language.equals("pl") ) {
		    		version = "wersja";
    			}
		    	else if ( language.equals("zh") ) {
		    		version = "版本";
    			}
		    	else if ( language.equals("hi") ) {
		    		version = "संस्करण";
    			}
		    	else if ( language.equals("ar") ) {
		    		version = "نسخة";
    			}
		    	else if ( language.equals("ja") ) {
		    		version = "バージョン";
    			}
		    	else if ( language.equals("ko") ) {
		    		version = "버전";
    			}
		    	else if ( language.equals("dk") ) {
		    		version = "Version";
    			}
		    	else if ( language.equals("fi") ) {
		    		version = "Versio";
    			}
		    	else if ( language.equals("no") ) {
		    		version = "Versjon";
    			}
		    	else if ( language.equals("se") ) {
		    		version = "Version";
		    	} else {
		    		version = "version";
		    	}
		    			    	
		        buildWindow(version +" "+t+"  ", "", p);
		    }

		    /**
		     * t fills the upper label and t1 the one below it; the constructor passes an empty t1.
		     */
		    private void buildWindow(String t, String t1, SplashPanel p) {
		        this.frame = new JFrame();
		        this.frame.setTitle("Version");
		        this.frame.setResizable(false);
		        setAppIcon(this.frame);
		        this.frame.setUndecorated(true);
		        this.frame.getContentPane().add(p);

		        JLabel jl1 = new JLabel();
		        JLabel jl2 = new JLabel();
		        jl1.setFont(new Font("Arial Unicode MS", Font.ITALIC, 13));
		        jl2.setFont(new Font("Arial Unicode MS", Font.ITALIC, 13));
		        jl1.setText(t);
		        jl2.setText(t1);

		        final GroupLayout flayout = new GroupLayout(p);
		        p.setLayout(flayout);
		        // Labels start 325 px from the left and 110 px from the top of the panel; the
		        // trailing gaps prefer 202 and 145 px and may stretch.
		        final int x1 = 325;
		        final int y1 = 110;
		        flayout.setHorizontalGroup(
		        flayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		        .addGroup(flayout.createSequentialGroup()
		        .addGap(x1, x1, x1)

		        .addGroup(flayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		        .addComponent(jl2)
		        .addComponent(jl1))
		        .addContainerGap(202, Short.MAX_VALUE)));
		        flayout.setVerticalGroup(flayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		        .addGroup(flayout.createSequentialGroup()
		        .addGap(y1, y1, y1)

		        .addComponent(jl1)
		        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		        .addComponent(jl2)
		        .addContainerGap(145, Short.MAX_VALUE)));

		        // pack must size the frame before the centering below reads it. Example: a
		        // 1920×1080 screen and a 600×400 frame give the location (660, 340).
		        this.frame.pack();
		        final Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		        final int x2 = (scrSize.width - this.frame.getWidth()) / 2;
		        final int y2 = (scrSize.height - this.frame.getHeight()) / 2;
		        this.frame.setLocation(x2, y2);
		        this.frame.setVisible(true);
		    }

		    public void hide() {
		        this.frame.setVisible(false);
		    }

		    /**
		     * MediaTracker blocks until the icon has loaded; an interrupt is ignored and the icon
		     * is set anyway.
		     */
		    private void setAppIcon(JFrame frame) {
		        System.out.print("Try to get Icon.png");
		        String name = IconLoader.getIconResourcePath();
		        Image im = Toolkit.getDefaultToolkit().getImage(new AppMode().getClass().getResource(name));
		        System.out.println(" OK");
		        MediaTracker mt = new MediaTracker(frame);
		        mt.addImage(im, 0);
		        try {
		            mt.waitForAll();
		        }
		        catch (InterruptedException ex) {
		        }
		        frame.setIconImage(im);
		    }
}
