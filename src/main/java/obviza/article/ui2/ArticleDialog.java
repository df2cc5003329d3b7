/*
 * Edits one article position of a parent transaction in a modal, three-tab form and writes it to
 * the table named by dictKey. The constructor builds the components, resets every label and field
 * in translate(), fills the fields from an existing row in applyEntry(), and then binds field
 * actions to the codes that handleAction() dispatches. Changes to quantity, unit price, price type
 * or tax rate recompute the net, tax and gross display fields. Saving checks the parent through
 * TransactionLock and runs validateForm(). It then runs writeEntry(), which copies the form into
 * the position and recomputes the sums and booked counts, then inserts or updates the row and
 * hands it to the ResultListener. loadRecord() refills the form from an Article, and the parent's
 * login id decides whether the form can be edited at all.
 */
package obviza.article.ui2;

import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Article;
import obviza.dictionary.ArticlePosition;
import obviza.dictionary.TransactionRecord;
import obviza.article.dialog.ArticleEditorDialog;
import obviza.format.CurrencySymbol;
import obviza.invoicetext.ui.InvoiceTypePanel;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.history.ComboLoader;
import obviza.settings2.TransactionLock;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Dialog for creating and editing an article position.
 */
public class ArticleDialog extends javax.swing.JDialog implements TabHost, FormControl {

    /**
     * Shared application context, used here for the owner frame, translations, money formatting
     * and parsing, the current profile's login id, cursors and error display.
     */
    AppState app;
    /**
     * Table key passed unchanged to TableDispatcher.saveRow and updateRow in saveArticle().
     */
    private String dictKey;
    /**
     * Row being edited. An index of 0 marks a row not yet stored; any other row is cast to
     * ArticlePosition in applyEntry() and writeEntry(), so it must be one.
     */
    private DataRow article;
    /**
     * Receives the saved row from saveAndClose(), and only after saveArticle() succeeds.
     */
    private ResultListener listener;
    /**
     * Set true at the end of the constructor and of loadRecord(), and false while loadRecord()
     * fills the fields; display() returns it.
     */
    boolean initialized = false;
    /**
     * Written into the position as its article id by writeEntry(). It comes from the stored
     * position in applyEntry() or from the chosen Article's index in loadRecord(), and it stays 0
     * for a new row until one of those sets it.
     */
    private int typeId = 0;
    /**
     * Id of the parent record, written into every saved position through setAusgabeId.
     */
    private int parentId = 0;
    /**
     * Booked count as loaded from the position. A new row keeps this default Money, which is also
     * the value validateForm() compares the difference against.
     */
    private Money baseValue = new Money();
    /**
     * Parent transaction. Null or a parent owned by another login makes the dialog read-only, and
     * saveAndClose() asks TransactionLock about it before any write.
     */
    private TransactionRecord parent = null;
    
    public ArticleDialog(AppState app, String dictKey,  
            DataRow artikel, 
            ResultListener listener,
            int parentId,
            TransactionRecord parent) {
        // Modal dialog owned by the application frame, so setVisible(true) blocks the caller until
        // onCancel() or saveAndClose() hides it.
        super(app.getFrame(), true);
        // Must run first: every later call reads or writes the component fields that
        // initComponents() creates.
        initComponents();
        this.app = app;
        this.dictKey = dictKey;
        this.article = artikel;
        this.listener = listener;
        this.parentId = parentId;
        this.parent = parent;
        
        // Escape is routed to the cancel button, which hides the dialog without writing anything.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        
        // translate() clears every field and refills the combos, so it has to run before
        // applyEntry(); the other way round, the loaded values would be wiped.
        translate();
        
        // Does nothing for a new row (index 0), leaving the defaults from translate(), such as a
        // quantity of 1.
        applyEntry();
        
        // The bindings are added only after the values are loaded, so filling the fields in
        // applyEntry() runs before any recalculation hook is registered.
        setupValidators();
        
        // Hidden here and not shown again anywhere in this class.
        editButton.setVisible(false);
        // The form stays editable only when the parent exists and belongs to the current login.
        // Otherwise all inputs are locked, and the save button is disabled as well, on top of what
        // setEditable(false) already does.
        if (parent == null || parent.getLoginId() != app.getProfile().getLoginId()) {
            setEditable(false);
            saveButton.setEnabled(false);
        }
        // From here on display() reports true.
        initialized = true;
    }

    /**
     * Sets button styles, translated texts and the title, then resets every field and combo to its
     * empty default. It also sets length limits and cursors, loads the tax rates, and makes the
     * computed and stock fields read-only. Because it clears values, it belongs before
     * applyEntry() and must not be called again once a row has been loaded.
     */
    private void translate() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        // Tab indices 0, 1 and 2 follow the addTab order in initComponents(), so reordering the
        // tabs there changes which title lands where.
        tabs.setTitleAt(0, Messages.translate("stammdaten"));
        numberLabel.setText(Messages.translate("nummer") + ":");
        nameLabel.setText(Messages.translate("bezeichnung") + ":");

        // The cast holds because initComponents() gives pricePanel a titled border; any other
        // border type would throw ClassCastException here.
        TitledBorder priceBorder = (TitledBorder) pricePanel.getBorder();
        priceBorder.setTitle(Messages.translate("preis"));
        quantityLabel.setText(Messages.translate("anzahl") + ":");
        priceLabel.setText(Messages.translate("preis") + ":");
        typeLabel.setText(Messages.translate("typ") + ":");
        // Replaces the fixed currency text set in initComponents() with the configured symbol, and
        // the three sum unit labels below do the same.
        priceUnitLabel.setText(CurrencySymbol.getCurrencySymbol());
        // Item order matters. writeEntry() and recalculateAmounts() treat index 0 as a net price
        // and any other index as gross, and loadRecord() selects by index.
        typeCombo.removeAllItems();
        typeCombo.addItem(Messages.translate("netto"));
        typeCombo.addItem(Messages.translate("brutto"));

