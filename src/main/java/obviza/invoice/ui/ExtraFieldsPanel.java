/*
 * Shows an invoice's eight free extra fields plus contract number, membership number, tariff and
 * order route in a two-column Swing form, and copies these values between an Invoice record and
 * the inputs. Construction builds the components, replaces designer placeholders with localized
 * labels and empty inputs, fills the order-route combo from the "dict_bestellweg" dictionary,
 * binds every input to the TabPanel validator and then loads the initial record. loadRecord and
 * saveToRecord move values in opposite directions, and setFieldsEnabled switches editing on or
 * off. The folder button opens a single-selection order-route dialog, and the chosen route is
 * written into the combo. The updating flag, which display() returns, is false until construction
 * finishes and while a dialog result is being applied.
 */
package obviza.invoice.ui;

import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.app.core.dict.DictionaryLoader;
import obviza.dictionary.Invoice;
import obviza.dictionary.OrderRoute;
import obviza.core.Translator.Messages;
import obviza.dictionary.ui.OrderRoutePanel;
import obviza.table.popup.EntryEditDialog;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Form for entering additional information.
 */
public class ExtraFieldsPanel extends JPanel implements Lifecycle, TabHost {

  /**
   * Session passed to the validator, to the order-route dialog and to error reporting.
   */
  AppState session;
  private TabPanel validator;
  /**
   * Set from the constructor argument and replaced on each saveToRecord call; loadRecord does not
   * change it.
   */
  private DataRow currentRecord;
  /**
   * Stays false until the constructor's last step and drops to false again while a dialog result
   * is applied; display() reports it.
   */
  boolean updating = false;
  /**
   * Static, so every instance shares it, and each new panel overwrites it in localizeLabels.
   */
  public static String sectionTitle;

  /**
   * Creates new form ExtraFieldsPanel.
   */
  public ExtraFieldsPanel(AppState session, TabPanel validator,
      DataRow initialRecord) {
    // Runs first because every later step dereferences the component fields that initComponents
    // creates.
    initComponents();
    this.session = session;
    this.validator = validator;
    this.currentRecord = initialRecord;
    // Must come before loadRecord because it empties all inputs; in the reverse order the loaded
    // values would be wiped.
    localizeLabels();
    bindValidation();
    loadRecord(currentRecord);
    // Set last so display() stays false during the whole setup, including record loading.
    updating = true;
  }

