/*
 * Tabbed editor for one user record with save, edit and close buttons. loadUser builds four tabs
 * (general, notes, rights, activity) from the same UserRecord; saveUser, validateForm and
 * setEditable call the first three in turn. RecordActions loads, updates, saves and releases the
 * record through the TransactionRecord kept in saveHandle. The save button's enabled state is the
 * dirty flag: sub-panels report changes through handleEvent(0), which enables it, and isSaved is
 * true only while it is disabled.
 */
package obviza.user.form;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

import obviza.app.activity.ActivityPanel;
import obviza.core.DataRow;
import obviza.core.AppState;
import obviza.core.Translator.Messages;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.UserRecord;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;

public class UserEditorPanel extends JPanel implements TabPanel, FormControl {
	
	private AppState session;
	private String typeCode;
	private ListenerCallbacks callbacks;
	private UserRecord user;
	
	private UserEditPanel generalTab;
	private NotesPanel notesTab;
	private RightsPanel rightsTab;
	private ActivityPanel activityTab;
	
	/**
	 * Returned by RecordActions.loadRecord and passed to each later RecordActions call; replaced
	 * after a save that reloads.
	 */
	private TransactionRecord saveHandle;
	
	/**
	 * False while the tabs are being rebuilt; reported through isInitialized.
	 */
	private boolean initialized = false;
	
	/**
	 * Components are built before anything else, because initButtons and loadUser style and fill
	 * them. AppState, type code and user must be set before applyEntry, since every sub-panel is built
	 * from them.
	 */
	public UserEditorPanel(AppState session, String typeCode, ListenerCallbacks callbacks, DataRow record) {		
		initComponents();
		this.session = session;
		this.typeCode = typeCode;
		this.callbacks = callbacks;
		this.user = (UserRecord) record;

		// Setup elements
		initButtons();

		// Load the stored records
		applyEntry();
		
		// Add change listener
		addTabListener();

		// Register the record and keep its transaction handle
		saveHandle = RecordActions.loadRecord(session, this, record, typeCode, editButton);
	
		initialized = true;
	}

	@Override
	public String getTitle() {
		return callbacks.getTabTitle(user);
	}
	
	private void initButtons() {
		
		ComponentStyler.applyButtonStyle(cancelButton);
		ComponentStyler.applyButtonStyle(saveButton);
		ComponentStyler.applyButtonStyle(editButton);
		
		saveButton.setText(session.translate("speichern"));
		editButton.setText(session.translate("aendern"));
		cancelButton.setText(Messages.get("schliessen"));

		// FixedHeightTabUI makes every tab 40 pixels tall.
		tabs.setUI(new FixedHeightTabUI(this));
	}
	
	@Override
	public void applyEntry() {
		loadUser(user);
	}
	
	public void loadUser(DataRow record) {
		
		initialized = false;
		
		// A new record starts unsaved, so the save button is enabled at once and closing asks for
		// confirmation.
		if (user.getIndex() == 0) {
			saveButton.setEnabled(true);
		}

		// Tabs are rebuilt from the user field; each title is read after its panel is constructed,
		// since the shown constructors set their static titles there. The notes tab must stay at
		// index 1 for updateTabColors.
		tabs.removeAll();

		generalTab = new UserEditPanel(session, typeCode, this, user);
		tabs.add(UserEditPanel.title, generalTab);

		notesTab = new NotesPanel(session, this, user);
		tabs.add(NotesPanel.title, notesTab);

		rightsTab = new RightsPanel(session, this, user);
		tabs.add(RightsPanel.title, rightsTab);
		
		activityTab = new ActivityPanel(session, 0, typeCode, user);
		tabs.add(ActivityPanel.title, activityTab);
		
		updateTabColors();
		
		initialized = true;
		repaint();
	}
	
	@Override
	public void writeEntry() {
		saveUser(user);
	}
	
	public void saveUser(DataRow record) {
		// All three panels write into the same record; the activity tab has nothing to save.
		generalTab.saveEntity(record);
		notesTab.saveText(record);
		rightsTab.saveRights(record);
	}
	
	@Override
	public boolean validateForm() {
		
		// Stops at the first failing panel, so only that panel's errors are shown.
		if (!generalTab.validateInput() || !notesTab.validateNotes() || !rightsTab.validateRights()) {
			return false;
		}

		FormValidator validator = new FormValidator(session);
		
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}		
		
