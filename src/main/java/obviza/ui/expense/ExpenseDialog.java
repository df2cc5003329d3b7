/*
 * Modal dialog that edits one expense-type record on a master-data tab and lists that record's
 * subcategory rows from a dictionary table on a second tab. The constructor builds the widgets,
 * translates the labels and copies the record into the fields through applyEntry. It then gets a
 * TransactionRecord handler from RecordActions.loadRecord, which the save, edit and cancel actions
 * later hand back to RecordActions. Saving goes through trySave, which passes the record to the
 * caller's ResultListener once RecordActions reports success. Subcategory rows are filtered by the
 * parent record's index, so the Add button saves the parent before it opens an editor for a new
 * child row.
 */
package obviza.ui.expense;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.ExpenseSubcategory;
import obviza.dictionary.ExpenseTypeDict;
import obviza.dictionary.TaxRate;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.gui.CategoryPicker;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.ui2.TabHost;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.history.ComboLoader;
import obviza.settings2.NumberGenerator;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;

public class ExpenseDialog extends JDialog implements TabHost, FormControl
{

	/**
	 * Shared application state that supplies the owner frame, translations, date and time formats,
	 * cursors and error dialogs.
	 */
	AppState app;	
	/**
	 * When non-null, Add opens the new subcategory through openTab instead of a NameEditDialog,
	 * and Delete hands it to RecordActions.deleteAll; no code in this class assigns it.
	 */
	ListenerCallbacks selectorDialog;
	/**
	 * When non-null, a subcategory created through Add is passed to its applyValue after the
	 * dictionaries are reloaded, and this dialog's table is not reloaded.
	 */
	EntryEditDialog callback;

	private MouseListener mouseListener;
	
	/**
	 * Dictionary table behind the subcategory tab; it is used for the table model, label lookup,
	 * deletes and the new-row editor.
	 */
	public static String subcategoryTable2 = "spesen_dict_abr_ausg_subkat";

	/**
	 * Mode passed to the DataTableModel that setupTable builds.
	 */
	public static int initialMode = 0;
	/**
	 * Column key that getLabel reads from a subcategory row.
	 */
	private static String labelKey = "bez";
	private static String nameKey = "bez";

	/**
	 * These static labels are reassigned by each constructor call, so every instance sees the
	 * translations loaded most recently.
	 */
	public static String subcategoriesLabel;
	public static String subcategoryLabel;
	public static String newSubcategoryLabel;


	/**
	 * Must run before any row label is built, because getLabel returns newSubcategoryLabel for
	 * unsaved rows.
	 */
	private void loadLabels() 
	{
		subcategoriesLabel = Translator.Messages.get("subkategorien");
		subcategoryLabel= Translator.Messages.get("subkategorie");
		newSubcategoryLabel= Translator.Messages.get("neue_subkategorie");
	}	

	
	
	/**
	 * Created only in setupTable, so loadRows and reloadTable work only after setupTable has run.
	 */
	DataTableModel listModel;
	/**
	 * Rebuilt by loadRows with the parent-id condition, then reused by every later reloadTable
	 * call, such as after a delete.
	 */
	private List filters = null;


	// Anzahl der Datensätze pro Seite begrenzen
	static int rowLimit = 50;
	private static String statusIconPath = "16_16/status2_16.png";
	
	/**
	 * Static switch: when true, each constructor builds the subcategory table and sets saved to
	 * true.
	 */
	private static boolean autoLoad = true;
	
	/**
	 * Key passed to the number generator, the key validator and every RecordActions call.
	 */
	private String searchKey;

	/**
	 * Record being edited; index 0 marks a new, unsaved record. applyEntry and writeEntry cast it
	 * to ExpenseTypeDict, and its index is the parent id in the subcategory filter.
	 */
	DataRow record;
	/**
	 * Receives the record after each successful trySave.
	 */
	private ResultListener listener;
	/**
	 * Shown by updateDates. Both values start as the current time and are replaced by the stored
	 * values for an existing record.
	 */
	private Timestamp createdAt;
	private Timestamp updatedAt;
	/**
	 * Handler from RecordActions.loadRecord; it is passed to save, update and clearTransaction and
	 * replaced after a trySave with reload.
	 */
	private TransactionRecord handler;
	
