/*
 * Gives every tab of the user editor's tabbed pane a fixed height of 40 pixels, whatever its
 * placement, index or font height.
 */
package obviza.user.form;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class FixedHeightTabUI extends BasicTabbedPaneUI {

	final UserEditorPanel owner;

	FixedHeightTabUI(UserEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) { 
		return 40; // something taller than normal            
	}        
}