  /**
   * Localizes all labels and resets the input fields.
   */
  private void localizeLabels() {
    // Because the field is static, a panel built later replaces the title that earlier panels see.
    sectionTitle = Messages.get("zusatzfelder");
    // Localized text replaces the German text that initComponents set in the designer code.
    field1Label.setText(Messages.get("zusatzfeld_1") + ":");
    field2Label.setText(Messages.get("zusatzfeld_2") + ":");
    field3Label.setText(Messages.get("zusatzfeld_3") + ":");
    field4Label.setText(Messages.get("zusatzfeld_4") + ":");
    field5Label.setText(Messages.get("zusatzfeld_5") + ":");
    field6Label.setText(Messages.get("zusatzfeld_6") + ":");
    field7Label.setText(Messages.get("zusatzfeld_7") + ":");
    field8Label.setText(Messages.get("zusatzfeld_8") + ":");
    contractNumberLabel.setText(Messages.get("vertragsnummer") + ":");
    membershipNumberLabel.setText(Messages.get("mitgliedsnummer") + ":");
    tariffLabel.setText(Messages.get("tarif") + ":");
    orderRouteLabel.setText(Messages.get("bestellweg") + ":");
    // Each of the eleven text inputs gets the same 100 limit; the combo is not limited here.
    TextFieldHelper.setMaxLength(field1Input, 100);
    TextFieldHelper.setMaxLength(field2Input, 100);
    TextFieldHelper.setMaxLength(field3Input, 100);
    TextFieldHelper.setMaxLength(field4Input, 100);
    TextFieldHelper.setMaxLength(field5Input, 100);
    TextFieldHelper.setMaxLength(field6Input, 100);
    TextFieldHelper.setMaxLength(field7Input, 100);
    TextFieldHelper.setMaxLength(field8Input, 100);
    TextFieldHelper.setMaxLength(contractNumberInput, 100);
    TextFieldHelper.setMaxLength(membershipNumberInput, 100);
    TextFieldHelper.setMaxLength(tariffInput, 100);
    // Clears designer placeholders such as "jTextField1", so with a null initial record the form
    // opens blank.
    field1Input.setText("");
    field2Input.setText("");
    field3Input.setText("");
    field4Input.setText("");
    field5Input.setText("");
    field6Input.setText("");
    field7Input.setText("");
    field8Input.setText("");
    contractNumberInput.setText("");
    membershipNumberInput.setText("");
    tariffInput.setText("");
    // Drops the four "Item n" designer entries, and an empty entry is added before the dictionary
    // fill.
    orderRouteCombo.removeAllItems();
    orderRouteCombo.addItem("");
    ComponentStyler.setDefaultCursor(field1Input);
    ComponentStyler.setDefaultCursor(field2Input);
    ComponentStyler.setDefaultCursor(field3Input);
    ComponentStyler.setDefaultCursor(field4Input);
    ComponentStyler.setDefaultCursor(field5Input);
    ComponentStyler.setDefaultCursor(field6Input);
    ComponentStyler.setDefaultCursor(field7Input);
    ComponentStyler.setDefaultCursor(field8Input);
    ComponentStyler.setDefaultCursor(contractNumberInput);
    ComponentStyler.setDefaultCursor(membershipNumberInput);
    ComponentStyler.setDefaultCursor(tariffInput);
    ComponentStyler.setDefaultCursor(orderRouteCombo);
    // Style variant 1 plus empty text drops the designer text "6", so the button shows only its
    // folder icon.
    ComponentStyler.applyButtonStyleVariant(folderButton, 1);
    folderButton.setText("");
    // Has to follow the combo reset, or removeAllItems would discard the dictionary entries.
    DictionaryLoader.fillComboBox(orderRouteCombo, "dict_bestellweg");
  }

  /**
   * Enters the information in the form.
   * 
   * @param record the record to show; ignored when null
   */
  public void loadRecord(DataRow record) {
    // A null record leaves the inputs as they are, which is blank right after construction.
    if (record == null) {
      return;
    }
    // Any non-null record must be an Invoice; another DataRow throws ClassCastException here.
    Invoice newRecord = (Invoice) record;
    // Getter results go straight to setText; a null value there simply empties the text field
    // under Swing's setText rules.
    field1Input.setText(newRecord.getExtra1());
    field2Input.setText(newRecord.getExtra2());
    field3Input.setText(newRecord.getExtra3());
    field4Input.setText(newRecord.getExtra4());
    field5Input.setText(newRecord.getExtra5());
    field6Input.setText(newRecord.getExtra6());
    field7Input.setText(newRecord.getExtra7());
    field8Input.setText(newRecord.getExtra8());
    contractNumberInput.setText(newRecord.getContractNumber());
    membershipNumberInput.setText(newRecord.getMembershipNumber());
    tariffInput.setText(newRecord.getTariff());
    // Uses the same CommonUtil.selectOrAddItem helper that the order-route dialog result uses.
    CommonUtil.selectOrAddItem(newRecord.getOrderMethod(), orderRouteCombo);
  }

