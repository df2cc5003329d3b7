/*
 * Edits one task set (a DictionarySet) in a form and lists the set's tasks in a table underneath.
 * The constructor builds the components, translates the labels, fills the form from the set, binds
 * the fields to controller and then loads the tasks. When the set is saved, updateItem copies the
 * form back into a DictionarySet, and validateFields checks the number first. The task list is
 * filtered on the set's index. updateRecord rebuilds the shared filters list and loadPage reuses
 * it, so a reload with a different limit keeps the same condition. tableModel and filters are null
 * until initTable runs, so anything that loads rows needs the constructor to have finished.
 */
package obviza.answer.ui2;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dict.combo.ComboBoxUtil;
import obviza.dictionary.DictTask;
import obviza.dictionary.DictionarySet;
import obviza.settings2.NumberGenerator;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;

/**
 * First tab of a task set (ItemTabPanel): the set's master data (number, name, category,
 * subcategory, description) above the list of its tasks (test_dict_aufgabe). Tasks are added and
 * edited in AnswerDialog; adding saves the set first, so the task gets the set's id.
 */
public class TaskPanel extends JPanel {

	/**
	 * Static, so every TaskPanel shares it, and each setupTexts call overwrites it. onExport
	 * passes it to CsvExporter. It is null until the first panel has been built.
	 */
	public static String generalCategory;
	/**
	 * The table that the task list, its formatter and the delete and edit actions all work on.
	 */
	public static String dictName = "test_dict_aufgabe";
	/**
	 * Passed to DataTableModel as its mode argument.
	 */
	private static int viewId = 0;
	/**
	 * The column that getItemNumber formats.
	 */
	private static String numberColumn = "objnummer";
	/**
	 * The default row limit used by updateRecord. reloadAll passes -1 instead.
	 */
	static int rowLimit = 50;

	AppState app;
	/**
	 * Passed both to NumberGenerator and to checkNumberTaken, so numbers are generated and checked
	 * against the same key.
	 */
	private String key;
	/**
	 * Receives the change bindings of the five master-data fields.
	 */
	TabPanel controller;
	/**
	 * Its index filters the task list and is stored in each new task. updateItem replaces it with
	 * the row being saved.
	 */
	DictionarySet currentItem;
	/** Never set here; the row actions hand rows to it instead of opening AnswerDialog. */
	ListenerCallbacks observer;
	/** Never set here; a picker dialog would get new rows through it. */
	EntryEditDialog toolbarHelper;
	/**
	 * Null until initTable. Every loadPage call needs it.
	 */
	DataTableModel tableModel;
	/**
	 * A raw list that updateRecord rebuilds. loadPage reuses the last one, so reloadAll keeps the
	 * set-id condition.
	 */
	private List filters;
	/**
	 * Starts as the current time for a new set. For an existing set, loadItem replaces it with the
	 * stored creation time, and updateItem writes it back.
	 */
	private Timestamp createdAt;

	public TaskPanel(AppState app, String key, TabPanel controller, DataRow currentItem) {
		// Runs first, because every later step touches the components.
		initComponents();
		this.app = app;
		this.key = key;
		this.controller = controller;
		// The row must be a DictionarySet, or the cast throws ClassCastException.
		this.currentItem = (DictionarySet) currentItem;

		// Must run before loadItem. setupTexts empties and refills both combos and resets
		// createdAt to now, so running it later would wipe the values that loadItem sets.
		setupTexts();
		loadItem(this.currentItem);
		// Runs after loadItem, so the form is already filled when the fields are bound to
		// controller.
		bindFields();
		// Runs last, because the task filter needs currentItem.
		initTable();
	}

