/*
 * Edits one cost center record in a modal window: applyEntry copies the record's number, name,
 * description and booking permission into the fields, and writeEntry copies them back. The
 * constructor builds the widgets, sets texts and values, adds an activity tab and loads the
 * record's transaction; save, cancel and edit clicks reach onSave, onCancel and onEdit through
 * small listener classes. The employee table is built once, either in the constructor when
 * deferredLoad is set or else on the first visit to its tab, and later reloads filter it on the
 * cost center's index. Index 0 marks a new, unsaved cost center throughout.
 */
package obviza.expense.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import obviza.app.activity.ActivityPanel;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.dict.CostCenterDao;
import obviza.dictionary.CostCenter;
import obviza.dictionary.CostCenterUser;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.UserRecord;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.user.form.UserPanel;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.settings2.NumberGenerator;
import obviza.ui3.ComponentStyler;
import obviza.ui3.RadioButtonHelper;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;

/**
 * Dialog for creating and editing an expense cost center.
 * <p>
 * The first tab holds the cost center's own data (number, name, description),
 * the second tab the employees that are allowed to book on it.
 */
public class CostCenterDialog extends  JDialog implements TabHost,FormControl {

	/**
	 * Application state used for translation, cursors, error display and as the parent frame; the
	 * listener classes in this package reach it through the dialog.
	 */
	AppState context;
	/**
	 * Object name handed to the number generator, the number check and RecordActions; it is not
	 * the cost center's displayed name, which lives in nameField.
	 */
	private String name;
	/**
	 * The cost center being edited, cast to CostCenter in applyEntry and writeEntry; its index, 0
	 * when new, picks the title, number generation and the employee filter.
	 */
	DataRow item;
	/**
	 * Receives the saved record after every successful save in saveAndRefresh.
	 */
	private ResultListener resultCallback;

	/**
	 * Both start as the time the dialog opens (set in applyTexts), and applyEntry replaces them
	 * with the stored values for an existing record.
	 */
	private Timestamp createdAt;
	private Timestamp updatedAt;
	/**
	 * Obtained from RecordActions.loadRecord and passed back on save, edit and cancel;
	 * saveAndRefresh replaces it when a reload is requested.
	 */
	private TransactionRecord transaction;

	/**
	 * Added as the third tab after the two built in initComponents; refreshed whenever that tab is
	 * selected.
	 */
	ActivityPanel activityPanel;

	/**
	 * When not null, AddEmployeeListener opens a new assignment through it instead of an inline
	 * edit dialog.
	 */
	ListenerCallbacks callbacks;
	/**
	 * Holds the double-click listener that initEmployeeTable installs on the employee table.
	 */
	private MouseListener tableMouseListener;


	/*
	 * Employee assignments
	 */

	public static  String tableName = "spesen_kstelle_benutzer";
	/**
	 * View number passed to the employee table model when it is created.
	 */
	public static  int viewId = 0;
	/**
	 * Column whose display value describe returns for a saved assignment.
	 */
	private static String displayField = "benutzer_bez";
	private static String statusIconPath = "16_16/status2_16.png";
	private static String displayExpression = "CONCAT(" + displayField + ",COALESCE(ab,''),COALESCE(bis,''))";


	/**
	 * Static, so every dialog instance writes the same three values; describe uses
	 * newEmployeeLabel for unsaved assignments.
	 */
	public static String employeePluralLabel;
	public static String employeeLabel;
	public static String newEmployeeLabel;

	/**
	 * Reads the three labels from the message catalog on each construction, so the most recently
	 * built dialog sets them for all instances.
	 */
	private void loadLabels() {
			employeePluralLabel = Messages.get("mitarbeiter_pl");
			employeeLabel = Messages.get("mitarbeiter");
			newEmployeeLabel = Messages.get("neuer_mitarbeiter");
		}

