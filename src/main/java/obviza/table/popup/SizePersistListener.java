/*
 * Saves a dialog's width and height to profile settings whenever it is resized, under the two keys
 * given at construction. Only resizes are handled; move, show and hide events are ignored.
 */
package obviza.table.popup;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JDialog;

import obviza.core.AppException;
import obviza.core.AppState;

/**
 * @see DialogUtils#restoreSizeFromKey(JDialog, String)
 */
final class SizePersistListener implements ComponentListener {

    final AppState store;

    final String key1;

    final JDialog dialog;

    final String key2;

    SizePersistListener(final AppState store0, final String key10, final JDialog dialog0, final String key20) {
        this.store = store0;
        this.key1 = key10;
        this.dialog = dialog0;
        this.key2 = key20;
    }

    public void componentResized(ComponentEvent e) {
        try {
            // Width goes to key1 and height to key2, matching the .W and .H keys that
            // restoreSizeFromKey reads; e.g. a 900 by 600 dialog stores 900 and 600.
            store.setProfileSetting(key1, dialog.getWidth());
            store.setProfileSetting(key2, dialog.getHeight());
        } catch (AppException ex) {
            // A failed write is shown to the user, and the next resize tries both writes again.
            store.showException(ex);
        }
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }
}