	/**
	 * Value that display returns; it is true after construction when autoLoad is set, and the
	 * picker callback resets it to true after showing a picked row.
	 */
	boolean saved = false;
	
	
	/**
	 * Fresh child row for the Add button, used both for NameEditDialog and for
	 * selectorDialog.openTab.
	 */
	final DataRow createRecord()
	{
		return new ExpenseSubcategory();
	}	



	/** Creates the dialog for editing an expense type. */
	public ExpenseDialog(AppState app, String searchKey, DataRow record, ResultListener listener) 
	{
		// Modal over the application frame, so the caller blocks until this dialog is hidden.
		super(app.getFrame(), true);
		// The widgets must exist before the calls below bind keys, set texts or fill fields.
		initComponents();
		
		this.app = app;
		this.searchKey = searchKey;
		this.record = record;
		this.listener = listener;
		
		// Escape triggers the cancel button and so goes through the cancel handling in onCancel.
		DialogUtils.bindEscapeToButton(this, cancelButton);
		DialogUtils.addEscapeClose(this);
		loadLabels();
		// Needs app and record already assigned, since it translates and reads record.getIndex();
		// it also blanks the fields, so applyEntry must come after it.
		initTexts();	
		
		// Fills the fields after initTexts has cleared them; a new record only gets a generated
		// number here.
		applyEntry();

		installValidators(); 

		nameField.requestFocus();
		// The edit button is handed over, so RecordActions can work with it for this record.
		handler = RecordActions.loadRecord(app, this, record, searchKey, editButton);

		if (autoLoad)
		{
			// Loads the subcategory rows for this record's index; a new record still has index 0
			// at this point.
			setupTable();
			saved = true;
		}
		
	}



	/**
	 * Sets the translated texts, default timestamps, field limits and combo contents; the
	 * constructor calls it once, before applyEntry.
	 */
	private void initTexts()
	{

		ComponentStyler.applyButtonStyle(cancelButton);
		ComponentStyler.applyButtonStyle(saveButton);
		ComponentStyler.applyButtonStyle(editButton);

		// Tab index 0 is the master-data panel and index 1 the subcategory panel, in the order
		// initComponents added them.
		tabbedPane.setTitleAt(0, Translator.Messages.get("stammdaten"));	
		createdLabel.setText(Translator.Messages.get("createdt") + ":");
		updatedLabel.setText(Translator.Messages.get("geaendert") + ":");
		numberLabel.setText(Translator.Messages.get("nummer") + ":");
		itemTypeLabel.setText(Translator.Messages.get("ausgabenart") + ":");
		vatRateLabel.setText(Translator.Messages.get("ust.-satz") + ":");
		tabbedPane.setTitleAt(1, Translator.Messages.get("subkategorien"));	
		addButton.setText(Translator.Messages.get("hinzufuegen"));
		
		editButton.setText(app.translate("aendern"));
		cancelButton.setText(app.translate("abbrechen"));
		saveButton.setText(app.translate("speichern"));
		
		// Index 0 marks a record that is not yet stored, so the title says create instead of
		// change.
		if (record.getIndex() == 0)
		{
			setTitle(app.translate("anlegen"));
		} 
		else 
		{
			setTitle(app.translate("aendern"));
		}

		// Default timestamps for a new record; applyEntry replaces them when the record already
		// exists.
		createdAt = new Timestamp(System.currentTimeMillis());
		updatedAt = createdAt;

		updateDates();
		
		// Limits both text fields to 100 characters of input.
		TextFieldHelper.setMaxLength(keyField, 100);
		TextFieldHelper.setMaxLength(nameField, 100);


		keyField.setText("");
		nameField.setText("");

		// The blank first entry lets the rate be left empty; writeEntry then passes the combo text
		// to Money.parseOrNull.
		subcategoryCombo.removeAllItems();
		subcategoryCombo.addItem("");


		ComponentStyler.setDefaultCursor(keyField);
		ComponentStyler.setDefaultCursor(nameField);
		ComponentStyler.setDefaultCursor(subcategoryCombo);
		
		ComponentStyler.applyButtonStyleVariant(selectButton, 1);
		selectButton.setText("");
		
		// Two loaders fill the same combo in turn: first from the dict_ustsatz dictionary table,
		// then through ComboLoader.
		TableDispatcher.fillComboBox(subcategoryCombo, "dict_ustsatz");

		ComboLoader.fillComboBox(subcategoryCombo);

	}