	 /**
	  * Created in initEmployeeTable and null before that, so loadEmployees and loadEmployeeTable
	  * may only run once the table has been built.
	  */
	 DataTableModel employeeTableModel;
	/**
	 * Holds the single filter string written by loadEmployees and applied by loadEmployeeTable.
	 */
	private List filters = null;
	/**
	 * Row limit for the employee table; once it is reached the info button is shown.
	 */
	static int rowLimit =50;
	/**
	 * When true, the constructor builds the employee table at once; otherwise
	 * ensureEmployeesLoaded builds it when the employee tab is first selected.
	 */
	private static boolean deferredLoad =  false;


	/**
	 * AddEmployeeListener resets it to null before opening the chooser and reads null afterwards
	 * as no choice.
	 */
	UserRecord selectedEmployee ; // set by the employee chooser
	/**
	 * Guards initEmployeeTable, which adds listeners to the table buttons and so must run only
	 * once; display also reports it.
	 */
	boolean employeesLoaded = false;


	/**
	 * Returns a new, unsaved employee assignment, used by the add action for both the inline
	 * dialog and the tab.
	 */
	final DataRow createEntity() {
		return new CostCenterUser();
	}


	/**
	 * Order matters: initComponents must create the widgets first. applyTexts then sets default
	 * timestamps, which applyEntry replaces for an existing record.
	 */
	public CostCenterDialog(AppState context,String name, DataRow item, ResultListener resultCallback) {
		// Modal, with the application frame as owner.
		super(context.getFrame(), true);
		initComponents();
		this.context = context;
		this.name = name;
		this.item = item;
		this.resultCallback = resultCallback;
		// Escape triggers the cancel button, so closing by keyboard also goes through onCancel.
		DialogUtils.bindEscapeToButton(this, cancelButton);
		DialogUtils.centerDialog(this);
		loadLabels();
		applyTexts();
		applyEntry();
		addTabListener();
		// Fields start editable before the record's transaction is loaded below.
		setEditable(true);
		activityPanel = new ActivityPanel(context, 0, name, item);
		// Third tab, index 2, after the general and employee tabs.
		tabbedPane.add(ActivityPanel.TAB_TITLE, activityPanel);
		// The returned transaction is kept for the later save, edit and cancel calls.
		transaction = RecordActions.loadRecord(context, this, item, name, editButton);

		// otherwise the employee table is loaded when its tab is first shown
		if(deferredLoad)
		{
			initEmployeeTable();
			// Marks the table as built, so the tab listener does not build it a second time.
			employeesLoaded = true;
		}


	}

	/**
	 * Replaces the designer's placeholder texts with translated ones for tabs 0 and 1, the labels
	 * and the buttons, then resets the fields and timestamps to their new-record defaults.
	 */
	private void applyTexts() {
		ComponentStyler.applyButtonStyle(cancelButton);
		ComponentStyler.applyButtonStyle(saveButton);
		ComponentStyler.applyButtonStyle(editButton);
		tabbedPane.setTitleAt(0, Messages.get("allgemein"));
		createdLabel.setText(Messages.get("createdt")+":");
		updatedLabel.setText(Messages.get("geaendert")+":");
		numberLabel.setText(Messages.get("nummer") + ":");
		nameLabel.setText(Messages.get("bezeichnung") + ":");
		descriptionLabel.setText(Messages.get("beschreibung")+":");

		tabbedPane.setTitleAt(1, Messages.get("mitarbeiter"));
		allEmployeesRadio.setText(Messages.get ("alle_duerfen_auf_die_kostenstelle_buchen" ));
		restrictedEmployeesRadio.setText(Messages.get ("nur_folgende_mitarbeiter_duerfen_auf_die_kostenstelle_buchen"  )+ ":");

		addButton.setText(Messages.get("hinzufuegen"));


		editButton.setText(context.translate("aendern"));
		cancelButton.setText(context.translate("abbrechen"));
		saveButton.setText(context.translate("speichern"));

		// Index 0 means a new record and gets the create title; any other index gets the change
		// title.
		if(item.getIndex()==0){
			setTitle(context.translate("anlegen"));
		}
		else{
			setTitle(context.translate("aendern"));
		}


		// For a new record, created and changed both show the moment the dialog was opened.
		this.createdAt = new java.sql.Timestamp(System.currentTimeMillis());
		updatedAt = createdAt;
		updateTimestamps();



		// Caps number and name at 100 characters each.
		TextFieldHelper.setMaxLength(numberField,100);
		TextFieldHelper.setMaxLength(nameField,100);
		// Clears the designer placeholders; applyEntry fills the real values next.
		numberField.setText("");
		nameField.setText("");

		ComponentStyler.setDefaultCursor(numberField);
		ComponentStyler.setDefaultCursor(nameField);


	}


