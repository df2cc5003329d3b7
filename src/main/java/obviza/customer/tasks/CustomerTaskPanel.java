/*
 * Shows the customer of a task in read-only fields beside a table of that customer's tasks, and
 * lets the user pick, edit or open that customer. The constructor fills the fields from the task
 * record and keeps the customer id in selectedId. Picking a customer in onAdd or saving one in
 * onEdit replaces the fields and selectedId through SelectionResultHandler and
 * CustomerResultHandler. writeRecord copies them back into a task. The task table is built lazily
 * by ensureInitialized, or in the constructor when autoLoad is set, and each reload filters tasks
 * by selectedId through filterByCustomer and loadTasks. Button clicks pass through small listener
 * classes that call back into package-private methods such as onAdd, onEdit and onRefresh.
 */
package obviza.customer.tasks;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import obviza.actions.CustomerEditDialog;
import obviza.customer.panel.CustomerListPanel;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.Task;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;

public class CustomerTaskPanel extends javax.swing.JPanel {

	/**
	 * Used for translations, cursors, error dialogs and the session that opens tasks and
	 * customers; ChangeRowListener and InfoActionListener reach it directly through the panel.
	 */
	AppState app;
	/**
	 * Tab context that registerFields binds the seven text fields to; it must be set before
	 * registerFields runs.
	 */
	private TabPanel context;
	/**
	 * Task the panel was opened with; writeRecord replaces it with whatever record it writes to.
	 */
	private DataRow record;
	/**
	 * When null, ChangeRowListener opens the selected task in the session itself; otherwise the
	 * selected row is passed to these callbacks.
	 */
	ListenerCallbacks callbacks;
	/**
	 * Listener returned by TableMenus.addDoubleClickListener when the task table is built.
	 */
	private MouseListener tableMouseListener;
	/**
	 * Entity name of the task table, passed to DataTableModel and to ChangeRowListener for row
	 * validation.
	 */
	public static String taskEntity = "aufgabe";
	/**
	 * Passed to the DataTableModel as its view id.
	 */
	public static int viewId = 1;
	private static String objectNumberField = "objnummer";
	private static String statusIconPath = "16_16/status2_16.png";
	private static String displayNameExpression = "CONCAT(name1,name2,name3)";

	/**
	 * Static, so they are shared by all panels and overwritten by each constructor call through
	 * loadCustomerLabels.
	 */
	public static String customerText;
	public static String customerCaption;
	public static String newCustomerText;

	/**
	 * Must run after app is assigned, because every label comes from app.translate.
	 */
	private void loadCustomerLabels() {
		customerText = app.translate("kunde");
		customerCaption = app.translate("kunde");
		newCustomerText = app.translate("neuer_kunde");
	}

	/**
	 * Created only in initTaskTable, so loadTasks, onRefresh and ChangeRowListener need
	 * ensureInitialized, or autoLoad, to have run first.
	 */
	DataTableModel taskModel;
	/**
	 * Replaced by filterByCustomer on each call; loadTasks reuses the last list, so a reload from
	 * the limit dialog keeps the current customer filter.
	 */
	private List filters = null;
	/**
	 * Default row cap for task loads, and the starting value offered by the limit dialog.
	 */
	static int rowLimit = 50;
	/**
	 * When true, the constructor builds the task table at once; otherwise ensureInitialized does
	 * it on first use.
	 */
	private static boolean autoLoad = false;
	/**
	 * Id of the customer shown in the fields, with -1 meaning none yet, which onEdit and onView
	 * reject; it also feeds the task filter and writeRecord.
	 */
	private int selectedId = -1;
	/**
	 * The order matters: initComponents must create the widgets before labels, bindings and values
	 * are applied to them, and app must be assigned before loadCustomerLabels.
	 */
	public CustomerTaskPanel(AppState app, TabPanel context, DataRow record) {

		initComponents();
		this.app = app;
		this.context = context;
		this.record = record;
		loadCustomerLabels();
		initLabels();
		registerFields();
		// The record must not be null; see showRecord for when it must also be a Task.
		showRecord(this.record);
		// Passing true enables the three buttons; the text fields stay read-only either way.
		setFieldsEnabled(true);

		if (autoLoad) {
			initTaskTable();
			loaded = true;
		}

	}

