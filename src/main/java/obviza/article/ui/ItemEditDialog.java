/*
 * Modal Swing dialog that shows one discount record (a DataRow cast to DiscountRecord) in a form,
 * checks the input and stores it through RecordActions. The constructor builds the widgets and
 * replaces their placeholder texts with translated ones. It then copies the record into the form
 * and asks RecordActions.loadRecord for the binding that onApply, onEdit and saveAndClose later
 * pass back. validateForm and writeEntry read the same widgets: a fixed amount derives net, gross
 * and tax from price, price type and tax rate, while a percentage clears those three and stores
 * the percentage. The tax-rate picker runs in a nested EntryEditDialog whose result
 * ItemResultCallback writes into taxRateBox. A successful save hands the edited record to the
 * ResultListener and hides the dialog.
 */
package obviza.article.ui;

import java.util.List;

import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Money;
import obviza.core.DataRow;
import obviza.dict.DiscountDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.DiscountRecord;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.dictionary.gui.TaxRatePanel;
import obviza.format.CurrencySymbol;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.util.ComboFormatter;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.RadioButtonHelper;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

//======================================================================
public class ItemEditDialog
		extends javax.swing.JDialog
		implements TabHost, FormControl
{

// Global
AppState			app;
/**
 * Key passed unchanged to RecordActions.loadRecord, update and save; the dialog itself never reads
 * it.
 */
private String		sourceKey;
/**
 * Index 0 marks a new record: the title, applyEntry and the uniqueness check all branch on it.
 * writeEntry casts it to DiscountRecord unconditionally, and applyEntry does so for every non-new
 * record.
 */
private DataRow	item;               // Domain object being edited
/**
 * Receives the edited item only after RecordActions.save reports success; the cancel path and a
 * failed save never call it.
 */
private ResultListener		listener;          // Callback to deliver the result
/**
 * Handle returned by RecordActions.loadRecord at the end of the constructor. It is null until then
 * and is passed back on every apply, edit and save.
 */
private TransactionRecord		binding;
/**
 * Set true only as the constructor's last step, so display() reports false while the dialog is
 * still being built; ItemResultCallback lowers it while it applies a picked tax rate.
 */
boolean					initialized = false; // Guard flag, false while values are applied

private javax.swing.ButtonGroup typeGroup;
private javax.swing.JButton pickButton;
/**
 * Its click runs onApply, and the constructor also binds the Escape key to it through DialogUtils.
 */
private javax.swing.JButton cancelButton;
/**
 * Handed to RecordActions on load, edit and save; setEditable leaves it alone.
 */
private javax.swing.JButton editButton;
private javax.swing.JButton saveButton;
/**
 * localizeTexts rebuilds its two entries; writeEntry stores the selected index as the price type
 * and the shown text as its label.
 */
private javax.swing.JComboBox priceTypeBox;
/**
 * Package-private so ItemResultCallback can select a rate chosen in the picker.
 */
javax.swing.JComboBox taxRateBox;
private javax.swing.JLabel nameLabel;
private javax.swing.JLabel commentLabel;
private javax.swing.JLabel priceLabel;
private javax.swing.JLabel currencyLabel;
private javax.swing.JLabel priceTypeLabel;
private javax.swing.JLabel taxLabel;
private javax.swing.JLabel percentLabel;
private javax.swing.JLabel percentSignLabel;
private javax.swing.JPanel generalPanel;
private javax.swing.JPanel typePanel;
/**
 * initComponents selects it by default; new records and records of type 0 keep that state.
 */
private javax.swing.JRadioButton fixedAmountRadio;
/**
 * Shares typeGroup with fixedAmountRadio, so selecting one clears the other.
 */
private javax.swing.JRadioButton percentRadio;
private javax.swing.JScrollPane commentScroll;
private javax.swing.JTextArea commentArea;
private javax.swing.JTextField nameField;
private javax.swing.JTextField priceField;
private javax.swing.JTextField percentField;

//----------------------------------------------------------------------
	public ItemEditDialog(	AppState app,
							String sourceKey,
							DataRow item,
							ResultListener listener)
	{
		// Modal dialog owned by the application frame, so input to the owner is blocked while it
		// is shown.
		super(app.getFrame(),true);
		// Builds the widgets before any field is assigned; app is still unset here, so
		// initComponents must not use it.
		initComponents();

        this.app        = app;
        this.sourceKey  = sourceKey;
        this.item       = item;
        this.listener   = listener;

        DialogUtils.bindEscapeToButton(this,cancelButton);
        DialogUtils.centerDialog(this);

        // Order matters: localizeTexts clears every field and refills the tax-rate box, so
        // applyEntry must run after it or the record's values would be wiped. Both need app, which
        // is set just above.
        localizeTexts();
        applyEntry();
        installFilters();

        // Only from here on is binding available to onApply, onEdit and saveAndClose. The same
        // editButton passed here is passed again on edit and save.
        binding     = RecordActions.loadRecord(app,this,item,sourceKey,editButton);
        initialized = true;
    }

	/*****************************************************************************/
	/*                                                                           */
	/* Sets translated texts, input limits and empty start values.               */
	/*                                                                           */
	/*****************************************************************************/
	private void localizeTexts()
	{
        ComponentStyler.style(cancelButton);
        ComponentStyler.style(saveButton);
        ComponentStyler.style(editButton);

        ((TitledBorder) generalPanel.getBorder()).setTitle(Messages.getMessage("allgemein"));
        nameLabel.setText(app.translate("bezeichnung") + ":");
        commentLabel.setText(Messages.getMessage("kommentar") + ":");

        ((TitledBorder) typePanel.getBorder()).setTitle(Messages.getMessage("typ"));
        fixedAmountRadio.setText(Messages.getMessage("fester_betrag"));
        priceLabel.setText(Messages.getMessage("preis") + ":");
        // Replaces the designer's fixed currency text next to the price field with the symbol from
        // CurrencySymbol.
        currencyLabel.setText(CurrencySymbol.getCurrencySymbol());
        priceTypeLabel.setText(Messages.getMessage("preistyp") + ":");
        taxLabel.setText(Messages.getMessage("ust.-satz") + ":");

        // The entry order is a contract: writeEntry() and the stored price type treat index 0 as
        // net and index 1 as gross.
        priceTypeBox.removeAllItems();
        priceTypeBox.addItem(Messages.getMessage("netto"));
        priceTypeBox.addItem(Messages.getMessage("brutto"));

        percentRadio.setText(Messages.getMessage("prozentual_von_der_gesamtsumme"));
        percentLabel.setText(Messages.getMessage("prozentsatz") + ":");

        editButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));

        // New record (index 0) or existing one
        if(item.getIndex() == 0)
        {
            // Index 0 is a record not yet stored, so the title offers creation; any other index
            // gets the edit title.
            setTitle(app.translate("anlegen"));
        }
        else
        {
            setTitle(app.translate("aendern"));
        }

        // Length caps: 100 characters for name and comment, 23 for the two number fields.
        TextFieldHelper.setMaxLength(nameField,100);
        TextFieldHelper.setMaxLength(priceField,23);
        TextFieldHelper.setMaxLength(percentField,23);
        TextAreaHelper.setMaxLength(commentArea,100);

        // Replaces designer placeholders such as jTextField1 with empty text; applyEntry fills
        // these again for an existing record.
        nameField.setText("");
        priceField.setText("");
        // The blank entry goes in before the dictionary fill below. An empty combo text is what
        // validateForm reports as a missing tax rate.
        taxRateBox.removeAllItems();
        taxRateBox.addItem("");
        percentField.setText("");
        commentArea.setText("");

        ComponentStyler.style(nameField);
        ComponentStyler.style(priceField);
        ComponentStyler.style(priceTypeBox);
        ComponentStyler.style(taxRateBox);
        ComponentStyler.style(pickButton,1);
        // The pick button keeps only the icon set in initComponents; its designer text is cleared.
        pickButton.setText("");
        ComponentStyler.style(percentField);
        ComponentStyler.style(commentArea);

        // Fills the box from the dictionary table named here, after the blank entry, then formats
        // it with ComboFormatter.
        TableDispatcher.fillComboBox(taxRateBox,"dict_ustsatz");
        ComboFormatter.format(taxRateBox);
	}

	/*****************************************************************************/
	/*                                                                           */
	/* Copies the values of the edited record into the form.                     */
	/*                                                                           */
	/*****************************************************************************/
	@Override
	public void applyEntry()
	{
        // Skip for a new record
        if(item.getIndex() == 0) return;

        DiscountRecord e;

        // A non-new item must be a DiscountRecord instance, or this cast throws
        // ClassCastException.
        e = (DiscountRecord) item;

        nameField.setText(e.getDesignation());
        // Price, tax rate and percentage go through Money.formatMoney, so they appear in the
        // application's money format; writeEntry reads them back with Money.parseOrNull.
        priceField.setText(Money.formatMoney(app,e.getPrice()));
        // The price-type entry is chosen by the stored label, not by the stored index.
        CommonUtil.selectOrAddItem(e.getPriceTypeLabel(),priceTypeBox);
        // Type 0 leaves fixedAmountRadio selected from initComponents, because setSelected(false)
        // on the unselected percentRadio changes nothing. Any other type, for example 1, selects
        // percentRadio, and the group then clears fixedAmountRadio.
        percentRadio.setSelected(e.getType() != 0);
        CommonUtil.selectOrAddItem(Money.formatMoney(app,e.getTaxRate()),taxRateBox);
        percentField.setText(Money.formatMoney(app,e.getPercentage()));
        commentArea.setText(e.getComment());
    }

	/*****************************************************************************/
	/*                                                                           */
	/* Copies the form values into the edited record.                            */
	/*                                                                           */
	/*****************************************************************************/
	@Override
	public void writeEntry()
	{
        DiscountRecord d;
        Money            price, taxRate, gross, net, tax;
        int               priceType;

        d   = (DiscountRecord) item;

        // Name and comment are written before the try block, so they stay on the record even if a
        // later parse fails.
        d.setDesignation(nameField.getText());
        d.setComment    (commentArea.getText());

        try
        {
            // The price field and the tax-rate combo text are parsed as shown text in the
            // application's money format.
            price = Money.parseOrNull(app,priceField.getText());
            priceType = priceTypeBox.getSelectedIndex();
            taxRate = Money.parseOrNull(app,CommonUtil.getComboBoxText(taxRateBox));

            if(fixedAmountRadio.isSelected())
            {
                // Net entry: the price is taken as net and gross is derived from it. For example,
                // net 100 with a gross result of 119 leaves tax 19.
                if(priceTypeBox.getSelectedIndex() == 0)
                {
                    net     = price;
                    // Money.addPercent receives the rate and the net. In both branches, tax is the
                    // difference of gross minus net.
                    gross   = Money.addPercent(taxRate,net);
                    tax = gross.subtract(net);

                    d.setNet(net);
                    d.setGross(gross);
                    d.setTax(tax);
                }
                else
                {
                    // Gross entry: the price is taken as gross, and Money.extractNet derives net
                    // from it and the rate. Tax is again gross minus net, so gross 119 and net 100
                    // give tax 19.
                    gross   = price;
                    net     = Money.extractNet(taxRate,gross);
                    tax     = gross.subtract(net);

                    d.setNet(net);
                    d.setGross  (gross);
                    d.setTax    (tax);
                }

                // A fixed amount carries no percentage.
                d.setPercentage(null);
            }
            else
            {
                // Percentage mode clears all three amounts and stores only the parsed percentage
                // field.
                d.setNet((Money)null);
                d.setGross(null);
                d.setTax((Money)null);
                d.setPercentage(Money.parseOrNull(app,percentField.getText()));
            }

            // These are stored in both modes, so a percentage record still keeps the price, price
            // type and tax rate last entered.
            d.setPrice(price);
            d.setPriceType  (priceType);
            d.setPriceTypeLabel(CommonUtil.getComboBoxText(priceTypeBox));
            // Type 1 means percentage and 0 means fixed amount, the same coding applyEntry reads
            // back. The type label is the shown, translated text of the selected radio.
            d.setType(percentRadio.isSelected() ? 1 : 0);
            d.setTypeLabel(percentRadio.isSelected() ? percentRadio.getText() : fixedAmountRadio.getText());
            d.setTaxRate(taxRate);
        }
        catch(Exception ex)
        {
            // Any failure in parsing or arithmetic is shown as the exception text. Fields set
            // before the failure stay on the record, and the method returns normally.
            app.showError(ex.toString());
        }
    }

	/*****************************************************************************/
	/*                                                                           */
	/* Checks the form input; returns false and shows the errors if invalid.     */
	/*                                                                           */
	/*****************************************************************************/
    @Override
    public boolean validateForm()
    {
        List<DiscountRecord> 	list;
        FormValidator validator;

        // Collects every problem first and shows them together at the end, so the user sees all
        // missing or invalid fields at once.
        validator = new FormValidator(app);

        // The name is required in both modes.
        validator.require(nameField,app.translate("bezeichnung"));

        // Only the fields of the selected mode are checked: price and tax rate for a fixed amount,
        // otherwise the percentage.
        if(fixedAmountRadio.isSelected())
        {
            validator.require(priceField,    Messages.getMessage("preis"));
            validator.requireNumeric(priceField, Messages.getMessage("preis"));

            // An empty combo text is reported as missing explicitly, in addition to the require
            // call on the box below.
            if(CommonUtil.getComboBoxText(taxRateBox).isEmpty())
            {
                validator.addMissing(Messages.getMessage("ust.-satz"));
            }

            validator.require(taxRateBox,    Messages.getMessage("ust.-satz"));
        }
        else
        {
            validator.require(percentField,  Messages.getMessage("prozentsatz"));
            validator.requireNumeric(percentField, Messages.getMessage("prozentsatz"));
        }

        // check for uniqueness of 'Designation'
        try
        {
            // Reloads all discount records after clearing the DAO cache, then compares each one
            // with the entered name.
            DiscountDao.clearCache();
            list = DiscountDao.getAll();

            for(DiscountRecord t : list)
            {
                // Skips the record being edited by comparing indexes. The comparison is exact, so
                // names that differ in case or in surrounding spaces count as different. A new
                // record (index 0) is checked against every stored record with a nonzero index.
                if( (t.getIndex() != item.getIndex()) &&
                    (t.getDesignation().equals(nameField.getText())))
                {
                    validator.addError(Messages.getMessage("die_bezeichnung_ist_bereits_vorhanden."));
                    // One duplicate is enough; the loop stops at the first match, so the message
                    // appears only once.
                    break;
                }
            }
        }
        catch(AppException ex)
        {
            // A loading failure aborts validation: the exception is shown, and the errors
            // collected so far are not displayed.
            app.showException(ex);
            return false;
        }

        if(validator.hasErrors())
        {
            validator.showErrors();
            return false;
        }
        return true;
    }

	/**
	 * Attaches FilterBinder to the name, price and percentage fields, with this dialog as the
	 * first argument; the combos and the comment area get no filter.
	 */
	private void installFilters()
	{
        ItemEditDialog dlg = this;

        FilterBinder.bind(dlg,nameField,   0);
        FilterBinder.bind(dlg,priceField,  0);
        FilterBinder.bind(dlg,percentField,0);
    }

	/**
	 * Only action 0 triggers saveAndClose, the same path as the save button; any other value is
	 * ignored.
	 */
	@Override
	public void handleAction(int action)
	{
        if(action == 0) saveAndClose();
    }

	/**
	 * Enables or disables the save button and every input together. editButton and cancelButton
	 * are untouched, so the user can still switch mode or leave.
	 */
	@Override
	public void setEditable(boolean editable)
	{
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(nameField,editable);
        TextFieldHelper.setEditableState(priceField,editable);
        ComboBoxHelper.setComboBoxEnabled(priceTypeBox,editable);
        // The tax-rate box and its pick button are switched together by one helper call.
        ComboBoxHelper.setComboBoxAndButtonEnabled(taxRateBox,pickButton,editable);
        TextFieldHelper.setEditableState(percentField,editable);
        TextAreaHelper.setEditableState(commentArea,editable);
        RadioButtonHelper.setRadioButtonEnabled(fixedAmountRadio,editable);
        RadioButtonHelper.setRadioButtonEnabled(percentRadio,editable);
    }

