package obviza.ui2;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
 * Shared by the close buttons of the tab headers: the button's border shows only while the mouse
 * is over it.
 */
class ViewTab extends MouseAdapter {

	@Override
	public void mouseEntered(MouseEvent e) {
		Component component = e.getComponent();
		if (component instanceof AbstractButton) {
			((AbstractButton) component).setBorderPainted(true);
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		Component component = e.getComponent();
		if (component instanceof AbstractButton) {
			((AbstractButton) component).setBorderPainted(false);
		}
	}
}