	/**
	 * Copies the record into the form. A new record only gets the next object number for
	 * searchKey; if generation fails, the exception is shown and the number field stays blank.
	 */
	@Override
	public void applyEntry()
	{
		
		if (this.record.getIndex() == 0) 
		{
			try 
			{
				keyField.setText(NumberGenerator.nextObjectNumber(searchKey));
			} catch (AppException ex) 
			{
				app.showException(ex);
			}
			return;
		}
		
		// Felder mit den vorhandenen Daten füllen
		createdAt = ((ExpenseTypeDict) this.record).getCreatedAtTimestamp();
		updatedAt = ((ExpenseTypeDict) this.record).getUpdatedAtTimestamp();
		// Refreshes the four date and time labels with the stored timestamps loaded just above.
		updateDates();
		
		ExpenseTypeDict spesen = (ExpenseTypeDict) this.record;

		keyField.setText(spesen.getObjectNumber());
		nameField.setText(spesen.getArt());
		// The rate is shown as text formatted by Money.formatMoney; writeEntry parses the combo
		// text back with Money.parseOrNull.
		CommonUtil.selectOrAddItem(Money.formatMoney(app, spesen.getUstSatz() ), subcategoryCombo); 
		
	}


	/**
	 * Copies the form back into the record. The creation time is kept, and the update time equals
	 * it for a new record or is set to now for an existing one.
	 */
	@Override
	public void writeEntry()
	{
		ExpenseTypeDict spesen = (ExpenseTypeDict) this.record;
		
		spesen.setCreatedAt(createdAt);
		
		if (spesen.getIndex() == 0) 
		{
			spesen.setUpdatedAt(createdAt);
		} 
		else 
		{
			spesen.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
		}
		
		spesen.setObjectNumber(keyField.getText());

		spesen.setArt(nameField.getText());
		spesen.setUstSatz(Money.parseOrNull(app, CommonUtil.getComboBoxText(subcategoryCombo )  ));

	}	
	
	/**
	 * A failing key check is shown at once and ends validation, so the required-field messages
	 * appear only when the key passes; those are collected and shown together.
	 */
	@Override
    public boolean validateForm() 
	{
		// Check if necessary fields are valid
		FormValidator validator = new FormValidator(app);

		try 
		{
			validator.validateKey(searchKey, record.getIndex(), keyField);
		} catch (AppException ex)
		{
			app.showException(ex);
			return false;
		}
		
		validator.requireField(keyField, app.translate("nummer"));
		validator.requireField(nameField, app.translate("Ausgabenart"));
		
		if (validator.hasErrors()) 
		{
			validator.showErrors();
			return false;
		}		
		
		return true;
	}	

    /**
     * Binds FilterBinder with argument 0 to the number and name fields; the local alias is just
     * this dialog.
     */
    private void installValidators()
    {

    	ExpenseDialog dialogMM = this;
    	
		FilterBinder.bind(dialogMM, keyField, 0);
		FilterBinder.bind(dialogMM, nameField, 0);
		
	}	
	
	// Action 0 saves the entry and closes the dialog
	@Override
	public void handleAction(int index)
	{
		// Any index other than 0 is ignored, and the dialog stays open when trySave fails.
		if (index == 0)
		{

			if (trySave(false)) 
			{
				setVisible(false);
			}
		}
	}