	/**
	 * For a new record, this only generates the next number for this object name and leaves
	 * everything else at its default. For an existing one, it copies the stored timestamps,
	 * number, name, remarks and booking choice from the CostCenter.
	 */
	@Override
	public void applyEntry() {
		if (item.getIndex()==0) {
			try {
				numberField.setText(NumberGenerator.nextObjectNumber(name));

		    } catch (AppException ex) {
			     // On failure the error is shown, and the number field stays empty as applyTexts
			     // left it.
			     context.showException(ex);
		    }
			return;
		}
		/**
		 * existing entry, so take over its values
		 */
		this.createdAt = ((CostCenter)item).getCreatedTimestamp();
		updatedAt = ((CostCenter)item).getUpdatedTimestamp();
		updateTimestamps();


		CostCenter cst = (CostCenter)item;
		numberField.setText(cst.getObjectNumber());
		nameField.setText(cst.getDescription());
		descriptionArea.setText(cst.getRemarks());

		// The button group keeps the two radio buttons exclusive, so selecting one clears the
		// other.
		if(cst.isAllEmployees())
			allEmployeesRadio.setSelected(true);
		else
			restrictedEmployeesRadio.setSelected(true);
	}

	@Override
	public void writeEntry() {
		// A new record (index 0) gets its creation time as change time too; an existing one gets
		// the current time as change time.
		CostCenter cst = (CostCenter)item;

		cst.setCreatedAt(createdAt);
		if(cst.getIndex()==0)
			cst.setUpdatedAt(createdAt);
		else
			cst.setUpdatedAt(new Timestamp(System.currentTimeMillis()));


		cst.setObjectNumber(numberField.getText());
		cst.setDescription(nameField.getText());
		cst.setRemarks(descriptionArea.getText());

		if (allEmployeesRadio.isSelected()) {
			 cst.setAllEmployees(true);
		} else {
			 cst.setAllEmployees(false);
		 }
	}

	/**
	 * Errors are collected so that all of them are shown together, and they block saving. A
	 * failure while checking is displayed and blocks saving too.
	 */
	@Override
	public boolean validateForm() {
		// Validation errors are collected here; only the number check and the duplicate-name
		// lookup can abort early, by throwing.
		FormValidator validator = new FormValidator(context);
		try {
			// Checks the entered number against this object name and record index; an exception
			// here ends validation before any other check.
			validator.checkNumber(name, item.getIndex(), numberField);
		} catch (AppException ex) {
			context.showException(ex);
			return false;
		}
		// An empty number or name is recorded as an error rather than ending the check at once.
		validator.requireText(numberField, context.translate("nummer"));
		validator.requireText(nameField, context.translate("bezeichnung"));
		// the name must be unique among all cost centers
		try {
			// Reloads the cost center list so that the uniqueness check sees current data.
			CostCenterDao.reload();
			for (CostCenter costCenter : (List<CostCenter>) CostCenterDao.getAll()) {
				// Skips the record itself (same index) and every cost center with a different
				// description; equals is exact and case-sensitive, so "Travel" and "travel" do not
				// clash.
				if (costCenter.getIndex() == item.getIndex() || !costCenter.getDescription().equals(nameField.getText())) {
					continue;
				}
				validator.addError(Messages.get("die_bezeichnung_ist_bereits_vorhanden."));
				// One duplicate is enough, so the loop stops after the first match.
				break;
			}
		} catch (AppException ex) {
			context.showException(ex);
			return false;
		}
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		return true;
	}


