/*
 * Notes tab of the user editor: one text area, limited to 500 characters, that loadText fills from
 * a UserRecord and saveText writes back into one. Changes in the text area are bound to the
 * TabPanel listener with event code 0. The static title is set during construction, so the owner
 * can label the tab right after creating the panel.
 */
package obviza.user.form;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import obviza.core.DataRow;
import obviza.core.AppState;
import obviza.core.Translator.Messages;
import obviza.dictionary.UserRecord;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;

public class NotesPanel extends JPanel {

	/**
	 * Shared by all instances and null until the first panel runs setupText.
	 */
	public static String title;

	private AppState session;
	private TabPanel listener;
	private DataRow user;
	private boolean ready = false;
	
	public NotesPanel(AppState session, TabPanel listener, DataRow user) {
		
		// The text area must exist before setupText, bindListener and loadText touch it.
		initComponents();
		this.session = session;
		this.listener = listener;
		this.user = user;

		// Add fixed translated UI texts
		setupText();
		
		// Apply the listener to the text field
		bindListener();

		// Load the related records
		loadText(this.user);

		ready = true;
	}

    private void setupText() {
		
		title = Messages.get("weitere");

        TextAreaHelper.setMaxLength(textArea, 500);

        textArea.setText("");

        ComponentStyler.setDefaultCursor(textArea);
	}

	public void loadText(DataRow record) {

		// A new record has nothing to load
		if (record.getIndex() == 0){
			// An index of 0 marks an unsaved record, so the text stays as the empty string
			// setupText set.
			return;
		}

		// Cast the entity object
		UserRecord user = (UserRecord) record;
		
		// Set text
		textArea.setText(user.getNotes());
	}
	
	public void saveText(DataRow record) {

		// Also replaces the stored record; the cast below throws ClassCastException for any
		// DataRow that is not a UserRecord.
		this.user = record;

		// Cast the entity object
		((UserRecord) user).setNotes(textArea.getText());
	}

	public boolean validateNotes() {

		// Check for any validation problems
		FormValidator validator = new FormValidator(session);

		// Display errors?
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		
		return true;
	}

	private void bindListener() {
		// Event code 0 is the one UserEditorPanel.handleEvent answers by enabling its save button.
		FilterBinder.bind(listener, textArea, 0);
	}

	public void setEditable(boolean editable) {

		TextAreaHelper.setEditableState(textArea, editable);
	}

	private void initComponents() {
		
        scrollPane = new JScrollPane();
        textArea = new JTextArea();

        textArea.setColumns(20);
        textArea.setFont(UIManager.getFont("TextField.font"));
        textArea.setRows(1);
        textArea.setTabSize(1);

        scrollPane.setViewportView(textArea);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
        		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 767, Short.MAX_VALUE)
                                .addContainerGap()
                        )
        );
        layout.setVerticalGroup(
        		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                                .addContainerGap()
                        )
        );
	}

	boolean isTextEmpty() {
		// Read by UserEditorPanel.updateTabColors to grey the notes tab; text made only of spaces
		// counts as not empty.
		return textArea.getText().isEmpty();
	}
	
    private JScrollPane scrollPane;
    private JTextArea textArea;
}