	/**
	 * Toggles the save button, both text fields and the combo with its select button; the edit
	 * button is left as it is.
	 */
	@Override
	public void setEditable(boolean editable) 
	{
		saveButton.setEnabled(editable);
		
		TextFieldHelper.setEditableState(keyField, editable);

		
		TextFieldHelper.setEditableState(nameField, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(subcategoryCombo, selectButton, editable);

	}



    
	

    
    // Variables declaration - do not modify
    private JButton cancelButton;
    private JButton saveButton;
    private JButton editButton;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JPanel basicPanel;
    private javax.swing.JLabel createdLabel;
    private javax.swing.JLabel updatedLabel;
    private javax.swing.JLabel createdValueLabel;
    private javax.swing.JLabel createdTimeLabel;
    private javax.swing.JLabel updatedValueLabel;
    private javax.swing.JLabel updatedTimeLabel;
    private javax.swing.JLabel numberLabel;
    private javax.swing.JTextField keyField;
    private javax.swing.JLabel itemTypeLabel;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel vatRateLabel;
    /**
     * Holds the rate texts filled in initTexts and picked through selectButton; unlike the other
     * widgets it is package-private.
     */
    javax.swing.JComboBox subcategoryCombo;
    private javax.swing.JButton selectButton;
    private javax.swing.JPanel subcategoryPanel;
    private javax.swing.JPanel subcategoryContentPanel;
    private JButton addButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editRowButton;
    private javax.swing.JScrollPane tableScrollPane;
    /**
     * Starts with a placeholder model; setupTable replaces it with listModel.
     */
    private javax.swing.JTable tableRows;
	private JButton settingsButton;
	/**
	 * Shows the table's row count in brackets, updated by setupTable and reloadTable.
	 */
	private JLabel countLabel;
	/**
	 * reloadTable shows it only while listModel reports that the row limit was reached.
	 */
	private JButton infoButton;

    // End of variables declaration
    

	private void initComponents() 
	{

        cancelButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        tabbedPane = new JTabbedPane();
        basicPanel = new JPanel();
        createdLabel = new JLabel();
        updatedLabel = new JLabel();
        createdValueLabel = new JLabel();
        createdTimeLabel = new JLabel();
        updatedValueLabel = new JLabel();
        updatedTimeLabel = new JLabel();
        numberLabel = new JLabel();
        keyField = new JTextField();
        itemTypeLabel = new JLabel();
        nameField = new JTextField();
        vatRateLabel = new JLabel();
        subcategoryCombo = new JComboBox();
        selectButton = new JButton();
        subcategoryPanel = new JPanel();
        subcategoryContentPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editRowButton = new JButton();
        tableScrollPane = new JScrollPane();
        tableRows = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        infoButton = new JButton();

        // Closing from the window frame disposes the dialog, while the buttons only hide it with
        // setVisible(false).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The German button texts here are overwritten by initTexts with translated ones.
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCancel(evt);
            }
        });

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSave(evt);
            }
        });

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onEdit(evt);
            }
        });

        createdLabel.setText("createdt:");

        updatedLabel.setText("updatedt:");

        // Placeholder texts that updateDates replaces during construction.
        createdValueLabel.setText("jLabel101");

        createdTimeLabel.setText("jLabel102");

        updatedValueLabel.setText("jLabel103");

        updatedTimeLabel.setText("jLabel104");

        numberLabel.setText("Nummer:");

        keyField.setText("jTextField1");

        itemTypeLabel.setText("Ausgabenart:");

        nameField.setText("jTextField2");

        vatRateLabel.setText("USt.-Satz:");

        // Placeholder items; initTexts removes them before loading the real entries.
        subcategoryCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        selectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        // initTexts clears this text, so the button shows only its folder icon.
        selectButton.setText("3");
        selectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAddSubcategory(evt);
            }
        });

        // Labels sit in a right-aligned column and the inputs in a left-aligned column; the number
        // field and combo have a fixed width of 100.
        GroupLayout basicPanelLayout = new GroupLayout(basicPanel);
        basicPanel.setLayout(basicPanelLayout);
        basicPanelLayout.setHorizontalGroup(
            basicPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(basicPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(vatRateLabel)
                    .addComponent(itemTypeLabel)
                    .addComponent(numberLabel)
                    .addComponent(updatedLabel)
                    .addComponent(createdLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(basicPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(nameField)
                    .addGroup(basicPanelLayout.createSequentialGroup()
                        .addGroup(basicPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(basicPanelLayout.createSequentialGroup()
                                .addComponent(createdValueLabel)
                                .addGap(18, 18, 18)
                                .addComponent(createdTimeLabel))
                            .addGroup(basicPanelLayout.createSequentialGroup()
                                .addComponent(updatedValueLabel)
                                .addGap(18, 18, 18)
                                .addComponent(updatedTimeLabel))
                            .addComponent(keyField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addGroup(basicPanelLayout.createSequentialGroup()
                                .addComponent(subcategoryCombo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(selectButton)))
                        .addGap(0, 166, Short.MAX_VALUE)))
                .addContainerGap())
        );
        basicPanelLayout.setVerticalGroup(
            basicPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(basicPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(createdLabel)
                    .addComponent(createdValueLabel)
                    .addComponent(createdTimeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(updatedLabel)
                    .addComponent(updatedValueLabel)
                    .addComponent(updatedTimeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel)
                    .addComponent(keyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemTypeLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(vatRateLabel)
                    .addComponent(subcategoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(selectButton))
                .addContainerGap(51, Short.MAX_VALUE))
        );

        // Added first, so it becomes tab index 0 for initTexts.
        tabbedPane.addTab("Stammdaten", basicPanel);

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        // Its text is later set by initTexts and again by the toolbar binding in setupTable.
        addButton.setName("");

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editRowButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Four empty placeholder rows; setupTable counts the table only after swapping in
        // listModel.
        tableRows.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // With auto-resize off, the widths set by updateColumnWidths are kept and the table
        // scrolls sideways.
        tableRows.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tableRows.setRowHeight(20);
        tableScrollPane.setViewportView(tableRows);

        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        GroupLayout subcategoryContentPanelLayout = new GroupLayout(subcategoryContentPanel);
        subcategoryContentPanel.setLayout(subcategoryContentPanelLayout);
        subcategoryContentPanelLayout.setHorizontalGroup(
            subcategoryContentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(subcategoryContentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(subcategoryContentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 446, Short.MAX_VALUE)
                    .addGroup(subcategoryContentPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editRowButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        subcategoryContentPanelLayout.setVerticalGroup(
            subcategoryContentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, subcategoryContentPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(subcategoryContentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(subcategoryContentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editRowButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                    .addComponent(countLabel))
                .addGap(13, 13, 13)
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout subcategoryPanelLayout = new GroupLayout(subcategoryPanel);
        subcategoryPanel.setLayout(subcategoryPanelLayout);
        subcategoryPanelLayout.setHorizontalGroup(
            subcategoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(subcategoryContentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        subcategoryPanelLayout.setVerticalGroup(
            subcategoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(subcategoryContentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Becomes tab index 1, which initTexts renames.
        tabbedPane.addTab("Subkategorien", subcategoryPanel);

        // The tabs span the full width above a button row, with edit on the left and save and
        // cancel on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(tabbedPane)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tabbedPane)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of this layout.
        pack();
    }


	/**
	 * Date and time go to separate labels, the date through DateUtils and the time through the
	 * application's time pattern.
	 */
	private void updateDates() 
	{
		createdValueLabel.setText(DateUtils.formatDatePattern(app, createdAt));
		createdTimeLabel.setText(DateFormats.formatWithPattern(app.getTimeFormat(), createdAt));
		
		updatedValueLabel.setText(DateUtils.formatDatePattern(app, updatedAt));
		updatedTimeLabel.setText(DateFormats.formatWithPattern(app.getTimeFormat(), updatedAt));
	}

	/**
	 * The dialog is hidden only when RecordActions.clearTransaction returns true; otherwise it
	 * stays open.
	 */
	private void onCancel(java.awt.event.ActionEvent evt) 
	{

		if (RecordActions.clearTransaction(app, this, handler, record)) {

			// CLOSE EDITOR
			setVisible(false);

		}
		
	}
	
	/**
	 * Hides the dialog only after a successful save without reload.
	 */
	private void onSave(java.awt.event.ActionEvent evt)
	{				
		if (trySave(false)) 
		{
			setVisible(false);
		}
		
	}

	/**
	 * RecordActions works with the current handler and the edit button for the record in this
	 * dialog.
	 */
	final void onEdit(java.awt.event.ActionEvent evt) 
	{
    	RecordActions.update(app, this, handler, record, searchKey, editButton);
	}
	

	/**
	 * Opens a CategoryPicker in mode 0 inside an EntryEditDialog; a picked TaxRate puts its rate
	 * text into the combo, and any other row type brings up an error.
	 */
	final void onAddSubcategory(ActionEvent evt) 
	{
		
        CategoryPicker selectionDlg = new CategoryPicker(app); 
        selectionDlg.setMode(0);

      	EntryEditDialog dlg = new EntryEditDialog(app, selectionDlg, new ResultListener() 
    	{
    		@Override
    		public void onResult(Object value)
    		{
    			// A null result, such as a closed picker, changes nothing.
    			if (value != null)
    			{

    				if (value instanceof DataRow)
    				{
    					DataRow record = (DataRow) value;
    					// saved is false only while the picked row is shown and is true
    					// afterwards, whatever it was before.
    					saved = false;
    					showRecord(record);
    					saved = true;
    				} 
    				else if (value instanceof List)
    				{
    					for (Object item : (List) value) 
    					{
    					}
    				}

    			}
    		}
    		
		    private void showRecord(DataRow row) 
		    {
		    	if (row instanceof TaxRate) 
				{
					// The rate text comes from Money.formatDefault and is put into the combo
					// through CommonUtil.selectOrAddItem.
					CommonUtil.selectOrAddItem(Money.formatDefault(((TaxRate) row).getRate()), subcategoryCombo);
				} else 
				{
					app.showError("CAST: " + row.getClass().toString());
				}
		    }    		
    		
    		
    	});
      	
        // The picker gets a reference to the dialog that wraps it.
        selectionDlg.setDialog(dlg);

        dlg.setWidth(650);
    	// Shows the picker dialog at a width of 650, then repaints this dialog.
    	dlg.display();
    	repaint();	 		


	}


	
    /**
     * Sets the wait cursor for the application and the table; hideBusy restores both, and Add
     * calls the two around openTab.
     */
    public void showBusy() 
    {
		app.showWaitCursor(); 
		tableRows.setCursor(new Cursor(Cursor.WAIT_CURSOR));  
    }

    public void hideBusy() 
    {
		app.resetCursor();
		tableRows.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); 
    }	
	
    

    
	/**
	 * Returns saved rather than showing anything.
	 */
	@Override
	public boolean display() 
	{
		return saved;
	}
	
	/**
	 * Sets the wait cursor, saves through RecordActions and passes the record to the listener only
	 * on success. With reload set, it also takes a fresh handler from loadRecord; only the Add
	 * button asks for that.
	 */
	private boolean trySave(boolean reload) 
	{
		app.showWaitCursor(this);
		boolean ok = RecordActions.save(app, this, handler, record, searchKey, editButton);
		
		if (ok)
		{
			listener.onResult(record);
			if (reload)
			{
				// Update in UI
				handler = RecordActions.loadRecord(app, this, record, searchKey, editButton);
			}
		}
		app.resetCursor(this);

		return ok;
    }

	/**
	 * Text for the delete confirmation: the translated new-subcategory label for an unsaved row
	 * (index 0), otherwise the row's value under labelKey from subcategoryTable2.
	 */
	public String getLabel(DataRow row) 
	{
		if (row.getIndex() == 0) 
		{
			return newSubcategoryLabel;
		}
		return TableFactory.create(app, subcategoryTable2).get(row, labelKey); 
	}

	
	/**
	 * Restricts the table to children of this record, for example index 17 gives the single filter
	 * "spesen_dict_abr_ausg_id=17", then reloads with rowLimit.
	 */
	private void loadRows(DataRow row)
	{
		filters = new ArrayList();
		filters.add("spesen_dict_abr_ausg_id=" + record.getIndex());
		reloadTable(row, rowLimit);
	}
	
	/**
	 * Applies the current filters and row limit to listModel and notifies the table. If loading
	 * fails, the exception is shown and the count and info button are still updated.
	 */
	public void reloadTable(DataRow selectedRow, int limit) 
	{
		try 
		{
			listModel.setFilter(filters, limit);
			listModel.fireTableDataChanged();
		} catch (AppException e) 
		{
			app.showException(e);
		}
		countLabel.setText("[" + TextFormat.formatLong(app, tableRows.getRowCount()) + "]");
		if (listModel.isRowLimitReached()) {
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}	

	/**
	 * Sets up the subcategory table and its buttons.
	 */
	private void setupTable() 
	{

		// This local copy lets the anonymous listeners below capture the table as an effectively
		// final variable.
		JTable table = tableRows;


		// Translated texts that bindToolbar attaches to the four toolbar buttons.
		String addButtonText = app.translate("hinzufuegen");
		String deleteButtonText = app.translate("loeschen");
		String editButtonText = app.translate("aendern");
		String settingsButtonText = app.translate("einstellungen");

		// Must exist before loadRows, because reloadTable writes the filter into this model.
		listModel = new DataTableModel(app, subcategoryTable2, initialMode, table);
		
		loadRows(null);

		// Swapped in after loading, so the count that reloadTable wrote from the placeholder
		// model, four rows, is recounted below.
		table.setModel(listModel);
		listModel.updateColumnWidths();

		countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");

		// [START] BUTTON ADD
		addButton.addActionListener(new ActionListener() 
		{
			// The parent is saved and reloaded first, and its index is then given to the new
			// child's editor; if the save fails, nothing opens.
			public void actionPerformed(ActionEvent evt) 
			{
				
				if (!trySave(true))
				{
					return;
				}				
				
			
			    if (selectorDialog == null)
			    {
					// Edits a fresh subcategory row for subcategoryTable2 and gets the parent's
					// index as its last argument.
					NameEditDialog dlg = new NameEditDialog(app, subcategoryTable2, 
							createRecord(), new ResultListener() 
				 	{
						@Override
						public void onResult(Object value)
						{

							// With a callback present, the new value goes to the callback after
							// the dictionaries are reloaded, and the table here is left unchanged.
							if (ExpenseDialog.this.callback != null)
							{
								TableDispatcher.reloadDicts(subcategoryTable2);
								ExpenseDialog.this.callback.applyValue(value);	 
								return;
							}
							// Reloads the rows with the parent filter and puts focus back on the
							// table.
							loadRows((DataRow) value);
							table.requestFocus();
						}
					}, record.getIndex());
					dlg.setVisible(true);	
					ExpenseDialog.this.repaint();
						
			    } else 
			    {
					// The wait cursor covers the openTab call and is reset right after it.
					showBusy(); 	
			    	selectorDialog.openTab(createRecord());   	
					hideBusy(); 	
			    }
			    
			}
			
		});
		// [END] BUTTON ADD
		
		// [START] BUTTON DELETE
		deleteButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt)
			{

				// At least one selected row is required; with none, an error is shown and nothing
				// is deleted.
				int[] row = table.getSelectedRows();
				if (row.length == 0) 
				{
					app.showError(app
							.translate("bitte_waehlen_sie_eine_zeile_aus."));
					return;
				}

				List records = new ArrayList();
				String text = "";
				for (int i = 0; i < row.length; i++) 
				{
					// Rows for which the model returns null are skipped, so they are neither
					// deleted nor listed.
					DataRow record = (DataRow) listModel.getRow(row[i]);
					if (record != null) 
					{
						records.add(record);
						text += "\n" + getLabel(record);
					}
				}
				
				String message = app
						.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
				// The confirmation lists one label per row being deleted; any answer other than
				// yes cancels.
				int reply = app.askConfirmation(null, message + "\n" + text, app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
				
				ExpenseDialog.this.repaint();

				if (reply != JOptionPane.YES_OPTION)
				{
					return;
				}
				// The table is reloaded only when deleteAll returns true, using the filter from
				// the last loadRows.
				if (RecordActions.deleteAll(subcategoryTable2, records, selectorDialog))
				{
					reloadTable(null, rowLimit);
				}

			}
		});
		// [END] BUTTON DELETE

		// BUTTON EDIT/RENAME
		editRowButton.addActionListener(new EditRowListener(this, table,
				subcategoryTable2));

		// BUTTON INFO
		infoButton.addActionListener(new AddRowListener2(this, table));

		// BUTTON COLUMN MANAGER
		TableMenus.buildPopupMenu(app, listModel, settingsButton);
		// Column reordering is installed on the same model that the settings popup works on.
		TableMenus.installColumnReorder(app, listModel);
		// BUTTON TOOLBAR
		TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, listModel, null), addButton,
				addButtonText, deleteButton, deleteButtonText, editRowButton,
				editButtonText, settingsButton, settingsButtonText);

		// INSTALL TABLE LISTENER
		
		mouseListener = TableMenus.addDoubleClickListener(table, editRowButton);

	}	
	
}