	/**
	 * Opens the user chooser; the chosen employee is stored in selectedEmployee.
	 */
	final void openEmployeeChooser() {
		// Single selection, so at most one employee comes back.
		UserPanel payerPanel = new UserPanel(context);
		payerPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// SelectionCallback gets this dialog, through which the choice reaches selectedEmployee;
		// AddEmployeeListener reads that field right after this method returns.
		EntryEditDialog editDialog = new EntryEditDialog(context,payerPanel,new SelectionCallback(this));
		// Panel and edit dialog reference each other, with the dialog acting as the panel's
		// handler.
		payerPanel.setHandler(editDialog);
		editDialog.setDialogWidth(650);
		editDialog.display();
		repaint();
	}

	private void addTabListener() {
		tabbedPane.addChangeListener(new TabChangeListener2(this));
	}


	@Override
    public void handleAction(int tabIndex) {
		// Only tab 0 acts, and a successful save hides the dialog; any other tab index is ignored.
		if (tabIndex == 0) {
			if(saveAndRefresh(false))
				 this.setVisible(false);
		}
	 }


	@Override
	public void setEditable(boolean v) {
		// Toggles the save button and the general tab's inputs together; the employee table
		// buttons are left as they are.
		saveButton.setEnabled(v);

		TextFieldHelper.setEditableState(numberField,v);
		TextFieldHelper.setEditableState(nameField,v);
		TextAreaHelper.setEditableState(descriptionArea,v);

		RadioButtonHelper.setRadioButtonEnabled(allEmployeesRadio,v);
		RadioButtonHelper.setRadioButtonEnabled(restrictedEmployeesRadio,v);
	}






