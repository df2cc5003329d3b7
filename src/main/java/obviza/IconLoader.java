/*
 * Chooses a window icon from the edition and user role, loads it from the classpath and blocks
 * until it is loaded before setting it on a frame. applyWindowIcon runs these three steps in
 * order, so AppMode must already hold the edition and role when it is called.
 */
package obviza;

import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class IconLoader {


    public static void applyWindowIcon(Frame frame) {

        String path = getIconResourcePath();

        System.out.println("Try to get Icon.png");

        // The leading slash makes each path absolute on the classpath; the AppMode instance only
        // supplies a class for getResource.
        Image img = Toolkit.getDefaultToolkit().getImage(new AppMode().getClass().getResource(path));

        applyIconImage(img, frame);

        System.out.println(" OK");
    }


    public static String getIconResourcePath() {

        // The role matters only in the business edition, where roles outside 1 to 8 and 111 fall
        // back to the same icon a non-rv edition gets.
        if (AppMode.isBusinessEdition()) {

            if (AppMode.getUserRole() == 1) {
                return "/01_clients_128.png";
            } else if (AppMode.getUserRole() == 2) {
                return "/02_storage_128.png";
            } else if (AppMode.getUserRole() == 3) {
                return "/03_money_128.png";
            } else if (AppMode.getUserRole() == 4) {
                return "/04_collection_128.png";
            } else if (AppMode.getUserRole() == 5) {
                return "/05_time_128.png";
            } else if (AppMode.getUserRole() == 6) {
                return "/06_vacation_128.png";
            } else if (AppMode.getUserRole() == 7) {
                return "/07_spesen_128.png";
            } else if (AppMode.getUserRole() == 8) {
                return "/08_task_128.png";
            } else if (AppMode.getUserRole() == 111) {
                return "/111_128.png";
            } else {
                return "/icon_rvse(2)_128.png";
            }

        } else if (AppMode.isRv()) {
            return "/icon_rvse_128.png";
        } else {
            return "/icon_rvse(2)_128.png";
        }
    }


    public static void applyIconImage(Image img, Frame frame) {

        MediaTracker tracker = new MediaTracker(frame);
        tracker.addImage(img, 0);

        try {
            // An interrupted wait is ignored and the icon is set anyway, possibly before it has
            // finished loading.
            tracker.waitForAll();
        } catch (InterruptedException ex) {
        }

        frame.setIconImage(img);
    }
}
