/*
 * Edits one invoice position (a service, an article or a discount) in a modal Swing dialog that
 * works on an InvoicePosition row. The constructor builds the widgets and translates their texts.
 * It then copies the row into the fields with applyEntry and registers field bindings whose ids
 * handleAction dispatches. The form stays read-only unless the given stock booking belongs to the
 * current login. Bound events recalculate the net, tax and gross sums, reload the category lists
 * when the type changes, or save; fillFromOfferItem, fillFromArticle and fillFromDiscount load a
 * picked record into the fields. Saving checks that the booking is still active, validates, copies
 * the fields back with writeEntry, stores the row through TableDispatcher and passes it to the
 * result listener.
 */
package obviza.invoice.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Article;
import obviza.dictionary.DiscountRecord;
import obviza.dictionary.InvoicePosition;
import obviza.dictionary.Service;
import obviza.dictionary.TransactionRecord;
import obviza.category.ui.ComboLoader;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.format.CurrencySymbol;
import obviza.article.ui.DiscountPanel;
import obviza.article.ui.ServiceEditorDialog;
import obviza.category.ui6.ComboBoxFiller;
import obviza.article.dialog.ArticleEditorDialog;
import obviza.settings2.TransactionLock;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

public class PositionDialog
        extends JDialog
        implements TabHost, FormControl {
   /**
    * Supplies translations, money and date formatting, the current login, the owning frame and
    * error display. It must be set before initTexts runs, because initTexts translates labels and
    * formats the time labels through it.
    */
   AppState context;
   /**
    * Used only as the first argument of TableDispatcher.saveRow and updateRow in persist.
    */
   private String userName;

   /**
    * The row being edited. Index 0 marks a new, unsaved row: persist stores such a row with
    * saveRow and writes the returned id back, so a later save of the same object goes through
    * updateRow. writeEntry casts it to InvoicePosition without checking, so any other DataRow type
    * fails there with a ClassCastException.
    */
   private DataRow item;
   /**
    * Called in saveAndClose with the stored row, only after persist returned true and before the
    * dialog is hidden; a refused or failed save does not reach it.
    */
   private ResultListener saveListener;
   /**
    * Starts as the time the dialog was opened, set in initTexts; applyEntry replaces it with the
    * stored creation time of an existing row. writeEntry stores it back unchanged, so the creation
    * time survives every edit.
    */
   private Timestamp createdAt;
   /**
    * Shown only in the time labels; writeEntry does not read it but uses createdAt for a new row
    * and the current time for an existing one.
    */
   private Timestamp updatedAt;
   /**
    * Returned by display. It becomes true at the end of the constructor and is false while the
    * constructor or any fillFrom method is filling the fields.
    */
   boolean loaded = false;
   /**
    * Holds the index that writeEntry stores with setArtId: applyEntry reads it from getArtId, the
    * three fillFrom methods from the picked record's getIndex, and clearFields resets it to 0.
    */
   private int categoryId = 0;
   /**
    * Received by the constructor and written by writeEntry as the entry's invoice id; nothing else
    * changes it.
    */
   private int parentId = 0;
   /**
    * The count already booked from stock for this row, taken from its booked count in applyEntry.
    * For an article, validateForm refuses a quantity below it, and writeEntry splits the quantity
    * into this booked part and the remaining not-booked part. The fillFrom methods do not touch
    * it.
    */
   private Money stockValue = new Money();
   /**
    * Decides whether the form can be edited: when it is null or its login id differs from the
    * current profile's, the constructor makes the form read-only and updateFieldEnablement returns
    * without changing anything. saveAndClose checks it with TransactionLock before every save.
    */
   private TransactionRecord stockBooking;

   public PositionDialog(AppState context, String name, 
                         DataRow item, 
                         ResultListener saveListener, 
                         int parentId, TransactionRecord stockBooking) {
      // A modal dialog owned by the context's frame, so while it is shown, input to that frame is
      // blocked and a call to setVisible(true) does not return until the dialog is hidden.
      super(context.getFrame(), true);
      // initComponents must run first, because every widget field is null until it does. It ends
      // with pack, so the dialog already has its size when centerDialog is called below.
      this.initComponents();
      // context and item must be set before initTexts, which translates through context and picks
      // the window title from item's index.
      this.context = context;
      this.userName = name;
      this.item = item;
      this.saveListener = saveListener;
      this.parentId = parentId;
      this.stockBooking = stockBooking;
      DialogUtils.bindEscapeToButton(this, this.cancelButton);
      DialogUtils.centerDialog(this);
      // initTexts resets every field to an empty default and loads the combo lists, so it has to
      // come before applyEntry, whose values it would otherwise overwrite.
      this.initTexts();
      // For a new row applyEntry returns at once, so the defaults from initTexts stay: quantity 1,
      // no tax rate and the opening time in both time labels.
      this.applyEntry();
      // The bindings are installed only after initTexts and applyEntry have filled the fields, so
      // none of those fills can reach a binding.
      this.initFieldBindings();
      // Nothing in this class makes the edit button visible again.
      this.editButton.setVisible(false);
      // With no booking, or a booking owned by another login, setEditable(false) makes every input
      // read-only and disables saving. When the booking matches, setEditable is not called, so the
      // widgets keep the states given by initTexts and updateFieldEnablement, with the sum and
      // stock fields read-only.
      if (stockBooking == null ||
          stockBooking.getLoginId() != context.getProfile().getLoginId()) {
         this.setEditable(false);
         this.saveButton.setEnabled(false);
      }
      // From here on display reports true.
      loaded = true;
   }

   /**
    * Runs once from the constructor, after initComponents and after context and item are set. It
    * replaces the initial texts with translated ones and resets each input to an empty default. It
    * also sets length limits and cursors, loads the tax-rate and category lists, and makes the sum
    * and stock fields read-only. Calling it again would wipe whatever the fields hold.
    */
   private void initTexts() {
      ComponentStyler.applyButtonStyle(cancelButton);
      ComponentStyler.applyButtonStyle(saveButton);
      ComponentStyler.applyButtonStyle(editButton);
   // Stammdaten
      tabs.setTitleAt(0, Translator.Messages.text("stammdaten"));
      typeLabel.setText(Translator.Messages.text("typ") + ":");
      // The items are added in the order service, article, discount, and all type logic in this
      // class relies on indexes 0, 1 and 2 meaning these. The emptied combo selects the first item
      // added to it, so the type starts as service.
      typeCombo.removeAllItems();
      typeCombo.addItem(Translator.Messages.text("dienstleistung"));
      typeCombo.addItem(Translator.Messages.text("artikel"));
      typeCombo.addItem(Translator.Messages.text("rabatt"));
      numberLabel.setText(Translator.Messages.text("nummer") + ":");
      nameLabel.setText(Translator.Messages.text("bezeichnung") + ":");
      ((TitledBorder)pricePanel.getBorder()).setTitle(Translator.Messages.text("preis"));
      quantityLabel.setText(Translator.Messages.text("anzahl") + ":");
      priceLabel.setText(Translator.Messages.text("preis") + ":");
      currencyLabel.setText(CurrencySymbol.getCurrencySymbol());
      priceTypeLabel.setText(Translator.Messages.text("typ") + ":");
      // Index 0 is net and index 1 gross; recalculateSums and writeEntry treat index 0 as net and
      // every other index as gross.
      netBruttoCombo.removeAllItems();
      netBruttoCombo.addItem(Translator.Messages.text("netto"));
      netBruttoCombo.addItem(Translator.Messages.text("brutto"));
      ((TitledBorder)sumPanel.getBorder()).setTitle(Translator.Messages.text("summe"));
      nettoLabel.setText(Translator.Messages.text("netto") + ":");
      taxRateLabel.setText(Translator.Messages.text("umsatzsteuersatz") + ":");
      taxLabel.setText(Translator.Messages.text("umsatzsteuer") + ":");
      bruttoLabel.setText(Translator.Messages.text("brutto") + ":");
      nettoUnitLabel.setText(CurrencySymbol.getCurrencySymbol());
      taxUnitLabel.setText(CurrencySymbol.getCurrencySymbol());
      bruttoUnitLabel.setText(CurrencySymbol.getCurrencySymbol());
      // The tab indexes 0 to 3 used with setTitleAt follow the order of the addTab calls in
      // initComponents, so adding or reordering tabs there means changing these indexes too.
      tabs.setTitleAt(1, Translator.Messages.text("weitere"));
      categoryLabel.setText(Translator.Messages.text("kategorie") + ":");
      subcategoryLabel.setText(Translator.Messages.text("subkategorie") + ":");
      barcodeLabel.setText(Translator.Messages.text("barcode") + ":");
      extraField1Label.setText(Translator.Messages.text("zusatzfeld_1") + ":");
      extraField2Label.setText(Translator.Messages.text("zusatzfeld_2") + ":");
      extraField3Label.setText(Translator.Messages.text("zusatzfeld_3") + ":");
      tabs.setTitleAt(2, Translator.Messages.text("zeitangaben"));
      this.createdLabel.setText(context.translate("createdt") + ":");
      this.updatedLabel.setText(context.translate("geaendert") + ":");
      remarkLabel.setText(Translator.Messages.text("bemerkung") + ":");
      tabs.setTitleAt(3, Translator.Messages.text("bestand"));
      bookedLabel.setText(Translator.Messages.text("gebucht") + ":");
      bookedCountLabel.setText(Translator.Messages.text("anzahl_gebucht") + ":");
      notBookedCountLabel.setText(Translator.Messages.text("anzahl_nicht_gebucht") + ":");
   // main dialog
      this.editButton.setText(context.translate("aendern"));
      this.cancelButton.setText(context.translate("abbrechen"));
      this.saveButton.setText(context.translate("speichern"));
      // Index 0 marks a new row, which gets the create title; any other index gives the edit
      // title.
      if (this.item.getIndex() == 0) {
         this.setTitle(context.translate("anlegen"));
      } else {
         this.setTitle(context.translate("aendern"));
      }
      // Both times default to the moment the dialog is built, so a new row shows that time in both
      // labels; applyEntry overwrites them for an existing row.
      this.createdAt = new Timestamp(System.currentTimeMillis());
      this.updatedAt = this.createdAt;
      this.updateTimestampLabels();
   // fill fields once
      TextFieldHelper.setMaxLength(this.numberField, 100);
      TextFieldHelper.setMaxLength(this.nameField, 100);
      TextFieldHelper.setMaxLength(this.unitPriceField, 100);
      TextFieldHelper.setMaxLength(this.priceField, 23);
      TextFieldHelper.setMaxLength(this.quantityField, 23);
      TextFieldHelper.setMaxLength(this.nettoField, 23);
      TextFieldHelper.setMaxLength(this.taxField, 23);
      TextFieldHelper.setMaxLength(this.bruttoField, 23);
      this.numberField.setText("");
      this.nameField.setText("");
      this.unitPriceField.setText("");
      this.priceField.setText("");
      // A new row starts with quantity 1. fillFromArticle and fillFromDiscount also set 1, while
      // fillFromOfferItem takes the service's price factor.
      this.quantityField.setText("1");
      // A blank first entry means no rate is preselected; validateForm refuses an empty rate.
      this.taxRateCombo.removeAllItems();
      this.taxRateCombo.addItem("");
      this.nettoField.setText("");
      this.taxField.setText("");
      this.bruttoField.setText("");
      ComponentStyler.setDefaultCursor(this.numberField);
      ComponentStyler.setDefaultCursor(this.nameField);
      ComponentStyler.setDefaultCursor(this.unitPriceField);
      ComponentStyler.setDefaultCursor(this.priceField);
      ComponentStyler.setDefaultCursor(this.quantityField);
      ComponentStyler.setDefaultCursor(this.netBruttoCombo);
      ComponentStyler.setDefaultCursor(this.taxRateCombo);
      ComponentStyler.setDefaultCursor(this.nettoField);
      ComponentStyler.setDefaultCursor(this.taxField);
      ComponentStyler.setDefaultCursor(this.bruttoField);
      TextFieldHelper.setMaxLength(this.barcodeField, 100);
      TextFieldHelper.setMaxLength(this.extraField1Field, 100);
      TextFieldHelper.setMaxLength(this.extraField2Field, 100);
      TextFieldHelper.setMaxLength(this.extraField3Field, 100);
      TextAreaHelper.setMaxLength(this.remarkArea, 100);
      // The category combos get a single blank entry here; refreshCategoryLists at the end of this
      // method reloads them for the type selected at that point.
      this.categoryCombo.removeAllItems();
      this.categoryCombo.addItem("");
      this.subcategoryCombo.removeAllItems();
      this.subcategoryCombo.addItem("");
      this.barcodeField.setText("");
      this.extraField1Field.setText("");
      this.extraField2Field.setText("");
      this.extraField3Field.setText("");
      this.remarkArea.setText("");
      ComponentStyler.setDefaultCursor(this.categoryCombo);
      // The three folder buttons get styling variant 1 and have their initial text cleared, so
      // only their icon is shown.
      ComponentStyler.applyButtonStyleVariant(this.categoryFolderButton, 1);
      this.categoryFolderButton.setText("");
      ComponentStyler.setDefaultCursor(this.subcategoryCombo);
      ComponentStyler.applyButtonStyleVariant(this.subcategoryFolderButton, 1);
      this.subcategoryFolderButton.setText("");
      ComponentStyler.setDefaultCursor(this.barcodeField);
      ComponentStyler.setDefaultCursor(this.extraField1Field);
      ComponentStyler.setDefaultCursor(this.extraField2Field);
      ComponentStyler.setDefaultCursor(this.extraField3Field);
      ComponentStyler.setDefaultCursor(this.remarkArea);
      TextFieldHelper.setMaxLength(this.bookedCountField, 23);
      TextFieldHelper.setMaxLength(this.notBookedCountField, 23);
      this.bookedFlagField.setText("");
      this.bookedCountField.setText("");
      this.notBookedCountField.setText("");
      ComponentStyler.setDefaultCursor(this.bookedFlagField);
      ComponentStyler.setDefaultCursor(this.bookedCountField);
      ComponentStyler.setDefaultCursor(this.notBookedCountField);
      ComponentStyler.applyButtonStyleVariant(this.folderButton, 1);
      this.folderButton.setText("");
      // The tax-rate list is filled first from the dict_ustsatz table through TableDispatcher and
      // then through the ComboLoader of the history package. That class is not the imported
      // category ComboLoader, even though both have the same simple name. clearFields repeats only
      // the second call.
      TableDispatcher.fillComboBox(this.taxRateCombo, "dict_ustsatz");
      obviza.history.ComboLoader.fillComboBox(this.taxRateCombo);
      // The sum fields are derived by recalculateSums and the stock fields from the stored counts,
      // so they start read-only. setEditable(true) would make the three sum fields editable, while
      // it keeps the stock fields read-only.
      TextFieldHelper.setEditableState(this.nettoField, false);
      TextFieldHelper.setEditableState(this.taxField, false);
      TextFieldHelper.setEditableState(this.bruttoField, false);
      TextFieldHelper.setEditableState(this.bookedFlagField, false);
      TextFieldHelper.setEditableState(this.bookedCountField, false);
      TextFieldHelper.setEditableState(this.notBookedCountField, false);
      // Loads the categories for the type selected now, which after the items added above is index
      // 0, service.
      this.refreshCategoryLists();
   }

   // fill fields with entry
   @Override
   public void applyEntry() {
   // new items
      if (this.item.getIndex() == 0) {
         // A new row keeps the defaults from initTexts, so nothing is read from it.
         return;
      }
      // From here on the row must be an InvoicePosition. Its stored creation and change times
      // replace the opening time in the labels.
      this.createdAt = ((InvoicePosition)this.item).getCreatedAtTimestamp();
      this.updatedAt = ((InvoicePosition)this.item).getUpdatedAtTimestamp();
      this.updateTimestampLabels();
   // type
      InvoicePosition entry = ((InvoicePosition)this.item);
      // posType 0 is an article, 1 a service and 2 a discount, shown at combo index 1, 0 and 2.
      // Any other value leaves the combo at its current selection. writeEntry applies the reverse
      // mapping, so both must change together.
      if (entry.getPosType() == 0) {
         this.typeCombo.setSelectedIndex(1);
      } else if (entry.getPosType() == 1) {
      // service
         this.typeCombo.setSelectedIndex(0);
      } else if (entry.getPosType() == 2) {
      // discount
         this.typeCombo.setSelectedIndex(2);
      }
      // Runs after the type is set, so the number, name and unit fields follow the stored type; on
      // a locked form it changes nothing.
      this.updateFieldEnablement();
   // fill fields
      this.categoryId = entry.getArtId();
      this.numberField.setText(entry.getArtNr());
      this.nameField.setText(entry.getArtName());
      // unitPriceField carries the unit text from getArtUnit, and writeEntry stores it back with
      // setArtUnit.
      this.unitPriceField.setText(entry.getArtUnit());
      // Price and quantity are shown in the context's money format, the same format that
      // writeEntry and recalculateSums read back with parseOrNull.
      this.priceField.setText(Money.formatMoney(this.context, entry.getPrice()));
      this.quantityField.setText(Money.formatMoney(this.context, entry.getFactor()));
      // Without a booked count, stockValue keeps its default, and validateForm compares the
      // quantity against that default.
      if (entry.getBookedCount() != null) {
         this.stockValue = entry.getBookedCount().copy();
      }
      // The price type is matched by its stored name, and a name missing from the combo is added.
      // writeEntry stores both the name and the index.
      CommonUtil.selectOrAddItem(entry.getPriceTypeName(), this.netBruttoCombo);
      // The stored rate is formatted and then selected, or added if the loaded list lacks it, so a
      // rate that is missing from the list still appears.
      CommonUtil.selectOrAddItem(Money.formatMoney(this.context, entry.getTaxRate()), this.taxRateCombo);
      // The stored sums are shown as saved and not recomputed. recalculateSums runs only from a
      // bound id 2 event or from a fillFrom method.
      this.nettoField.setText(Money.formatMoney(this.context, entry.getNetPrice()));
      this.taxField.setText(Money.formatMoney(this.context, entry.getTaxAmount()));
      this.bruttoField.setText(Money.formatMoney(this.context, entry.getGrossPrice()));
      // The category lists were loaded in initTexts for the service type, and the stored category
      // and subcategory are selected in, or added to, whatever those lists hold.
      CommonUtil.selectOrAddItem(entry.getArtCategory(), this.categoryCombo);
      CommonUtil.selectOrAddItem(entry.getArtSubcategory(), this.subcategoryCombo);
      this.barcodeField.setText(entry.getArtBarcode());
      this.extraField1Field.setText(entry.getArtExtra1());
      this.extraField2Field.setText(entry.getArtExtra2());
      this.extraField3Field.setText(entry.getArtExtra3());
      this.remarkArea.setText(entry.getRemark());
      if (entry.isBooked()) {
         this.bookedFlagField.setText(Translator.Messages.text("ja"));
      } else {
         this.bookedFlagField.setText(Translator.Messages.text("nein"));
      }
      // The stock tab shows the stored booked and not-booked counts as they are; for an article,
      // writeEntry recomputes both from the quantity and stockValue.
      this.bookedCountField.setText(Money.formatMoney(this.context, entry.getBookedCount()));
      this.notBookedCountField.setText(Money.formatMoney(this.context, entry.getNotBookedCount()));
   }

   // set fields data to entry
   @Override
   public void writeEntry() {
      // Copies the field contents into the entry without validating them; persist calls this only
      // after validateForm has passed.
      InvoicePosition entry = ((InvoicePosition)this.item);
      // createdAt is either the opening time for a new row or the stored time read by applyEntry,
      // so an edit keeps the original creation time.
      entry.setCreatedAt(this.createdAt);
      // A new row gets identical creation and change times; an existing one gets the current time
      // as its change time.
      if (entry.getIndex() == 0) {
         entry.setUpdatedAt(this.createdAt);
      } else {
         entry.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
      }
      // Links the entry to the invoice id received by the constructor and to the record index in
      // categoryId, which is 0 when nothing was picked or after clearFields.
      entry.setInvoiceId(this.parentId);
      entry.setArtId(this.categoryId);
      // Combo index 0 becomes posType 1, index 1 becomes 0, and index 2 stays 2. With no selection
      // (-1), posType keeps whatever value the entry already had.
      if (this.typeCombo.getSelectedIndex() == 0) {
         entry.setPosType(1);
      } else if (this.typeCombo.getSelectedIndex() == 1) {
         entry.setPosType(0);
      } else if (this.typeCombo.getSelectedIndex() == 2) {
         entry.setPosType(2);
      }
      // The stored type name is the combo's displayed, translated text.
      entry.setPosTypeName(CommonUtil.getComboBoxText(this.typeCombo));
      entry.setArtNr(this.numberField.getText());
      entry.setArtName(this.nameField.getText());
      entry.setArtUnit(this.unitPriceField.getText());
      // These first assignments store whatever the fields parse to. The calculation below
      // overwrites price, factor and the three sums when it succeeds, so these values remain only
      // when it throws.
      entry.setPrice(Money.parseOrNull(this.context, this.priceField.getText()));
      entry.setFactor(Money.parseOrNull(this.context, this.quantityField.getText()));
   // calculations
      entry.setPriceTypeName(CommonUtil.getComboBoxText(this.netBruttoCombo));
   // input not verified
      entry.setTaxRate(Money.parseOrNull(this.context, CommonUtil.getComboBoxText(this.taxRateCombo)));
      entry.setNetPrice(Money.parseOrNull(this.context, this.nettoField.getText()));
      entry.setTaxAmount(Money.parseOrNull(this.context, this.taxField.getText()));
      entry.setGrossPrice(Money.parseOrNull(this.context, this.bruttoField.getText()));
   // real calculation
      try {
         // The same calculation as recalculateSums, applied to the entry instead of the sum
         // fields; a change to one must be made to the other.
         Money factor = Money.parseOrNull(this.context, this.quantityField.getText());
         Money price = Money.parseOrNull(this.context, this.priceField.getText());
         int priceType = this.netBruttoCombo.getSelectedIndex();
         Money taxRate = Money.parseOrNull(this.context, CommonUtil.getComboBoxText(this.taxRateCombo));
         // unitPrice is quantity times price: quantity 2 and price 10,00 give 20,00, which is then
         // the net or the gross total depending on the price type.
         Money unitPrice = factor.multiply(price);
         // Only index 0 counts as net; index 1 and any other index, including -1 for no selection,
         // take the gross branch.
         if (priceType == 0) {
         // price is netto
            Money netto = unitPrice;
            // For a net price the tax goes on top and the tax amount is the difference: with 20,00
            // net, rate 19 and addPercent giving 23,80, the tax amount is 3,80.
            Money brutto = Money.addPercent(taxRate, netto);
            Money taxAmount = brutto.subtract(netto);
            entry.setNetPrice(netto);
            entry.setTaxAmount(taxAmount);
            entry.setGrossPrice(brutto);
         } else {
         // price is brutto
            Money brutto = unitPrice;
            // For a gross price, the tax is taken out of the gross total and the net is what
            // remains. With a gross total of 23,80 and a rate of 19, where extractNet gives 20,00,
            // the tax amount is 3,80.
            Money netto = Money.extractNet(taxRate, brutto);
            Money taxAmount = brutto.subtract(netto);
            entry.setNetPrice(netto);
            entry.setTaxAmount(taxAmount);
            entry.setGrossPrice(brutto);
         }
         // price, factor, unitPrice and priceType are set only here. After a failed calculation
         // the entry keeps the price and factor parsed above and its earlier unitPrice and
         // priceType.
         entry.setPrice(price);
         entry.setFactor(factor);
         entry.setUnitPrice(unitPrice);
         entry.setPriceType(priceType);
      } catch (Exception e) {
         // The error is shown, but writeEntry carries on, and persist then stores the row with the
         // values parsed from the fields.
         this.context.showError(e.toString());
      }
      // The category fields store the combo text, which can be the blank entry.
      entry.setArtCategory(CommonUtil.getComboBoxText(this.categoryCombo));
      entry.setArtSubcategory(CommonUtil.getComboBoxText(this.subcategoryCombo));
      entry.setArtBarcode(this.barcodeField.getText());
      entry.setArtExtra1(this.extraField1Field.getText());
      entry.setArtExtra2(this.extraField2Field.getText());
      entry.setArtExtra3(this.extraField3Field.getText());
      entry.setRemark(this.remarkArea.getText());
   // stock
      if (typeCombo.getSelectedIndex() == 1) {
         // Only articles (type index 1) carry stock counts: the quantity is split into the already
         // booked stockValue and the rest. Quantity 5 with 3 booked gives a not-booked count of 2
         // and booked false, while quantity 3 gives 0 and booked true.
         try {
            // If the quantity fails to parse or the subtraction throws, the empty catch leaves all
            // three stock values of the entry as they were.
            Money factor = Money.parseOrNull(context, quantityField.getText());
            entry.setNotBookedCount(factor.subtract(this.stockValue));
            entry.setBookedCount(this.stockValue);
            entry.setBooked(stockValue.isEqualTo(factor));
         } catch (Exception e) {}
      } else {
         // Services and discounts carry no stock: booked becomes false and both counts become
         // null.
         entry.setBooked(false);
         entry.setBookedCount((Money) null);
         entry.setNotBookedCount((Money) null);
      }
   }

   // is valid field data
   @Override
   public boolean validateForm() {
      // Every check runs before the single hasErrors test, so all problems found are reported
      // together in one showErrors call.
      FormValidator val = new FormValidator(this.context);
      // Name, price and quantity are required; price, quantity and the three sum fields also go
      // through validateField.
      val.requireField(this.nameField,
                       Translator.Messages.text("bezeichnung"));
      val.requireField(this.priceField,
                       Translator.Messages.text("einzelnpreis"));
      val.validateField(this.priceField,
                        Translator.Messages.text("einzelnpreis"));
      val.requireField(this.quantityField,
                       Translator.Messages.text("faktor"));
      val.validateField(this.quantityField,
                        Translator.Messages.text("faktor"));
      val.validateField(this.nettoField,
                        Translator.Messages.text("netto-preis"));
      val.validateField(this.taxField,
                        Translator.Messages.text(
                              "umsatzsteuer"));
      val.validateField(this.bruttoField,
                        Translator.Messages.text("preis"));
      // An empty rate text, including the blank first entry, is recorded as an error, and so is a
      // rate that does not parse; requireField below checks the same combo as well.
      if (CommonUtil.getComboBoxText(this.taxRateCombo).isEmpty()) {
         val.addError(Translator.Messages.text("ust.-satz"));
      }
      val.checkRate(this.taxRateCombo, Translator.Messages.text("ust.-satz"));
      val.requireField(this.taxRateCombo, 
                       Translator.Messages.text("ust.-satz"));
      // For an article the quantity may not fall below what is already booked: with 3 booked,
      // quantity 2 gives -1 and adds the message, while quantity 3 gives 0 and passes.
      if (typeCombo.getSelectedIndex() == 1) {
         try {
            Money factor = Money.parseOrNull(context, 
                                             quantityField.getText());
            factor = factor.subtract(stockValue);
            if (factor.isLessThan(new Money())) {
               val.addMessage("Die Anzahl ist nicht zul\u00e4ssig. " +
                               "Bitte beachten Sie die Anzahl der bereits gebuchten aus dem Bestand Artikel.");
            }
         } catch (Exception e) {
            // A quantity that cannot be parsed or subtracted adds this separate message instead.
            val.addMessage("Anzahl ist nicht korrekt");
         }
      }
      // Returning false keeps the dialog open, and persist returns before writeEntry, so the row
      // stays unchanged.
      if (val.hasErrors()) {
         val.showErrors();
         return false;
      }
// is valid
      return true;
   }

   /**
    * Registers each input with FilterBinder together with one of the ids that handleAction
    * distinguishes: 0 for the text fields, 1 for the type combo, 2 for the inputs of the price
    * calculation and 91 for the category combo. The constructor calls it once, after the fields
    * hold their starting values.
    */
   private void initFieldBindings() {
      PositionDialog self = this;
      // Twelve text fields are bound with id 0, which handleAction turns into saveAndClose.
      FilterBinder.bindText(self, 
                            this.numberField, 
                            0);
      FilterBinder.bindText(self, 
                            this.nameField, 
                            0);
      FilterBinder.bindText(self, 
                            this.unitPriceField, 
                            0);
      FilterBinder.bindText(self, 
                            this.priceField, 
                            0);
      FilterBinder.bindText(self, 
                            this.quantityField, 
                            0);
      FilterBinder.bindText(self, 
                            this.nettoField, 
                            0);
      FilterBinder.bindText(self, 
                            this.taxField, 
                            0);
      FilterBinder.bindText(self, 
                            this.bruttoField, 
                            0);
      FilterBinder.bindText(self, 
                            this.barcodeField, 
                            0);
      FilterBinder.bindText(self, 
                            this.extraField1Field, 
                            0);
      FilterBinder.bindText(self, 
                            this.extraField2Field, 
                            0);
      FilterBinder.bindText(self, 
                            this.extraField3Field, 
                            0);
      // The type combo uses id 1: handleAction clears the fields, adjusts editability and reloads
      // the category lists for the new type.
      FilterBinder.bindCombo(this, this.typeCombo, 
                             1);
      // The quantity and price text fields, the price type combo and the tax-rate combo use id 2,
      // which recomputes the sums. Quantity and price are also bound with id 0 above.
      FilterBinder.bindCombo(this, this.quantityField, 
                             2);
      FilterBinder.bindCombo(this, this.priceField, 
                             2);
      FilterBinder.bindCombo(this, this.netBruttoCombo, 
                             2);
      FilterBinder.bindCombo(this, this.taxRateCombo, 
                             2);
      // The category combo uses id 91, which refills the subcategory list for the chosen category.
      FilterBinder.bindCombo(this, this.categoryCombo, 
                             91);
   }

   // dispatches the events of the bound fields
   @Override
   public void handleAction(int eventId) {
      // The ids come from initFieldBindings; any id not listed here is ignored.
      if (eventId == 0) {
         // Id 0 takes the full save path, with the booking check, validation, storing and closing.
         this.saveAndClose();
      } else if (eventId == 1) {
         // A type change drops the values of the previous type, including the picked record index
         // in categoryId, before editability and the category sources are set for the new type.
         this.clearFields();
         this.updateFieldEnablement();
         this.refreshCategoryLists();
      } else if (eventId == 2) {
         // Id 2 only refreshes the three sum fields; nothing reaches the row until a save.
         this.recalculateSums();
      } else if (eventId == 91) {
         // The subcategory source follows the type: ComboBoxFiller for services, the category
         // ComboLoader for articles and none for discounts, whose category combos hold one blank
         // entry.
         String parent = CommonUtil.getComboBoxText(this.categoryCombo);
         int idx = this.typeCombo.getSelectedIndex();
         if (idx == 0) {
            ComboBoxFiller.fillSubcategories(this.subcategoryCombo, parent);
         } else if (idx == 1) {
            ComboLoader.fillSubcategories(this.subcategoryCombo, parent);
         }
      }
   }

   /**
    * Turns the whole form editable or read-only, including the save button and the picker button
    * next to the type. Unlike initTexts, passing true also makes the three sum fields editable;
    * the three stock fields stay read-only either way.
    */
   @Override
   public void setEditable(boolean activate) {
      this.saveButton.setEnabled(activate);
   // tab data
      ComboBoxHelper.setComboBoxAndButtonEnabled(this.typeCombo, this.folderButton, activate);
      TextFieldHelper.setEditableState(this.numberField, activate);
      TextFieldHelper.setEditableState(this.nameField, activate);
      TextFieldHelper.setEditableState(this.unitPriceField, activate);
      TextFieldHelper.setEditableState(this.priceField, activate);
      TextFieldHelper.setEditableState(this.quantityField, activate);
      ComboBoxHelper.setComboBoxEnabled(this.netBruttoCombo, activate);
      ComboBoxHelper.setComboBoxEnabled(this.taxRateCombo, activate);
      TextFieldHelper.setEditableState(this.nettoField, activate);
      TextFieldHelper.setEditableState(this.taxField, activate);
      TextFieldHelper.setEditableState(this.bruttoField, activate);
   // tab further data
      ComboBoxHelper.setComboBoxAndButtonEnabled(this.categoryCombo, this.categoryFolderButton, activate);
      ComboBoxHelper.setComboBoxAndButtonEnabled(this.subcategoryCombo, this.subcategoryFolderButton, activate);
      TextFieldHelper.setEditableState(this.barcodeField, activate);
      TextFieldHelper.setEditableState(this.extraField1Field, activate);
      TextFieldHelper.setEditableState(this.extraField2Field, activate);
      TextFieldHelper.setEditableState(this.extraField3Field, activate);
      TextAreaHelper.setEditableState(this.remarkArea, activate);
   // tab stock
      TextFieldHelper.setEditableState(this.bookedFlagField, false);
      TextFieldHelper.setEditableState(this.bookedCountField, false);
      TextFieldHelper.setEditableState(this.notBookedCountField, false);
   }

   /**
    * Creates every widget, gives them initial texts and models that initTexts later replaces, and
    * attaches the button listeners. It then nests GroupLayouts for the four tabs and the bottom
    * button row. It reads neither context nor item, which lets the constructor call it before
    * those fields are set.
    */
   private void initComponents() {
      this.cancelButton = new JButton();
      this.saveButton = new JButton();
      this.mainPanel = new JPanel();
      this.tabs = new JTabbedPane();
      this.masterDataTab = new JPanel();
      this.masterDataTop = new JPanel();
      this.typeLabel = new JLabel();
      this.typeCombo = new JComboBox<>();
      this.numberLabel = new JLabel();
      this.numberField = new JTextField();
      this.folderButton = new JButton();
      this.nameLabel = new JLabel();
      this.nameField = new JTextField();
      this.priceAndSumPanel = new JPanel();
      this.priceWrapper = new JPanel();
      this.pricePanel = new JPanel();
      this.quantityLabel = new JLabel();
      this.quantityField = new JTextField();
      this.unitPriceField = new JTextField();
      this.priceLabel = new JLabel();
      this.priceField = new JTextField();
      this.currencyLabel = new JLabel();
      this.priceTypeLabel = new JLabel();
      this.netBruttoCombo = new JComboBox<>();
      this.sumWrapper = new JPanel();
      this.sumPanel = new JPanel();
      this.nettoLabel = new JLabel();
      this.nettoField = new JTextField();
      this.nettoUnitLabel = new JLabel();
      this.taxRateLabel = new JLabel();
      this.taxRateCombo = new JComboBox<>();
      this.percentLabel = new JLabel();
      this.taxLabel = new JLabel();
      this.taxField = new JTextField();
      this.taxUnitLabel = new JLabel();
      this.bruttoLabel = new JLabel();
      this.bruttoField = new JTextField();
      this.bruttoUnitLabel = new JLabel();
      this.furtherTab = new JPanel();
      this.categoryLabel = new JLabel();
      this.subcategoryLabel = new JLabel();
      this.barcodeLabel = new JLabel();
      this.extraField1Label = new JLabel();
      this.extraField2Label = new JLabel();
      this.extraField3Label = new JLabel();
      this.categoryCombo = new JComboBox<>();
      this.categoryFolderButton = new JButton();
      this.subcategoryCombo = new JComboBox<>();
      this.subcategoryFolderButton = new JButton();
      this.barcodeField = new JTextField();
      this.extraField1Field = new JTextField();
      this.extraField2Field = new JTextField();
      this.extraField3Field = new JTextField();
      this.timesTab = new JPanel();
      this.updatedLabel = new JLabel();
      this.createdLabel = new JLabel();
      this.createdDateLabel = new JLabel();
      this.createdTimeLabel = new JLabel();
      this.updatedTimeLabel = new JLabel();
      this.updatedDateLabel = new JLabel();
      this.remarkLabel = new JLabel();
      this.remarkScroll = new JScrollPane();
      this.remarkArea = new JTextArea();
      this.stockTab = new JPanel();
      this.bookedLabel = new JLabel();
      this.bookedFlagField = new JTextField();
      this.bookedCountLabel = new JLabel();
      this.bookedCountField = new JTextField();
      this.notBookedCountLabel = new JLabel();
      this.notBookedCountField = new JTextField();
      this.editButton = new JButton();
      // Closing the window disposes the dialog without saving.
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // Icons are looked up by absolute path on the classpath through this class's getResource.
      this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/cancel_24.png")));
      this.cancelButton.setText("Abbrechen");
      // The cancel button's listener is built around this dialog; the constructor also binds
      // Escape to this button.
      this.cancelButton.addActionListener(new OpenDialogAction(this));
      this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/save 24-24.png")));
      this.saveButton.setText("Speichern");
      this.saveButton.addActionListener(new ShowTableAction(this));
      this.typeLabel.setText("Typ:");
      // initTexts replaces this model with translated items in the same order, service, article,
      // discount.
      this.typeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Dienstleistung", "Artikel", "Rabatt" }));
      this.numberLabel.setText("Nummer:");
      // initTexts sets this and the other initial field texts here to empty strings.
      this.numberField.setText("jTextField1");
      this.folderButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
      // The folder buttons' texts are cleared in initTexts, so only the icon remains.
      this.folderButton.setText("6");
      this.folderButton.addActionListener(new SearchAction(this));
      this.nameLabel.setText("Bezeichnung:");
      this.nameField.setText("jTextField2");
      // The top block has a column of right-aligned labels and, beside it, a column with the type
      // combo, the number field (preferred width 200) with the picker button and the name field.
      // Only the name field stretches with the dialog width.
      GroupLayout masterDataTopLayout = new GroupLayout(this.masterDataTop);
      this.masterDataTop.setLayout(masterDataTopLayout);
      masterDataTopLayout.setHorizontalGroup(masterDataTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addGroup(masterDataTopLayout.createSequentialGroup()
                                                                                             .addContainerGap()
                                                                                             .addGroup(masterDataTopLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                                          .addComponent(this.nameLabel)
                                                                                                                          .addComponent(this.numberLabel)
                                                                                                                          .addComponent(this.typeLabel))
                                                                                             .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                                             .addGroup(masterDataTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                          .addComponent(this.nameField)
                                                                                                                          .addGroup(masterDataTopLayout.createSequentialGroup()
                                                                                                                                                       .addGroup(masterDataTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                                                                                    .addComponent(this.typeCombo,
                                                                                                                                                                                                  GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                  GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                    .addGroup(masterDataTopLayout.createSequentialGroup()
                                                                                                                                                                                                                 .addComponent(this.numberField,
                                                                                                                                                                                                                               GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                               200,
                                                                                                                                                                                                                               GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                                                                                                                                                 .addComponent(this.folderButton)))
                                                                                                                                                       .addGap(0, 0,
                                                                                                                                                               Short.MAX_VALUE)))
                                                                                             .addContainerGap()));
      // Vertically, each label and its input form one baseline-aligned row, with any spare height
      // left below the three rows.
      masterDataTopLayout.setVerticalGroup(masterDataTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                              .addGroup(masterDataTopLayout.createSequentialGroup()
                                                                                           .addContainerGap()
                                                                                           .addGroup(masterDataTopLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                                        .addComponent(this.typeLabel)
                                                                                                                        .addComponent(this.typeCombo,
                                                                                                                                      GroupLayout.PREFERRED_SIZE,
                                                                                                                                      GroupLayout.DEFAULT_SIZE,
                                                                                                                                      GroupLayout.PREFERRED_SIZE))
                                                                                           .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                           .addGroup(masterDataTopLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                                        .addComponent(this.numberLabel)
                                                                                                                        .addComponent(this.numberField,
                                                                                                                                      GroupLayout.PREFERRED_SIZE,
                                                                                                                                      GroupLayout.DEFAULT_SIZE,
                                                                                                                                      GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(this.folderButton))
                                                                                           .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                           .addGroup(masterDataTopLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                                        .addComponent(this.nameLabel)
                                                                                                                        .addComponent(this.nameField,
                                                                                                                                      GroupLayout.PREFERRED_SIZE,
                                                                                                                                      GroupLayout.DEFAULT_SIZE,
                                                                                                                                      GroupLayout.PREFERRED_SIZE))
                                                                                           .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                                                                                            Short.MAX_VALUE)));
      // Two equal columns: the price wrapper is added first and goes on the left, the sum wrapper
      // second on the right.
      this.priceAndSumPanel.setLayout(new GridLayout(1, 2));
      // initTexts casts this border to TitledBorder to translate its title, and does the same for
      // the sum panel, so both must keep a titled border.
      this.pricePanel.setBorder(BorderFactory.createTitledBorder("Preis"));
      this.quantityLabel.setText("Anzahl:");
      this.quantityField.setText("jTextField3");
      this.unitPriceField.setText("jTextField4");
      this.priceLabel.setText("Preis:");
      this.priceField.setText("jTextField5");
      this.currencyLabel.setText("EUR");
      this.priceTypeLabel.setText("Typ:");
      // Replaced in initTexts by translated net and gross items in the same order.
      this.netBruttoCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Netto", "Brutto" }));
      // The price panel has right-aligned labels, then a column for quantity, price and price type
      // with a preferred width of 100, then the unit field beside the quantity and the currency
      // label beside the price.
      GroupLayout pricePanelLayout = new GroupLayout(this.pricePanel);
      this.pricePanel.setLayout(pricePanelLayout);
      pricePanelLayout.setHorizontalGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                          .addGroup(pricePanelLayout.createSequentialGroup()
                                                                                    .addContainerGap()
                                                                                    .addGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                              .addComponent(this.priceTypeLabel)
                                                                                                              .addComponent(this.priceLabel)
                                                                                                              .addComponent(this.quantityLabel))
                                                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                                    .addGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING,
                                                                                                                                   false)
                                                                                                              .addComponent(this.quantityField,
                                                                                                                            GroupLayout.DEFAULT_SIZE,
                                                                                                                            100,
                                                                                                                            Short.MAX_VALUE)
                                                                                                              .addComponent(this.priceField)
                                                                                                              .addComponent(this.netBruttoCombo,
                                                                                                                            0,
                                                                                                                            GroupLayout.DEFAULT_SIZE,
                                                                                                                            Short.MAX_VALUE))
                                                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                    .addGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                              .addComponent(this.unitPriceField,
                                                                                                                            GroupLayout.DEFAULT_SIZE,
                                                                                                                            135,
                                                                                                                            Short.MAX_VALUE)
                                                                                                              .addGroup(pricePanelLayout.createSequentialGroup()
                                                                                                                                                        .addComponent(this.currencyLabel)
                                                                                                                                                        .addGap(0, 0,
                                                                                                                                                                Short.MAX_VALUE)))
                                                                                    .addContainerGap()));
      // The three rows for quantity, price and price type are baseline-aligned, with a gap of at
      // least 51 pixels below.
      pricePanelLayout.setVerticalGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(pricePanelLayout.createSequentialGroup()
                                                                                  .addContainerGap()
                                                                                  .addGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                            .addComponent(this.quantityLabel)
                                                                                                            .addComponent(this.quantityField,
                                                                                                                          GroupLayout.PREFERRED_SIZE,
                                                                                                                          GroupLayout.DEFAULT_SIZE,
                                                                                                                          GroupLayout.PREFERRED_SIZE)
                                                                                                            .addComponent(this.unitPriceField,
                                                                                                                          GroupLayout.PREFERRED_SIZE,
                                                                                                                          GroupLayout.DEFAULT_SIZE,
                                                                                                                          GroupLayout.PREFERRED_SIZE))
                                                                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                  .addGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                            .addComponent(this.priceLabel)
                                                                                                            .addComponent(this.priceField,
                                                                                                                          GroupLayout.PREFERRED_SIZE,
                                                                                                                          GroupLayout.DEFAULT_SIZE,
                                                                                                                          GroupLayout.PREFERRED_SIZE)
                                                                                                            .addComponent(this.currencyLabel))
                                                                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                  .addGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                            .addComponent(this.priceTypeLabel)
                                                                                                            .addComponent(this.netBruttoCombo,
                                                                                                                          GroupLayout.PREFERRED_SIZE,
                                                                                                                          GroupLayout.DEFAULT_SIZE,
                                                                                                                          GroupLayout.PREFERRED_SIZE))
                                                                                  .addContainerGap(51,
                                                                                                   Short.MAX_VALUE)));
      // The wrapper puts a container gap to the left of the price panel and lets the panel grow in
      // both directions.
      GroupLayout priceWrapperLayout = new GroupLayout(this.priceWrapper);
      this.priceWrapper.setLayout(priceWrapperLayout);
      priceWrapperLayout.setHorizontalGroup(priceWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                              .addGroup(priceWrapperLayout.createSequentialGroup()
                                                                                          .addContainerGap()
                                                                                          .addComponent(this.pricePanel,
                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                        Short.MAX_VALUE)));
      priceWrapperLayout.setVerticalGroup(priceWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                            .addComponent(this.pricePanel,
                                                                          GroupLayout.DEFAULT_SIZE,
                                                                          GroupLayout.DEFAULT_SIZE,
                                                                          Short.MAX_VALUE));
      this.priceAndSumPanel.add(this.priceWrapper);
      this.sumPanel.setBorder(BorderFactory.createTitledBorder("Summe"));
      this.nettoLabel.setText("Netto:");
      this.nettoField.setText("jTextField6");
      this.nettoUnitLabel.setText("EUR");
      this.taxRateLabel.setText("Umsatzsteuersatz:");
      // Editable, so the user can type a rate that is not in the list; validateForm checks the
      // typed text with checkRate, and writeEntry parses it from the combo text.
      this.taxRateCombo.setEditable(true);
      // initTexts removes these items before the rates are loaded.
      this.taxRateCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      this.percentLabel.setText("%");
      this.taxLabel.setText("Umsatzsteuer:");
      this.taxField.setText("jTextField7");
      this.taxUnitLabel.setText("EUR");
      this.bruttoLabel.setText("Brutto:");
      this.bruttoField.setText("jTextField8");
      this.bruttoUnitLabel.setText("EUR");
      // The sum panel has net, tax rate, tax and gross rows, each with a unit label on the right:
      // the currency for amounts and a percent sign for the rate.
      GroupLayout sumPanelLayout = new GroupLayout(this.sumPanel);
      this.sumPanel.setLayout(sumPanelLayout);
      sumPanelLayout.setHorizontalGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                      .addGroup(sumPanelLayout.createSequentialGroup()
                                                                              .addContainerGap()
                                                                              .addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                      .addComponent(this.bruttoLabel)
                                                                                                      .addComponent(this.taxLabel)
                                                                                                      .addComponent(this.taxRateLabel)
                                                                                                      .addComponent(this.nettoLabel))
                                                                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                              .addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING,
                                                                                                                           false)
                                                                                                      .addComponent(this.taxField,
                                                                                                                    GroupLayout.Alignment.LEADING,
                                                                                                                    GroupLayout.DEFAULT_SIZE,
                                                                                                                    100,
                                                                                                                    Short.MAX_VALUE)
                                                                                                      .addComponent(this.taxRateCombo,
                                                                                                                    GroupLayout.Alignment.LEADING,
                                                                                                                    0,
                                                                                                                    1,
                                                                                                                    Short.MAX_VALUE)
                                                                                                      .addComponent(this.nettoField,
                                                                                                                    GroupLayout.Alignment.LEADING)
                                                                                                      .addComponent(this.bruttoField))
                                                                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                              .addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                      .addComponent(this.percentLabel)
                                                                                                      .addComponent(this.nettoUnitLabel)
                                                                                                      .addComponent(this.taxUnitLabel)
                                                                                                      .addComponent(this.bruttoUnitLabel))
                                                                              .addContainerGap(34, Short.MAX_VALUE)));
      // The rows run net, rate, tax, gross, top to bottom, with spare height left below.
      sumPanelLayout.setVerticalGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addGroup(sumPanelLayout.createSequentialGroup()
                                                                            .addContainerGap()
                                                                            .addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                    .addComponent(this.nettoLabel)
                                                                                                    .addComponent(this.nettoField,
                                                                                                                  GroupLayout.PREFERRED_SIZE,
                                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                                  GroupLayout.PREFERRED_SIZE)
                                                                                                    .addComponent(this.nettoUnitLabel))
                                                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                            .addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                    .addComponent(this.taxRateLabel)
                                                                                                    .addComponent(this.taxRateCombo,
                                                                                                                  GroupLayout.PREFERRED_SIZE,
                                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                                  GroupLayout.PREFERRED_SIZE)
                                                                                                    .addComponent(this.percentLabel))
                                                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                            .addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                    .addComponent(this.taxLabel)
                                                                                                    .addComponent(this.taxField,
                                                                                                                  GroupLayout.PREFERRED_SIZE,
                                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                                  GroupLayout.PREFERRED_SIZE)
                                                                                                    .addComponent(this.taxUnitLabel))
                                                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                            .addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                    .addComponent(this.bruttoLabel)
                                                                                                    .addComponent(this.bruttoField,
                                                                                                                  GroupLayout.PREFERRED_SIZE,
                                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                                  GroupLayout.PREFERRED_SIZE)
                                                                                                    .addComponent(this.bruttoUnitLabel))
                                                                            .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                                                                             Short.MAX_VALUE)));
      // Unlike the price wrapper, this wrapper puts container gaps on both sides of its panel.
      GroupLayout sumWrapperLayout = new GroupLayout(this.sumWrapper);
      this.sumWrapper.setLayout(sumWrapperLayout);
      sumWrapperLayout.setHorizontalGroup(sumWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                          .addGroup(sumWrapperLayout.createSequentialGroup()
                                                                                    .addContainerGap()
                                                                                    .addComponent(this.sumPanel,
                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                  Short.MAX_VALUE)
                                                                                    .addContainerGap()));
      sumWrapperLayout.setVerticalGroup(sumWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.sumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                      Short.MAX_VALUE));
      this.priceAndSumPanel.add(this.sumWrapper);
      // The master data tab stacks the top block at its preferred height above the price and sum
      // row, which takes the remaining height.
      GroupLayout masterDataTabLayout = new GroupLayout(this.masterDataTab);
      this.masterDataTab.setLayout(masterDataTabLayout);
      masterDataTabLayout.setHorizontalGroup(masterDataTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(this.masterDataTop,
                                                                              GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                              Short.MAX_VALUE)
                                                                .addComponent(this.priceAndSumPanel,
                                                                              GroupLayout.Alignment.TRAILING,
                                                                              GroupLayout.DEFAULT_SIZE, 741,
                                                                              Short.MAX_VALUE));
      masterDataTabLayout.setVerticalGroup(masterDataTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                              .addGroup(masterDataTabLayout.createSequentialGroup()
                                                                                           .addComponent(this.masterDataTop,
                                                                                                         GroupLayout.PREFERRED_SIZE,
                                                                                                         GroupLayout.DEFAULT_SIZE,
                                                                                                         GroupLayout.PREFERRED_SIZE)
                                                                                           .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                           .addComponent(this.priceAndSumPanel,
                                                                                                         GroupLayout.DEFAULT_SIZE,
                                                                                                         GroupLayout.DEFAULT_SIZE,
                                                                                                         Short.MAX_VALUE)));
      // First tab, index 0, as used by setTitleAt in initTexts.
      this.tabs.addTab("Stammdaten", this.masterDataTab);
      this.categoryLabel.setText("Kategorie:");
      this.subcategoryLabel.setText("Subkategorie:");
      this.barcodeLabel.setText("Barcode:");
      this.extraField1Label.setText("Zusatzfeld 1:");
      this.extraField2Label.setText("Zusatzfeld 2:");
      this.extraField3Label.setText("Zusatzfeld 3:");
      // This model is replaced by refreshCategoryLists and by applyEntry or the fillFrom methods.
      this.categoryCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      this.categoryFolderButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
      this.categoryFolderButton.setText("7");
      // updateFieldEnablement disables this category button, together with the category combo, for
      // discounts.
      this.categoryFolderButton.addActionListener(new SaveAction(this));
      this.subcategoryCombo.setModel(
            new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      this.subcategoryFolderButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
      this.subcategoryFolderButton.setText("8");
      // The subcategory button is disabled for discounts in the same way.
      this.subcategoryFolderButton.addActionListener(new RefreshAction(this));
      this.barcodeField.setText("jTextField12");
      this.extraField1Field.setText("jTextField13");
      this.extraField2Field.setText("jTextField14");
      this.extraField3Field.setText("jTextField15");
      // The further tab has six labelled rows: category and subcategory, each with a folder
      // button, then barcode and three extra fields, all stretching with the width.
      GroupLayout furtherTabLayout = new GroupLayout(this.furtherTab);
      this.furtherTab.setLayout(furtherTabLayout);
      furtherTabLayout.setHorizontalGroup(furtherTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                          .addGroup(furtherTabLayout.createSequentialGroup()
                                                                                    .addContainerGap()
                                                                                    .addGroup(furtherTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                              .addComponent(this.extraField3Label)
                                                                                                              .addComponent(this.extraField2Label)
                                                                                                              .addComponent(this.extraField1Label)
                                                                                                              .addComponent(this.barcodeLabel)
                                                                                                              .addComponent(this.subcategoryLabel)
                                                                                                              .addComponent(this.categoryLabel))
                                                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                                    .addGroup(furtherTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                              .addGroup(furtherTabLayout.createSequentialGroup()
                                                                                                                                                        .addComponent(this.categoryCombo,
                                                                                                                                                                      0,
                                                                                                                                                                      GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                      Short.MAX_VALUE)
                                                                                                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                                                                                        .addComponent(this.categoryFolderButton))
                                                                                                              .addGroup(furtherTabLayout.createSequentialGroup()
                                                                                                                                                        .addComponent(this.subcategoryCombo,
                                                                                                                                                                      0,
                                                                                                                                                                      528,
                                                                                                                                                                      Short.MAX_VALUE)
                                                                                                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                                                                                        .addComponent(this.subcategoryFolderButton))
                                                                                                              .addComponent(this.barcodeField)
                                                                                                              .addComponent(this.extraField1Field)
                                                                                                              .addComponent(this.extraField2Field)
                                                                                                              .addComponent(this.extraField3Field))
                                                                                    .addContainerGap()));
      furtherTabLayout.setVerticalGroup(furtherTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(furtherTabLayout.createSequentialGroup()
                                                                                  .addContainerGap()
                                                                                  .addGroup(furtherTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                            .addComponent(
                                                                                                                  this.categoryCombo,
                                                                                                                  GroupLayout.PREFERRED_SIZE,
                                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                                  GroupLayout.PREFERRED_SIZE)
                                                                                                            .addComponent(this.categoryFolderButton)
                                                                                                            .addComponent(this.categoryLabel))
                                                                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                  .addGroup(furtherTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                            .addComponent(this.subcategoryCombo,
                                                                                                                          GroupLayout.PREFERRED_SIZE,
                                                                                                                          GroupLayout.DEFAULT_SIZE,
                                                                                                                          GroupLayout.PREFERRED_SIZE)
                                                                                                            .addComponent(this.subcategoryFolderButton)
                                                                                                            .addComponent(this.subcategoryLabel))
                                                                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                  .addGroup(furtherTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                            .addComponent(this.barcodeLabel)
                                                                                                            .addComponent(this.barcodeField,
                                                                                                                          GroupLayout.PREFERRED_SIZE,
                                                                                                                          GroupLayout.DEFAULT_SIZE,
                                                                                                                          GroupLayout.PREFERRED_SIZE))
                                                                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                  .addGroup(furtherTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                            .addComponent(this.extraField1Label)
                                                                                                            .addComponent(this.extraField1Field,
                                                                                                                          GroupLayout.PREFERRED_SIZE,
                                                                                                                          GroupLayout.DEFAULT_SIZE,
                                                                                                                          GroupLayout.PREFERRED_SIZE))
                                                                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                  .addGroup(furtherTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                            .addComponent(this.extraField2Label)
                                                                                                            .addComponent(this.extraField2Field,
                                                                                                                          GroupLayout.PREFERRED_SIZE,
                                                                                                                          GroupLayout.DEFAULT_SIZE,
                                                                                                                          GroupLayout.PREFERRED_SIZE))
                                                                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                  .addGroup(furtherTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                            .addComponent(this.extraField3Label)
                                                                                                            .addComponent(this.extraField3Field,
                                                                                                                          GroupLayout.PREFERRED_SIZE,
                                                                                                                          GroupLayout.DEFAULT_SIZE,
                                                                                                                          GroupLayout.PREFERRED_SIZE))
                                                                                  .addContainerGap(109,
                                                                                                   Short.MAX_VALUE)));
      // Second tab, index 1.
      this.tabs.addTab("Weitere", this.furtherTab);
      // These labels are retitled in initTexts, and the date and time labels are filled by
      // updateTimestampLabels.
      this.updatedLabel.setText("updatedt:");
      this.createdLabel.setText("createdt:");
      this.createdDateLabel.setText("jLabel101");
      this.createdTimeLabel.setText("jLabel102");
      this.updatedTimeLabel.setText("jLabel104");
      this.updatedDateLabel.setText("jLabel103");
      this.remarkLabel.setText("Bemerkung:");
      this.remarkArea.setColumns(20);
      // The remark area takes the text field font from UIManager so it matches the other inputs.
      this.remarkArea.setFont(UIManager.getFont("TextField.font"));
      // One row high, inside a scroll pane that the layout keeps at 63 pixels.
      this.remarkArea.setRows(1);
      this.remarkArea.setTabSize(1);
      this.remarkScroll.setViewportView(this.remarkArea);
      // The times tab shows created and updated rows, each with a date label and a time label 18
      // pixels apart, and then the remark in its scroll pane.
      GroupLayout timesTabLayout = new GroupLayout(this.timesTab);
      this.timesTab.setLayout(timesTabLayout);
      timesTabLayout.setHorizontalGroup(timesTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                      .addGroup(timesTabLayout.createSequentialGroup()
                                                                              .addContainerGap()
                                                                              .addGroup(timesTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                      .addComponent(this.remarkLabel)
                                                                                                      .addComponent(this.updatedLabel)
                                                                                                      .addComponent(this.createdLabel))
                                                                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                              .addGroup(timesTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                      .addGroup(timesTabLayout.createSequentialGroup()
                                                                                                                              .addGroup(timesTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                                                      .addGroup(timesTabLayout.createSequentialGroup()
                                                                                                                                                                              .addComponent(this.createdDateLabel)
                                                                                                                                                                              .addGap(18,
                                                                                                                                                                                      18,
                                                                                                                                                                                      18)
                                                                                                                                                                              .addComponent(this.createdTimeLabel))
                                                                                                                                                      .addGroup(timesTabLayout.createSequentialGroup()
                                                                                                                                                                              .addComponent(this.updatedDateLabel)
                                                                                                                                                                              .addGap(18,
                                                                                                                                                                                      18,
                                                                                                                                                                                      18)
                                                                                                                                                                              .addComponent(this.updatedTimeLabel)))
                                                                                                                              .addGap(0, 454,
                                                                                                                                      Short.MAX_VALUE))
                                                                                                      .addComponent(this.remarkScroll))
                                                                              .addContainerGap()));
      timesTabLayout.setVerticalGroup(timesTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addGroup(timesTabLayout.createSequentialGroup()
                                                                            .addContainerGap()
                                                                            .addGroup(timesTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                    .addComponent(this.createdLabel)
                                                                                                    .addComponent(this.createdDateLabel)
                                                                                                    .addComponent(this.createdTimeLabel))
                                                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                            .addGroup(timesTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                    .addComponent(this.updatedLabel)
                                                                                                    .addComponent(this.updatedDateLabel)
                                                                                                    .addComponent(this.updatedTimeLabel))
                                                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                            .addGroup(timesTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                    .addComponent(this.remarkLabel)
                                                                                                    .addComponent(this.remarkScroll,
                                                                                                                  GroupLayout.PREFERRED_SIZE,
                                                                                                                  63,
                                                                                                                  GroupLayout.PREFERRED_SIZE))
                                                                            .addContainerGap(195, Short.MAX_VALUE)));
      // Third tab, index 2; the remark lives on this tab.
      this.tabs.addTab("Zeitangaben", this.timesTab);
      this.bookedLabel.setText("Gebucht:");
      this.bookedFlagField.setText("jTextField9");
      this.bookedCountLabel.setText("Anzahl gebucht:");
      this.bookedCountField.setText("jTextField10");
      this.notBookedCountLabel.setText("Anzahl nicht gebucht:");
      this.notBookedCountField.setText("jTextField11");
      // The stock tab has three read-only fields for the booked flag and the booked and not-booked
      // counts.
      GroupLayout stockTabLayout = new GroupLayout(this.stockTab);
      this.stockTab.setLayout(stockTabLayout);
      stockTabLayout.setHorizontalGroup(stockTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                      .addGroup(stockTabLayout.createSequentialGroup()
                                                                              .addContainerGap()
                                                                              .addGroup(stockTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                      .addComponent(this.notBookedCountLabel)
                                                                                                      .addComponent(this.bookedCountLabel)
                                                                                                      .addComponent(this.bookedLabel))
                                                                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                              .addGroup(stockTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING,
                                                                                                                           false)
                                                                                                      .addComponent(this.bookedFlagField)
                                                                                                      .addComponent(this.bookedCountField,
                                                                                                                    GroupLayout.DEFAULT_SIZE,
                                                                                                                    100,
                                                                                                                    Short.MAX_VALUE)
                                                                                                      .addComponent(this.notBookedCountField))
                                                                              .addContainerGap(457, Short.MAX_VALUE)));
      stockTabLayout.setVerticalGroup(stockTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addGroup(stockTabLayout.createSequentialGroup()
                                                                            .addContainerGap()
                                                                            .addGroup(stockTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                    .addComponent(this.bookedLabel)
                                                                                                    .addComponent(this.bookedFlagField,
                                                                                                                  GroupLayout.PREFERRED_SIZE,
                                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                                  GroupLayout.PREFERRED_SIZE))
                                                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                            .addGroup(stockTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                    .addComponent(this.bookedCountLabel)
                                                                                                    .addComponent(this.bookedCountField,
                                                                                                                  GroupLayout.PREFERRED_SIZE,
                                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                                  GroupLayout.PREFERRED_SIZE))
                                                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                            .addGroup(stockTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                    .addComponent(this.notBookedCountLabel)
                                                                                                    .addComponent(this.notBookedCountField,
                                                                                                                  GroupLayout.PREFERRED_SIZE,
                                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                                  GroupLayout.PREFERRED_SIZE))
                                                                            .addContainerGap(220, Short.MAX_VALUE)));
      // Fourth tab, index 3.
      this.tabs.addTab("Bestand", this.stockTab);
      // The tabbed pane fills the main panel in both directions.
      GroupLayout mainPanelLayout = new GroupLayout(this.mainPanel);
      this.mainPanel.setLayout(mainPanelLayout);
      mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.tabs));
      mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                      .addComponent(this.tabs));
      this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
      this.editButton.setText("\u00c4ndern");
      // The edit button gets a listener as well, although the constructor hides it.
      this.editButton.addActionListener(new CloseAction(this));
      // The content pane holds the main panel on top and a button row below, with edit on the left
      // and save and cancel pushed to the right by a stretchable gap.
      GroupLayout layout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                      .addGroup(layout.createSequentialGroup()
                                                      .addContainerGap()
                                                      .addComponent(this.editButton)
                                                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                                                       GroupLayout.DEFAULT_SIZE,
                                                                       Short.MAX_VALUE)
                                                      .addComponent(this.saveButton)
                                                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                      .addComponent(this.cancelButton)
                                                      .addContainerGap())
                                      .addComponent(this.mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                    Short.MAX_VALUE));
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                                    .addComponent(this.mainPanel,
                                                                  GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                  Short.MAX_VALUE)
                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                    .addComponent(this.cancelButton)
                                                                    .addComponent(this.saveButton)
                                                                    .addComponent(this.editButton))
                                                    .addContainerGap()));
      // pack sizes the dialog to the layout's preferred sizes; the constructor centers it after
      // this.
      this.pack();
   }

   /**
    * Shows the date and time of createdAt and updatedAt, using the context's date pattern and time
    * format. It must run again whenever either timestamp changes, which initTexts and applyEntry
    * do.
    */
   private void updateTimestampLabels() {
      this.createdDateLabel.setText(DateUtils.formatDatePattern(this.context, this.createdAt));
      this.createdTimeLabel.setText(DateFormats.formatWithPattern(this.context.getTimeFormat(), this.createdAt));
      this.updatedDateLabel.setText(DateUtils.formatDatePattern(this.context, this.updatedAt));
      this.updatedTimeLabel.setText(DateFormats.formatWithPattern(this.context.getTimeFormat(), this.updatedAt));
   }

   /**
    * Only hides the dialog: nothing is written to the row and the result listener is not called.
    */
   void onCancelClick(ActionEvent evt) {
      this.setVisible(false);
   }

   /**
    * The same path as a bound id 0 event: booking check, validation, storing and closing.
    */
   final void onSaveClick(ActionEvent evt) {
      this.saveAndClose();
   }

   /**
    * Empty; the constructor hides the edit button.
    */
   final void onEditClick(ActionEvent evt) {
   }

   // opens the picker matching the selected type
   final void onSearchClick(ActionEvent evt) {
      // The picker follows the type index: 0 opens services, 1 articles, 2 discounts; with no
      // selection nothing opens.
      int idx = this.typeCombo.getSelectedIndex();
   // handle all types
      if (idx == 0) {
      // service
         this.openServiceSearch();
      } else if (idx == 1) {
      // article
         this.openArticleSearch();
      } else if (idx == 2) {
      // discount
         this.openDiscountSearch();
      }
   }

   private void openServiceSearch() {
      // All three pickers follow the same steps: single selection, hosted in an EntryEditDialog
      // 650 wide with a result handler holding this dialog, then this dialog is repainted. They
      // differ only in panel and handler.
      ServiceEditorDialog dlg = new ServiceEditorDialog(this.context);
      dlg.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      EntryEditDialog home = new EntryEditDialog(this.context, dlg, new ServiceSearchResultHandler(this));
      dlg.setCallback(home);
      home.setDialogWidth(650);
      home.display();
      this.repaint();
   }

   private void openArticleSearch() {
      // The same steps as the service picker but with the article editor, whose setMode and
      // setDialog take the place of setSelectionMode and setCallback.
      ArticleEditorDialog dlg = new ArticleEditorDialog(this.context);
      dlg.setMode(ListSelectionModel.SINGLE_SELECTION);
      EntryEditDialog home = new EntryEditDialog(this.context, dlg, new ArticleSearchResultHandler(this));
      dlg.setDialog(home);
      home.setDialogWidth(650);
      home.display();
      this.repaint();
   }

   private void openDiscountSearch() {
      // The same steps for discounts, with setHandler linking the panel to its host dialog.
      DiscountPanel dlg = new DiscountPanel(this.context);
      dlg.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      EntryEditDialog home = new EntryEditDialog(this.context, dlg, new DiscountSearchResultHandler(this));
      dlg.setHandler(home);
      home.setDialogWidth(650);
      home.display();
      this.repaint();
   }

   final void onNewCategory(ActionEvent evt) {
      // The category picker follows the type: ComboBoxFiller for services and the category
      // ComboLoader for articles. Discounts do nothing here, and updateFieldEnablement disables
      // their category buttons.
      int idx = this.typeCombo.getSelectedIndex();
   // handle all types
      if (idx == 0) {
      // service
         String s = ComboBoxFiller.chooseCategory();
         // A null result means nothing was chosen and the combos stay as they are; otherwise the
         // category is selected or added, and the subcategories for it are loaded.
         if (s != null) {
            CommonUtil.selectOrAddItem(s, this.categoryCombo);
            ComboBoxFiller.fillSubcategories(this.subcategoryCombo, s);
         }
         this.repaint();
      } else if (idx == 1) {
      // article
         String s = ComboLoader.pickFolder();
         if (s != null) {
            CommonUtil.selectOrAddItem(s, this.categoryCombo);
            ComboLoader.fillSubcategories(this.subcategoryCombo, s);
         }
         this.repaint();
      }
   }

   final void onSubcategorySelect(ActionEvent evt) {
      // Subcategories are picked within the current category, so an empty category text shows an
      // error and returns before any picker opens.
      int idx = this.typeCombo.getSelectedIndex();
   // handle all types
      if (idx == 0) {
      // service
         String parent = CommonUtil.getComboBoxText(this.categoryCombo);
         if (parent.isEmpty()) {
            this.context.showError(Translator.Messages.text("bitte_zuerst_eine_kategorie_auswaehlen."));
            return;
         }
         String s = ComboBoxFiller.chooseSubcategory(parent);
         if (s != null) {
            CommonUtil.selectOrAddItem(s, this.subcategoryCombo);
         }
         this.repaint();
      } else if (idx == 1) {
      // article
         String parent = CommonUtil.getComboBoxText(this.categoryCombo);
         if (parent.isEmpty()) {
            this.context.showError(Translator.Messages.text("bitte_zuerst_eine_kategorie_auswaehlen."));
            return;
         }
         // The article branch uses the category ComboLoader; a null result leaves the subcategory
         // as it was.
         String s = ComboLoader.pickFolderFrom(parent);
         if (s != null) {
            CommonUtil.selectOrAddItem(s, this.subcategoryCombo);
         }
         this.repaint();
      }
   }

   /**
    * Reports loaded: true once construction has finished and outside the fillFrom methods.
    */
   @Override
   public boolean display() {
      return this.loaded;
   }

   /**
    * Refuses to save when the stock booking is no longer active; otherwise it persists, passes the
    * row to the listener and hides the dialog. A refused or failed save leaves the dialog open
    * with the entered values.
    */
   private
   void saveAndClose() {
      try {
         // An inactive booking only produces a warning before returning; an AppException from the
         // check is shown and also stops the save.
         if (!TransactionLock.isTransactionActive(this.stockBooking)) {
            TransactionLock.warnTransactionDeleted(this.stockBooking);
            return;
         }
      } catch (AppException e) {
         this.context.showException(e);
         return;
      }
      // The wait cursor is reset after persist returns, whether it succeeded or not.
      this.context.showWaitCursor(this);
      if (this.persist()) {
         // The listener gets the same row object, which for a new row now carries the id from
         // saveRow, and only then is the dialog hidden.
         this.saveListener.onResult(this.item);
         this.setVisible(false);
      }
      this.context.resetCursor(this);
   }

   /**
    * Returns true only when validation passed and the row was stored. A validation failure returns
    * before writeEntry, so the row is untouched, while a storage AppException is shown and gives
    * false.
    */
   private
   boolean persist() {
      if (!this.validateForm()) {
         return false;
      }
   // create?
      if (this.item.getIndex() == 0) {
      // store it
         try {
            // writeEntry runs only after validation has passed. The entry is already changed if
            // the save then fails.
            this.writeEntry();
            // saveRow returns the new id, which replaces index 0, so a later save of this row goes
            // through updateRow.
            int id = TableDispatcher.saveRow(this.userName, this.item);
            this.item.setIndex(id);
         } catch (AppException e) {
            this.context.showException(e);
            return false;
         }
      } else {
      // update it
         try {
            this.writeEntry();
            // An existing row is updated under the same user name used for creating.
            TableDispatcher.updateRow(this.userName, this.item);
         } catch (AppException e) {
            this.context.showException(e);
            return false;
         }
      }
      return true;
   }

   // fills the fields from a picked service
   public void fillFromOfferItem(Service service) {
      // A null service leaves every field as it was.
      if (service == null) {
         return;
      }
      // loaded is false while the fields change and becomes true again at the end.
      this.loaded = false;
   // new dienstleistung
      this.typeCombo.setSelectedIndex(0);
      // The type is switched to service (index 0) first, and the service's index becomes the
      // article id that writeEntry stores.
      this.categoryId = service.getIndex();
      this.numberField.setText(service.getObjectNumber());
      this.nameField.setText(service.getDescription());
      this.unitPriceField.setText(service.getUnit());
      // The quantity comes from the service's price factor instead of the default 1.
      this.quantityField.setText(Money.formatMoney(this.context, service.getPriceFactor()));
      this.priceField.setText(Money.formatMoney(this.context, service.getUnitPrice()));
      // getPriceType is used directly as the net or gross index. JComboBox.setSelectedIndex throws
      // IllegalArgumentException for any value below -1 or at or beyond the item count.
      this.netBruttoCombo.setSelectedIndex(service.getPriceType());
      CommonUtil.selectOrAddItem(Money.formatMoney(this.context, service.getTaxRate()), this.taxRateCombo);
      // The sums are recomputed from the new quantity, price, price type and rate before the
      // category fields are set.
      this.recalculateSums();
      CommonUtil.selectOrAddItem(service.getCategory(), this.categoryCombo);
      CommonUtil.selectOrAddItem(service.getSubCategory(), this.subcategoryCombo);
      this.barcodeField.setText(service.getBarcode());
      this.extraField1Field.setText(service.getExtra1());
      this.extraField2Field.setText(service.getExtra2());
      this.extraField3Field.setText(service.getExtra3());
      // Editability is adjusted for the service type, unless the form is locked.
      this.updateFieldEnablement();
      this.loaded = true;
   }

   // fills the fields from a picked article
   public void fillFromArticle(Article article) {
      // A null article leaves every field as it was.
      if (article == null) {
         return;
      }
      this.loaded = false;
   // new artikel
      this.typeCombo.setSelectedIndex(1);
      // stockValue is not changed here, so validateForm and writeEntry still compare the quantity
      // with the count booked for the row being edited.
      this.categoryId = article.getIndex();
      this.numberField.setText(article.getObjectNumber());
      this.nameField.setText(article.getName());
      this.unitPriceField.setText(article.getUnit());
      // An article starts at quantity 1, with its first sell price and that price's type,
      // getSellType1, used as the net or gross index.
      this.quantityField.setText("1");
      this.priceField.setText(Money.formatMoney(this.context, article.getSellPrice1()));
      // The same index rule as for services applies: a value outside the combo's items makes
      // setSelectedIndex throw.
      this.netBruttoCombo.setSelectedIndex(article.getSellType1());
      CommonUtil.selectOrAddItem(Money.formatMoney(this.context, article.getTaxRate()), this.taxRateCombo);
      this.recalculateSums();
      CommonUtil.selectOrAddItem(article.getCategory(), this.categoryCombo);
      CommonUtil.selectOrAddItem(article.getSubCategory(), this.subcategoryCombo);
      this.barcodeField.setText(article.getBarcode());
      this.extraField1Field.setText(article.getExtra1());
      this.extraField2Field.setText(article.getExtra2());
      this.extraField3Field.setText(article.getExtra3());
      this.updateFieldEnablement();
      this.loaded = true;
   }

   // fills the fields from a picked discount
   public void fillFromDiscount(DiscountRecord discount) {
      // A null discount leaves every field as it was.
      if (discount == null) {
         return;
      }
      this.loaded = false;
   // new rabatt
      this.typeCombo.setSelectedIndex(2);
      this.categoryId = discount.getIndex();
      // The number field gets the translated discount text instead of a record number, and the
      // unit is cleared.
      this.numberField.setText(Translator.Messages.text("rabatt"));
      this.nameField.setText(discount.getDesignation());
      this.unitPriceField.setText("");
      this.quantityField.setText("1");
      // Type 0 is a fixed amount and its price is made negative: quantity 1 and an amount of 5,00
      // give a price of -5,00, and the sums come out negative as well. Price type and tax rate
      // come from the discount.
      if (discount.getType() == 0) {
         Money price = discount.getPrice();
         price.setSign(-1);
         this.priceField.setText(Money.formatMoney(this.context, price));
         this.netBruttoCombo.setSelectedIndex(discount.getPriceType());
         CommonUtil.selectOrAddItem(Money.formatMoney(this.context, discount.getTaxRate()), this.taxRateCombo);
      } else {
         // Any other type puts the percentage into the price field and shows an error, while price
         // type and tax rate stay as they were; recalculateSums below then uses that number as the
         // price.
         this.priceField.setText(Money.formatMoney(this.context, discount.getPercentage()));
         this.context.showError("Prozent-Rabatte werden nicht unterst\u00fctzt.");
      }
      this.recalculateSums();
      // Discounts carry no category, barcode or extra values; updateFieldEnablement afterwards
      // disables both category combos and their buttons.
      CommonUtil.selectOrAddItem("", this.categoryCombo);
      CommonUtil.selectOrAddItem("", this.subcategoryCombo);
      this.barcodeField.setText("");
      this.extraField1Field.setText("");
      this.extraField2Field.setText("");
      this.extraField3Field.setText("");
      this.updateFieldEnablement();
      this.loaded = true;
   }

   /*
    * Helper to update price fields 
    */
   private void recalculateSums() {
      // This updates only the three sum fields. Any exception, for instance from empty or
      // unparseable input, leaves them as they were. writeEntry repeats this calculation on save,
      // so both must compute the same way.
      try {
         Money factor = Money.parseOrNull(this.context, this.quantityField.getText());
         Money price = Money.parseOrNull(this.context, this.priceField.getText());
         int priceType = this.netBruttoCombo.getSelectedIndex();
         Money taxRate = Money.parseOrNull(this.context, CommonUtil.getComboBoxText(this.taxRateCombo));
         // Quantity 3 and price 2,50 give 7,50 as the net or gross total.
         Money unitPrice = factor.multiply(price);
         // Index 0 is net; every other index, including -1, is treated as gross, as in writeEntry.
         if (priceType == 0) {
         // price is netto
            Money netto = unitPrice;
            // Net branch: the gross total adds the rate to the net, and the tax shown is the
            // difference between them.
            Money brutto = Money.addPercent(taxRate, netto);
            Money taxAmount = brutto.subtract(netto);
            this.nettoField.setText(Money.formatMoney(this.context, netto));
            this.taxField.setText(Money.formatMoney(this.context, taxAmount));
            this.bruttoField.setText(Money.formatMoney(this.context, brutto));
         } else {
         // price is brutto
            Money brutto = unitPrice;
            // Gross branch: the net is extracted from the gross total and the tax is the
            // difference, exactly as writeEntry computes it.
            Money netto = Money.extractNet(taxRate, brutto);
            Money taxAmount = brutto.subtract(netto);
            this.nettoField.setText(Money.formatMoney(this.context, netto));
            this.taxField.setText(Money.formatMoney(this.context, taxAmount));
            this.bruttoField.setText(Money.formatMoney(this.context, brutto));
         }
      } catch (Exception ex) {
      }
   }

   /*
    * Enable editable fields depending on selected type 
    */
   private void updateFieldEnablement() {
      // A locked form stays read-only because this check returns before any branch below makes a
      // field editable again.
      if (this.stockBooking == null ||
            this.stockBooking.getLoginId() != this.context.getProfile().getLoginId()) {
         return;
      }
      // Only the identity and category inputs depend on the type; price, quantity, rate and sum
      // fields are left as they are.
      int idx = this.typeCombo.getSelectedIndex();
   // handle all types
      if (idx == 0) {
      // service
         TextFieldHelper.setEditableState(this.numberField, true);
         // Services have their number, name, unit, category inputs, barcode and extras all
         // editable.
         TextFieldHelper.setEditableState(this.nameField, true);
         TextFieldHelper.setEditableState(this.unitPriceField, true);
         ComboBoxHelper.setComboBoxEnabled(this.categoryCombo, true);
         ComboBoxHelper.setComboBoxEnabled(this.subcategoryCombo, true);
         this.categoryFolderButton.setEnabled(true);
         this.subcategoryFolderButton.setEnabled(true);
         TextFieldHelper.setEditableState(this.barcodeField, true);
         TextFieldHelper.setEditableState(this.extraField1Field, true);
         TextFieldHelper.setEditableState(this.extraField2Field, true);
         TextFieldHelper.setEditableState(this.extraField3Field, true);
      } else if (idx == 1) {
      // article
         TextFieldHelper.setEditableState(this.numberField, false);
         // The article's number, name and unit come from the picked article and are read-only,
         // while category, subcategory, barcode and extras stay editable.
         TextFieldHelper.setEditableState(this.nameField, false);
         TextFieldHelper.setEditableState(this.unitPriceField, false);
         ComboBoxHelper.setComboBoxEnabled(this.categoryCombo, true);
         ComboBoxHelper.setComboBoxEnabled(this.subcategoryCombo, true);
         this.categoryFolderButton.setEnabled(true);
         this.subcategoryFolderButton.setEnabled(true);
         TextFieldHelper.setEditableState(this.barcodeField, true);
         TextFieldHelper.setEditableState(this.extraField1Field, true);
         TextFieldHelper.setEditableState(this.extraField2Field, true);
         TextFieldHelper.setEditableState(this.extraField3Field, true);
      } else if (idx == 2) {
      // discount
         TextFieldHelper.setEditableState(this.numberField, true);
         // Discounts keep number, name, unit, barcode and extras editable but have no category, so
         // both category combos and their buttons are disabled.
         TextFieldHelper.setEditableState(this.nameField, true);
         TextFieldHelper.setEditableState(this.unitPriceField, true);
         ComboBoxHelper.setComboBoxEnabled(this.categoryCombo, false);
         ComboBoxHelper.setComboBoxEnabled(this.subcategoryCombo, false);
         this.categoryFolderButton.setEnabled(false);
         this.subcategoryFolderButton.setEnabled(false);
         TextFieldHelper.setEditableState(this.barcodeField, true);
         TextFieldHelper.setEditableState(this.extraField1Field, true);
         TextFieldHelper.setEditableState(this.extraField2Field, true);
         TextFieldHelper.setEditableState(this.extraField3Field, true);
      }
   }

   /*
    * Helper to clear field input
    */
   private void clearFields() {
   // Stammdaten
      this.categoryId = 0;
      // Resetting categoryId to 0 drops the link to any picked record. Quantity, price type,
      // remark and stockValue are not cleared here.
      this.numberField.setText("");
      this.nameField.setText("");
      this.unitPriceField.setText("");
      this.priceField.setText("");
      this.nettoField.setText("");
      this.taxField.setText("");
      this.bruttoField.setText("");
      // The tax-rate list is reloaded through the history ComboLoader only, without the
      // TableDispatcher fill that initTexts does first.
      obviza.history.ComboLoader.fillComboBox(this.taxRateCombo);
      // Selecting the blank entry, which is added if missing, empties the category and subcategory
      // choices.
      CommonUtil.selectOrAddItem("", this.categoryCombo);
      CommonUtil.selectOrAddItem("", this.subcategoryCombo);
      this.barcodeField.setText("");
      this.extraField1Field.setText("");
      this.extraField2Field.setText("");
      this.extraField3Field.setText("");
   }

   /**
    * Loads the category list for the current type, then the subcategories of the category that
    * ends up selected. Services use ComboBoxFiller and articles the category ComboLoader;
    * discounts get a single blank entry in each combo.
    */
   private void refreshCategoryLists() {
      int idx = this.typeCombo.getSelectedIndex();
   // handle all types
      if (idx == 0) {
      // service
         ComboBoxFiller.fillCategories(this.categoryCombo);
         // The subcategory list depends on the category text selected after the fill, which may be
         // the blank entry.
         String s0 = CommonUtil.getComboBoxText(this.categoryCombo);
         ComboBoxFiller.fillSubcategories(this.subcategoryCombo, s0);
      } else if (idx == 1) {
      // article
         ComboLoader.fillCategories(this.categoryCombo);
         String s0 = CommonUtil.getComboBoxText(this.categoryCombo);
         ComboLoader.fillSubcategories(this.subcategoryCombo, s0);
      } else if (idx == 2) {
      // discount
         this.categoryCombo.removeAllItems();
         this.categoryCombo.addItem("");
         this.subcategoryCombo.removeAllItems();
         this.subcategoryCombo.addItem("");
      }
   }

   /**
    * All widget fields are created in initComponents and are null before it runs.
    */
   private JButton cancelButton;
   private JLabel bookedCountLabel;
   private JTabbedPane tabs;
   private JPanel priceAndSumPanel;
   private JTextField bruttoField;
   private JLabel updatedLabel;
   private JLabel barcodeLabel;
   private JLabel numberLabel;
   private JButton saveButton;
   private JPanel timesTab;
   /**
    * Raw JComboBox types; every item this class adds is a String, and the text is read back
    * through CommonUtil.getComboBoxText.
    */
   private JComboBox taxRateCombo;
   private JTextField barcodeField;
   private JLabel bookedLabel;
   private JPanel pricePanel;
   private JButton editButton;
   private JButton subcategoryFolderButton;

   /**
    * Index 0 means net in the calculations; any other index is treated as gross.
    */
   private JComboBox netBruttoCombo;
   private JPanel masterDataTop;
   private JLabel quantityLabel;
   private JTextField quantityField;
   private JPanel stockTab;
   private JLabel taxLabel;
   private JPanel masterDataTab;
   private JLabel createdDateLabel;
   private JLabel notBookedCountLabel;
   private JButton folderButton;
   private JLabel taxRateLabel;
   private JLabel typeLabel;
   private JPanel furtherTab;
   private JComboBox categoryCombo;
   private JLabel bruttoLabel;
   private JTextField numberField;
   private JLabel updatedDateLabel;

   private JLabel categoryLabel;
   private JLabel updatedTimeLabel;
   private JLabel nettoLabel;
   private JButton categoryFolderButton;
   private JTextArea remarkArea;
   /**
    * Indexes 0, 1 and 2 mean service, article and discount throughout this class.
    */
   private JComboBox typeCombo;
   private JTextField taxField;
   /**
    * Holds the unit text, stored with setArtUnit.
    */
   private JTextField unitPriceField;
   private JLabel createdLabel;
   private JLabel createdTimeLabel;
   private JLabel subcategoryLabel;
   private JLabel nameLabel;
   private JTextField nameField;
   private JTextField notBookedCountField;
   private JPanel priceWrapper;
   private JLabel nettoUnitLabel;
   private JTextField extraField1Field;
   private JLabel priceTypeLabel;
   private JTextField extraField2Field;
   private JLabel bruttoUnitLabel;
   private JTextField bookedCountField;
   private JTextField extraField3Field;
   private JComboBox subcategoryCombo;
   private JLabel percentLabel;
   private JLabel taxUnitLabel;
   private JPanel sumPanel;
   private JLabel extraField1Label;
   private JTextField nettoField;
   private JLabel remarkLabel;
   private JPanel sumWrapper;
   private JScrollPane remarkScroll;
   private JPanel mainPanel;
   private JLabel extraField2Label;
   private JLabel extraField3Label;
   private JLabel priceLabel;
   private JTextField priceField;
   private JTextField bookedFlagField;
   private JLabel currencyLabel;
}
