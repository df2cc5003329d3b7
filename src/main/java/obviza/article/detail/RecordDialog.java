/*
 * Displays one stock-movement row in a modal, read-only Swing dialog with five tabs: master data,
 * article, quantity, storage location and reference. The constructor runs a fixed sequence.
 * initComponents builds and lays out every widget with placeholder text, setLabelTexts swaps in
 * translated captions and blanks the inputs, applyEntry copies the record's values in, and
 * setEditable(false) locks the inputs. The AppState context is shared by all these steps for the
 * owner frame, translations, date and time patterns and number formatting. The ready flag turns
 * true only after that sequence, display() reports it, and the close button hides the dialog.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.UIManager;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dictionary.StockMovement;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

/**
 * Viewer bound to one DataRow. Its Swing components are private fields declared at the end of the
 * class and exist only after initComponents has run, so every method here that reads or writes a
 * component relies on the constructor having called initComponents first. The TabHost and
 * FormControl methods below are the points through which other code fills, checks, locks or
 * queries the dialog.
 */
public class RecordDialog extends JDialog implements TabHost, FormControl {

        /**
         * Application state used for the owner frame, for translated captions in setLabelTexts and
         * validateForm, and for the date and time patterns and number formatting in applyEntry. It
         * is also handed to each FormValidator that validateForm creates.
         */
        private AppState context;
        private String key;
        /**
         * Row being shown. applyEntry treats getIndex() of 0 as no record and otherwise casts the
         * row to StockMovement, so a row of another DataRow type with a non-zero index raises
         * ClassCastException there.
         */
        private DataRow item;
        private ResultListener callback;
        /**
         * False while the constructor runs and set true as its final step. display() returns it,
         * so a caller gets true only for a dialog that has been built, captioned, filled and
         * locked.
         */
        private boolean ready = false;

        /**
         * Builds, fills and locks the dialog, and the calls must stay in this order. The component
         * fields are null until initComponents runs. setLabelTexts sets every input to the empty
         * string, so applyEntry must come after it or the record's values would be wiped.
         * setEditable(false) runs after the values are in place. Moving the field assignments
         * below setLabelTexts would leave context null when setLabelTexts calls translate.
         */
        public RecordDialog(AppState context, String key, DataRow item, ResultListener callback) {
                // The true argument makes the dialog modal over the application frame from the
                // context, so a caller's setVisible(true) blocks until closeDialog hides the
                // dialog.
                super(context.getFrame(), true);
                // Creates every component and packs the dialog. It must come before any line that
                // touches a component field; the plain field assignments below do not depend on
                // it, but everything after them does.
                initComponents();

                // context must be assigned before setLabelTexts and applyEntry, because both read
                // it.
                this.context = context;
                this.key = key;
                this.item = item;
                this.callback = callback;

                // Escape handling is registered twice with DialogUtils: once tied to closeButton
                // and once on the dialog itself.
                DialogUtils.bindEscapeToButton(this, closeButton);
                DialogUtils.addEscapeClose(this);
                setLabelTexts();
                // Fills the inputs from item; for a row with index 0 it returns at once and the
                // inputs stay empty.
                this.applyEntry();
                initBindings();
                // Locks all 23 text fields and areas so the record can be read but not changed.
                this.setEditable(false);

                this.ready = true;
        }

