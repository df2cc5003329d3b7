/*
 * Selection listener that TypeEditorPanel registers on its table's selection model; it keeps that
 * panel and performs nothing when the selection changes.
 */
package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener3 implements ListSelectionListener  {
	
	final TypeEditorPanel panel;
	
	TableSelectionListener3 (TypeEditorPanel panel) {
		this.panel = panel;
	}
	
	  @Override
	  public void valueChanged (ListSelectionEvent e) { 
		 
	  }
}