        // Same titled-border cast as for pricePanel; sumPanel also gets a titled border in
        // initComponents().
        TitledBorder sumBorder = (TitledBorder) sumPanel.getBorder();
        sumBorder.setTitle(Messages.translate("summe"));
        netLabel.setText(Messages.translate("netto") + ":");
        taxRateLabel.setText(Messages.translate("umsatzsteuersatz") + ":");
        taxLabel.setText(Messages.translate("umsatzsteuer") + ":");
        grossLabel.setText(Messages.translate("brutto") + ":");
        netUnitLabel.setText(CurrencySymbol.getCurrencySymbol());
        taxUnitLabel.setText(CurrencySymbol.getCurrencySymbol());
        grossUnitLabel.setText(CurrencySymbol.getCurrencySymbol());

        tabs.setTitleAt(1, Messages.translate("weitere"));
        categoryLabel.setText(Messages.translate("kategorie") + ":");
        subcategoryLabel.setText(Messages.translate("subkategorie") + ":");
        barcodeLabel.setText(Messages.translate("barcode") + ":");
        extra1Label.setText(Messages.translate("zusatzfeld_1") + ":");
        extra2Label.setText(Messages.translate("zusatzfeld_2") + ":");
        extra3Label.setText(Messages.translate("zusatzfeld_3") + ":");

        tabs.setTitleAt(2, Messages.translate("bestand"));
        bookedLabel.setText(Messages.translate("gebucht") + ":");
        bookedCountLabel.setText(Messages.translate("anzahl_gebucht") + ":");
        unbookedCountLabel.setText(Messages.translate("anzahl_nicht_gebucht") + ":");

        editButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));
        // A stored row has a non-zero index, so the title switches between the create and change
        // wording.
        if (article.getIndex()==0) {
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(app.translate("aendern"));
        }
        
        // Runs after all labels are set and before the fields are reset.
        afterLoad();
        
        // Tab 0
        // Max length
        TextFieldHelper.setMaxLength(numberField, 100);
        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(unitField, 100);
        // Number fields get a 23-character limit, the text fields 100.
        TextFieldHelper.setMaxLength(unitPriceField, 23);
        TextFieldHelper.setMaxLength(quantityField, 23);
        TextFieldHelper.setMaxLength(netField, 23);
        TextFieldHelper.setMaxLength(taxField, 23);
        TextFieldHelper.setMaxLength(grossField, 23);
        
        // Clear values
        numberField.setText("");
        nameField.setText("");
        unitField.setText("");
        unitPriceField.setText("");
        // Quantity defaults to 1, so for a new position the total equals the unit price until the
        // user changes it.
        quantityField.setText("1");
        // The empty first entry stands for "no rate chosen". validateForm() reports a missing rate
        // whenever the combo text is empty.
        taxCombo.removeAllItems();
        taxCombo.addItem("");
        // Net, tax and gross start empty and are only filled by recalculateAmounts() or
        // applyEntry().
        netField.setText("");
        taxField.setText("");
        grossField.setText("");
        
        // Set default cursors
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(unitField);
        ComponentStyler.setDefaultCursor(unitPriceField);
        ComponentStyler.setDefaultCursor(quantityField);
        ComponentStyler.setDefaultCursor(typeCombo);
        ComponentStyler.setDefaultCursor(taxCombo);
        ComponentStyler.setDefaultCursor(netField);
        ComponentStyler.setDefaultCursor(taxField);
        ComponentStyler.setDefaultCursor(grossField);
        
        // Tab 1
        // Set max length
        TextFieldHelper.setMaxLength(barcodeField, 100);
        TextFieldHelper.setMaxLength(extra1Field, 100);
        TextFieldHelper.setMaxLength(extra2Field, 100);
        TextFieldHelper.setMaxLength(extra3Field, 100);
        // Clear values
        categoryCombo.removeAllItems();
        categoryCombo.addItem("");
        subcategoryCombo.removeAllItems();
        subcategoryCombo.addItem("");
        barcodeField.setText("");
        extra1Field.setText("");
        extra2Field.setText("");
        extra3Field.setText("");
        // Set default cursors
        ComponentStyler.setDefaultCursor(categoryCombo);
        // The browse buttons use style variant 1, and their placeholder text from initComponents()
        // is cleared so that only the folder icon remains.
        ComponentStyler.applyButtonStyleVariant(categoryButton, 1);
        categoryButton.setText("");
        ComponentStyler.setDefaultCursor(subcategoryCombo);
        ComponentStyler.applyButtonStyleVariant(subcategoryButton, 1);
        subcategoryButton.setText("");
        ComponentStyler.setDefaultCursor(barcodeField);  
        ComponentStyler.setDefaultCursor(extra1Field);
        ComponentStyler.setDefaultCursor(extra2Field);
        ComponentStyler.setDefaultCursor(extra3Field);  
        
        // Tab 2
        // Set max length
        TextFieldHelper.setMaxLength(bookedCountField, 23);
        TextFieldHelper.setMaxLength(unbookedCountField, 23);
        // Clear values
        bookedField.setText("");
        bookedCountField.setText("");
        unbookedCountField.setText("");
        // Set default cursors
        ComponentStyler.setDefaultCursor(bookedField);
        ComponentStyler.setDefaultCursor(bookedCountField);
        ComponentStyler.setDefaultCursor(unbookedCountField); 
        
        // Same icon-only treatment for the number browse button.
        ComponentStyler.applyButtonStyleVariant(numberButton, 1);
        numberButton.setText("");

        // Tax rates are loaded into the combo after its empty first entry is added. The table key
        // here is fixed, unlike dictKey, and ComboLoader then works on the same combo.
        TableDispatcher.fillComboBox(taxCombo, "dict_ustsatz");
        ComboLoader.fillComboBox(taxCombo);

        // Net, tax and gross are outputs of recalculateAmounts() and writeEntry(), so the user
        // cannot type into them. setEditable() passes its flag to these three fields as well.
        TextFieldHelper.setEditableState(netField, false);
        TextFieldHelper.setEditableState(taxField, false);
        TextFieldHelper.setEditableState(grossField, false);
        
        // The stock fields are display-only here, and setEditable() also keeps them locked
        // whatever its flag is.
        TextFieldHelper.setEditableState(bookedField, false);
        TextFieldHelper.setEditableState(bookedCountField, false);
        TextFieldHelper.setEditableState(unbookedCountField, false);
    }    


    @Override
    public void applyEntry() {
        // A new row has nothing to load; the form keeps the defaults that translate() set.
        if (article.getIndex() == 0) {
            return;
        }
        
        // Casting is safe only because every stored row handed to this dialog is an
        // ArticlePosition; any other DataRow would throw ClassCastException.
        ArticlePosition position = (ArticlePosition) article;
        
        // Locks number, name and unit when the parent belongs to the current login, before the
        // values are filled in.
        lockIfBooked();
        
        // Set field values
        typeId = position.getArtId();
        numberField.setText(position.getArtNr());
        nameField.setText(position.getArtBez());
        unitField.setText(position.getArtEinheit());
        // Money values are shown in the application's money format, which writeEntry() and
        // recalculateAmounts() parse back with Money.parseOrNull.
        unitPriceField.setText(Money.formatMoney(app, position.getPreisEinzeln()));
        // The quantity is stored in the price-factor column and shown in the money format too, so
        // fractional quantities are kept.
        quantityField.setText(Money.formatMoney(app, position.getPreisFaktor()));
        // Keeps the booked count as loaded. validateForm() rejects a quantity below it, and
        // writeEntry() derives the unbooked count from it.
        baseValue = position.getGebuchtAnz().copy();
        // Selects the price type by its stored text. writeEntry() and recalculateAmounts() go by
        // the selected index, so the text must match one of the two entries added in translate()
        // to be read as gross.
        CommonUtil.selectOrAddItem(position.getPreisTypBez(), typeCombo);
        // The stored rate is turned into text with the same money format that writeEntry() later
        // parses back from the combo.
        CommonUtil.selectOrAddItem(Money.formatMoney(app, position.getPreisSatz()), taxCombo);
        netField.setText(Money.formatMoney(app, position.getPreisNetto()));
        taxField.setText(Money.formatMoney(app, position.getPreisUst()));
        // These are the stored sums, shown as they were saved; they are not recomputed on load.
        grossField.setText(Money.formatMoney(app, position.getPreisBrutto()));

        // Category and subcategory are chosen by their stored text.
        CommonUtil.selectOrAddItem(position.getArtKat(), categoryCombo);
        CommonUtil.selectOrAddItem(position.getArtSubkat(), subcategoryCombo);

        barcodeField.setText(position.getArtBarcode());
        extra1Field.setText(position.getArtZus1());
        extra2Field.setText(position.getArtZus2());
        extra3Field.setText(position.getArtZus3());

        // The booked flag is shown as fixed German words that are not run through the translator.
        if (position.getGebucht()) {
            bookedField.setText("Ja");
        } else {
            bookedField.setText("Nein");
        }
        // Booked and unbooked counts as stored. Only the booked count matters later, as baseValue.
        bookedCountField.setText(Money.formatMoney(app, position.getGebuchtAnz()));
        unbookedCountField.setText(Money.formatMoney(app, position.getGebuchtNicht()));
    }

    @Override
    public void writeEntry() {
        // Copies every form value into the position. It then recomputes net, tax, gross and the
        // total from quantity, unit price, price type and rate, and sets the booked counts from
        // the quantity. Each calculation block catches its own exceptions, so a failure in one
        // leaves the values copied earlier in place.
        ArticlePosition position = (ArticlePosition) article;
        if (position.getIndex() == 0) {
            
        }

        // Links the position to its parent record through the stored parent id.
        position.setAusgabeId(parentId);
        position.setArtId(typeId);
        position.setArtNr(numberField.getText());
        position.setArtBez(nameField.getText());
        position.setArtEinheit(unitField.getText());
        position.setPreisEinzeln(Money.parseOrNull(app, unitPriceField.getText()));
        position.setPreisFaktor(Money.parseOrNull(app, quantityField.getText()));
        position.setPreisTypBez(CommonUtil.getComboBoxText(typeCombo));
        position.setPreisSatz(Money.parseOrNull(app, CommonUtil.getComboBoxText(taxCombo)));
        // These three copies of the display fields are overwritten by the recalculation below.
        // They survive only if that block throws.
        position.setPreisNetto(Money.parseOrNull(app, netField.getText()));
        position.setPreisUst(Money.parseOrNull(app, taxField.getText()));
        position.setPreisBrutto(Money.parseOrNull(app, grossField.getText()));

        /**
         * Recalculate values to ensure correct data
         */
        try {
            // Get quantity and price
            Money quantity = Money.parseOrNull(app, quantityField.getText());
            Money unitPrice = Money.parseOrNull(app, unitPriceField.getText());
            // Index 0 is net and any other index is gross, by the item order set in translate().
            int priceType = typeCombo.getSelectedIndex();
            Money taxRate = Money.parseOrNull(app, CommonUtil.getComboBoxText(taxCombo));

            Money bruttoValue;
            Money nettoValue;
            Money ustValue;

            // Worked example with quantity 2, unit price 10.00 and rate 19: the total is 20.00. As
            // a net price, addPercent adds the rate, so gross is 23.80 and tax 3.80. As a gross
            // price, gross is 20.00 and the net comes from Money.extractNet. Either way tax is
            // gross minus net, so net plus tax always equals gross.
            Money totalPrice = quantity.multiply(unitPrice);

            // Net price: the total is the net and gross is derived from it.
            if (priceType == 0) { // Netto
                nettoValue = totalPrice;
                bruttoValue = Money.addPercent(taxRate, nettoValue);
                ustValue = bruttoValue.subtract(nettoValue);

                position.setPreisNetto(nettoValue);
                position.setPreisUst(ustValue);
                position.setPreisBrutto(bruttoValue);
            } else { // Brutto
                // Gross price: the total is the gross and net is taken back out of it.
                bruttoValue = totalPrice;
                nettoValue = Money.extractNet(taxRate, bruttoValue);
                ustValue = bruttoValue.subtract(nettoValue);

                position.setPreisNetto(nettoValue);
                position.setPreisUst(ustValue);
                position.setPreisBrutto(bruttoValue);
            }

            // Unit price and quantity are written again from the same parsed values, together with
            // the total and the type index. The type text was already set through setPreisTypBez.
            position.setPreisEinzeln(unitPrice);
            position.setPreisFaktor(quantity);
            position.setPreis(totalPrice);
            position.setPreisTyp(priceType);

        } catch (Exception e) {
            // The error is shown but the method goes on, so category, extras and booked counts are
            // still written, and net, tax and gross keep what the fields held.
            app.showError(e.toString());
        }

        /**
         * Handle category, subcategory and further fields
         */
        position.setArtKat(CommonUtil.getComboBoxText(categoryCombo));
        position.setArtSubkat(CommonUtil.getComboBoxText(subcategoryCombo));

        position.setArtBarcode(barcodeField.getText());
        position.setArtZus1(extra1Field.getText());
        position.setArtZus2(extra2Field.getText());
        position.setArtZus3(extra3Field.getText());

        /**
         * Calculate booked values based on quantity
         */
        try {
            // Example: with 3 booked at load and a quantity of 5, the unbooked count is 2, the
            // booked count stays 3 and the position is not fully booked. With a quantity of 3 the
            // difference is 0 and the flag becomes true. Any exception here is swallowed, so the
            // booked fields keep their earlier values.
            Money quantity = Money.parseOrNull(app, quantityField.getText());
            Money difference = quantity.subtract(baseValue);

            position.setGebuchtNicht(difference);
            position.setGebuchtAnz(baseValue);
            // Fully booked means the quantity equals the booked count exactly. validateForm() has
            // already rejected a quantity below it.
            boolean isFullyBooked = baseValue.isEqualTo(quantity);
            position.setGebucht(isFullyBooked);
        } catch (Exception e) {
        }
    }

    /**
     * Validates the input; shows the errors and returns false if there are any.
     */
    @Override
    public boolean validateForm() {
        // Collects every problem first and shows them all together, rather than stopping at the
        // first one.
        FormValidator validator = new FormValidator(app);

        validator.requireNotEmpty(nameField, Messages.translate("bezeichnung"));
        validator.requireNotEmpty(unitPriceField, Messages.translate("einzelnpreis"));
        validator.requireNumber(unitPriceField, Messages.translate("einzelnpreis"));
        validator.requireNotEmpty(quantityField, Messages.translate("faktor"));
        validator.requireNumber(quantityField, Messages.translate("faktor"));
        // Net, tax and gross are read-only but are still checked as numbers; they are empty until
        // a recalculation has filled them.
        validator.requireNumber(netField, Messages.translate("netto-preis"));
        validator.requireNumber(taxField, Messages.translate("umsatzsteuer"));
        validator.requireNumber(grossField, Messages.translate("preis"));
        // The empty first entry from translate() counts as missing. requireSelection and checkRate
        // run on the same combo afterwards.
        if (CommonUtil.getComboBoxText(taxCombo).isEmpty()) {
            validator.addMissingField(Messages.translate("ust.-satz"));
        }
        validator.requireSelection(taxCombo, Messages.translate("ust.-satz"));
        validator.checkRate(taxCombo, Messages.translate("ust.-satz"));

        // Example: with 3 already booked, a quantity of 2 gives a difference of -1 and the "not
        // allowed" error; a quantity of 3 or more passes. If parsing or the arithmetic throws, the
        // "not correct" error is added instead.
        try {
            Money quantity = Money.parseOrNull(app, quantityField.getText());
            Money difference = quantity.subtract(baseValue);
            // A default Money is the lower limit that the difference is compared against.
            if (difference.isLessThan(new Money())) {
                validator.addError(Messages.translate("die_anzahl_ist_nicht_zulaessig._bitte_beachten_sie_die_anzahl_der_bereits_gebuchten_in_bestand_artikel."));
            }
        } catch (Exception e) {
            validator.addError(Messages.translate("die_anzahl_ist_nicht_korrekt."));
        }

        // Errors are shown here and false is returned, so saveArticle() stops before writeEntry()
        // touches the position.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Binds each text field with action code 0, which handleAction() maps to saveAndClose(). The
     * four price inputs also get code 2 on change, which maps to recalculateAmounts(). Code 1 is
     * not bound here.
     */
    private void setupValidators() {
        // Tab 0
        FilterBinder.bindEnterAction(this, numberField, 0);
        // Bound with code 0 like the number field.
        FilterBinder.bindEnterAction(this, nameField, 0);
        FilterBinder.bindEnterAction(this, unitField, 0);
        FilterBinder.bindEnterAction(this, unitPriceField, 0);
        FilterBinder.bindEnterAction(this, quantityField, 0);
        FilterBinder.bindEnterAction(this, netField, 0);
        FilterBinder.bindEnterAction(this, taxField, 0);
        // The read-only sum fields are bound with code 0 too.
        FilterBinder.bindEnterAction(this, grossField, 0);
        
        // Tab 1
        FilterBinder.bindEnterAction(this, barcodeField, 0);
        FilterBinder.bindEnterAction(this, extra1Field, 0);
        FilterBinder.bindEnterAction(this, extra2Field, 0);
        FilterBinder.bindEnterAction(this, extra3Field, 0);
        
        // Tab 0: recalculate the sums on change
        FilterBinder.bindChangeAction(this, quantityField, 2);
        FilterBinder.bindChangeAction(this, unitPriceField, 2);
        FilterBinder.bindChangeAction(this, typeCombo, 2);
        FilterBinder.bindChangeAction(this, taxCombo, 2);
    }
    
    @Override
    public void handleAction(int action) {
        // Action codes: 0 saves and closes, 1 locks number, name and unit, and 2 recomputes the
        // sums. Any other code does nothing.
        if (action==0) { // Save
            saveAndClose();
        }
        else
        if (action==1) { // Lock fields
            lockIfBooked();
        } else
        if (action==2) { // Recalculate
            /**
             * Recalculate Netto, UST and Brutto fields
             */
            recalculateAmounts();
        }
    }    
    
 
    /**
     * Set the editable state of the form
     * 
     * @param editable true to enable editing, false to make read-only
     */
    @Override
    public void setEditable(boolean editable) {
        // Tab 0
        // Setting save button enabled state
        saveButton.setEnabled(editable);
        // The inputs on the first tab follow the flag, together with the save button above.
        TextFieldHelper.setEditableState(numberField, editable);
        TextFieldHelper.setEditableState(nameField, editable);
        TextFieldHelper.setEditableState(unitField, editable);
        TextFieldHelper.setEditableState(unitPriceField, editable);
        TextFieldHelper.setEditableState(quantityField, editable);
        ComboBoxHelper.setComboBoxEnabled(typeCombo, editable);
        ComboBoxHelper.setComboBoxEnabled(taxCombo, editable);
        // Unlike translate(), this lets the computed sum fields follow the flag as well.
        TextFieldHelper.setEditableState(netField, editable);
        TextFieldHelper.setEditableState(taxField, editable);
        TextFieldHelper.setEditableState(grossField, editable);

        // Tab 1 
        ComboBoxHelper.setComboBoxAndButtonEnabled(categoryCombo, categoryButton, editable);
        ComboBoxHelper.setComboBoxAndButtonEnabled(subcategoryCombo, subcategoryButton, editable);
        TextFieldHelper.setEditableState(barcodeField, editable);
        TextFieldHelper.setEditableState(extra1Field, editable);
        TextFieldHelper.setEditableState(extra2Field, editable);
        TextFieldHelper.setEditableState(extra3Field, editable);
        
        // Tab 2
        TextFieldHelper.setEditableState(bookedField, false);
        TextFieldHelper.setEditableState(bookedCountField, false);
        TextFieldHelper.setEditableState(unbookedCountField, false);
    }
    
    
    /**
     * Creates the components and lays out the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the component tree and the GroupLayouts. The placeholder texts and combo items
        // set here are all replaced or cleared in translate() before the dialog is shown.
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        contentPanel = new javax.swing.JPanel();
        tabs = new javax.swing.JTabbedPane();
        basicTab = new javax.swing.JPanel();
        basicTopPanel = new javax.swing.JPanel();
        numberLabel = new javax.swing.JLabel();
        numberField = new javax.swing.JTextField();
        numberButton = new javax.swing.JButton();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        priceSumContainer = new javax.swing.JPanel();
        priceContainer = new javax.swing.JPanel();
        pricePanel = new javax.swing.JPanel();
        quantityLabel = new javax.swing.JLabel();
        quantityField = new javax.swing.JTextField();
        unitField = new javax.swing.JTextField();
        priceLabel = new javax.swing.JLabel();
        unitPriceField = new javax.swing.JTextField();
        priceUnitLabel = new javax.swing.JLabel();
        typeLabel = new javax.swing.JLabel();
        typeCombo = new javax.swing.JComboBox<>();
        sumContainer = new javax.swing.JPanel();
        sumPanel = new javax.swing.JPanel();
        netLabel = new javax.swing.JLabel();
        netField = new javax.swing.JTextField();
        netUnitLabel = new javax.swing.JLabel();
        taxRateLabel = new javax.swing.JLabel();
        taxCombo = new javax.swing.JComboBox<>();
        percentLabel = new javax.swing.JLabel();
        taxLabel = new javax.swing.JLabel();
        taxField = new javax.swing.JTextField();
        taxUnitLabel = new javax.swing.JLabel();
        grossLabel = new javax.swing.JLabel();
        grossField = new javax.swing.JTextField();
        grossUnitLabel = new javax.swing.JLabel();
        otherTab = new javax.swing.JPanel();
        categoryLabel = new javax.swing.JLabel();
        subcategoryLabel = new javax.swing.JLabel();
        barcodeLabel = new javax.swing.JLabel();
        extra1Label = new javax.swing.JLabel();
        extra2Label = new javax.swing.JLabel();
        extra3Label = new javax.swing.JLabel();
        categoryCombo = new javax.swing.JComboBox<>();
        categoryButton = new javax.swing.JButton();
        subcategoryCombo = new javax.swing.JComboBox<>();
        subcategoryButton = new javax.swing.JButton();
        barcodeField = new javax.swing.JTextField();
        extra1Field = new javax.swing.JTextField();
        extra2Field = new javax.swing.JTextField();
        extra3Field = new javax.swing.JTextField();
        stockTab = new javax.swing.JPanel();
        bookedLabel = new javax.swing.JLabel();
        bookedField = new javax.swing.JTextField();
        bookedCountLabel = new javax.swing.JLabel();
        bookedCountField = new javax.swing.JTextField();
        unbookedCountLabel = new javax.swing.JLabel();
        unbookedCountField = new javax.swing.JTextField();
        editButton = new javax.swing.JButton();

        // Closing the window disposes it, while the cancel button in onCancel() only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Icons load from the classpath root; a missing resource gives getResource a null URL, and
        // the ImageIcon constructor then throws NullPointerException.
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // Each button gets its own listener class, built with this dialog.
        cancelButton.addActionListener(new obviza.article.ui2.AdjustActionListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new obviza.article.ui2.ArticleActionListener(this));

        numberLabel.setText("Nummer:");

        numberField.setText("jTextField1");

        numberButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        // The text "6" is cleared in translate(), so the button shows only its icon.
        numberButton.setText("6");
        numberButton.addActionListener(new obviza.article.ui2.ItemActionListener(this));

        nameLabel.setText("Bezeichnung:");

        nameField.setText("jTextField2");

        // The number field is fixed at 200 pixels with its browse button next to it, and a
        // stretchable gap fills the rest of the row.
        javax.swing.GroupLayout basicTopPanelLayout = new javax.swing.GroupLayout(basicTopPanel);
        basicTopPanel.setLayout(basicTopPanelLayout);
        basicTopPanelLayout.setHorizontalGroup(
            basicTopPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicTopPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicTopPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(nameLabel)
                    .addComponent(numberLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(basicTopPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(nameField)
                    .addGroup(basicTopPanelLayout.createSequentialGroup()
                        .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numberButton)
                        .addGap(0, 332, Short.MAX_VALUE)))
                .addContainerGap())
        );
        basicTopPanelLayout.setVerticalGroup(
            basicTopPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicTopPanelLayout.createSequentialGroup()
                .addGap(51, 51, 51)
                .addGroup(basicTopPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel)
                    .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(numberButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicTopPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // One row with two columns: the price panel and the sum panel get equal widths.
        priceSumContainer.setLayout(new java.awt.GridLayout(1, 2));

        // translate() casts this border back to TitledBorder to change its title.
        pricePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Preis"));

        quantityLabel.setText("Anzahl:");

        quantityField.setText("jTextField3");

        unitField.setText("jTextField4");

        priceLabel.setText("Preis:");

        unitPriceField.setText("jTextField5");

        priceUnitLabel.setText("EUR");

        typeLabel.setText("Typ:");

        // Index 0 is net and index 1 is gross; translate() rebuilds the list in the same order.
        typeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Netto", "Brutto" }));

        javax.swing.GroupLayout pricePanelLayout = new javax.swing.GroupLayout(pricePanel);
        pricePanel.setLayout(pricePanelLayout);
        pricePanelLayout.setHorizontalGroup(
            pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pricePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(typeLabel)
                    .addComponent(priceLabel)
                    .addComponent(quantityLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(quantityField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(unitPriceField)
                    .addComponent(typeCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(unitField, javax.swing.GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                    .addGroup(pricePanelLayout.createSequentialGroup()
                        .addComponent(priceUnitLabel)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pricePanelLayout.setVerticalGroup(
            pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pricePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(quantityLabel)
                    .addComponent(quantityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(unitField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(priceLabel)
                    .addComponent(unitPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(priceUnitLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(typeLabel)
                    .addComponent(typeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(51, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout priceContainerLayout = new javax.swing.GroupLayout(priceContainer);
        priceContainer.setLayout(priceContainerLayout);
        priceContainerLayout.setHorizontalGroup(
            priceContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(priceContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pricePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        priceContainerLayout.setVerticalGroup(
            priceContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pricePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        priceSumContainer.add(priceContainer);

        sumPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Summe"));

        netLabel.setText("Netto:");

        netField.setText("jTextField6");

        netUnitLabel.setText("EUR");

        taxRateLabel.setText("Umsatzsteuersatz:");

        // Editable, so a rate not in the list can be typed. CommonUtil.getComboBoxText reads that
        // typed text in the calculation and validation.
        taxCombo.setEditable(true);
        // Placeholder items; translate() removes them before loading the rates.
        taxCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        percentLabel.setText("%");

        taxLabel.setText("Umsatzsteuer:");

        taxField.setText("jTextField7");

        taxUnitLabel.setText("EUR");

        grossLabel.setText("Brutto:");

        grossField.setText("jTextField8");

        grossUnitLabel.setText("EUR");

        javax.swing.GroupLayout sumPanelLayout = new javax.swing.GroupLayout(sumPanel);
        sumPanel.setLayout(sumPanelLayout);
        sumPanelLayout.setHorizontalGroup(
            sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(sumPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(grossLabel)
                    .addComponent(taxLabel)
                    .addComponent(taxRateLabel)
                    .addComponent(netLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(taxField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(taxCombo, javax.swing.GroupLayout.Alignment.LEADING, 0, 1, Short.MAX_VALUE)
                    .addComponent(netField, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(grossField))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(percentLabel)
                    .addComponent(netUnitLabel)
                    .addComponent(taxUnitLabel)
                    .addComponent(grossUnitLabel))
                .addContainerGap(34, Short.MAX_VALUE))
        );
        sumPanelLayout.setVerticalGroup(
            sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(sumPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(netLabel)
                    .addComponent(netField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(netUnitLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(taxRateLabel)
                    .addComponent(taxCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(percentLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(taxLabel)
                    .addComponent(taxField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(taxUnitLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(grossLabel)
                    .addComponent(grossField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(grossUnitLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout sumContainerLayout = new javax.swing.GroupLayout(sumContainer);
        sumContainer.setLayout(sumContainerLayout);
        sumContainerLayout.setHorizontalGroup(
            sumContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(sumContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sumPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        sumContainerLayout.setVerticalGroup(
            sumContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(sumPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        priceSumContainer.add(sumContainer);

        // The top panel keeps its preferred height, and the price and sum row takes the remaining
        // space.
        javax.swing.GroupLayout basicTabLayout = new javax.swing.GroupLayout(basicTab);
        basicTab.setLayout(basicTabLayout);
        basicTabLayout.setHorizontalGroup(
            basicTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(basicTopPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(priceSumContainer, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 741, Short.MAX_VALUE)
        );
        basicTabLayout.setVerticalGroup(
            basicTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicTabLayout.createSequentialGroup()
                .addComponent(basicTopPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(priceSumContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // First tab, index 0 in translate().
        tabs.addTab("Stammdaten", basicTab);

        categoryLabel.setText("Kategorie:");

        subcategoryLabel.setText("Subkategorie:");

        barcodeLabel.setText("Barcode:");

        extra1Label.setText("Zusatzfeld 1:");

        extra2Label.setText("Zusatzfeld 2:");

        extra3Label.setText("Zusatzfeld 3:");

        // Placeholder items, replaced in translate() by a single empty entry.
        categoryCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        categoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        categoryButton.setText("7");
        // The category and subcategory browse buttons are both given a PositionActionListener
        // built with this dialog.
        categoryButton.addActionListener(new obviza.article.ui2.PositionActionListener(this));

        subcategoryCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        subcategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        subcategoryButton.setText("8");
        subcategoryButton.addActionListener(new obviza.article.ui2.PositionActionListener(this));

        barcodeField.setText("jTextField12");

        extra1Field.setText("jTextField13");

        extra2Field.setText("jTextField14");

        extra3Field.setText("jTextField15");

        javax.swing.GroupLayout otherTabLayout = new javax.swing.GroupLayout(otherTab);
        otherTab.setLayout(otherTabLayout);
        otherTabLayout.setHorizontalGroup(
            otherTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(otherTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(otherTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(extra3Label)
                    .addComponent(extra2Label)
                    .addComponent(extra1Label)
                    .addComponent(barcodeLabel)
                    .addComponent(subcategoryLabel)
                    .addComponent(categoryLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(otherTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(otherTabLayout.createSequentialGroup()
                        .addComponent(categoryCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(categoryButton))
                    .addGroup(otherTabLayout.createSequentialGroup()
                        .addComponent(subcategoryCombo, 0, 528, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(subcategoryButton))
                    .addComponent(barcodeField)
                    .addComponent(extra1Field)
                    .addComponent(extra2Field)
                    .addComponent(extra3Field))
                .addContainerGap())
        );
        otherTabLayout.setVerticalGroup(
            otherTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(otherTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(otherTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(categoryCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(categoryButton)
                    .addComponent(categoryLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(otherTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(subcategoryCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(subcategoryButton)
                    .addComponent(subcategoryLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(otherTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(barcodeLabel)
                    .addComponent(barcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(otherTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extra1Label)
                    .addComponent(extra1Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(otherTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extra2Label)
                    .addComponent(extra2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(otherTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extra3Label)
                    .addComponent(extra3Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(109, Short.MAX_VALUE))
        );

        // Second tab, index 1 in translate().
        tabs.addTab("Weitere", otherTab);

        bookedLabel.setText("Gebucht:");

        bookedField.setText("jTextField9");

        bookedCountLabel.setText("Anzahl gebucht:");

        bookedCountField.setText("jTextField10");

        unbookedCountLabel.setText("Anzahl nicht gebucht:");

        unbookedCountField.setText("jTextField11");

        javax.swing.GroupLayout stockTabLayout = new javax.swing.GroupLayout(stockTab);
        stockTab.setLayout(stockTabLayout);
        stockTabLayout.setHorizontalGroup(
            stockTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(stockTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(stockTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(unbookedCountLabel)
                    .addComponent(bookedCountLabel)
                    .addComponent(bookedLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(stockTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(bookedField)
                    .addComponent(bookedCountField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(unbookedCountField))
                .addContainerGap(457, Short.MAX_VALUE))
        );
        stockTabLayout.setVerticalGroup(
            stockTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(stockTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(stockTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bookedLabel)
                    .addComponent(bookedField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(stockTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bookedCountLabel)
                    .addComponent(bookedCountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(stockTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(unbookedCountLabel)
                    .addComponent(unbookedCountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(220, Short.MAX_VALUE))
        );

        // Third tab, index 2 in translate().
        tabs.addTab("Bestand", stockTab);

        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tabs)
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tabs)
        );

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new obviza.article.ui2.ClearActionListener(this));

        // Tabs fill the top of the dialog. Below them the edit button sits on the left, and save
        // and cancel sit on the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(editButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap())
        );

        // Sizes the dialog to its preferred layout; DialogUtils.centerDialog in the constructor
        // runs after this.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Called after the texts are set; has no content.
     */
    private void afterLoad() {
    }
    
    void onCancel(java.awt.event.ActionEvent evt) {
        // Only hides the dialog. writeEntry() is not called, so the position keeps the values it
        // had before the dialog opened.
        setVisible(false);
    }

    final void onSave(java.awt.event.ActionEvent evt) {
        // Same path as the Enter-key action: ownership check, validation, write, then close.
        saveAndClose();
    }

    final void onNumberBrowse(java.awt.event.ActionEvent evt) {

    }

    final void onCategoryBrowse(java.awt.event.ActionEvent evt) {
        // Opens the nested article editor.
        openCategoryDialog();
    }

    private void openCategoryDialog() {
        // The editor panel in mode 0 is wrapped in an EntryEditDialog, which is given an
        // ItemLineCallback built with this dialog.
        ArticleEditorDialog dialog = new ArticleEditorDialog(app);
        dialog.setMode(0);
        EntryEditDialog edit = new EntryEditDialog(app, dialog,
                new ItemLineCallback(this));
        // Panel and wrapper reference each other, so the panel gets its wrapper only after the
        // wrapper is built.
        dialog.setDialog(edit);
        edit.setWidth(650);
        edit.display();
        // Repaints this dialog once the nested dialog's display() call returns.
        repaint();
    }

    // <editor-fold defaultstate="collapsed" desc=" Callbacks ">
    final void onSubcategoryBrowseDialog(java.awt.event.ActionEvent evt) {
        // Same wrapping pattern as openCategoryDialog(), with a different panel and an
        // ItemSkipCallback.
        InvoiceTypePanel dialog = new InvoiceTypePanel(app);
        dialog.setMode(0);
        EntryEditDialog edit = new EntryEditDialog(app, dialog, 
                new ItemSkipCallback(this));
        dialog.setDialog(edit);
        edit.setWidth(650);
        edit.display();
        repaint();
    }

    final void onEdit(java.awt.event.ActionEvent evt) {

    }

// </editor-fold>    
    @Override
    public boolean display() {
        // Returns true once construction or the last loadRecord() call has finished, and false
        // while loadRecord() is filling the fields.
        return initialized;
    }

    /**
     * Form components
     */
    private javax.swing.JButton numberButton;
    private javax.swing.JButton categoryButton;
    private javax.swing.JButton subcategoryButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton saveButton;
    /**
     * Raw combo types; items are added as translated strings, and values are read back through
     * CommonUtil.getComboBoxText or the selected index.
     */
    private javax.swing.JComboBox typeCombo;
    private javax.swing.JComboBox taxCombo;
    private javax.swing.JComboBox categoryCombo;
    private javax.swing.JComboBox subcategoryCombo;
    private javax.swing.JLabel typeLabel;
    private javax.swing.JLabel netLabel;
    private javax.swing.JLabel netUnitLabel;
    private javax.swing.JLabel taxRateLabel;
    private javax.swing.JLabel percentLabel;
    private javax.swing.JLabel taxLabel;
    private javax.swing.JLabel taxUnitLabel;
    private javax.swing.JLabel grossLabel;
    private javax.swing.JLabel grossUnitLabel;
    private javax.swing.JLabel bookedLabel;
    private javax.swing.JLabel bookedCountLabel;
    private javax.swing.JLabel unbookedCountLabel;
    private javax.swing.JLabel categoryLabel;
    private javax.swing.JLabel subcategoryLabel;
    private javax.swing.JLabel barcodeLabel;
    private javax.swing.JLabel extra1Label;
    private javax.swing.JLabel extra2Label;
    private javax.swing.JLabel extra3Label;
    private javax.swing.JLabel numberLabel;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel quantityLabel;
    private javax.swing.JLabel priceLabel;
    private javax.swing.JLabel priceUnitLabel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JPanel pricePanel;
    private javax.swing.JPanel sumPanel;
    private javax.swing.JPanel basicTab;
    private javax.swing.JPanel otherTab;
    private javax.swing.JPanel stockTab;
    private javax.swing.JPanel basicTopPanel;
    private javax.swing.JPanel priceSumContainer;
    private javax.swing.JPanel sumContainer;
    private javax.swing.JPanel priceContainer;
    private javax.swing.JTabbedPane tabs;
    private javax.swing.JTextField numberField;
    private javax.swing.JTextField bookedCountField;
    private javax.swing.JTextField unbookedCountField;
    private javax.swing.JTextField barcodeField;
    private javax.swing.JTextField extra1Field;
    private javax.swing.JTextField extra2Field;
    private javax.swing.JTextField extra3Field;
    private javax.swing.JTextField nameField;
    private javax.swing.JTextField quantityField;
    private javax.swing.JTextField unitField;
    private javax.swing.JTextField unitPriceField;
    private javax.swing.JTextField netField;
    private javax.swing.JTextField taxField;
    private javax.swing.JTextField grossField;
    private javax.swing.JTextField bookedField;
    // End of variables declaration//GEN-END:variables

    private void saveAndClose() {
        // Nothing is written while TransactionLock reports the parent as inactive; the user is
        // warned and the dialog stays open. A failing check is shown and also leaves the dialog
        // open.
        try {
            if (!TransactionLock.isTransactionActive(parent)) {
                TransactionLock.warnTransactionDeleted(parent);
                return;
            }
        } catch (AppException e) {
            app.showException(e);
            return;
        }
        // The wait cursor is set only after the parent check passes, and it is reset after
        // saveArticle() returns, whether it succeeded or not.
        this.app.showWaitCursor(this);
        if (this.saveArticle()) {
            // The listener gets the same row object, now holding the form values and, for a new
            // row, its stored index.
            this.listener.onResult(article);
            // Hidden only on success, so a validation or storage error leaves the dialog open for
            // correction.
            this.setVisible(false);
        }
        this.app.resetCursor(this);
    }

    /**
     * Validation runs before writeEntry(), so a rejected form leaves the position unchanged. Both
     * paths copy the form into the position before writing it. A new row takes the index returned
     * by saveRow(), so a later save of the same object updates it instead of inserting again.
     */
    private boolean saveArticle() {
        if (!validateForm()) {
            return false;
        }
        if (article.getIndex() == 0) {
            try {
                writeEntry();
                // Inserting returns the new key.
                int id = TableDispatcher.saveRow(dictKey, article);
                article.setIndex(id);
            } catch (AppException e) {
                app.showException(e);
                return false;
            }
        } else {
            try {
                writeEntry();
                // An existing row is updated under the index it already has.
                TableDispatcher.updateRow(dictKey, article);
            } catch (AppException e) {
                app.showException(e);
                return false;
            }
        }
        return true;
    }

   
    /**
     * Fills the form from the given article.
     */
    public void loadRecord(Article record) {
        // A null record leaves the form unchanged.
        if (record == null) {
            return;
        }
        // While this is false, display() reports that the form is still being filled.
        initialized = false;

        // The article's index becomes the position's article id in writeEntry().
        typeId = record.getIndex();
        numberField.setText(record.getObjectNumber());
        nameField.setText(record.getName());
        unitField.setText(record.getUnit());
        // The quantity restarts at 1, so the sums first reflect one unit of the article's price.
        quantityField.setText("1");
        unitPriceField.setText(Money.formatMoney(app, record.getSellPrice1()));
        // The article's sell type is used directly as a combo index, so it has to be 0 (net) or 1
        // (gross); setSelectedIndex throws IllegalArgumentException for an index out of range.
        typeCombo.setSelectedIndex(record.getSellType1());
        CommonUtil.selectOrAddItem(Money.formatMoney(app, record.getTaxRate()), taxCombo);
        // Runs after quantity, price, type and rate are all set, because the sums depend on all
        // four.
        recalculateAmounts();
        CommonUtil.selectOrAddItem(record.getCategory(), categoryCombo);
        CommonUtil.selectOrAddItem(record.getSubCategory(), subcategoryCombo);
        barcodeField.setText(record.getBarcode());
        extra1Field.setText(record.getExtra1());
        extra2Field.setText(record.getExtra2());
        extra3Field.setText(record.getExtra3());
        // Number, name and unit are locked after being filled, when the parent belongs to the
        // current login.
        lockIfBooked();
        initialized = true;
    }
    
    /**
     * Same calculation as writeEntry(), but the sums are written into the fields for display only.
     * Any exception, such as an incomplete number while typing, leaves the three fields with their
     * previous values.
     */
    private void recalculateAmounts() {
        try {
            Money quantity = Money.parseOrNull(app, quantityField.getText());
            Money unitPrice = Money.parseOrNull(app, unitPriceField.getText());
            // Index 0 is net and any other index is gross, as in writeEntry().
            int priceType = typeCombo.getSelectedIndex();
            Money taxRate = Money.parseOrNull(app, CommonUtil.getComboBoxText(taxCombo));
            
            Money grossValue;
            Money netValue;
            Money taxValue;
            
            // Example as a net price: quantity 3, unit price 5.00 and rate 7 give a total of
            // 15.00. The gross is 16.05 and the tax is 1.05.
            Money totalPrice = quantity.multiply(unitPrice);
            
            if (priceType == 0) { // Netto
                netValue = totalPrice;
                grossValue = Money.addPercent(taxRate, netValue);
                taxValue = grossValue.subtract(netValue);
                
                // The values are formatted back with the same money format that validateForm() and
                // writeEntry() parse.
                netField.setText(Money.formatMoney(app, netValue));
                taxField.setText(Money.formatMoney(app, taxValue));
                grossField.setText(Money.formatMoney(app, grossValue));
            } else { // Brutto
                grossValue = totalPrice;
                netValue = Money.extractNet(taxRate, grossValue);
                taxValue = grossValue.subtract(netValue);
                
                netField.setText(Money.formatMoney(app, netValue));
                taxField.setText(Money.formatMoney(app, taxValue));
                grossField.setText(Money.formatMoney(app, grossValue));
            }
        } catch (Exception e) {
            // Ignore calculation errors
        }
    }
    
    /**
     * Locks number, name and unit when the parent exists and belongs to the current login, which
     * is the opposite case from the constructor's read-only test. It only ever sets these fields
     * to not editable and never turns editing back on. applyEntry(), loadRecord() and action code
     * 1 call it.
     */
    private void lockIfBooked() {
        if (parent != null && parent.getLoginId() == app.getProfile().getLoginId()) {
            TextFieldHelper.setEditableState(numberField, false);
            TextFieldHelper.setEditableState(nameField, false);
            TextFieldHelper.setEditableState(unitField, false);
        }
    }
    
}
