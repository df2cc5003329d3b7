/*
 * Shows a popup menu on any mouse press over the component it listens to.
 */
package obviza.table.popup;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class PopupMouseAdapter extends MouseAdapter {

    final JPopupMenu menu;

    PopupMouseAdapter(final JPopupMenu menu) {
        super();
        this.menu = menu;
    }

    public void mousePressed(MouseEvent evt) {
        // Offsetting x by the menu's width puts the menu's right edge at the pointer, so the menu
        // opens to the left.
        menu.show(evt.getComponent(), evt.getX() - menu.getWidth(), evt.getY());
    }

}