	/**
	 * Replaces the design-time captions with translated ones, caps each field at 100 characters
	 * and clears the placeholder texts that initComponents put in the fields.
	 */
	private void initLabels() {
		numberLabel.setText(Translator.Messages.text("nummer") + ":");
		salutationLabel.setText(Translator.Messages.text("anrede") + ":");
		name1Label.setText(Translator.Messages.text("name1") + ":");
		name2Label.setText(Translator.Messages.text("name2") + ":");
		name3Label.setText(Translator.Messages.text("name3") + ":");
		companyLabel.setText(Translator.Messages.text("firmenname") + ":");
		emailLabel.setText(Translator.Messages.text("e-mail") + ":");
		// The cast works only because initComponents gives tasksPanel a titled border.
		javax.swing.border.TitledBorder titledBorder3 = (javax.swing.border.TitledBorder)tasksPanel.getBorder();
    titledBorder3.setTitle(Translator.Messages.text("aufgaben"));

		TextFieldHelper.setMaxLength(numberField, 100);
		TextFieldHelper.setMaxLength(salutationField, 100);
		TextFieldHelper.setMaxLength(name1Field, 100);
		TextFieldHelper.setMaxLength(name2Field, 100);
		TextFieldHelper.setMaxLength(name3Field, 100);
		TextFieldHelper.setMaxLength(companyField, 100);
		TextFieldHelper.setMaxLength(emailField, 100);

		numberField.setText("");
		salutationField.setText("");
		name1Field.setText("");
		name2Field.setText("");
		name3Field.setText("");
		companyField.setText("");
		emailField.setText("");


		ComponentStyler.setDefaultCursor(numberField);
		ComponentStyler.setDefaultCursor(salutationField);
		ComponentStyler.setDefaultCursor(name1Field);
		ComponentStyler.setDefaultCursor(name2Field);
		ComponentStyler.setDefaultCursor(name3Field);
		ComponentStyler.setDefaultCursor(companyField);
		ComponentStyler.setDefaultCursor(emailField);
	}

	/**
	 * A record with index 0 leaves the fields and selectedId as they are; any other record must be
	 * a Task, and its customer columns fill the seven fields and selectedId.
	 */
	public void showRecord(DataRow record) {

		if (record.getIndex() == 0) {

			return;
		}

		Task task = (Task) record;
		selectedId = task.getCustomerId();

		numberField.setText(task.getCustomerNumber());
		salutationField.setText(task.getCustomerSalutation());
		name1Field.setText(task.getCustomerName1());
		name2Field.setText(task.getCustomerName2());
		name3Field.setText(task.getCustomerName3());
		companyField.setText(task.getCustomerCompanyName());
		emailField.setText(task.getCustomerMail1());

	}

	/**
	 * Inverse of showRecord: copies selectedId and the field texts into the record, so a customer
	 * picked in onAdd or saved in onEdit reaches the task; the record must be a Task.
	 */
	public void writeRecord(DataRow record) {
		this.record = record;
		Task task = (Task) record;

		task.setCustomerId(selectedId);

		task.setCustomerNumber(numberField.getText());
		task.setCustomerSalutation(salutationField.getText());
		task.setCustomerName1(name1Field.getText());
		task.setCustomerName2(name2Field.getText());
		task.setCustomerName3(name3Field.getText());
		task.setCustomerCompanyName(companyField.getText());
		task.setCustomerMail1(emailField.getText());

	}

	/**
	 * Returns false, after showing the messages, only when the validator reports errors; otherwise
	 * the panel may close.
	 */
	public boolean canClose() {
		FormValidator validator = new FormValidator(app);

		// no mandatory fields here

		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}

