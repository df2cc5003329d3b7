/*
 * Opens a URL in the system browser via java.awt.Desktop, or else shows a dialog that offers the
 * URL for copying by hand.
 */
package obviza.ui3;

import java.awt.Desktop;
import java.net.URL;

public class BrowserLauncher {
    public static void openUrl(String url) {
        Desktop desktop;

        // getDesktop is called only when isDesktopSupported is true, since getDesktop throws
        // otherwise.
        desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
        if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
            try {
                desktop.browse(new URL(url).toURI());
            } catch (Exception ex) {
                showErrorDialog(url);
            }
        } else {
            showErrorDialog(url);
        }
    }

    private static void showErrorDialog(String url) {
        TextCopyDialog dialog;

        dialog = new TextCopyDialog("Die Internet-Seite konnte nicht ge\u00f6ffnet werden. Bitte \u00f6ffnen Sie diese manuell in Ihrem Browser." + "\n\n" + url, "Fehler");
        dialog.setCopyText(url);

        dialog.setVisible(true);
    }
}