  /**
   * Takes information from form and saves it back to record.
   * 
   * @param record the record to fill
   */
  public void saveToRecord(DataRow record) {
    // Reassigned before the cast, so currentRecord points at the argument even if the cast then
    // fails. The argument must be a non-null Invoice: a null gets past the cast and fails at the
    // first setter.
    currentRecord = record;
    Invoice newRecord = (Invoice) record;
    newRecord.setExtra1(field1Input.getText());
    newRecord.setExtra2(field2Input.getText());
    newRecord.setExtra3(field3Input.getText());
    newRecord.setExtra4(field4Input.getText());
    newRecord.setExtra5(field5Input.getText());
    newRecord.setExtra6(field6Input.getText());
    newRecord.setExtra7(field7Input.getText());
    newRecord.setExtra8(field8Input.getText());
    newRecord.setContractNumber(contractNumberInput.getText());
    newRecord.setMembershipNumber(membershipNumberInput.getText());
    newRecord.setTariff(tariffInput.getText());
    // The order method is read from the combo through CommonUtil.getComboBoxText, not from the
    // selected item directly.
    newRecord.setOrderMethod(CommonUtil.getComboBoxText(orderRouteCombo));
  }

  /**
   * Allows to leave tab?
   * 
   * @return false if the validator reports errors, which are then shown
   */
  public boolean canLeave() {
    // Each call builds a fresh FormValidator from the session; the TabPanel in the validator field
    // is not consulted here.
    FormValidator checker = new FormValidator(session);
    if (checker.hasErrors()) {
      // Errors are shown before returning false, so a refused tab change always comes with the
      // messages.
      checker.showErrors();
      return false;
    }
    return true;
  }

  /**
   * Binds validation logic to components.
   */
  private void bindValidation() {
    // Every text input and the combo are bound to the same TabPanel with mode 0; the folder button
    // is not bound.
    TabPanel checker = validator;
    FilterBinder.bind(checker, field1Input, 0);
    FilterBinder.bind(checker, field2Input, 0);
    FilterBinder.bind(checker, field3Input, 0);
    FilterBinder.bind(checker, field4Input, 0);
    FilterBinder.bind(checker, field5Input, 0);
    FilterBinder.bind(checker, field6Input, 0);
    FilterBinder.bind(checker, field7Input, 0);
    FilterBinder.bind(checker, field8Input, 0);
    FilterBinder.bind(checker, contractNumberInput, 0);
    FilterBinder.bind(checker, membershipNumberInput, 0);
    FilterBinder.bind(checker, tariffInput, 0);
    FilterBinder.bind(checker, orderRouteCombo, 0);
  }