		return true;
	}

	/**
	 * Relies on context, so the constructor assigns it before calling this.
	 */
	private void registerFields() {

		FilterBinder
				.bind(context, numberField, 0);
		FilterBinder.bind(context, salutationField,
				0);
		FilterBinder
				.bind(context, name1Field, 0);
		FilterBinder
				.bind(context, name2Field, 0);
		FilterBinder
				.bind(context, name3Field, 0);
		FilterBinder.bind(context, companyField,
				0);
		FilterBinder.bind(context, emailField, 0);
	}

	/**
	 * Only the add, edit and view buttons follow toState; every text field is made non-editable
	 * regardless, so customer data changes only through the dialogs.
	 */
	public void setFieldsEnabled(boolean toState) {

		addButton.setEnabled(toState);
		editButton.setEnabled(toState);
		viewButton.setEnabled(toState);

		TextFieldHelper.setEditableState(numberField, false);
		TextFieldHelper.setEditableState(salutationField, false);
		TextFieldHelper.setEditableState(name1Field, false);
		TextFieldHelper.setEditableState(name2Field, false);
		TextFieldHelper.setEditableState(name3Field, false);
		TextFieldHelper.setEditableState(companyField, false);
		TextFieldHelper.setEditableState(emailField, false);

	}

	/**
	 * Builds the widget tree: a two-column grid with the customer fields on the left and the
	 * titled task panel on the right. The captions, placeholder texts and four-row dummy table set
	 * here are later replaced by initLabels and initTaskTable.
	 */
	private void initComponents() {
		mainPanel = new JPanel();
		fieldsPanel = new JPanel();
		numberLabel = new JLabel();
		salutationLabel = new JLabel();
		name1Label = new JLabel();
		name2Label = new JLabel();
		name3Label = new JLabel();
		companyLabel = new JLabel();
		numberField = new JTextField();
		salutationField = new JTextField();
		name1Field = new JTextField();
		name2Field = new JTextField();
		name3Field = new JTextField();
		companyField = new JTextField();
		emailLabel = new JLabel();
		emailField = new JTextField();
		addButton = new JButton();
		editButton = new JButton();
		viewButton = new JButton();
		tasksWrapper = new JPanel();
		tasksPanel = new JPanel();
		searchButton = new JButton();
		tableScrollPane = new JScrollPane();
		table = new JTable();
		rowCountLabel = new JLabel();
		settingsButton = new JButton();
		refreshButton = new JButton();
		infoButton = new JButton();

		// One row with two equal columns, filled in the order fieldsPanel and then tasksWrapper
		// are added.
		mainPanel.setLayout(new GridLayout(1, 2));

		numberLabel.setText("Nummer:");

		salutationLabel.setText("Anrede:");

		name1Label.setText("Name:");

		name2Label.setText("Vorname:");

		name3Label.setText("Zusatzname:");

		companyLabel.setText("Firmenname:");

		numberField.setText("jTextField1");

		salutationField.setText("jTextField2");

		name1Field.setText("jTextField3");

		name2Field.setText("jTextField4");

		name3Field.setText("jTextField5");

		companyField.setText("jTextField6");

		emailLabel.setText("E-Mail:");

		emailField.setText("jTextField7");

		// getResource returns null when an image is missing from the classpath, and ImageIcon
		// construction then fails, so these icon files must be packaged with the application.
		addButton.setIcon(new ImageIcon(getClass().getResource(
				"/add 24-24.png")));
		addButton.setHorizontalTextPosition(SwingConstants.CENTER);
		// Each of the three buttons gets a listener that forwards to the matching on-method of
		// this panel.
		addButton.addActionListener(new AddActionListener(this));

		editButton.setIcon(new ImageIcon(getClass().getResource(
				"/Edit 24-24.png")));
		editButton.setHorizontalTextPosition(SwingConstants.CENTER);
		editButton.addActionListener(new EditActionListener(this));

		viewButton.setIcon(new ImageIcon(getClass().getResource(
				"/zoom24-24.png")));
		viewButton.setHorizontalTextPosition(SwingConstants.CENTER);
		viewButton.addActionListener(new ViewActionListener(this));

		// Labels sit right-aligned in one column and fields in a second; the number row also
		// carries the add, edit and view buttons, with the number field fixed at 100 pixels.
		GroupLayout fieldsPanelLayout = new GroupLayout(fieldsPanel);
		fieldsPanel.setLayout(fieldsPanelLayout);
		fieldsPanelLayout
				.setHorizontalGroup(fieldsPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								fieldsPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												fieldsPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addComponent(
																emailLabel)
														.addComponent(
																companyLabel)
														.addComponent(
																name3Label)
														.addComponent(
																name2Label)
														.addComponent(
																name1Label)
														.addComponent(
																salutationLabel)
														.addComponent(
																numberLabel))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												fieldsPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																fieldsPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				numberField,
																				GroupLayout.PREFERRED_SIZE,
																				100,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				addButton)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				editButton)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				viewButton)
																		.addGap(0,
																				16,
																				Short.MAX_VALUE))
														.addComponent(
																salutationField)
														.addComponent(
																name1Field)
														.addComponent(
																name2Field)
														.addComponent(
																name3Field)
														.addComponent(
																companyField)
														.addComponent(
																emailField))
										.addContainerGap()));
		// One row for each label and field pair, aligned on the text baseline, with a bottom gap
		// that prefers 40 pixels and may grow.
		fieldsPanelLayout
				.setVerticalGroup(fieldsPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								fieldsPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												fieldsPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addGroup(
																fieldsPanelLayout
																		.createParallelGroup(
																				GroupLayout.Alignment.LEADING)
																		.addComponent(
																				addButton,
																				GroupLayout.Alignment.TRAILING)
																		.addGroup(
																				fieldsPanelLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.BASELINE)
																						.addComponent(
																								numberLabel)
																						.addComponent(
																								numberField,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE)))
														.addComponent(editButton)
														.addComponent(viewButton))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												fieldsPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																salutationLabel)
														.addComponent(
																salutationField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												fieldsPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(name1Label)
														.addComponent(
																name1Field,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												fieldsPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(name2Label)
														.addComponent(
																name2Field,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												fieldsPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(name3Label)
														.addComponent(
																name3Field,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												fieldsPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																companyLabel)
														.addComponent(
																companyField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												fieldsPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(emailLabel)
														.addComponent(
																emailField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(40, Short.MAX_VALUE)));

		mainPanel.add(fieldsPanel);

		// initLabels later casts this border to TitledBorder to translate its title, so it has to
		// stay a titled border.
		tasksPanel.setBorder(BorderFactory.createTitledBorder("Aufgaben"));

		searchButton.setIcon(new ImageIcon(getClass().getResource(
				"/zoom24-24.png")));
		// The search button has no effect of its own here; initTaskTable later makes it the change
		// button and adds a ChangeRowListener.
		searchButton.addActionListener(new NoOpActionListener(this));

		// Dummy model, shown only until initTaskTable installs taskModel.
		table.setModel(new DefaultTableModel(new Object[][] {
				{ null, null, null, null }, { null, null, null, null },
				{ null, null, null, null }, { null, null, null, null }, },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		// With auto-resize off, column widths come from taskModel.updateColumnWidths and the
		// scroll pane scrolls sideways when the columns are wider than the view.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		tableScrollPane.setViewportView(table);

		// Loaded row count in brackets; loadTasks and initTaskTable rewrite it.
		rowCountLabel.setText("[0]");

		settingsButton.setIcon(new ImageIcon(getClass().getResource(
				"/menu24.png")));
		settingsButton.setToolTipText("");

		refreshButton.setIcon(new ImageIcon(getClass().getResource(
				"/refresh_24.png")));
		refreshButton.addActionListener(new RefreshActionListener(this));

		// Gets no listener until initTaskTable adds InfoActionListener; loadTasks then shows it
		// only when the row limit was reached.
		infoButton.setIcon(new ImageIcon(getClass().getResource(
				"/info24.png")));

		GroupLayout tasksPanelLayout = new GroupLayout(tasksPanel);
		tasksPanel.setLayout(tasksPanelLayout);
		// Search and refresh sit at the left of the toolbar, and a stretchable gap pushes the row
		// count, info and settings buttons to the right; the table spans the same width.
		tasksPanelLayout
				.setHorizontalGroup(tasksPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								tasksPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												tasksPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																tableScrollPane,
																GroupLayout.DEFAULT_SIZE,
																411,
																Short.MAX_VALUE)
														.addGroup(
																tasksPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				searchButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				refreshButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				rowCountLabel)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				infoButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				settingsButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)))
										.addContainerGap()));
		// The toolbar row comes first with fixed 14 and 13 pixel gaps around it, and the table
		// below takes all remaining height.
		tasksPanelLayout
				.setVerticalGroup(tasksPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								tasksPanelLayout
										.createSequentialGroup()
										.addGap(14, 14, 14)
										.addGroup(
												tasksPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addGroup(
																tasksPanelLayout
																		.createParallelGroup(
																				GroupLayout.Alignment.LEADING)
																		.addComponent(
																				settingsButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				searchButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				refreshButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				infoButton,
																				GroupLayout.PREFERRED_SIZE,
																				34,
																				GroupLayout.PREFERRED_SIZE))
														.addComponent(
																rowCountLabel))
										.addGap(13, 13, 13)
										.addComponent(tableScrollPane,
												GroupLayout.DEFAULT_SIZE, 193,
												Short.MAX_VALUE).addContainerGap()));

		// The wrapper only stretches tasksPanel in both directions to fill its grid cell.
		GroupLayout tasksWrapperLayout = new GroupLayout(tasksWrapper);
		tasksWrapper.setLayout(tasksWrapperLayout);
		tasksWrapperLayout.setHorizontalGroup(tasksWrapperLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
						tasksPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		tasksWrapperLayout.setVerticalGroup(tasksWrapperLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
						tasksPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));

		mainPanel.add(tasksWrapper);

		// The panel itself holds only mainPanel, stretched in both directions.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(mainPanel,
				GroupLayout.DEFAULT_SIZE, 907, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(mainPanel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
	}

	/**
	 * Reloads with rowLimit, so any larger limit chosen in the limit dialog is dropped.
	 */
	void onRefresh(ActionEvent evt) {

		// filterByCustomer rebuilds the filter from the current selectedId, so a customer chosen
		// since the last load is picked up here.
		DataRow callback = null;
		filterByCustomer(callback);
	}

	/**
	 * The customer list and the dialog refer to each other, so the dialog is handed to the list
	 * only after it is built. The chosen customer comes back through SelectionResultHandler.
	 */
	void onAdd(ActionEvent evt) {

		final CustomerListPanel customerList = new CustomerListPanel(app);
		// Single selection, so the selection dialog returns at most one customer to
		// SelectionResultHandler.
		customerList.setMode(ListSelectionModel.SINGLE_SELECTION);
		final EntryEditDialog dialog = new EntryEditDialog(app, customerList,
				new SelectionResultHandler(this));
		customerList.setDialog(dialog);
		dialog.setPreferredWidth(650);
		dialog.display();
		repaint();
	}

	/**
	 * Counterpart of showRecord for a CustomerRecord: it updates selectedId and the fields but
	 * does not reload the task table; onRefresh does that.
	 */
	public void showCustomer(CustomerRecord customer) {

		selectedId = customer.getCustomerId();

		numberField.setText(customer.getCustomerNumber());
		salutationField.setText(customer.getCustomerSalutation());
		name1Field.setText(customer.getCustomerName1());
		name2Field.setText(customer.getCustomerName2());
		name3Field.setText(customer.getCustomerName3());
		companyField.setText(customer.getCustomerCompanyName());
		emailField.setText(customer.getCustomerMail1());
	}

	/**
	 * Looks up the current customer by selectedId through TableDispatcher and opens it in
	 * CustomerEditDialog; the saved result comes back through CustomerResultHandler.
	 */
	void onEdit(ActionEvent evt) {
		// edit existing
		if (selectedId == -1) {
			app.showError(Translator.Messages.text("kein_kunde_ist_hinzugefuegt."));
			return;
		}
		ResultListener listener = null;

		DataRow record;
		try {
			record = TableDispatcher.findRow("kunde", selectedId);
		} catch (AppException e) {
			app.showException(e);
			app.resetCursor();
			return;
		}
		CustomerEditDialog editor = new CustomerEditDialog(app, "kunde",
				record, new CustomerResultHandler(this));

		editor.setVisible(true);

		repaint();

	}

	/**
	 * Same lookup as onEdit, but the found row is cast to CustomerRecord and opened in the session
	 * instead of a dialog.
	 */
	final void onView(ActionEvent e) {

		// view existing

		if (selectedId == -1) {
			app.showError(Translator.Messages.text("kein_kunde_ist_hinzugefuegt."));
			return;
		}

		DataRow record;
		try {
			record = TableDispatcher.findRow("kunde", selectedId);
		} catch (AppException ex) {
			app.showException(ex);
			app.resetCursor();
			return;
		}
		app.getSessionInfo().openCustomer((CustomerRecord) record);
	}

	// Variables declaration - do not modify
	private JButton addButton;
	private JButton editButton;
	private JButton viewButton;
	private JButton searchButton;
	private JButton settingsButton;
	private JButton infoButton;
	private JButton refreshButton;
	private JLabel rowCountLabel;
	private JTable table;

	private JLabel numberLabel;
	private JLabel salutationLabel;
	private JLabel name1Label;
	private JLabel name2Label;
	private JLabel name3Label;
	private JLabel companyLabel;
	private JLabel emailLabel;
	private JPanel tasksPanel;
	private JPanel mainPanel;
	private JPanel tasksWrapper;
	private JPanel fieldsPanel;
	private JScrollPane tableScrollPane;
	private JTextField numberField;
	private JTextField salutationField;
	private JTextField name1Field;
	private JTextField name2Field;
	private JTextField name3Field;
	private JTextField companyField;
	private JTextField emailField;

	// End of variables declaration

	final void onNoAction(ActionEvent e) {

	}

	// ----------------------- table -------------------

	boolean loaded = false;

	/**
	 * Builds the task table on the first call and does nothing afterwards; because of this flag,
	 * initTaskTable runs at most once per panel.
	 */
	public void ensureInitialized() {
		if (!loaded) {
			initTaskTable();
			loaded = true;
		}

	}

	/**
	 * Sets the wait cursor both through app and on the table; hideBusy undoes both, so each
	 * showBusy needs a matching hideBusy on every exit path, as ChangeRowListener does.
	 */
	public void showBusy() {
		app.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	public void hideBusy() {
		app.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * The panel never reports unsaved changes.
	 */
	boolean hasChanges() {
		return false;
	}

	/**
	 * Builds a one-condition filter from selectedId and reloads with the default row limit.
	 */
	private void filterByCustomer(DataRow callback) {
		filters = new ArrayList();
		// Example: selectedId 42 gives "kunde_id>0 and kunde_id=42"; with selectedId -1 the two
		// conditions cannot both hold, so no tasks are loaded.
		filters.add("kunde_id>0" + " and kunde_id=" + selectedId);
		loadTasks(callback, rowLimit);
	}

	/**
	 * Applies the stored filters with the given row cap, rowLimit normally and -1 from the limit
	 * dialog, then updates the count label and info button even when loading failed.
	 */
	public void loadTasks(DataRow callback, int limit) {

		try {
			taskModel.setFilter(filters, limit);
			// Tells the table that the whole data set changed, so every row is redrawn.
			taskModel.fireTableDataChanged();
		} catch (AppException e) {
			app.showException(e);
		}

		// Counts the rows the table now shows; for example, 50 loaded rows appear as [50].
		rowCountLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount())
				+ "]");
		// The info button appears only when the cap cut the result short, offering the unlimited
		// reload through InfoActionListener.
		if (taskModel.isRowLimitReached()) {
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}

	/**
	 * Creates taskModel, loads the current customer's tasks, installs the model on the table and
	 * wires the toolbar. It must run only once, which the loaded flag ensures, because each run
	 * adds another ChangeRowListener and InfoActionListener to the same buttons.
	 */
	private void initTaskTable() {

		String entity = taskEntity;
		// This toolbar has no add or delete button, so bindToolbar gets null for both.
		JButton addButton2 = null;
		String addText = app.translate("hinzufuegen");

		JButton deleteButton = null;
		String deleteText = app.translate("loeschen");
		// The search button serves as the change button for ChangeRowListener, and it is also
		// passed to addDoubleClickListener.
		JButton changeButton = searchButton;
		String changeText = app.translate("aendern");
		JButton settingsButton2 = settingsButton;

		String settingsText = app.translate("einstellungen");

		JLabel rowCountLabel2 = rowCountLabel;
			taskModel = new DataTableModel(app, entity, viewId, table);
			// The first load runs before table.setModel, so the count label is written again after
			// the model is installed below.
			filterByCustomer(null);

		table.setModel(taskModel);

		// Column widths are applied only after the model is installed on the table.
		taskModel.updateColumnWidths();
		rowCountLabel2.setText("["
				+ TextFormat.formatLong(app, table.getRowCount()) + "]");

		changeButton.addActionListener(new ChangeRowListener(this, table,
				entity));
		infoButton.addActionListener(new InfoActionListener(this,
				table));
		// One popup menu is built for the settings button; a second one, built for no button, goes
		// to bindToolbar.
		TableMenus.buildPopupMenu(
				app, taskModel, settingsButton2);
		TableMenus.installColumnReorder(app, taskModel);
		TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app,
				taskModel, null), addButton2, addText, deleteButton, deleteText,
				changeButton, changeText, settingsButton2, settingsText);
		tableMouseListener = TableMenus.addDoubleClickListener(table,
				changeButton);

	}


}