		return true;
	}
	
	private void addTabListener() {
		tabs.addChangeListener(new TabChangeListener(this));
	}

	@Override
	public void setEditable(boolean editable) {
		generalTab.setEditable(editable);
		notesTab.setEditable(editable);
		rightsTab.setEditable(editable);
	}
	
	/**
	 * Update the tab colors. The text tab is grey if no text is entered.
	 */

	public void updateTabColors() {

		// Tab 0's foreground serves as the normal text color.
		Color textColor = tabs.getForegroundAt(0);
		Color greyColor = Color.GRAY;
		
		// Matches the notes tab's position in loadUser.
		final int NOTES_INDEX = 1;
		
		// New and changed user?
		if (user.getIndex() == 0) {

			// A new user has no text yet
			tabs.setForegroundAt(NOTES_INDEX, greyColor);

		} else {
			
			if (notesTab.isTextEmpty()) {
				tabs.setForegroundAt(NOTES_INDEX, greyColor);
			} else {
				tabs.setForegroundAt(NOTES_INDEX, textColor);				
			}
		}
	}
		
	private void initComponents() {
		tabs = new JTabbedPane();
        saveButton = new JButton();
        cancelButton = new JButton();
        editButton = new JButton();

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); 
        saveButton.setText("Speichern");
        // Disabled at start, so an existing record counts as saved until a sub-panel reports a
        // change.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveActionListener(this));

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); 
        cancelButton.setText("Schließen");
        cancelButton.addActionListener(new CloseActionListener(this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));  
        editButton.setText("Ändern");
        editButton.addActionListener(new EditActionListener(this));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
        		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addContainerGap(184, Short.MAX_VALUE))
                        .addComponent(tabs)
        );
        layout.setVerticalGroup(
        		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(saveButton)
                                        .addComponent(cancelButton)
                                        .addComponent(editButton))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
        );
	}

	void onSave(ActionEvent evt) {

		save(true);
	}

	void onClose(ActionEvent evt) {

		// No changes? Release the transaction
		if (isSaved()) {
			// Closes only if the transaction is released; otherwise the tab stays open.
			if (RecordActions.clearTransaction(session, this, saveHandle, user)) {
				callbacks.closeTab(user);
			}
			return;
		}

		// Query to save changes
		if (session.askConfirmation(null, getConfirmMessage(), getConfirmTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

			// Answering yes saves through isNew; if the save fails the save button stays enabled
			// and the tab stays open.
			if (!isNew()) {
				return;
			}
		} else if (!RecordActions.clearTransaction(session, this, saveHandle, user)) {
			// Answering no discards the changes by releasing the transaction, keeping the tab open
			// if that fails.
			return;
		}
		
		callbacks.closeTab(user);
	}

	final void onEdit(ActionEvent evt) {

		RecordActions.update(session, this, saveHandle, user, typeCode, editButton);
	}

	public void save(boolean reload) {
		
		// The cursor is reset at the end whether or not the save succeeds.
		session.showWaitCursor();
	
		// On success the lists are refreshed, the title and notes color updated and the save
		// button disabled, which marks the form as saved.
		if (RecordActions.save(session, this, saveHandle, user, typeCode, editButton)) {
			callbacks.refreshTab(null);
			callbacks.updateTab(this, callbacks.getTabTitle(user));
			updateTabColors();
			saveButton.setEnabled(false);
			// onSave reloads to get a fresh transaction handle; isNew passes false because onClose
			// closes the tab right after.
			if (reload) {
				saveHandle = RecordActions.loadRecord(session, this, user, typeCode, editButton);
			}
		}
		
		session.resetCursor();
	}

	@Override
	public JPanel getContent() {
		return this;
	}

	@Override
	public boolean isSaved() {
		return !saveButton.isEnabled();
	}

	@Override
	public String getConfirmTitle() {
		return session.translate("bestaetigung");
	}

	@Override
	public String getConfirmMessage() {
		return session.translate("moechten_sie_die_vorgenommenen_aenderungen_speichern");
	}

	@Override
	public boolean isNew() {
		// Saves without reloading and reports whether the save went through.
		save(false);

		return isSaved();
	}

	@Override
	public void handleEvent(int eventCode) {
		
		if (eventCode == 0) {
			
			// Event code 0, sent by the sub-panels on changes, marks the form unsaved.
			saveButton.setEnabled(true);
			
		} else if (eventCode == 1) {
			
		} else if (eventCode == 2) {
			
		} else if (eventCode == 10) {

			// Code 10 refreshes the tab title when callbacks are present.
			if (callbacks != null) {
				callbacks.updateTab(getContent(), callbacks.getTabTitle(user));
			}
		}
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public void removeEntry(int tabIndex) {
		callbacks.removeTab(tabIndex);
	}
	
	@Override
	public DataRow getRow() {
		return user;
	}
	
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    /**
     * Package-private so TabChangeListener can read the selected tab.
     */
    JTabbedPane tabs;
}