        /**
         * Replaces the placeholder captions from initComponents with messages looked up by key,
         * then styles the close button, sets length caps, empties every input and gives each input
         * the default cursor. Tab titles are set by position, 0 to 4, matching the order in which
         * initComponents adds the tabs. Adding, removing or reordering a tab there would put these
         * titles on the wrong panels.
         */
        private void setLabelTexts() {
                ComponentStyler.applyButtonStyle(this.closeButton);
                // createdLabel gets a caption through context.translate here and again through
                // Messages.get a few lines below; the later assignment is the one that stays
                // visible.
                this.createdLabel.setText(context.translate("createdt") + ":");
                this.closeButton.setText(Messages.get("schliessen"));

                // The window title comes from context.translate with the key anzeigen, while most
                // captions below come from Messages.get.
                this.setTitle(context.translate("anzeigen"));

                // Index 0 is masterDataPanel, the first tab added in initComponents; its seven row
                // labels follow.
                this.tabbedPane.setTitleAt(0, Messages.get("stammdaten"));
                this.createdLabel.setText(Messages.get("createdt") + ":");
                this.userLabel.setText(Messages.get("benutzer") + ":");
                this.sessionLabel.setText(Messages.get("sitzung") + ":");
                this.nameLabel.setText(Messages.get("bezeichnung") + ":");
                this.articleNumberLabel.setText(Messages.get("artikelnummer") + ":");
                this.articleLabel.setText(Messages.get("artikel") + ":");
                this.stockDifferenceLabel.setText(Messages.get("differenz") + ":");

                // Index 1 is articlePanel; its six labels follow.
                this.tabbedPane.setTitleAt(1, Messages.get("artikel"));
                this.categoryLabel.setText(Messages.get("kategorie") + ":");
                this.subcategoryLabel.setText(Messages.get("subkategorie") + ":");
                this.barcodeLabel.setText(Messages.get("barcode") + ":");
                this.extra1Label.setText(Messages.get("zusatzfeld_1") + ":");
                this.extra2Label.setText(Messages.get("zusatzfeld_2") + ":");
                this.extra3Label.setText(Messages.get("zusatzfeld_3") + ":");

                // Index 2 is quantityPanel. Its difference label uses the same key, differenz, as
                // stockDifferenceLabel on tab 0, and both fields show the same value.
                this.tabbedPane.setTitleAt(2, Messages.get("anzahl"));
                this.oldQuantityLabel.setText(Messages.get("anzahl_alt") + ":");
                this.newQuantityLabel.setText(Messages.get("anzahl_neu") + ":");
                this.quantityDifferenceLabel.setText(Messages.get("differenz") + ":");

                // Index 3 is locationPanel, which has a one-line field and a two-row text area for
                // each of the old and the new location.
                this.tabbedPane.setTitleAt(3, Messages.get("lagerplatz"));
                this.oldLocationLabel.setText(Messages.get("alter_lagerplatz") + ":");
                this.newLocationLabel.setText(Messages.get("neuer_lagerplatz") + ":");

                // Index 4 is referencePanel, with type, number and description rows.
                this.tabbedPane.setTitleAt(4, Messages.get("referenz"));
                this.refTypeLabel.setText(Messages.get("referenztyp") + ":");
                this.numberLabel.setText(Messages.get("nummer") + ":");
                this.descriptionLabel.setText(Messages.get("bezeichnung") + ":");

                // Length caps by kind of value: 100 for names and other text, 10 for the session
                // field, 23 for the three formatted quantity fields and 50 for the reference type.
                // The two location areas get the same 100 through TextAreaHelper, because
                // JTextArea is handled by a separate helper from JTextField.
                TextFieldHelper.setMaxLength(this.userField, 100);
                TextFieldHelper.setMaxLength(this.sessionField, 10);
                TextFieldHelper.setMaxLength(this.nameField, 100);
                TextFieldHelper.setMaxLength(this.articleNumberField, 100);
                TextFieldHelper.setMaxLength(this.articleField, 100);
                TextFieldHelper.setMaxLength(this.categoryField, 100);
                TextFieldHelper.setMaxLength(this.subcategoryField, 100);
                TextFieldHelper.setMaxLength(this.barcodeField, 100);
                TextFieldHelper.setMaxLength(this.unitField, 100);
                TextFieldHelper.setMaxLength(this.extra1Field, 100);
                TextFieldHelper.setMaxLength(this.extra2Field, 100);
                TextFieldHelper.setMaxLength(this.extra3Field, 100);
                TextFieldHelper.setMaxLength(this.oldQuantityField, 23);
                TextFieldHelper.setMaxLength(this.newQuantityField, 23);
                TextFieldHelper.setMaxLength(this.stockDifferenceField, 23);
                TextFieldHelper.setMaxLength(this.oldLocationField, 100);
                TextAreaHelper.setMaxLength(this.oldLocationArea, 100);
                TextFieldHelper.setMaxLength(this.newLocationField, 100);
                TextAreaHelper.setMaxLength(this.newLocationArea, 100);
                TextFieldHelper.setMaxLength(this.refTypeField, 50);
                TextFieldHelper.setMaxLength(this.numberField, 100);
                TextFieldHelper.setMaxLength(this.descriptionField, 100);

                // Replaces the jTextFieldN placeholders from initComponents with empty strings, so
                // a row that applyEntry skips on index 0 shows blank inputs instead of placeholder
                // text. createdDateLabel and createdByLabel are not among them and keep their
                // initComponents text until applyEntry sets them.
                this.userField.setText("");
                this.sessionField.setText("");
                this.articleNumberField.setText("");
                this.articleField.setText("");
                this.nameField.setText("");
                this.categoryField.setText("");
                this.subcategoryField.setText("");
                this.barcodeField.setText("");
                this.unitField.setText("");
                this.extra1Field.setText("");
                this.extra2Field.setText("");
                this.extra3Field.setText("");
                this.oldQuantityField.setText("");
                this.newQuantityField.setText("");
                this.stockDifferenceField.setText("");
                this.quantityDifferenceField.setText("");
                this.oldLocationField.setText("");
                this.oldLocationArea.setText("");
                this.newLocationField.setText("");
                this.newLocationArea.setText("");
                this.refTypeField.setText("");
                this.numberField.setText("");
                this.descriptionField.setText("");

                // Each of the 23 inputs gets the default cursor through ComponentStyler; the same
                // set of components is passed to setEditable later.
                ComponentStyler.setDefaultCursor(this.userField);
                ComponentStyler.setDefaultCursor(this.sessionField);
                ComponentStyler.setDefaultCursor(this.articleNumberField);
                ComponentStyler.setDefaultCursor(this.articleField);
                ComponentStyler.setDefaultCursor(this.nameField);
                ComponentStyler.setDefaultCursor(this.categoryField);
                ComponentStyler.setDefaultCursor(this.subcategoryField);
                ComponentStyler.setDefaultCursor(this.barcodeField);
                ComponentStyler.setDefaultCursor(this.unitField);
                ComponentStyler.setDefaultCursor(this.extra1Field);
                ComponentStyler.setDefaultCursor(this.extra2Field);
                ComponentStyler.setDefaultCursor(this.extra3Field);
                ComponentStyler.setDefaultCursor(this.oldQuantityField);
                ComponentStyler.setDefaultCursor(this.newQuantityField);
                ComponentStyler.setDefaultCursor(this.stockDifferenceField);
                ComponentStyler.setDefaultCursor(this.quantityDifferenceField);
                ComponentStyler.setDefaultCursor(this.oldLocationField);
                ComponentStyler.setDefaultCursor(this.oldLocationArea);
                ComponentStyler.setDefaultCursor(this.newLocationField);
                ComponentStyler.setDefaultCursor(this.newLocationArea);
                ComponentStyler.setDefaultCursor(this.refTypeField);
                ComponentStyler.setDefaultCursor(this.numberField);
                ComponentStyler.setDefaultCursor(this.descriptionField);
        }