	/**
	 * Creates every widget with placeholder texts that applyTexts later replaces. It also wires
	 * the save, cancel and edit buttons, lays out the two tabs and the bottom button row with
	 * GroupLayout, and packs the dialog.
	 */
	private void initComponents() {

		visibilityGroup = new ButtonGroup();
		cancelButton = new JButton();
		saveButton = new JButton();
		editButton = new JButton();
		tabbedPane = new JTabbedPane();
		generalPanel = new JPanel();
		createdLabel = new JLabel();
		updatedLabel = new JLabel();
		createdDateLabel = new JLabel();
		createdByLabel = new JLabel();
		updatedDateLabel = new JLabel();
		updatedByLabel = new JLabel();
		numberLabel = new JLabel();
		numberField = new JTextField();
		nameLabel = new JLabel();
		nameField = new JTextField();
		descriptionLabel = new JLabel();
		descriptionScrollPane = new JScrollPane();
		descriptionArea = new JTextArea();
		employeesPanel = new JPanel();
		employeeButtonsPanel = new JPanel();
		addButton = new JButton();
		deleteButton = new JButton();
		editEmployeeButton = new JButton();
		tableScrollPane = new JScrollPane();
		employeeTable = new JTable();
		rowCountLabel = new JLabel();
		menuButton = new JButton();
		infoButton = new JButton();
		restrictedEmployeesRadio = new JRadioButton();
		allEmployeesRadio = new JRadioButton();

		//======== this ========
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		//---- cancelButton ----
		cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
		cancelButton.setText("Abbrechen");
		// Each bottom button forwards to a dialog method through its own small listener class.
		cancelButton.addActionListener(new CancelListener2(this));

		//---- saveButton ----
		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
		saveButton.setText("Speichern");
		saveButton.addActionListener(new SaveListener2(this));

		//---- editButton ----
		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
		editButton.setText("\u00c4ndern");
		editButton.addActionListener(new EditListener(this));

		//======== generalPanel ========
		{

			//---- createdLabel ----
			createdLabel.setText("createdt:");

			//---- updatedLabel ----
			updatedLabel.setText("updatedt:");

			//---- createdDateLabel ----
			createdDateLabel.setText("jLabel101");

			//---- createdByLabel ----
			createdByLabel.setText("jLabel102");

			//---- updatedDateLabel ----
			updatedDateLabel.setText("jLabel103");

			//---- updatedByLabel ----
			updatedByLabel.setText("jLabel104");

			//---- numberLabel ----
			numberLabel.setText("Nummer:");

			//---- numberField ----
			numberField.setText("jTextField1");

			//---- nameLabel ----
			nameLabel.setText("Bezeichnung:");

			//---- nameField ----
			nameField.setText("jTextField2");

			//---- descriptionLabel ----
			descriptionLabel.setText("Beschreibung:");

			//======== descriptionScrollPane ========
			{

				//---- descriptionArea ----
				descriptionArea.setColumns(20);
				// Uses the text field font so that the description matches the single-line fields.
				descriptionArea.setFont(UIManager.getFont("TextField.font"));
				descriptionArea.setRows(1);
				descriptionArea.setTabSize(1);
				descriptionScrollPane.setViewportView(descriptionArea);
			}

			GroupLayout generalPanelLayout = new GroupLayout(generalPanel);
			generalPanel.setLayout(generalPanelLayout);
			generalPanelLayout.setHorizontalGroup(
				generalPanelLayout.createParallelGroup()
					.addGroup(generalPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
							.addComponent(descriptionLabel)
							.addComponent(nameLabel)
							.addComponent(numberLabel)
							.addComponent(updatedLabel)
							.addComponent(createdLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(generalPanelLayout.createParallelGroup()
							.addComponent(nameField)
							.addGroup(generalPanelLayout.createSequentialGroup()
								.addGroup(generalPanelLayout.createParallelGroup()
									.addGroup(generalPanelLayout.createSequentialGroup()
										.addComponent(createdDateLabel)
										.addGap(18, 18, 18)
										.addComponent(createdByLabel))
									.addGroup(generalPanelLayout.createSequentialGroup()
										.addComponent(updatedDateLabel)
										.addGap(18, 18, 18)
										.addComponent(updatedByLabel))
									.addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
								.addGap(0, 309, Short.MAX_VALUE))
							.addComponent(descriptionScrollPane, GroupLayout.DEFAULT_SIZE, 465, Short.MAX_VALUE))
						.addContainerGap())
			);
			generalPanelLayout.setVerticalGroup(
				generalPanelLayout.createParallelGroup()
					.addGroup(generalPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(createdLabel)
							.addComponent(createdDateLabel)
							.addComponent(createdByLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(updatedLabel)
							.addComponent(updatedDateLabel)
							.addComponent(updatedByLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(numberLabel)
							.addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(nameLabel)
							.addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(generalPanelLayout.createParallelGroup()
							.addGroup(generalPanelLayout.createSequentialGroup()
								.addComponent(descriptionLabel)
								.addGap(0, 0, Short.MAX_VALUE))
							.addComponent(descriptionScrollPane, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE))
						.addContainerGap())
			);
		}
		// Tab index 0; applyTexts and handleAction rely on this position.
		tabbedPane.addTab("Allgemein", generalPanel);

		//---- addButton ----
		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
		addButton.setText("Hinzuf\u00fcgen");
		addButton.setName("");

		//---- deleteButton ----
		deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));

		//---- editEmployeeButton ----
		editEmployeeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));

		//---- employeeTable ----
		employeeTable.setModel(new DefaultTableModel(
			new Object[][] {
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null},
			},
			new String[] {
				"Title 1", "Title 2", "Title 3", "Title 4"
			}
		));
		// The placeholder model is swapped for a DataTableModel in initEmployeeTable; with
		// auto-resize off, columns keep their set widths and the scroll pane scrolls horizontally.
		employeeTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		employeeTable.setRowHeight(20);
		tableScrollPane.setViewportView(employeeTable);

