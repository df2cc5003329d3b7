/*
 * Hosts a tabbed editor for one task-result record, with save, edit and close buttons above the
 * tabs. The constructor builds the tab panels from the task result, then opens the record
 * transaction through RecordActions. The save button's enabled state is the only dirty flag:
 * handleEvent(0) enables it, and a successful save disables it. The buttons route save, edit and
 * close through RecordActions and the ListenerCallbacks host, which refreshes, renames or closes
 * the tab.
 */
package obviza.assignment.ui;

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
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.TaskResult;
import obviza.dictionary.TransactionRecord;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;

public class TaskSetEditorPanel extends JPanel implements TabPanel, FormControl {

	private AppState appState;
	private String key;
	private ListenerCallbacks callbacks;
	private TaskResult taskResult;

	private AssignmentPanel assignmentPanel;
	private TaskPanel taskPanel;
	private ResultPanel resultPanel;
	private ValidityPanel validityPanel;
	ActivityPanel activityPanel;

	/**
	 * Obtained from RecordActions.loadRecord in the constructor, and replaced after a save with
	 * closePanel true; update, save and clearTransaction all receive it.
	 */
	private TransactionRecord transaction;

	/**
	 * Set to false while populate rebuilds the tabs and to true once construction finishes;
	 * isInitialized returns it.
	 */
	private boolean ready = false;

	private JButton closeButton;
	private JButton editButton;
	private JButton saveButton;
	JTabbedPane tabbedPane;

	public TaskSetEditorPanel(AppState appState, String key, ListenerCallbacks callbacks, DataRow entity) {
		// initComponents must run first because setupButtons and populate use the buttons and
		// tabbedPane it creates, and appState must be assigned before setupButtons translates the
		// labels.
		this.initComponents();
		this.appState = appState;
		this.key = key;
		this.callbacks = callbacks;
		this.taskResult = (TaskResult) entity;
		this.setupButtons();

		this.applyEntry();

		this.bindEvents();
		// Runs only after the tab panels exist, and receives editButton so RecordActions can act
		// on it.
		transaction = RecordActions.loadRecord(appState, this, entity, key, editButton);
		ready = true;
	}

	@Override
	public String getTitle() {
		return callbacks.titleOf(taskResult);
	}

	private void setupButtons() {
		ComponentStyler.applyButtonStyle(this.closeButton);

		ComponentStyler.applyButtonStyle(this.saveButton);
		ComponentStyler.applyButtonStyle(this.editButton);

		saveButton.setText(appState.translate("speichern"));

		editButton.setText(appState.translate("aendern"));

		closeButton.setText(appState.translate("schliessen"));

		tabbedPane.setUI(new FixedTabHeightPaneUI(this));
	}

	@Override
	public void applyEntry() {
		this.populate(this.taskResult);
	}

	public void populate(DataRow row) {
		// Cleared here and set again at the end, so isInitialized reports false while the tabs are
		// being rebuilt.
		ready = false;
		// A result with id 0 starts out unsaved: the save button is enabled, so isSaved() is
		// false.
		if (taskResult.getResultId() == 0) {
			saveButton.setEnabled(true);
		}

		// populate can run more than once, so old tabs are removed before new ones are added; each
		// call creates new panel instances and replaces the field references.
		tabbedPane.removeAll();

		// Each panel is built from the taskResult field and receives this panel, so it can report
		// changes back through handleEvent.
		assignmentPanel = new AssignmentPanel(appState, key, this, taskResult);
		tabbedPane.add(AssignmentPanel.defaultCategory, assignmentPanel);

		taskPanel = new TaskPanel(appState, key, this, taskResult);
		tabbedPane.add(TaskPanel.sectionName, taskPanel);

		resultPanel = new ResultPanel(appState, key, this, taskResult);
		tabbedPane.add(ResultPanel.sectionTitle, resultPanel);

		validityPanel = new ValidityPanel(appState, key, this, taskResult);
		tabbedPane.add(ValidityPanel.sectionTitle, validityPanel);

		// The activity tab is not included in applyTo, validateForm or setEditable.
		activityPanel = new ActivityPanel(appState, 0, key, taskResult);
		tabbedPane.add(ActivityPanel.sectionTitle, activityPanel);

		this.updateTabColors();

		ready = true;
		this.repaint();
	}

	private void bindEvents() {
		tabbedPane.addChangeListener(new TabChangeListener(this));
	}

	@Override
	public void writeEntry() {
		this.applyTo(this.taskResult);
	}

	/**
	 * Copies the edits from the four form panels into the row, in tab order.
	 */
	public void applyTo(DataRow row) {
		this.assignmentPanel.saveToEntity(row);
		this.taskPanel.checkParent(row);
		this.resultPanel.applyTo(row);
		this.validityPanel.applyTo(row);
	}

	@Override
	public boolean validateForm() {
		// Checks run in tab order and stop at the first failing panel, so only that panel's
		// message is shown.
		if (!this.assignmentPanel.checkInput()) {
			return false;
		}
		if (!this.taskPanel.canClose()) {
			return false;
		}
		if (!this.resultPanel.validateInput()) {
			return false;
		}
		if (!this.validityPanel.validateInput()) {
			return false;
		}
		FormValidator validator = new FormValidator(appState);
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		return true;
	}

