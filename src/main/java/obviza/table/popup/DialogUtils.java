/*
 * Static helpers for sizing, placing and closing Swing dialogs. Sizing and centering read the
 * screen size and the insets of the dialog's own screen, so they keep clear of a bottom area such
 * as a taskbar. Escape either hides the dialog outright or is routed through a button's listener.
 * Size restoring reads width and height from profile settings and attaches a listener that writes
 * them back on every resize.
 */
package obviza.table.popup;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import obviza.core.AppException;
import obviza.core.AppState;

/**
 * Miscellaneous dialog utils.
 */
public class DialogUtils {

    public static void setPreferredWidth(final JDialog dialog, final int width) {
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        final Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(dialog.getGraphicsConfiguration());
        // Height fills the screen minus its bottom inset, e.g. a 1080-pixel screen with a 40-pixel
        // inset gives 1040; the preferred size takes effect when the dialog is packed.
        final int x = width, y = screenSize.height - screenInsets.bottom;
        dialog.setPreferredSize(new Dimension(x, y));
    }

    /**
     * One-off dialog centering.
     * 
     * @see EntryEditDialog
     */
    public static void centerDialog(final JDialog dialog) {
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        final Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(dialog.getGraphicsConfiguration());

        final int screenWidth = screenSize.width;
        final int screenHeight = screenSize.height - screenInsets.bottom;

        // Uses the dialog's current size, so call this after pack or setSize; before that the size
        // is zero and the top-left corner lands in the middle of the screen.
        final int dialogX = (screenWidth - dialog.getWidth()) / 2;
        int dialogY = (screenHeight - dialog.getHeight()) / 2;
        // A dialog taller than the usable height is pinned to the top instead of getting a
        // negative y, e.g. (1040 - 1200) / 2 = -80 becomes 0.
        if (dialogY < 0) {
            dialogY = 0;
        }

        dialog.setLocation(dialogX, dialogY);

        // on macOS bring the dialog to the front once it has opened
        if (AppState.isMac()) {
            dialog.addWindowListener(new OneShotFrontListener(dialog));
        }
    }

    /**
     * Hide the dialog on escape and make it non-resizable.
     */
    public static void addEscapeClose(final JDialog dialog) {
        final ActionListener actionListener = new HideDialogListener(dialog);

        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus; the dialog
        // is only hidden, not disposed.
        dialog.getRootPane().registerKeyboardAction(actionListener, keyStroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);

        dialog.setResizable(false);
    }

    /**
     * After listening to key, find cancel button and simulate a click.
     */
    public static void bindEscapeToButton(final JDialog dialog, final JButton button) {

        final ActionListener actionListener = new ButtonClickListener(button);

        final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        dialog.getRootPane().registerKeyboardAction(actionListener, keyStroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The title-bar close is disabled and sent to the same button through the window listener,
        // so Escape, the close box and the button share one code path; the window closes only if
        // that listener closes it.
        dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowClosingClickListener(button));
    }

    public static void restoreSize(final JDialog dialog) {
        // The runtime class name serves as the key, so every dialog of one class shares one saved
        // size.
        restoreSizeFromKey(dialog, dialog.getClass().getName());
    }

    public static void restoreSizeFromKey(final JDialog dialog, final String settingsKey) {

        final AppState store = AppState.getInstance();

        final String key1 = settingsKey + ".W";
        final String key2 = settingsKey + ".H";

        int width = 0;
        int height = 0;
        try {
            final Integer size1 = store.getProfileSettingInt(key1);
            final Integer size2 = store.getProfileSettingInt(key2);

            // Both values must be stored; if either is missing, width and height stay at zero.
            if (size1 != null && size2 != null) {
                width = size1;
                height = size2;
            }
        } catch (AppException ex) {
            // A read failure is reported, but the resize listener below is still attached.
            store.showException(ex);
        }
        // Zero or negative stored sizes leave the dialog at its current size.
        if (width > 0 && height > 0) {
            dialog.setSize(width, height);
        }

        // Attached after the restore, so from here on every resize is written back under the same
        // two keys, e.g. a settings key K gives K.W and K.H.
        dialog.addComponentListener(new SizePersistListener(store, key1, dialog, key2));
    }

}
