/*
 * Modal dialog that edits two settings for one object: a prefix text and the last assigned number.
 * Both are stored in the application settings under keys built from a fixed stem plus the given
 * key. The constructor builds the components, derives the two setting keys, translates the texts,
 * loads the stored values and binds the input fields, in that order. Saving runs from the save
 * button or from action code 0. It validates the number field, writes both settings, notifies the
 * callback with null and hides the dialog. The cancel button only hides the dialog.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;

public class NumberingDialog
extends JDialog
        implements TabHost {
    // <editor-fold defaultstate="collapsed" desc="Felder">
    private AppState context;
    /**
     * Object key as passed to the constructor; the setting keys below are derived from it.
     */
    private String key;
    /**
     * Called with null only after both settings were written without an AppException.
     */
    private ResultListener callback;
    /**
     * Set to true as the last step of the constructor; display() returns it.
     */
    private boolean saved = false;
    /**
     * Derived by plain concatenation: key "abc" gives "num.praefix.abc" here and "num.nummer.abc"
     * for numberKey.
     */
    private String prefixKey;
    private String numberKey;
    // </editor-fold>

    /**
     * Konstruktor.
     * 
     * @param context Anwendungskontext
     * @param key Schlüssel des Objekts; wird an die Einstellungsschlüssel für Präfix und Nummer angehängt
     * @param callback wird nach dem Speichern benachrichtigt
     */
    public NumberingDialog(AppState context,
            String key, ResultListener callback) {
        // Owned by the application frame and modal (true), so setVisible(true) blocks the caller
        // until the dialog is hidden.
        super(context.getFrame(), true);
        // Must run first: every component field is null until buildComponents assigns it.
        buildComponents();
        this.context = context;
        this.key = key;
        this.callback = callback;
        this.prefixKey = "num.praefix." + key;
        this.numberKey = "num.nummer." + key;
        DialogUtils.addEscapeClose(this);
        DialogUtils.centerDialog(this);
        // applyTexts empties both fields, so it has to run before loadValues or the loaded values
        // would be blanked.
        applyTexts();
        loadValues();
        // Binds the fields only after their texts are final.
        installInputFilters();
        // Reached only if nothing above threw; an AppException inside loadValues is caught there
        // and does not stop this line.
        this.saved = true;
    }

    /**
     * Anwenden der Übersetzungen.
     * Buttons formatieren.
     */
    private void applyTexts() {
        // Übersetzungen anwenden
        setTitle(Messages.get("nummerierung"));
        // Labels are translated through Messages, while the button texts below go through
        // context.translate.
        prefixLabel.setText(
                Messages.get("praefix") + ":");
        lastNumberLabel.setText(
                Messages.get("zuletzt_gesetzte_nummer") + ":");
        // Button-Text
        saveButton.setText(context.translate("speichern"));
        cancelButton.setText(context.translate("abbrechen"));
        // Buttons gestalten
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.setDefaultCursor(prefixField);
        ComponentStyler.setDefaultCursor(numberField);
        // Felder leeren
        prefixField.setText("");
        numberField.setText("");
    }

    /**
     * Setzen der initialen Werte für die Eingabefelder.
     */
    public void loadValues() {
        // A missing number setting (null) is shown as "0"; a stored 17 becomes "17". If a read
        // throws, the error is shown and both fields keep the empty text set by applyTexts.
        try {
            String prefix = context.getSetting(prefixKey);
            Integer number = context.getSettingInt(numberKey);
            String numberText = "0";
            if (number != null) {
                numberText = "" + number;
            }
            prefixField.setText(prefix);
            numberField.setText(numberText);
        } catch (AppException ex) {
            context.showException(ex);
        }
    }

    /**
     * Eingaben prüfen.
     * Prüft das Feld für die Nummer.
     * 
     * @return true, wenn die Eingabe in Ordnung ist
     */
    public boolean validateInput() {
        // Only the number field is checked; the prefix is accepted as typed, including empty. On
        // any error the messages are shown and false stops save() before anything is written.
        FormValidator validator = new FormValidator(context);
        validator.checkNumberField(numberField,
                Messages.get("nummer"));
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Installieren der Eingabefilter.
     */
    private void installInputFilters() {
        // Code 0 is the action that handleAction turns into save().
        FilterBinder.bindInputField(this, prefixField, 0);
        FilterBinder.bindInputField(this, numberField, 0);
    }

    private void buildComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        prefixLabel = new JLabel();
        prefixField = new JTextField();
        lastNumberLabel = new JLabel();
        numberField = new JTextField();

        // Closing the window disposes the dialog, while the cancel button only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The image is loaded from the classpath root; if the resource is absent, getResource
        // returns null and the ImageIcon cannot be built.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                closeDialog(evt);
            }
        });

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onSave(evt);
            }
        });

        prefixLabel.setText("Präfix:");

        prefixField.setText("jTextField1");

        lastNumberLabel.setText("Zuletzt gesetzte Nummer:");

        numberField.setText("jTextField2");

        // Horizontally, a gap of at least 150 pushes save and cancel to the right. The labels sit
        // in a right-aligned column, and both fields share a column at least 100 pixels wide.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(150, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(lastNumberLabel)
                    .addComponent(prefixLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(prefixField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(numberField))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, there are three baseline-aligned rows: prefix, number, and the two buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(prefixLabel)
                    .addComponent(prefixField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lastNumberLabel)
                    .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack() sizes the dialog to the layout's preferred size, so it has to follow the layout
        // setup.
        pack();
    }

    private JButton cancelButton;
    private JButton saveButton;
    private JLabel lastNumberLabel;
    private JLabel prefixLabel;
    private JTextField prefixField;
    private JTextField numberField;

    /**
     * Hides without writing settings or calling the callback; the saved flag is left as it is.
     */
    private void closeDialog(ActionEvent evt) {
        setVisible(false);
    }

    final void onSave(ActionEvent evt) {
        save();
    }

    /*
     * Öffentliche Methoden nach Interfaces
     */
    @Override
    public boolean display() {
        // Returns true for any fully constructed dialog, because the constructor sets saved at its
        // end.
        return saved;
    }

    /**
     * Verarbeitet eine Aktion aus den Eingabefeldern; Code 0 speichert.
     *
     * @param result Aktionscode
     */
    @Override
    public void handleAction(int result) {
        // Only code 0 does anything; every other code is ignored.
        switch (result) {
            case 0:
                save();
                break;
        }
    }

    /**
     * Speichern der Eingaben.
     * Bestand die Validierung, werden die Eingaben gespeichert.
     */
    private void save() {
        if (!validateInput()) {
            return;
        }
        // Werte speichern
        try {
            // The prefix is written first. If the number write then throws, the prefix remains
            // written, the error is shown and the dialog stays open without a callback.
            context.setSetting(prefixKey, prefixField.getText());
            // Text that cannot be parsed falls back to 0; "42" is stored as 42.
            context.setSetting(numberKey, CommonUtil.parseIntOrDefault(numberField.getText(), 0));
        } catch (AppException ex) {
            context.showException(ex);
            return;
        }
        // The callback runs before the dialog is hidden.
        callback.onResult(null);
        setVisible(false);
    }
}