        /**
         * Copies the record's values into the inputs, one StockMovement getter per component. It
         * is called once from the constructor after setLabelTexts has blanked the inputs, so it
         * only writes values and never clears them. A row whose getIndex() is 0 is treated as
         * empty and leaves the inputs as setLabelTexts left them.
         */
        @Override
        public void applyEntry() {
                // Index 0 marks an empty row; returning here also skips the StockMovement cast, so
                // such a row may be of any DataRow type.
                if (this.item.getIndex() == 0) {
                        return;
                }

                // The cast succeeds only when the caller passes a StockMovement; any other DataRow
                // type throws ClassCastException here.
                StockMovement record = (StockMovement) this.item;
                // One timestamp feeds both labels. createdDateLabel gets the date through
                // DateUtils.formatDatePattern with the context, and createdByLabel gets the time
                // through the context's time-format pattern, so the layout shows date and time
                // side by side after createdLabel.
                java.sql.Timestamp date = record.getCreatedAtTimestamp();

                this.createdDateLabel.setText(DateUtils.formatDatePattern(context, date));
                this.createdByLabel.setText(DateFormats.formatWithPattern(context.getTimeFormat(), date));
                this.userField.setText(record.getBenBez());
                // Concatenating with the empty string turns the login id into text for setText.
                this.sessionField.setText("" + record.getLoginId());
                this.nameField.setText(record.getGevoBez());
                this.articleNumberField.setText(record.getArtNr());
                this.articleField.setText(record.getArtBez());

                // Article-tab fields take getArtKat, getArtSubkat, getArtBarcode and getArtZus1 to
                // getArtZus3; getArtEinheit goes to unitField, which sits on tab 0 next to the
                // stock difference.
                this.categoryField.setText(record.getArtKat());
                this.subcategoryField.setText(record.getArtSubkat());
                this.barcodeField.setText(record.getArtBarcode());
                this.unitField.setText(record.getArtEinheit());
                this.extra1Field.setText(record.getArtZus1());
                this.extra2Field.setText(record.getArtZus2());
                this.extra3Field.setText(record.getArtZus3());

                // Quantities are formatted with Money.formatMoney and the context, so they follow
                // the application's number format for amounts. The formatted text must fit the
                // 23-character cap set in setLabelTexts, and the fields are right-aligned in
                // initComponents.
                this.oldQuantityField.setText(Money.formatMoney(context, record.getAnzAlt()));
                this.newQuantityField.setText(Money.formatMoney(context, record.getAnzNeu()));
                // getAnzDif feeds two fields, stockDifferenceField on tab 0 and
                // quantityDifferenceField on tab 2, so both show the same formatted value.
                this.stockDifferenceField.setText(Money.formatMoney(context, record.getAnzDif()));
                this.quantityDifferenceField.setText(Money.formatMoney(context, record.getAnzDif()));

                // Each location shows one value in its one-line field and another in the two-row
                // text area below it: getLagerBezAlt and getLagerOrtAlt for the old location, and
                // getLagerBezNeu and getLagerOrtNeu for the new one.
                this.oldLocationField.setText(record.getLagerBezAlt());
                this.oldLocationArea.setText(record.getLagerOrtAlt());
                this.newLocationField.setText(record.getLagerBezNeu());
                this.newLocationArea.setText(record.getLagerOrtNeu());

                // Reference-tab fields take getCustTyp, getCustNr and getCustBez in that row
                // order.
                this.refTypeField.setText(record.getCustTyp());
                this.numberField.setText(record.getCustNr());
                this.descriptionField.setText(record.getCustBez());
        }

