package obviza.ui2;

import javax.swing.JPanel;

import obviza.core.DataRow;

/**
 * getKey and getName are separate from the displayed getTitle.
 */
public interface TabPanel {

	void setPosition(int position) ;
	
	boolean isDirty();
	boolean isValid() ;

	String getKey();
	String getName();
	boolean isVisible() ;
	JPanel getPanel() ;

	String getTitle();

	void setSelectedRow(int selectedRow) ;
	DataRow getRow() ;
}
