/*
 * Starts the program, opens the Support tab and presses the button that sends a message to
 * support, then checks the text the copy dialog shows. It runs only where no browser can be
 * opened.
 */
package obviza.support.ui;

import static org.junit.Assert.assertTrue;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;

import javax.swing.text.JTextComponent;

import org.junit.Assume;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import obviza.ObviZa;
import obviza.StartDriver;
import obviza.cache.Database;
import obviza.cache.Row;
import obviza.ui3.TextCopyDialog;

/**
 * The Support tab of an admin, from the program's start.
 */
public class SupportPanelTest {

    @BeforeClass
    public static void firstStart() throws Exception {
        StartDriver.ensureFirstStart();
    }

    @AfterClass
    public static void end() {
        StartDriver.releaseExit();
    }

    @Test
    public void supportMessageShowsTheSupportAddressWhereNoBrowserOpens() throws Exception {
        // With a browser at hand the page opens there instead; Xvfb has none.
        Assume.assumeFalse(!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()
                && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        ObviZa frame = StartDriver.secondStart();
        SupportPanel panel = (SupportPanel) StartDriver.selectTab(frame, "support");
        StartDriver.click(StartDriver.button(panel, "nachricht_an_support_senden"));

        TextCopyDialog dialog = StartDriver.waitForWindow(TextCopyDialog.class);
        // The install key is read from the first cell of the first row of a cached table, so the
        // expected text fits any installation.
        String installKey = ((Row) Database.getTable(12901, 0).getRows().get(0)).getCell(0);
        String text = StartDriver.components(dialog, JTextComponent.class).get(0).getText();
        // The dialog text is the assertion message, so a failure shows what the dialog held.
        assertTrue(text, text.contains("busi_support.php?p_installkey=" + installKey + "&p_modus2=0"));
        // The dialog is disposed so its window does not stay open for later tests.
        dialog.dispose();
    }
}