	private void setupTexts() {
		// Overwrites the shared static value with the translated set label each time a panel is
		// built.
		generalCategory = Messages.translate("aufgabenset");
		((TitledBorder) masterPanel.getBorder()).setTitle(Messages.translate("stammdaten"));
		((TitledBorder) tasksPanel.getBorder()).setTitle(Messages.translate("aufgaben"));
		numberLabel.setText(Messages.translate("nummer") + ":");
		nameLabel.setText(Messages.translate("bezeichnung") + ":");
		categoryLabel.setText(Messages.translate("kategorie") + ":");
		subcategoryLabel.setText(Messages.translate("subkategorie") + ":");
		descriptionLabel.setText(Messages.translate("beschreibung") + ":");
		addButton.setText(app.translate("hinzufuegen"));
		editButton.setToolTipText(app.translate("aendern"));
		deleteButton.setToolTipText(app.translate("loeschen"));
		refreshButton.setToolTipText(app.translate("aktualisieren"));
		ComponentStyler.applyButtonStyle(addButton);
		ComponentStyler.applyButtonStyle(editButton);
		ComponentStyler.applyButtonStyle(deleteButton);
		ComponentStyler.applyButtonStyle(refreshButton);
		ComponentStyler.applyButtonStyleVariant(categoryButton, 1);
		ComponentStyler.applyButtonStyleVariant(subcategoryButton, 1);
		// Both picker buttons show only their icon.
		categoryButton.setText("");
		subcategoryButton.setText("");
		// The number and the name are limited to 100 characters each.
		TextFieldHelper.setMaxLength(numberField, 100);
		TextFieldHelper.setMaxLength(nameField, 100);

		// Each combo gets an empty first entry before the stored values are added, so "no
		// category" can be selected.
		categoryCombo.removeAllItems();
		categoryCombo.addItem("");
		subcategoryCombo.removeAllItems();
		subcategoryCombo.addItem("");
		ComboBoxUtil.fillComboBox(categoryCombo);
		// The subcategories are filtered by whatever category text the combo shows after filling.
		// loadItem refills them for an existing set.
		ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, CommonUtil.getComboBoxText(categoryCombo));
		// Kept as the creation time of a new set.
		createdAt = new Timestamp(System.currentTimeMillis());
	}

	/**
	 * A new set gets the next number and a name made from it, as ItemEditDialog does.
	 */
	private void loadItem(DictionarySet set) {
		// Index 0 marks a set that has not been saved yet.
		if (set.getIndex() == 0) {
			try {
				// If no number can be generated, the error is shown and the number and name stay
				// empty.
				String number = NumberGenerator.nextObjectNumber(key);
				numberField.setText(number);
				// The name is the translated set label, a space and the new number.
				nameField.setText(Messages.translate("aufgabenset") + " " + number);
			} catch (AppException ex) {
				app.showException(ex);
			}
			// A new set skips the rest, so category, subcategory and description stay empty.
			return;
		}
		createdAt = set.getCreatedAtTimestamp();
		numberField.setText(set.getObjectNumber());
		nameField.setText(set.getName());
		CommonUtil.selectOrAddItem(set.getCategory(), categoryCombo);
		// The subcategory list is refilled for the set's category before its subcategory is
		// selected, so the selection is made in the filtered list.
		ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, set.getCategory());
		CommonUtil.selectOrAddItem(set.getSubcategory(), subcategoryCombo);
		descriptionArea.setText(set.getDescription());
	}

	/**
	 * Copies the master data into the set; the tasks are stored by AnswerDialog.
	 */
	public void updateItem(DataRow row) {
		// The row must be a DictionarySet. From here on it becomes the panel's current set.
		currentItem = (DictionarySet) row;
		// The creation time is written on every save, taken from loadItem or from setupTexts.
		currentItem.setCreatedAt(createdAt);
		// On a new set, updatedAt equals createdAt and createdBy is set. An existing set keeps its
		// stored createdBy.
		if (currentItem.getIndex() == 0) {
			currentItem.setUpdatedAt(createdAt);
			currentItem.setCreatedBy(app.getProfile().getUserName());
		} else {
			currentItem.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
		}
		// updatedBy is always the logged-in user, whether the set is new or not.
		currentItem.setUpdatedBy(app.getProfile().getUserName());
		currentItem.setObjectNumber(numberField.getText());
		currentItem.setName(nameField.getText());
		currentItem.setCategory(CommonUtil.getComboBoxText(categoryCombo));
		currentItem.setSubcategory(CommonUtil.getComboBoxText(subcategoryCombo));
		currentItem.setDescription(descriptionArea.getText());
	}

	/**
	 * The number is required and must be free among the sets.
	 */
	public boolean validateFields() {
		// Collects the errors, which are shown together below.
		FormValidator validator = new FormValidator(app);
		try {
			// The set's own index is passed along with key and the number field.
			validator.checkNumberTaken(key, currentItem.getIndex(), numberField);
		} catch (AppException ex) {
			// A failing check is reported as an exception and counts as invalid, separately from
			// the collected errors.
			app.showException(ex);
			return false;
		}
		// Collected errors are shown, and the save must not go ahead.
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		return true;
	}

	/**
	 * Only the form and the add, edit and delete buttons are switched. Refresh and info stay
	 * usable in read-only mode.
	 */
	public void setEditable(boolean editable) {
		TextFieldHelper.setEditableState(numberField, editable);
		TextFieldHelper.setEditableState(nameField, editable);
		TextAreaHelper.setEditableState(descriptionArea, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(categoryCombo, categoryButton, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(subcategoryCombo, subcategoryButton, editable);
		addButton.setEnabled(editable);
		editButton.setEnabled(editable);
		deleteButton.setEnabled(editable);
	}

	/**
	 * All five fields are bound to controller with type 0.
	 */
	private void bindFields() {
		FilterBinder.bind(controller, numberField, 0);
		FilterBinder.bind(controller, nameField, 0);
		FilterBinder.bind(controller, categoryCombo, 0);
		FilterBinder.bind(controller, subcategoryCombo, 0);
		FilterBinder.bind(controller, descriptionArea, 0);
	}

	/** A new task of this set. */
	final DataRow createItem() {
		// The new task takes the set's current index. For an unsaved set this is still 0.
		DictTask task = new DictTask();
		task.setDictSetId(currentItem.getIndex());
		return task;
	}

	/**
	 * Formats numberColumn of the row through the formatter of dictName.
	 */
	public String getItemNumber(DataRow row) {
		return TableFactory.create(app, dictName).format(row, numberColumn);
	}

	/**
	 * Must be paired with onClose, which restores both cursors.
	 */
	final void onOpen() {
		app.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	final void onClose() {
		app.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/** Category button: picks a set category; the subcategories follow it. */
	final void selectCategory(ActionEvent evt) {
		// A null result leaves both combos unchanged. The panel is repainted either way.
		String result = ComboBoxUtil.chooseItem();
		if (result != null) {
			CommonUtil.selectOrAddItem(result, categoryCombo);
			// The subcategory list is refilled for the newly chosen category.
			ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, result);
		}
		repaint();
	}

	/** Subcategory button: picks a subcategory of the chosen category. */
	final void selectSubcategory(ActionEvent evt) {
		String category = CommonUtil.getComboBoxText(categoryCombo);
		// With no category chosen, an error is shown and no chooser opens.
		if (category.isEmpty()) {
			app.showError(Messages.translate("bitte_zuerst_eine_kategorie_auswaehlen."));
			return;
		}
		String result = ComboBoxUtil.chooseItemFor(category);
		if (result != null) {
			CommonUtil.selectOrAddItem(result, subcategoryCombo);
		}
		repaint();
	}

	/** Refresh button: reloads the task list. */
	final void onRefresh(ActionEvent evt) {
		// Rebuilds the filter and reloads with the default limit of 50.
		updateRecord(null);
	}

	/** Reloads the task list with the full row count. */
	final void reloadAll(ActionEvent evt) {
		// Reuses the last filter list but passes -1 as the row limit.
		loadPage(null, -1);
	}

	/** Writes the task list as a CSV file. */
	final void onExport(ActionEvent evt) {
		// Failures are shown as exceptions and nothing else changes.
		try {
			obviza.ui2.CsvExporter.export(app, table, generalCategory);
		} catch (AppException ex) {
			app.showException(ex);
		}
	}

	/**
	 * Selects the given task in the list (MainFrameController.openTaskSet); null selects nothing.
	 */
	public void applyChange(DictTask task) {
		// A null task leaves the selection unchanged.
		if (task == null) {
			return;
		}
		// Only loaded rows are searched. A task cut off by the row limit is not found, and then
		// nothing is selected.
		for (int i = 0; i < table.getRowCount(); i++) {
			DataRow row = (DataRow) tableModel.getRow(i);
			if (row != null && row.getIndex() == task.getIndex()) {
				// The first row with a matching index is selected and scrolled into view.
				TableMenus.selectAndScrollToRow(table, i);
				return;
			}
		}
	}

	/** Reloads the tasks of this set. */
	final void updateRecord(DataRow row) {
		// A new list each time, so conditions never pile up.
		filters = new ArrayList();
		// For example, set index 42 gives test_dict_set_id=42. An unsaved set filters on 0.
		filters.add("test_dict_set_id=" + currentItem.getIndex());
		loadPage(row, rowLimit);
	}

	/**
	 * The limit goes to the tableModel. Callers pass rowLimit or -1.
	 */
	public void loadPage(DataRow row, int limit) {
		try {
			tableModel.setFilter(filters, limit);
			tableModel.fireTableDataChanged();
		} catch (AppException ex) {
			app.showException(ex);
		}
		countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
		// The info button shows only when the tableModel hit the row limit.
		infoButton.setVisible(tableModel.isRowLimitReached());
	}

	private void initTable() {
		// Created before updateRecord, because loadPage calls the tableModel.
		tableModel = new DataTableModel(app, dictName, viewId, table);
		updateRecord(null);
		// Replaces the table's default model once the rows are loaded.
		table.setModel(tableModel);
		tableModel.updateColumnWidths();
		countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");

		// Listeners are added on every call, so initTable must run only once. addButton gets
		// EditRecordAction and infoButton gets AddRecordAction.
		addButton.addActionListener(new EditRecordAction(this, table));
		deleteButton.addActionListener(new DeleteRowsAction(this, table, dictName));
		editButton.addActionListener(new EditRowAction(this, table, dictName));
		infoButton.addActionListener(new AddRecordAction(this, table));
		// The refresh, category and subcategory buttons get forwarders that are built with this
		// panel.
		refreshButton.addActionListener(new RowActionForwarderThree(this));
		categoryButton.addActionListener(new RowActionForwarderOne(this));
		subcategoryButton.addActionListener(new RowActionForwarderTwo(this));
		TableMenus.installColumnReorder(app, tableModel);
		// A double-click on the table is tied to editButton.
		TableMenus.addDoubleClickListener(table, editButton);
	}

	private void initComponents() {
		masterPanel = new JPanel();
		tasksPanel = new JPanel();
		numberLabel = new JLabel();
		nameLabel = new JLabel();
		categoryLabel = new JLabel();
		subcategoryLabel = new JLabel();
		descriptionLabel = new JLabel();
		numberField = new JTextField();
		nameField = new JTextField();
		categoryCombo = new JComboBox();
		subcategoryCombo = new JComboBox();
		categoryButton = new JButton();
		subcategoryButton = new JButton();
		// A description area with 3 rows and 20 columns.
		descriptionArea = new JTextArea(3, 20);
		addButton = new JButton();
		deleteButton = new JButton();
		editButton = new JButton();
		refreshButton = new JButton();
		infoButton = new JButton();
		countLabel = new JLabel();
		table = new JTable();

		// setupTexts casts both borders to TitledBorder, so they must stay titled borders.
		masterPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Stammdaten"));
		tasksPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Aufgaben"));
		// Editable, so a category or subcategory can also be typed in.
		categoryCombo.setEditable(true);
		subcategoryCombo.setEditable(true);
		// Icons load from the classpath. A missing file gives null, and the ImageIcon constructor
		// then fails.
		categoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
		subcategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
		addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png")));
		deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png")));
		editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));
		refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png")));
		infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png")));
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		JScrollPane descriptionScroll = new JScrollPane(descriptionArea);
		// Columns keep the widths set by updateColumnWidths, and the table scrolls sideways
		// instead of squeezing them.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		JScrollPane tableScroll = new JScrollPane(table);
		countLabel.setText("[0]");

		// Two columns: the labels on the left, and the fields with their picker buttons on the
		// right.
		GroupLayout master = new GroupLayout(masterPanel);
		masterPanel.setLayout(master);
		master.setAutoCreateGaps(true);
		master.setAutoCreateContainerGaps(true);
		master.setHorizontalGroup(master.createSequentialGroup()
				.addGroup(master.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(numberLabel)
						.addComponent(nameLabel).addComponent(categoryLabel).addComponent(subcategoryLabel)
						.addComponent(descriptionLabel))
				.addGroup(master.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(numberField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
						.addComponent(nameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
						.addGroup(master.createSequentialGroup()
								.addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
								.addComponent(categoryButton))
						.addGroup(master.createSequentialGroup()
								.addComponent(subcategoryCombo, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
								.addComponent(subcategoryButton))
						.addComponent(descriptionScroll, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)));
		// One row per field. The combo rows are centred so each button lines up with its combo.
		master.setVerticalGroup(master.createSequentialGroup()
				.addGroup(master.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(numberLabel)
						.addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(master.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nameLabel)
						.addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(master.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(categoryLabel)
						.addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(categoryButton))
				.addGroup(master.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(subcategoryLabel)
						.addComponent(subcategoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(subcategoryButton))
				.addGroup(master.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(descriptionLabel)
						.addComponent(descriptionScroll, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)));

		// A toolbar above the task table.
		GroupLayout tasks = new GroupLayout(tasksPanel);
		tasksPanel.setLayout(tasks);
		tasks.setAutoCreateGaps(true);
		tasks.setAutoCreateContainerGaps(true);
		// The flexible gap pushes the count label and the info button to the right edge.
		tasks.setHorizontalGroup(tasks.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tasks.createSequentialGroup().addComponent(addButton).addComponent(editButton)
						.addComponent(deleteButton).addComponent(refreshButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(countLabel).addComponent(infoButton))
				.addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE));
		tasks.setVerticalGroup(tasks.createSequentialGroup()
				.addGroup(tasks.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(addButton)
						.addComponent(editButton).addComponent(deleteButton).addComponent(refreshButton)
						.addComponent(countLabel).addComponent(infoButton))
				.addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));

		// The master panel keeps its preferred height, and the tasks panel takes the remaining
		// space.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(masterPanel)
						.addComponent(tasksPanel))
				.addContainerGap());
		layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap()
				.addComponent(masterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tasksPanel)
				.addContainerGap());
	}

	private JPanel masterPanel;
	private JPanel tasksPanel;
	private JLabel numberLabel;
	private JLabel nameLabel;
	private JLabel categoryLabel;
	private JLabel subcategoryLabel;
	private JLabel descriptionLabel;
	private JTextField numberField;
	private JTextField nameField;
	private JComboBox categoryCombo;
	private JComboBox subcategoryCombo;
	private JButton categoryButton;
	private JButton subcategoryButton;
	private JTextArea descriptionArea;
	private JButton addButton;
	private JButton deleteButton;
	private JButton editButton;
	private JButton refreshButton;
	private JButton infoButton;
	private JLabel countLabel;
	/**
	 * Package-private, unlike the other components, and handed to each row action.
	 */
	JTable table;
}