		//---- rowCountLabel ----
		rowCountLabel.setText("[0]");

		//---- menuButton ----
		menuButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
		menuButton.setToolTipText("");

		//---- infoButton ----
		infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

		// The add, edit, delete, info and menu buttons get no listeners here; initEmployeeTable
		// wires them when the table is first built.
		GroupLayout employeeButtonsPanelLayout = new GroupLayout(employeeButtonsPanel);
		employeeButtonsPanel.setLayout(employeeButtonsPanelLayout);
		employeeButtonsPanelLayout.setHorizontalGroup(
			employeeButtonsPanelLayout.createParallelGroup()
				.addGroup(employeeButtonsPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(employeeButtonsPanelLayout.createParallelGroup()
						.addComponent(tableScrollPane)
						.addGroup(employeeButtonsPanelLayout.createSequentialGroup()
							.addComponent(addButton)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(editEmployeeButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(rowCountLabel)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(menuButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap())
		);
		employeeButtonsPanelLayout.setVerticalGroup(
			employeeButtonsPanelLayout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.TRAILING, employeeButtonsPanelLayout.createSequentialGroup()
					.addGap(14, 14, 14)
					.addGroup(employeeButtonsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addGroup(employeeButtonsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
							.addComponent(menuButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
							.addComponent(editEmployeeButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
							.addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
							.addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
						.addComponent(rowCountLabel))
					.addGap(13, 13, 13)
					.addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
					.addContainerGap())
		);

		//---- restrictedEmployeesRadio ----
		visibilityGroup.add(restrictedEmployeesRadio);
		restrictedEmployeesRadio.setText("Nur folgende Mitarbeiter d\u00fcrfen auf die Kostenstelle buchen:");

		//---- allEmployeesRadio ----
		visibilityGroup.add(allEmployeesRadio);
		// All employees is the default choice until applyEntry reads an existing record.
		allEmployeesRadio.setSelected(true);
		allEmployeesRadio.setText("Alle d\u00fcrfen auf die Kostenstelle buchen");

		GroupLayout employeesPanelLayout = new GroupLayout(employeesPanel);
		employeesPanel.setLayout(employeesPanelLayout);
		employeesPanelLayout.setHorizontalGroup(
			employeesPanelLayout.createParallelGroup()
				.addGroup(employeesPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(employeesPanelLayout.createParallelGroup()
						.addComponent(employeeButtonsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(employeesPanelLayout.createSequentialGroup()
							.addGroup(employeesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(allEmployeesRadio)
								.addComponent(restrictedEmployeesRadio))
							.addContainerGap(136, Short.MAX_VALUE))))
		);
		employeesPanelLayout.setVerticalGroup(
			employeesPanelLayout.createParallelGroup()
				.addGroup(employeesPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(allEmployeesRadio)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(restrictedEmployeesRadio)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(employeeButtonsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Tab index 1; applyTexts and the tab listener use this index.
		tabbedPane.addTab("Mitarbeiter", employeesPanel);

		GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(contentPaneLayout);
		contentPaneLayout.setHorizontalGroup(
			contentPaneLayout.createParallelGroup()
				.addGroup(contentPaneLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(editButton)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(saveButton)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(cancelButton)
					.addContainerGap())
				.addComponent(tabbedPane)
		);
		contentPaneLayout.setVerticalGroup(
			contentPaneLayout.createParallelGroup()
				.addGroup(contentPaneLayout.createSequentialGroup()
					.addComponent(tabbedPane)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(cancelButton)
						.addComponent(saveButton)
						.addComponent(editButton))
					.addContainerGap())
		);
		// Sizes the dialog to its layout before the constructor centers it.
		pack();
	}

	/**
	 * The tab listener calls this on every switch to tab 1; the flag turns repeated calls into
	 * no-ops.
	 */
	public void ensureEmployeesLoaded() {
		if (!employeesLoaded) {
			initEmployeeTable();
			employeesLoaded = true;
		}
	}

	/**
	 * Shows date and time in separate labels; createdByLabel and updatedByLabel receive the time
	 * part.
	 */
	private void updateTimestamps() {
		createdDateLabel.setText(DateUtils.formatDatePattern(context, createdAt));
		createdByLabel.setText(DateFormats.formatTime(createdAt));
		updatedDateLabel.setText(DateUtils.formatDatePattern(context, updatedAt));
		updatedByLabel.setText(DateFormats.formatTime(updatedAt));
	}

	/**
	 * The dialog stays open if RecordActions.clearTransaction returns false.
	 */
	void onCancel(ActionEvent event) {
		if (RecordActions.clearTransaction(context, this, transaction, item)) {
			setVisible(false);
		}
	}

	/**
	 * Closes only when saveAndRefresh reports success and skips the reload, because the dialog is
	 * being hidden anyway.
	 */
	void onSave(ActionEvent event) {
		if (saveAndRefresh(false)) {
			setVisible(false);
		}
	}

	final void onEdit(ActionEvent event) {
		// Hands the current transaction and record to RecordActions.update; the transaction field
		// itself is not replaced here.
		RecordActions.update(context, this, transaction, item, name, editButton);
	}

	/**
	 * Holds the two booking radio buttons, so only one of them can be selected.
	 */
	private ButtonGroup visibilityGroup;
	private JButton cancelButton;
	private JButton editButton;
	private JButton saveButton;
   private JButton deleteButton;
   private JButton editEmployeeButton;

   private JButton menuButton;
	private JButton addButton;
	private JButton infoButton;
	private JLabel rowCountLabel;
	private JTable employeeTable;
	private JLabel createdLabel;
	private JLabel createdDateLabel;
	private JLabel createdByLabel;
	private JLabel updatedDateLabel;
	private JLabel updatedByLabel;
	private JLabel updatedLabel;
	private JLabel nameLabel;
	private JLabel descriptionLabel;
	private JLabel numberLabel;
	private JPanel generalPanel;
	private JPanel employeesPanel;
	private JPanel employeeButtonsPanel;
	private JRadioButton allEmployeesRadio;
	/**
	 * Package-visible so that AddEmployeeListener can select it before saving.
	 */
	JRadioButton restrictedEmployeesRadio;
	private JScrollPane tableScrollPane;
	private JScrollPane descriptionScrollPane;
	/**
	 * Package-visible for the tab listener, which checks the selected tab.
	 */
	JTabbedPane tabbedPane;
	private JTextArea descriptionArea;
	private JTextField numberField;
	private JTextField nameField;


	/**
	 * Returns the display text of an employee assignment.
	 */
	public String describe(DataRow item) {
		// An unsaved assignment (index 0) shows newEmployeeLabel; otherwise the table definition
		// supplies displayField's value. The parameter shadows the item field.
		return (item.getIndex() == 0 ? newEmployeeLabel: TableFactory.getTable(context,tableName)
			.getDisplayValue(item,
					displayField));
	}


	/**
	 * Sets the wait cursor both application-wide and on the employee table; hideWaitCursor undoes
	 * both, and AddEmployeeListener brackets openTab with the pair.
	 */
	public void showWaitCursor() {
		context.showWaitCursor();
		employeeTable.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	public void hideWaitCursor() {
		context.resetCursor();
		employeeTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}




@Override
public boolean display() {
		// Reports whether the employee table has been built; it does not show the dialog.
		return employeesLoaded;
}

/**
 * Saves the cost center and notifies the caller; optionally reloads the record afterwards.
 */
boolean saveAndRefresh(boolean refreshEntity) {

	// The wait cursor covers the whole save and is reset after both a success and a failure.
	context.showWaitCursor(this);
	boolean is_saveOK = RecordActions.save(context, this, transaction, item, name, editButton);
	if(is_saveOK)
		{
			// The caller is told before any reload and receives the same item object.
			resultCallback.onResult(item);
			// AddEmployeeListener passes true because it goes on to add assignments to the freshly
			// saved record.
			if(refreshEntity)
				transaction = RecordActions.loadRecord(context, this, item, name, editButton);
		}
	context.resetCursor(this);
	return is_saveOK;
}


  void loadEmployees(DataRow item) {

		this.filters = new ArrayList();
	 // Builds the filter from this.item, not from the parameter, which is only passed along. A new
	 // cost center gets the literal "false", so no rows load; index 42 gives
	 // "spesen_kstelle_id=42".
	 String filter = (this.item.getIndex() == 0) ? "false" : "spesen_kstelle_id="+this.item.getIndex();
	this.filters.add(filter);

	loadEmployeeTable(item, rowLimit);

}

/**
 * Errors while loading are shown and the labels are still updated. The count shows the loaded
 * rows, for example "[12]", which can be fewer than the total once the row limit is reached.
 */
public void loadEmployeeTable(DataRow item, int rowLimit){
	try
	{
		// Applies the filter list and row limit to the model, then tells the table that its data
		// changed.
		employeeTableModel.setFilter(this.filters, rowLimit);
		employeeTableModel.fireTableDataChanged();

	} catch (AppException ex) {
		context.showException( ex);
	}

	rowCountLabel.setText("[" + TextFormat.formatLong(context, employeeTable.getRowCount())+ "]");

	// The info button is visible exactly when the model reports that the row limit was reached,
	// for example 50 rows loaded out of more.
	if (employeeTableModel.isRowLimitReached()) {
		infoButton.setVisible(true);
	}
	else {
		infoButton.setVisible(false);
	}
}

/**
 * Creates the assignment data model and loads the first rows. It then wires the add, delete, edit
 * and info buttons, the popup menus, column reordering and double-click editing. It must run only
 * once, as a second call would add every listener again.
 */
private  void initEmployeeTable() {

		  // Inside this method, name is the assignment table name and shadows the dialog's object
		  // name field.
		  final String name = tableName;
		  final JTable table = employeeTable;
		  final JButton addButton = CostCenterDialog.this.addButton;
		  final String addButtonText = context.translate("hinzufuegen");
		  final JButton deleteButton = CostCenterDialog.this.deleteButton;
		  final String deleteButtonText = context.translate("loeschen");
		  final JButton editButton = editEmployeeButton;
		  final String editButtonText = context.translate("aendern");
		  final JButton menuButton = CostCenterDialog.this.menuButton;
		  final String menuButtonText = context.translate("einstellungen");
		  final JLabel rowCountLabel = CostCenterDialog.this.rowCountLabel;

		  // The model must exist before loadEmployees, because loadEmployeeTable sets its filter.
		  employeeTableModel = new DataTableModel(context,name, viewId, table);
		  loadEmployees((DataRow) null);
		  table.setModel(employeeTableModel);
		  employeeTableModel.updateColumnWidths();
		  // Recounted here because loadEmployees ran while the table still showed the four-row
		  // placeholder model, so the label held that model's count.
		  rowCountLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount())+ "]");

		  addButton.addActionListener(new AddEmployeeListener(this, table));
		  deleteButton.addActionListener(new DeleteRowsListener(this, table, name));
		  editButton.addActionListener(new TableEditAction(this, table,name));
		  infoButton.addActionListener(new AddAction(this,table));
		  // One popup menu goes on the menu button; bindToolbar below builds a second one for the
		  // table and its buttons.
		  TableMenus.buildPopupMenu(context, employeeTableModel, menuButton);

		  TableMenus.installColumnReorder(context, employeeTableModel);

		  TableMenus.bindToolbar(table,
		   TableMenus.buildPopupMenu(context, employeeTableModel, null), addButton, addButtonText,
		   deleteButton, deleteButtonText, editButton, editButtonText,
		   menuButton, menuButtonText);

		   // A double-click on a row is tied to the employee edit button; the listener is kept in
		   // tableMouseListener.
		   tableMouseListener = TableMenus.addDoubleClickListener(table, editButton);

}
}
