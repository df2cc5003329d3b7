package obviza.ui2;

import javax.swing.JPanel;

import obviza.core.DataRow;

/**
 * getConfirmTitle and getConfirmMessage are separate from the displayed getTitle.
 */
public interface TabPanel {

	void handleEvent(int event) ;
	
	boolean isSaved();
	boolean isNew() ;

	String getConfirmTitle();
	String getConfirmMessage();
	boolean isInitialized() ;
	JPanel getContent() ;

	String getTitle();

	void removeEntry(int index) ;
	DataRow getRow() ;
}