	@Override
	public void setEditable(boolean editable) {
		this.assignmentPanel.setEditable(editable);
		this.taskPanel.setControlsEnabled(editable);
		this.resultPanel.setEditable(editable);
		this.validityPanel.setEditable(editable);
	}

	public void updateTabColors() {
		// the tab foreground colours are read but not changed
		tabbedPane.getForegroundAt(0);
		Color color = Color.GRAY;
		int tab1 = 1;
		int tab2 = 2;
		int tab3 = 3;
		int tab4 = 4;
		int tab5 = 5;
		int tab6 = 6;
		if (taskResult.getResultId() == 0) {
		}
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		tabbedPane = new JTabbedPane();
		saveButton = new JButton();
		closeButton = new JButton();
		editButton = new JButton();

		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
		saveButton.setText("Speichern");
		saveButton.setEnabled(false);
		saveButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onSave(evt);
			}
		});

		closeButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
		closeButton.setText("Schließen");
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onClose(evt);
			}
		});

		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
		editButton.setText("Ändern");
		editButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onEdit(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup().addContainerGap().addComponent(saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editButton)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(closeButton).addContainerGap(184, Short.MAX_VALUE))
						.addComponent(tabbedPane));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(saveButton).addComponent(closeButton).addComponent(editButton))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)));
	}

	/**
	 * @param evt
	 */
	void onSave(ActionEvent evt) {
		this.saveRecord(true);
	}

	/**
	 * @param evt
	 */
	void onClose(ActionEvent evt) {
		if (!this.isSaved()) {
			// On YES the pending changes are saved through isNew; if that save fails the panel
			// stays open. On NO the transaction is cleared, and the tab stays open if clearing
			// fails. The YES path does not call clearTransaction.
			int erg = appState.askConfirmation(null, this.getConfirmMessage(), this.getConfirmTitle(), JOptionPane.YES_NO_OPTION);
			if (erg == JOptionPane.YES_OPTION) {
				if (!this.isNew()) {
					return;
				}
			} else if (!RecordActions.clearTransaction(appState, this, transaction, taskResult)) {
				return;
			}
			callbacks.closeTab(taskResult);
		} else {
			// With nothing unsaved, the tab closes only after the transaction clears successfully.
			boolean cleared = RecordActions.clearTransaction(appState, this, transaction, taskResult);
			if (cleared) {
				callbacks.closeTab(taskResult);
			}
		}
	}

	/**
	 * @param evt
	 */
	final void onEdit(ActionEvent evt) {
		RecordActions.update(appState, this, transaction, this.taskResult, key, editButton);
	}

	/**
	 * onSave and EditListener2 pass true, which loads the record again and replaces the transaction. The wait
	 * cursor is reset whether or not the save succeeded.
	 */
	public boolean saveRecord(boolean closePanel) {
		appState.showWaitCursor();
		// Passes the current transaction and editButton; the steps below run only when save
		// reports success.
		boolean saved = RecordActions.save(appState, this, transaction, this.taskResult, key, editButton);
		if (saved) {
			callbacks.refreshTab(null);
			String title = callbacks.titleOf(taskResult);
			callbacks.updateTitle(this, title);
			this.updateTabColors();
			// Disabling the button marks the panel as saved for isSaved and onClose.
			saveButton.setEnabled(false);
			if (closePanel) {
				transaction = RecordActions.loadRecord(appState, this, taskResult, key, editButton);
			}
		}
		appState.resetCursor();
		return saved;
	}

	@Override
	public JPanel getContent() {
		return this;
	}

	@Override
	public boolean isSaved() {
		// A disabled save button means no pending changes: a new result starts enabled in
		// populate, and handleEvent(0) enables it after an edit.
		return saveButton.isEnabled() == false;
	}

	@Override
	public String getConfirmTitle() {
		return appState.translate("bestaetigung");
	}

	@Override
	public String getConfirmMessage() {
		return appState.translate("moechten_sie_die_vorgenommenen_aenderungen_speichern");
	}

	@Override
	public boolean isNew() {
		// Saves without reloading the transaction and returns whether the save succeeded; onClose
		// relies on this on its YES path.
		return this.saveRecord(false);
	}

	@Override
	public void handleEvent(int category) {
		// Event 0 marks the form as changed, events 1 and 2 are ignored, and event 10 refreshes
		// the tab title from the current result.
		switch (category) {
		case 0:
			saveButton.setEnabled(true);
			break;
		case 1:
		case 2:
			break;
		case 10:
			if (callbacks != null) {
				callbacks.updateTitle(this.getContent(), callbacks.titleOf(taskResult));
			}
			break;
		}
	}

	@Override
	public boolean isInitialized() {
		return this.ready;
	}

	@Override
	public void removeEntry(int param) {
		// Delegates to the host callbacks, which remove the tab identified by param.
		callbacks.removeTab(param);
	}

	@Override
	public DataRow getRow() {
		return taskResult;
	}

	public int getTaskSetId() {
		// Valid only after populate has created assignmentPanel, which the constructor ensures.
		return assignmentPanel.getTaskSetId();
	}
}