  /**
   * Sets whether the fields can be edited.
   * 
   * @param stateMode true to allow editing
   */
  public void setFieldsEnabled(boolean stateMode) {
    TextFieldHelper.setEditableState(field1Input, stateMode);
    TextFieldHelper.setEditableState(field2Input, stateMode);
    TextFieldHelper.setEditableState(field3Input, stateMode);
    TextFieldHelper.setEditableState(field4Input, stateMode);
    TextFieldHelper.setEditableState(field5Input, stateMode);
    TextFieldHelper.setEditableState(field6Input, stateMode);
    TextFieldHelper.setEditableState(field7Input, stateMode);
    TextFieldHelper.setEditableState(field8Input, stateMode);
    TextFieldHelper.setEditableState(contractNumberInput, stateMode);
    TextFieldHelper.setEditableState(membershipNumberInput, stateMode);
    TextFieldHelper.setEditableState(tariffInput, stateMode);
    // Combo and folder button are switched in one call, so the dialog button follows the combo's
    // editable state.
    ComboBoxHelper.setComboBoxAndButtonEnabled(orderRouteCombo, folderButton,
        stateMode);
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Codegena">  
  private void initComponents() {

	// All components are created first, then texts and listeners are set, then each nested
	// GroupLayout is built from the inside out.
	buttonGroup = new javax.swing.ButtonGroup();
	secondButtonGroup = new javax.swing.ButtonGroup();
	columnsPanel = new javax.swing.JPanel();
	leftPanel = new javax.swing.JPanel();
	fieldsPanel = new javax.swing.JPanel();
	field1Label = new javax.swing.JLabel();
	field2Label = new javax.swing.JLabel();
	field3Label = new javax.swing.JLabel();
	field4Label = new javax.swing.JLabel();
	field5Label = new javax.swing.JLabel();
	field6Label = new javax.swing.JLabel();
	field7Label = new javax.swing.JLabel();
	field8Label = new javax.swing.JLabel();
	field1Input = new javax.swing.JTextField();
	field2Input = new javax.swing.JTextField();
	field3Input = new javax.swing.JTextField();
	field4Input = new javax.swing.JTextField();
	field5Input = new javax.swing.JTextField();
	field6Input = new javax.swing.JTextField();
	field7Input = new javax.swing.JTextField();
	field8Input = new javax.swing.JTextField();
	extrasPanel = new javax.swing.JPanel();
	rightPanel = new javax.swing.JPanel();
	contractNumberLabel = new javax.swing.JLabel();
	contractNumberInput = new javax.swing.JTextField();
	membershipNumberLabel = new javax.swing.JLabel();
	tariffLabel = new javax.swing.JLabel();
	orderRouteLabel = new javax.swing.JLabel();
	membershipNumberInput = new javax.swing.JTextField();
	tariffInput = new javax.swing.JTextField();
	folderButton = new javax.swing.JButton();
	orderRouteCombo = new javax.swing.JComboBox<>();

	// GridLayout(1, 2) splits the width into two equal columns, filled in add order: leftPanel,
	// then extrasPanel.
	columnsPanel.setLayout(new java.awt.GridLayout(1, 2));

	// German designer captions, overwritten by localizeLabels during construction.
	field1Label.setText("Zusatzfeld 1:");

	field2Label.setText("Zusatzfeld 2:");

	field3Label.setText("Zusatzfeld 3:");

	field4Label.setText("Zusatzfeld 4:");

	field5Label.setText("Zusatzfeld 5:");

	field6Label.setText("Zusatzfeld 6:");

	field7Label.setText("Zusatzfeld 7:");

	field8Label.setText("Zusatzfeld 8:");

	// Placeholder texts that localizeLabels clears.
	field1Input.setText("jTextField1");

	field2Input.setText("jTextField2");

	field3Input.setText("jTextField3");

	field4Input.setText("jTextField4");

	field5Input.setText("jTextField5");

	field6Input.setText("jTextField6");

	field7Input.setText("jTextField7");

	field8Input.setText("jTextField8");

	javax.swing.GroupLayout fieldsPanelLayout = new javax.swing.GroupLayout(fieldsPanel);
	fieldsPanel.setLayout(fieldsPanelLayout);
	// Horizontally, labels form a right-aligned column and inputs a left-aligned one after an
	// unrelated gap. field1Input has a preferred width of 246 and may grow to Short.MAX_VALUE, and
	// the other inputs take that column's width.
	fieldsPanelLayout.setHorizontalGroup(
	    fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addGroup(fieldsPanelLayout.createSequentialGroup()
	        .addContainerGap()
	        .addGroup(fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
	            .addComponent(field8Label)
	            .addComponent(field7Label)
	            .addComponent(field6Label)
	            .addComponent(field5Label)
	            .addComponent(field4Label)
	            .addComponent(field3Label)
	            .addComponent(field2Label)
	            .addComponent(field1Label))
	        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
	        .addGroup(fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	            .addComponent(field1Input, javax.swing.GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
	            .addComponent(field2Input)
	            .addComponent(field3Input)
	            .addComponent(field4Input)
	            .addComponent(field5Input)
	            .addComponent(field6Input)
	            .addComponent(field7Input)
	            .addComponent(field8Input))
	        .addContainerGap())
	    );
	// Vertically, each label and input pair is baseline-aligned at preferred height. The closing
	// gap of 119, growable to Short.MAX_VALUE, absorbs extra height so the eight rows stay packed
	// at the top.
	fieldsPanelLayout.setVerticalGroup(
	    fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addGroup(fieldsPanelLayout.createSequentialGroup()
	        .addContainerGap()
	        .addGroup(fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	            .addComponent(field1Label)
	            .addComponent(field1Input, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
	        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	        .addGroup(fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	            .addComponent(field2Label)
	            .addComponent(field2Input, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
	        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	        .addGroup(fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	            .addComponent(field3Label)
	            .addComponent(field3Input, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
	        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	        .addGroup(fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	            .addComponent(field4Label)
	            .addComponent(field4Input, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
	        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	        .addGroup(fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	            .addComponent(field5Label)
	            .addComponent(field5Input, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
	        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	        .addGroup(fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	            .addComponent(field6Label)
	            .addComponent(field6Input, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
	        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	        .addGroup(fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	            .addComponent(field7Label)
	            .addComponent(field7Input, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
	        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	        .addGroup(fieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	            .addComponent(field8Label)
	            .addComponent(field8Input, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
	        .addContainerGap(119, Short.MAX_VALUE))
	    );

	// leftPanel only wraps fieldsPanel and stretches it in both directions.
	javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
	leftPanel.setLayout(leftPanelLayout);
	leftPanelLayout.setHorizontalGroup(
	    leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addComponent(fieldsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    );
	leftPanelLayout.setVerticalGroup(
	    leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addComponent(fieldsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    );

	columnsPanel.add(leftPanel);

	contractNumberLabel.setText("Vertragsnummer:");

	contractNumberInput.setText("jTextField9");

	membershipNumberLabel.setText("Mitgliedsnummer:");

	tariffLabel.setText("Tarif:");

	orderRouteLabel.setText("Bestellweg:");

	membershipNumberInput.setText("jTextField10");

	tariffInput.setText("jTextField11");

	// Construction depends on /16_16/folder16.png being on the classpath, because getResource
	// returns null when it is absent.
	folderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
	// Designer text; localizeLabels later sets it to empty.
	folderButton.setText("6");
	// A click opens the order-route selection dialog.
	folderButton.addActionListener(new java.awt.event.ActionListener() {
	  @Override
	  public void actionPerformed(java.awt.event.ActionEvent evt) {
	    openSelectionDialog(evt);
	  }
	});

	// Placeholder model; localizeLabels removes these items before loading the dictionary.
	orderRouteCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

	javax.swing.GroupLayout rightPanelLayout = new javax.swing.GroupLayout(rightPanel);
	rightPanel.setLayout(rightPanelLayout);
	// In the right column, tariffInput spans the whole input column. Contract and membership
	// inputs sit in a non-resizable group at a preferred width of 105, followed by a flexible gap,
	// so they stay narrow as the column widens. The combo (min 0, preferred 124, growable) shares
	// a row with the fixed-size folder button.
	rightPanelLayout.setHorizontalGroup(
	    rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addGroup(rightPanelLayout.createSequentialGroup()
	        .addContainerGap()
	        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
	            .addComponent(orderRouteLabel)
	            .addComponent(tariffLabel)
	            .addComponent(membershipNumberLabel)
	            .addComponent(contractNumberLabel))
	        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
	        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	            .addComponent(tariffInput)
	            .addGroup(rightPanelLayout.createSequentialGroup()
	                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
	                    .addComponent(membershipNumberInput, javax.swing.GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
	                    .addComponent(contractNumberInput))
	                .addGap(0, 0, Short.MAX_VALUE))
	            .addGroup(rightPanelLayout.createSequentialGroup()
	                .addComponent(orderRouteCombo, 0, 124, Short.MAX_VALUE)
	                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(folderButton)))
	        .addContainerGap())
	    );
	// Four baseline-aligned rows; the combo, folder button and order-route label share the last
	// row, and a gap of 256 or more fills the space below.
	rightPanelLayout.setVerticalGroup(
	    rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addGroup(rightPanelLayout.createSequentialGroup()
	        .addContainerGap()
	        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	            .addComponent(contractNumberLabel)
	            .addComponent(contractNumberInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
	        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	            .addComponent(membershipNumberLabel)
	            .addComponent(membershipNumberInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
	        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	            .addComponent(tariffLabel)
	            .addComponent(tariffInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
	        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	            .addComponent(orderRouteCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
	            .addComponent(folderButton)
	            .addComponent(orderRouteLabel))
	        .addContainerGap(256, Short.MAX_VALUE))
	    );

	// extrasPanel adds a leading container gap to the left of rightPanel and otherwise stretches
	// it to fill.
	javax.swing.GroupLayout extrasPanelLayout = new javax.swing.GroupLayout(extrasPanel);
	extrasPanel.setLayout(extrasPanelLayout);
	extrasPanelLayout.setHorizontalGroup(
	    extrasPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addGroup(extrasPanelLayout.createSequentialGroup()
	        .addContainerGap()
	        .addComponent(rightPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	    );
	extrasPanelLayout.setVerticalGroup(
	    extrasPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addComponent(rightPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    );

	columnsPanel.add(extrasPanel);

	// The form itself is filled by columnsPanel in both directions.
	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(
	    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addComponent(columnsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    );
	layout.setVerticalGroup(
	    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addComponent(columnsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    );
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Opens a popup for choosing an order route.
   * 
   * @param e the triggering event
   */
  private void openSelectionDialog(java.awt.event.ActionEvent e) {
    // A new selection panel is built on every click, so no list state carries over between
    // dialogs.
    OrderRoutePanel content = new OrderRoutePanel(session);
    // Only one order route can be selected in the list.
    content.setMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog selection = new EntryEditDialog(session, content,
        new ResultListener() {
          @Override
          public void onResult(Object object) {
            // A null result leaves the combo unchanged.
            if (object != null) {
              if (object instanceof DataRow) {
                DataRow record = (DataRow) object;
                // updating is false only around showResult, so display() reports false while the
                // combo changes. If showResult throws, the flag stays false.
                updating = false;
                showResult(record);
                updating = true;
              } else if (object instanceof List) {
                List records = (List) object;
                for (Object record : records) {
                }
              }
            }
          }

          // An OrderRoute's name goes into the combo through the same helper loadRecord uses; any
          // other DataRow is reported as "CAST: " plus its class name.
          private void showResult(DataRow object) {
            if (object instanceof OrderRoute) {
              CommonUtil.selectOrAddItem(
                  ((OrderRoute) object).getName(), orderRouteCombo);
            } else {
              session.showError("CAST: " + object.getClass().toString());
            }
          }
        });
    // Links the panel back to the dialog that shows it.
    content.setDialog(selection);
    selection.setWidth(650);
    selection.display();
    // Repaints the form after the dialog call returns, so the updated combo is drawn.
    repaint();
  }
  private ButtonGroup buttonGroup;
  private ButtonGroup secondButtonGroup;
  private JButton folderButton;
  /**
   * Package-private and raw-typed, unlike the other components, so classes in obviza.invoice.ui
   * can reach the combo directly.
   */
  JComboBox orderRouteCombo;
  private JLabel field1Label;
  private JLabel membershipNumberLabel;
  private JLabel tariffLabel;
  private JLabel orderRouteLabel;
  private JLabel field2Label;
  private JLabel field3Label;
  private JLabel field4Label;
  private JLabel field5Label;
  private JLabel field6Label;
  private JLabel field7Label;
  private JLabel field8Label;
  private JLabel contractNumberLabel;
  private JPanel fieldsPanel;
  private JPanel columnsPanel;
  private JPanel extrasPanel;
  private JPanel leftPanel;
  private JPanel rightPanel;
  private JTextField field1Input;
  private JTextField membershipNumberInput;
  private JTextField tariffInput;
  private JTextField field2Input;
  private JTextField field3Input;
  private JTextField field4Input;
  private JTextField field5Input;
  private JTextField field6Input;
  private JTextField field7Input;
  private JTextField field8Input;
  private JTextField contractNumberInput;

  @Override
  public void handleAction(int actionName) {
  }

  /**
   * Is initialized?
   * 
   * @return true once the form is set up and not being updated
   */
  @Override
  public boolean display() {
    // False during construction and while a dialog result is applied; true otherwise.
    return updating;
  }

  @Override
  public void showBusy() {
  }

  @Override
  public void hideBusy() {
  }
}