        @Override
        public void writeEntry() {
                StockMovement article = (StockMovement) this.item;
        }

        /**
         * Creates a FormValidator bound to the context and checks userField with the translated
         * benutzer text as the field's caption in any message. If the validator reports errors it
         * shows them and returns false, otherwise it returns true. userField is locked, so the
         * outcome depends on the text applyEntry put there, or on the empty string for an index-0
         * row.
         */
        @Override
        public boolean validateForm() {
                FormValidator validator = new FormValidator(context);

                validator.requireField(userField, context.translate("benutzer"));
                if (validator.hasErrors()) {
                        validator.showErrors();
                        return false;
                }

                return true;
        }

        private void initBindings() {
                RecordDialog dialog = this;
        }

        @Override
        public void handleAction(int action) {

        }

        /**
         * Applies one editable flag to all 23 inputs: the text fields through TextFieldHelper and
         * the two location areas through TextAreaHelper. The constructor calls it with false. A
         * component added to the dialog must also be added here, or it will stay in its default
         * editable state.
         */
        @Override
        public void setEditable(boolean editable) {
                TextFieldHelper.setEditableState(this.userField, editable);
                TextFieldHelper.setEditableState(this.sessionField, editable);
                TextFieldHelper.setEditableState(this.nameField, editable);
                TextFieldHelper.setEditableState(this.articleNumberField, editable);
                TextFieldHelper.setEditableState(this.articleField, editable);
                TextFieldHelper.setEditableState(this.categoryField, editable);
                TextFieldHelper.setEditableState(this.subcategoryField, editable);
                TextFieldHelper.setEditableState(this.barcodeField, editable);
                TextFieldHelper.setEditableState(this.unitField, editable);
                TextFieldHelper.setEditableState(this.extra1Field, editable);
                TextFieldHelper.setEditableState(this.extra2Field, editable);
                TextFieldHelper.setEditableState(this.extra3Field, editable);
                TextFieldHelper.setEditableState(this.oldQuantityField, editable);
                TextFieldHelper.setEditableState(this.newQuantityField, editable);
                TextFieldHelper.setEditableState(this.stockDifferenceField, editable);
                TextFieldHelper.setEditableState(this.quantityDifferenceField, editable);
                TextFieldHelper.setEditableState(this.oldLocationField, editable);
                TextAreaHelper.setEditableState(this.oldLocationArea, editable);
                TextFieldHelper.setEditableState(this.newLocationField, editable);
                TextAreaHelper.setEditableState(this.newLocationArea, editable);
                TextFieldHelper.setEditableState(this.refTypeField, editable);
                TextFieldHelper.setEditableState(this.numberField, editable);
                TextFieldHelper.setEditableState(this.descriptionField, editable);
        }