/*****************************************************************************/
/*                                                                           */
/* This method is called from within the constructor to initialize the form. */
/*                                                                           */
/*****************************************************************************/
private void initComponents()
{
    typeGroup = new javax.swing.ButtonGroup();
    cancelButton = new javax.swing.JButton();
    saveButton = new javax.swing.JButton();
    editButton = new javax.swing.JButton();
    typePanel = new javax.swing.JPanel();
    fixedAmountRadio = new javax.swing.JRadioButton();
    priceLabel = new javax.swing.JLabel();
    priceField = new javax.swing.JTextField();
    currencyLabel = new javax.swing.JLabel();
    priceTypeLabel = new javax.swing.JLabel();
    priceTypeBox = new javax.swing.JComboBox<>();
    taxLabel = new javax.swing.JLabel();
    pickButton = new javax.swing.JButton();
    taxRateBox = new javax.swing.JComboBox<>();
    percentRadio = new javax.swing.JRadioButton();
    percentLabel = new javax.swing.JLabel();
    percentField = new javax.swing.JTextField();
    percentSignLabel = new javax.swing.JLabel();
    generalPanel = new javax.swing.JPanel();
    nameLabel = new javax.swing.JLabel();
    nameField = new javax.swing.JTextField();
    commentLabel = new javax.swing.JLabel();
    commentScroll = new javax.swing.JScrollPane();
    commentArea = new javax.swing.JTextArea();

    // Closing the window disposes it; the button paths only hide it with setVisible(false).
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    // Icons are loaded from the classpath root. The German texts set here are placeholders that
    // localizeTexts replaces.
    cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
    cancelButton.setText("Abbrechen");
    // Cancel is wired to onApply, which closes the dialog only if RecordActions.clearTransaction
    // returns true.
    cancelButton.addActionListener(new ApplyActionListener(this));

    saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
    saveButton.setText("Speichern");
    // Save runs onOk, which goes through saveAndClose.
    saveButton.addActionListener(new OkActionListener(this));

    editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
    editButton.setText("Ändern");
    // Edit runs onEdit, which calls RecordActions.update.
    editButton.addActionListener(new EditActionListener(this));

    typePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Typ"));

    // Both radios share typeGroup, so only one of fixed amount and percentage can be selected;
    // fixed amount is the default.
    typeGroup.add(fixedAmountRadio);
    fixedAmountRadio.setSelected(true);
    fixedAmountRadio.setText("Fester Betrag");

    priceLabel.setText("Preis:");

    priceField.setText("jTextField2");

    currencyLabel.setText("EUR");

    priceTypeLabel.setText("Preistyp:");

    // Designer entries; localizeTexts discards them and adds translated ones in the same
    // net-then-gross order.
    priceTypeBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Netto", "Brutto" }));

    taxLabel.setText("USt.-Satz:");

    pickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
    pickButton.setText("6");
    // Opens the tax-rate picker through onAddTaxRate.
    pickButton.addActionListener(new PickTaxRateListener(this));

    // Placeholder entries, removed in localizeTexts before the dictionary rates are loaded.
    taxRateBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    typeGroup.add(percentRadio);
    percentRadio.setText("Prozentual von der Gesamtsumme");

    percentLabel.setText("Prozentsatz:");

    percentField.setText("jTextField3");

    percentSignLabel.setText("%");

    // Type panel: the fixed-amount rows are indented 17 pixels and the percentage row 28. Price,
    // price type and tax rate share one column whose price field has a preferred width of 100.
    javax.swing.GroupLayout typePanelLayout = new javax.swing.GroupLayout(typePanel);
    typePanel.setLayout(typePanelLayout);
    typePanelLayout.setHorizontalGroup(
        typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(typePanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(typePanelLayout.createSequentialGroup()
                    .addGap(28, 28, 28)
                    .addComponent(percentLabel)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(percentField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(percentSignLabel))
                .addGroup(typePanelLayout.createSequentialGroup()
                    .addGap(17, 17, 17)
                    .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(priceTypeLabel)
                        .addComponent(priceLabel)
                        .addComponent(taxLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(taxRateBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(priceField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                        .addComponent(priceTypeBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(currencyLabel)
                        .addComponent(pickButton)))
                .addComponent(fixedAmountRadio)
                .addComponent(percentRadio))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    // Rows stack as the fixed-amount radio, price, price type and tax rate, then, after an
    // 18-pixel gap, the percentage radio and its field.
    typePanelLayout.setVerticalGroup(
        typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(typePanelLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(fixedAmountRadio)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(priceLabel)
                .addComponent(priceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(currencyLabel))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(priceTypeLabel)
                .addComponent(priceTypeBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(taxLabel)
                .addComponent(taxRateBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(pickButton))
            .addGap(18, 18, 18)
            .addComponent(percentRadio)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(percentLabel)
                .addComponent(percentField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(percentSignLabel))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    generalPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Allgemein"));

    nameLabel.setText("Bezeichnung:");

    nameField.setText("jTextField1");

    commentLabel.setText("Kommentar:");

    // One visible row in the text-field font; the layout below gives the scroll pane a fixed
    // height of 63 pixels.
    commentArea.setColumns(20);
    commentArea.setFont(javax.swing.UIManager.getFont("TextField.font"));
    commentArea.setRows(1);
    commentArea.setTabSize(1);
    commentScroll.setViewportView(commentArea);

    javax.swing.GroupLayout generalPanelLayout = new javax.swing.GroupLayout(generalPanel);
    generalPanel.setLayout(generalPanelLayout);
    generalPanelLayout.setHorizontalGroup(
        generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(generalPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(commentLabel)
                .addComponent(nameLabel))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(nameField)
                .addComponent(commentScroll))
            .addContainerGap())
    );
    generalPanelLayout.setVerticalGroup(
        generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(generalPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(nameLabel)
                .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(commentLabel)
                .addComponent(commentScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 63, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Content pane: the general panel sits above the type panel, with the edit button on the left
    // and save and cancel on the right, all on one baseline.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(generalPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(typePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(editButton)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 54, Short.MAX_VALUE)
                    .addComponent(saveButton)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(cancelButton)))
            .addContainerGap())
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(generalPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(typePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(cancelButton)
                .addComponent(saveButton)
                .addComponent(editButton))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // The size is set here, before the constructor centres the dialog.
    pack();
}
/**
 * Cancel handler: hides the dialog only when RecordActions.clearTransaction succeeds; the result
 * listener is never called on this path.
 */
void onApply(java.awt.event.ActionEvent evt)
{
        if (RecordActions.clearTransaction(app,this,binding,item)) {
            setVisible(false);
        }
	}

/**
 * Save-button handler, with the same effect as handleAction(0).
 */
final void onOk(java.awt.event.ActionEvent evt)

	{
		this.saveAndClose();
	}

/**
 * Edit-button handler; passes the same binding, item, key and edit button that loadRecord
 * received.
 */
final void onEdit(java.awt.event.ActionEvent evt)

	{
        RecordActions.update(app,this, binding, item, sourceKey, editButton);

	}

/**
 * Opens the tax-rate dictionary in a nested EntryEditDialog. A chosen rate comes back through
 * ItemResultCallback, which selects it in taxRateBox.
 */
final void onAddTaxRate(java.awt.event.ActionEvent evt)
	{
		TaxRatePanel         picker;
        EntryEditDialog dlg;

        picker  = new TaxRatePanel(app);
        picker.setMode(0);
        dlg     = new EntryEditDialog(app,picker, new ItemResultCallback(this));
        // Panel and dialog reference each other: the panel is told its dialog after the dialog has
        // been built around it.
        picker.setDialog(dlg);
        dlg.setPreferredWidth(650);
        dlg.display();
        // Repaints this dialog once dlg.display() returns.
        repaint();
    }

/**
 * Does not show the window. It only reports whether construction has finished and no picked value
 * is currently being applied.
 */
@Override
public boolean display()
{
        return initialized;
}
/*****************************************************************************/
/*                                                                           */
/* Stores the form data and closes the dialog on success.                    */
/*                                                                           */
/*****************************************************************************/
private void saveAndClose()
{
	// The wait cursor covers the whole save and is reset whether the save succeeds or not.
	app.showWaitCursor(this);

        // On success, the same item object, now holding the form values, goes to the listener
        // before the dialog hides. On failure, the dialog stays open for correction.
        if(RecordActions.save(app,this,binding,item,sourceKey,editButton))
        {
            listener.onResult(item);
            setVisible(false);
        }

	app.resetCursor(this);
}
}
//======================================================================