        /**
         * Creates every component with placeholder text and arranges the five tab panels, the
         * tabbed pane and the close button with GroupLayout, then packs the dialog. Tabs are added
         * in the order master data, article, quantity, location, reference, giving indexes 0 to 4,
         * and setLabelTexts relies on that order. Each panel uses the same pattern: a
         * trailing-aligned column of labels, an unrelated gap, then a leading-aligned column of
         * inputs.
         */
        @SuppressWarnings("unchecked")
        private void initComponents() {
                closeButton = new JButton();
                rootPanel = new JPanel();
                tabbedPane = new JTabbedPane();
                masterDataPanel = new JPanel();
                createdLabel = new JLabel();
                createdDateLabel = new JLabel();
                createdByLabel = new JLabel();
                userLabel = new JLabel();
                userField = new JTextField();
                sessionLabel = new JLabel();
                sessionField = new JTextField();
                nameLabel = new JLabel();
                nameField = new JTextField();
                articleNumberLabel = new JLabel();
                articleLabel = new JLabel();
                articleNumberField = new JTextField();
                articleField = new JTextField();
                stockDifferenceLabel = new JLabel();
                stockDifferenceField = new JTextField();
                unitField = new JTextField();
                articlePanel = new JPanel();
                categoryLabel = new JLabel();
                subcategoryLabel = new JLabel();
                barcodeLabel = new JLabel();
                extra1Label = new JLabel();
                extra2Label = new JLabel();
                extra3Label = new JLabel();
                categoryField = new JTextField();
                subcategoryField = new JTextField();
                barcodeField = new JTextField();
                extra1Field = new JTextField();
                extra2Field = new JTextField();
                extra3Field = new JTextField();
                quantityPanel = new JPanel();
                oldQuantityLabel = new JLabel();
                newQuantityLabel = new JLabel();
                quantityDifferenceLabel = new JLabel();
                oldQuantityField = new JTextField();
                newQuantityField = new JTextField();
                quantityDifferenceField = new JTextField();
                locationPanel = new JPanel();
                oldLocationLabel = new JLabel();
                oldLocationField = new JTextField();
                oldLocationScroll = new JScrollPane();
                oldLocationArea = new JTextArea();
                newLocationField = new JTextField();
                newLocationLabel = new JLabel();
                newLocationScroll = new JScrollPane();
                newLocationArea = new JTextArea();
                referencePanel = new JPanel();
                refTypeLabel = new JLabel();
                refTypeField = new JTextField();
                numberLabel = new JLabel();
                descriptionLabel = new JLabel();
                numberField = new JTextField();
                descriptionField = new JTextField();

                // Closing the window through its frame controls disposes the dialog, while the
                // close button only hides it through closeDialog.
                setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

                // The icon is loaded from the classpath root; getResource returns null if
                // cancel_24.png is not there.
                closeButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
                closeButton.setText("Schlie\u00dfen");
                // The anonymous listener forwards each click to closeDialog.
                closeButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                closeDialog(evt);
                        }
                });

                // Every caption and every jLabelN or jTextFieldN text set in this method is a
                // placeholder that setLabelTexts or applyEntry overwrites.
                createdLabel.setText("createdt:");

                createdDateLabel.setText("jLabel3");

                createdByLabel.setText("jLabel4");

                userLabel.setText("Benutzer:");

                userField.setText("jTextField1");

                sessionLabel.setText("Sitzung:");

                sessionField.setText("jTextField2");

                nameLabel.setText("Bezeichnung:");

                nameField.setText("jTextField3");

                articleNumberLabel.setText("Artikelnummer:");

                articleLabel.setText("Artikel:");

                articleNumberField.setText("jTextField4");

                articleField.setText("jTextField5");

                stockDifferenceLabel.setText("Differenz:");

                stockDifferenceField.setText("jTextField6");

                unitField.setText("jTextField7");

                // In the input column, userField's preferred width of 421 with an unlimited
                // maximum sets how wide the column is and lets it grow. sessionField,
                // articleNumberField and stockDifferenceField are pinned at 100. The
                // zero-to-unlimited gap after the first two takes the extra width, and unitField
                // fills what is left beside stockDifferenceField.
                GroupLayout masterDataPanelLayout = new GroupLayout(masterDataPanel);
                masterDataPanel.setLayout(masterDataPanelLayout);
                masterDataPanelLayout.setHorizontalGroup(
                        masterDataPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(masterDataPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(masterDataPanelLayout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(stockDifferenceLabel)
                                        .addComponent(articleLabel)
                                        .addComponent(articleNumberLabel)
                                        .addComponent(nameLabel)
                                        .addComponent(sessionLabel)
                                        .addComponent(userLabel)
                                        .addComponent(createdLabel))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(masterDataPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(userField, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                                        .addComponent(nameField)
                                        .addComponent(articleField)
                                        .addGroup(masterDataPanelLayout.createSequentialGroup()
                                                .addGroup(masterDataPanelLayout.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(masterDataPanelLayout.createSequentialGroup()
                                                                .addComponent(createdDateLabel)
                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                .addComponent(createdByLabel))
                                                        .addComponent(sessionField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(articleNumberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(masterDataPanelLayout.createSequentialGroup()
                                                .addComponent(stockDifferenceField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(unitField)))
                                .addContainerGap())
                );
                // Seven baseline-aligned rows, the last holding stockDifferenceField and unitField
                // side by side. The bottom gap starts at 43 and can grow, so extra height ends up
                // below the rows.
                masterDataPanelLayout.setVerticalGroup(
                        masterDataPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(masterDataPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(masterDataPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(createdLabel)
                                        .addComponent(createdDateLabel)
                                        .addComponent(createdByLabel))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(masterDataPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(userLabel)
                                        .addComponent(userField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(masterDataPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(sessionLabel)
                                        .addComponent(sessionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(masterDataPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(nameLabel)
                                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(masterDataPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(articleNumberLabel)
                                        .addComponent(articleNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(masterDataPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(articleLabel)
                                        .addComponent(articleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(masterDataPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(stockDifferenceLabel)
                                        .addComponent(stockDifferenceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(unitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(43, Short.MAX_VALUE))
                );

                // First tab, index 0.
                tabbedPane.addTab("Stammdaten", masterDataPanel);

                categoryLabel.setText("Kategorie:");

                subcategoryLabel.setText("Subkategorie:");

                barcodeLabel.setText("Barcode:");

                extra1Label.setText("Zusatzfeld 1:");

                extra2Label.setText("Zusatzfeld 2:");

                extra3Label.setText("Zusatzfeld 3:");

                categoryField.setText("jTextField8");

                subcategoryField.setText("jTextField9");

                barcodeField.setText("jTextField10");

                extra1Field.setText("jTextField11");

                extra2Field.setText("jTextField12");

                extra3Field.setText("jTextField13");

                // The article panel follows the two-column pattern. barcodeField's preferred 435
                // with an unlimited maximum sizes the input column, and the other five fields fill
                // its width.
                GroupLayout articlePanelLayout = new GroupLayout(articlePanel);
                articlePanel.setLayout(articlePanelLayout);
                articlePanelLayout.setHorizontalGroup(
                        articlePanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(articlePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(articlePanelLayout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(extra3Label)
                                        .addComponent(extra2Label)
                                        .addComponent(extra1Label)
                                        .addComponent(barcodeLabel)
                                        .addComponent(subcategoryLabel)
                                        .addComponent(categoryLabel))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(articlePanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(categoryField)
                                        .addComponent(subcategoryField)
                                        .addComponent(barcodeField, GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE)
                                        .addComponent(extra1Field)
                                        .addComponent(extra2Field)
                                        .addComponent(extra3Field))
                                .addContainerGap())
                );
                // Six baseline rows with a stretchable bottom gap of 72.
                articlePanelLayout.setVerticalGroup(
                        articlePanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(articlePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(articlePanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(categoryLabel)
                                        .addComponent(categoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(articlePanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(subcategoryLabel)
                                        .addComponent(subcategoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(articlePanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(barcodeLabel)
                                        .addComponent(barcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(articlePanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(extra1Label)
                                        .addComponent(extra1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(articlePanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(extra2Label)
                                        .addComponent(extra2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(articlePanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(extra3Label)
                                        .addComponent(extra3Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(72, Short.MAX_VALUE))
                );

                // Second tab, index 1.
                tabbedPane.addTab("Artikel", articlePanel);

                oldQuantityLabel.setText("Anzahl alt:");

                newQuantityLabel.setText("Anzahl neu:");

                quantityDifferenceLabel.setText("Differenz:");

                // Right alignment lines up the digits of the three quantity fields.
                oldQuantityField.setHorizontalAlignment(JTextField.RIGHT);
                oldQuantityField.setText("jTextField14");

                newQuantityField.setHorizontalAlignment(JTextField.RIGHT);
                newQuantityField.setText("jTextField15");

                quantityDifferenceField.setHorizontalAlignment(JTextField.RIGHT);
                quantityDifferenceField.setText("jTextField16");

                // The input group is created non-resizable by the false argument. newQuantityField
                // and quantityDifferenceField are held to the group's width, set by
                // oldQuantityField's preferred 100, instead of stretching. The trailing gap of 363
                // takes up the rest of the panel width.
                GroupLayout quantityPanelLayout = new GroupLayout(quantityPanel);
                quantityPanel.setLayout(quantityPanelLayout);
                quantityPanelLayout.setHorizontalGroup(
                        quantityPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(quantityPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(quantityPanelLayout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(quantityDifferenceLabel)
                                        .addComponent(newQuantityLabel)
                                        .addComponent(oldQuantityLabel))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(quantityPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(oldQuantityField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                        .addComponent(newQuantityField)
                                        .addComponent(quantityDifferenceField))
                                .addContainerGap(363, Short.MAX_VALUE))
                );
                // Three baseline rows with a stretchable bottom gap of 177.
                quantityPanelLayout.setVerticalGroup(
                        quantityPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(quantityPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(quantityPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(oldQuantityLabel)
                                        .addComponent(oldQuantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(quantityPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(newQuantityLabel)
                                        .addComponent(newQuantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(quantityPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(quantityDifferenceLabel)
                                        .addComponent(quantityDifferenceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(177, Short.MAX_VALUE))
                );

                // Third tab, index 2.
                tabbedPane.addTab("Anzahl", quantityPanel);

                oldLocationLabel.setText("Alter Lagerplatz:");

                oldLocationField.setText("jTextField17");

                // The areas start read-only here; setEditable later sets the same state again
                // through TextAreaHelper.
                oldLocationArea.setEditable(false);
                oldLocationArea.setColumns(20);
                // The look-and-feel's text-field font makes the areas match the one-line fields
                // around them, and 2 rows by 20 columns gives their preferred size.
                oldLocationArea.setFont(UIManager.getFont("TextField.font"));
                oldLocationArea.setRows(2);
                oldLocationScroll.setViewportView(oldLocationArea);

                newLocationField.setText("jTextField18");

                newLocationLabel.setText("Neuer Lagerplatz:");

                newLocationArea.setEditable(false);
                newLocationArea.setColumns(20);
                newLocationArea.setFont(UIManager.getFont("TextField.font"));
                newLocationArea.setRows(2);
                newLocationScroll.setViewportView(newLocationArea);

                // The input column holds each location's field and scroll pane;
                // oldLocationScroll's preferred 408 with an unlimited maximum sets the column
                // width.
                GroupLayout locationPanelLayout = new GroupLayout(locationPanel);
                locationPanel.setLayout(locationPanelLayout);
                locationPanelLayout.setHorizontalGroup(
                        locationPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(locationPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(locationPanelLayout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(oldLocationLabel)
                                        .addComponent(newLocationLabel))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(locationPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(newLocationScroll)
                                        .addComponent(oldLocationScroll, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                                        .addComponent(oldLocationField)
                                        .addComponent(newLocationField))
                                .addContainerGap())
                );
                // Top to bottom the order is old field row, old area, new field row, new area.
                // Each scroll pane is fixed at 60 pixels high, and the bottom gap of 74 stretches.
                locationPanelLayout.setVerticalGroup(
                        locationPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(locationPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(locationPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(oldLocationLabel)
                                        .addComponent(oldLocationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(oldLocationScroll, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(locationPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(newLocationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(newLocationLabel))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(newLocationScroll, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(74, Short.MAX_VALUE))
                );

                // Fourth tab, index 3.
                tabbedPane.addTab("Lagerplatz", locationPanel);

                refTypeLabel.setText("Referenztyp:");

                refTypeField.setText("jTextField19");

                numberLabel.setText("Nummer:");

                descriptionLabel.setText("Bezeichnung:");

                numberField.setText("jTextField20");

                descriptionField.setText("jTextField21");

                // refTypeField's preferred 439 with an unlimited maximum sets the input column
                // width for all three reference fields.
                GroupLayout referencePanelLayout = new GroupLayout(referencePanel);
                referencePanel.setLayout(referencePanelLayout);
                referencePanelLayout.setHorizontalGroup(
                        referencePanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(referencePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(referencePanelLayout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(descriptionLabel)
                                        .addComponent(numberLabel)
                                        .addComponent(refTypeLabel))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(referencePanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(refTypeField, GroupLayout.DEFAULT_SIZE, 439, Short.MAX_VALUE)
                                        .addComponent(numberField)
                                        .addComponent(descriptionField))
                                .addContainerGap())
                );
                // Three baseline rows with a stretchable bottom gap of 177.
                referencePanelLayout.setVerticalGroup(
                        referencePanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(referencePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(referencePanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(refTypeLabel)
                                        .addComponent(refTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(referencePanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(numberLabel)
                                        .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(referencePanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(descriptionLabel)
                                        .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(177, Short.MAX_VALUE))
                );

                // Fifth and last tab, index 4.
                tabbedPane.addTab("Referenz", referencePanel);

                // rootPanel only hosts the tabbed pane: full width horizontally, and vertically a
                // fixed height of 323 followed by a flexible gap.
                GroupLayout rootPanelLayout = new GroupLayout(rootPanel);
                rootPanel.setLayout(rootPanelLayout);
                rootPanelLayout.setHorizontalGroup(
                        rootPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(tabbedPane)
                );
                rootPanelLayout.setVerticalGroup(
                        rootPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(rootPanelLayout.createSequentialGroup()
                                .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 323, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                );

                // rootPanel spans the content pane's full width. closeButton is pushed to the
                // right edge by a flexible gap before it and sits below rootPanel.
                GroupLayout layout = new GroupLayout(getContentPane());
                getContentPane().setLayout(layout);
                layout.setHorizontalGroup(
                        layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(rootPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(closeButton)
                                .addContainerGap())
                );
                // Vertically rootPanel keeps its preferred height, the button follows after a
                // related gap, and any extra height goes to the stretchable bottom gap.
                layout.setVerticalGroup(
                        layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(rootPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(closeButton)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                // pack sizes the dialog from the preferred sizes set above. It runs before
                // setLabelTexts and applyEntry, so those sizes come from the placeholder texts,
                // not the translated captions or record values.
                pack();
        }

        /**
         * Hides the dialog without disposing it, which returns control to the call that made the
         * modal dialog visible. The event argument is not read.
         */
        void closeDialog(ActionEvent evt) {
                this.setVisible(false);
        }

        /**
         * Returns the ready flag: true once the constructor has finished every setup step, false
         * while construction is still in progress.
         */
        @Override
        public boolean display() {
                return this.ready;
        }

        /**
         * Component fields, all assigned in initComponents; each is null until then, which is why
         * the constructor calls it before anything else touches them.
         */
        private JButton closeButton;
        private JLabel userLabel;
        private JLabel categoryLabel;
        private JLabel subcategoryLabel;
        private JLabel barcodeLabel;
        private JLabel extra1Label;
        private JLabel extra2Label;
        private JLabel extra3Label;
        private JLabel oldQuantityLabel;
        private JLabel newQuantityLabel;
        private JLabel quantityDifferenceLabel;
        private JLabel oldLocationLabel;
        private JLabel createdLabel;
        private JLabel newLocationLabel;
        private JLabel refTypeLabel;
        private JLabel numberLabel;
        private JLabel descriptionLabel;
        private JLabel createdDateLabel;
        private JLabel createdByLabel;
        private JLabel sessionLabel;
        private JLabel nameLabel;
        private JLabel articleNumberLabel;
        private JLabel articleLabel;
        private JLabel stockDifferenceLabel;
        private JPanel rootPanel;
        private JPanel masterDataPanel;
        private JPanel articlePanel;
        private JPanel locationPanel;
        private JPanel referencePanel;
        private JPanel quantityPanel;
        private JScrollPane oldLocationScroll;
        private JScrollPane newLocationScroll;
        private JTabbedPane tabbedPane;
        private JTextArea oldLocationArea;
        private JTextArea newLocationArea;
        private JTextField userField;
        private JTextField barcodeField;
        private JTextField extra1Field;
        private JTextField extra2Field;
        private JTextField extra3Field;
        private JTextField oldQuantityField;
        private JTextField newQuantityField;
        private JTextField quantityDifferenceField;
        private JTextField oldLocationField;
        private JTextField newLocationField;
        private JTextField refTypeField;
        private JTextField sessionField;
        private JTextField numberField;
        private JTextField descriptionField;
        private JTextField nameField;
        private JTextField articleNumberField;
        private JTextField articleField;
        private JTextField stockDifferenceField;
        private JTextField unitField;
        private JTextField categoryField;
        private JTextField subcategoryField;
}
