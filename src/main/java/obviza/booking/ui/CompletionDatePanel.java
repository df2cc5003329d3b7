/*
 * Shows the current user's completion date on a tab and lets the user set a new one. Activating
 * the tab reads the stored date through CompletionDates into a read-only field. The button
 * validates the entered date and asks for confirmation with a message naming that date and the day
 * after it. It then inserts or updates the user's record through TimeUserDao and reloads the
 * display. The static title is set by each constructor and read by MainTabPanel when it adds the
 * tab. display() answers true only after the first activation.
 */
package obviza.booking.ui;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.dict.TimeUserDao;
import obviza.dictionary.TimeRecord;
import obviza.core.Translator.Messages;
import obviza.ui2.FormValidator;
import obviza.ui2.TabHost;

public class CompletionDatePanel extends javax.swing.JPanel implements TabHost {

  private AppState session;
  /**
   * Static, so every instance shares it; it is null until a constructor has run, and MainTabPanel
   * reads it right after constructing the panel.
   */
  public static String completionTitle;
  /**
   * Set by the first activate() and never reset; display() returns it.
   */
  private boolean initialized = false;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton completeButton;
    private javax.swing.JLabel currentValueLabel;
    private javax.swing.JLabel newValueLabel;
    private javax.swing.JPanel datePanel;
    private javax.swing.JTextField currentValueField;
    private javax.swing.JTextField newValueField;

    private void initCompletionTitle() {
      completionTitle = Messages.get("fertigstellung");
    }
    /** Creates new form CompletionDatePanel */
    public CompletionDatePanel(AppState ap) {
        // Components must exist before initLabels, which dereferences the fields and the date
        // panel's border.
        initComponents();
        this.session = ap;
        initCompletionTitle();
        initLabels();
        init();
    }

    private void initLabels() {
        // The cast relies on the titled border that initComponents puts on datePanel.
        javax.swing.border.TitledBorder tb = (javax.swing.border.TitledBorder)(datePanel.getBorder());
        tb.setTitle(Messages.get("fertigstellungsdatum"));
        currentValueLabel.setText(Messages.get("aktueller_wert") + ":");
        newValueLabel.setText(Messages.get("neuer_wert") + ":");
        completeButton.setText(Messages.get("fertig_melden"));
        // Only the new-value field is edited; the current value is shown and parsed but never
        // typed into.
        obviza.ui3.TextFieldHelper.setEditableState(currentValueField, false);
        // Limits the new-value field to 10 characters.
        obviza.ui3.TextFieldHelper.setMaxLength(newValueField, 10);
        obviza.ui3.ComponentStyler.setDefaultCursor(currentValueField);
    }

    /**
     * Activate the tab.
     */
    public void activate() {
        // Reloads on every activation, so the field reflects the stored date each time the tab is
        // shown.
        loadCompletionDate();
        if(!this.initialized) this.initialized = true;
    }

    /**
     * Load the completion date.
     */
    private void loadCompletionDate() {
        // Both fields are cleared first, so a half-typed new value does not survive a tab switch,
        // and the current field stays empty when no date is stored.
        currentValueField.setText("");
        newValueField.setText("");
        java.util.Date fs = CompletionDates.getCompletionDate();
        if (fs != null) {
            currentValueField.setText(DateUtils.formatDate(session, fs));
        }
    }

    private void init() {
      final CompletionDatePanel panel = this;
    }

    /**
     * Validate user input.
     * @return
     */
    private boolean validateInput(){
        // Errors are collected first and shown together, so the user sees every problem at once.
        FormValidator v = new FormValidator(session);
        v.checkRequired(newValueField, Messages.get("neuer_wert"));
        v.checkDate(currentValueField, Messages.get("alter_wert"));
        v.checkDate(newValueField, Messages.get("neuer_wert"));
        // check if new value is after old value
        java.util.Date oldValue = DateUtils.parseDateWith(session, currentValueField.getText());
        java.util.Date newValue = DateUtils.parseDateWith(session, newValueField.getText());
        // The comparison is skipped when either text parses to null; after() is strict, so an
        // equal date passes, while an old value of 10 March and a new one of 5 March adds the
        // error.
        if ((oldValue != null) && (newValue != null) && (oldValue.after(newValue))) {
            v.addError(Messages.get("neuer_wert_darf_nicht_vor_dem_alten_wert_liegen."));
        }

        // On any error the messages are shown here and the caller stops before asking for
        // confirmation.
        if (v.hasErrors()) {
            v.showErrors();
            return false;
        }

        return true;
    }

    /**
     * Actions routed through TabHost have no effect on this panel.
     */
    @Override
    public void handleAction(int intern) {

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        buttonGroup = new javax.swing.ButtonGroup();
        datePanel = new javax.swing.JPanel();
        currentValueLabel = new javax.swing.JLabel();
        newValueLabel = new javax.swing.JLabel();
        currentValueField = new javax.swing.JTextField();
        newValueField = new javax.swing.JTextField();
        completeButton = new javax.swing.JButton();

        // This title and the label and button texts below are replaced by translated ones in
        // initLabels.
        datePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Fertigstellungsdatum"));

        currentValueLabel.setText("Aktueller Wert:");

        newValueLabel.setText("Neuer Wert:");

        // The placeholder texts remain until the first activation clears the fields.
        currentValueField.setText("jTextField1");

        newValueField.setText("jTextField2");

        // The icon is loaded from the root of the classpath.
        completeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/correct_24.png")));
        completeButton.setText("Fertig melden");
        // A click is the only path to saveCompletionDate.
        completeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCompleteClicked(evt);
            }
        });

        // The inner layout has labels in a right-aligned column and the fields and button in a
        // left-aligned column. The fields default to 100 pixels wide, and a stretchable gap on the
        // right takes the remaining width.
        GroupLayout datePanelLayout = new GroupLayout(datePanel);
        datePanel.setLayout(datePanelLayout);
        datePanelLayout.setHorizontalGroup(
            datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(datePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(newValueLabel)
                    .addComponent(currentValueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(completeButton)
                    .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(currentValueField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                        .addComponent(newValueField)))
                .addContainerGap(611, Short.MAX_VALUE))
        );
        datePanelLayout.setVerticalGroup(
            datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(datePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(currentValueLabel)
                    .addComponent(currentValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(newValueLabel)
                    .addComponent(newValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(completeButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The date panel stretches horizontally but keeps its preferred height, and the space
        // below it grows with the panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(datePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(datePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(144, Short.MAX_VALUE))
        );
    }// </editor-fold>

    private void onCompleteClicked(java.awt.event.ActionEvent evt) {
        saveCompletionDate();
    }

    @Override
    public boolean display() {

        // Answers true only after the tab has been activated at least once.
        if (initialized) {
            return true;
        }
        return false;
    }

    /**
     * Save the completion date.
     */
    private void saveCompletionDate() {
        // On invalid input nothing is asked or stored.
        if(!validateInput()) {
            return;
        }

        // The newly entered date. It is the value that gets stored.
        java.util.Date completionDate = DateUtils.parseDateWith(session, newValueField.getText());
        // BookingValidator accepts bookings only on dates strictly after the stored completion
        // date, so the day after is the earliest date still bookable; the confirmation text names
        // it.
        Date nextDay = DateUtils.shiftDate(completionDate, Calendar.DAY_OF_MONTH, 1);
        String completionDateText = DateUtils.formatDate(session, completionDate);
        String nextDayText = DateUtils.formatDate(session, nextDay);
        String qMsg = Messages.get("wenn_sie_das_fertigstellungsdatum_setzen,_koennen_sie_keine_arbeitszeiten_mehr_vor_datum2_erfassen.") +
            " " + Messages.get("wollen_sie_das_datum_(datum1)_wirklich_setzen");
        // The translated texts carry the placeholders DATUM2 and DATUM1, which are swapped for the
        // formatted next day and the entered date.
        qMsg = qMsg.replaceAll("DATUM2", nextDayText);
        qMsg = qMsg.replaceAll("DATUM1", completionDateText);
        // The panel is repainted after the modal dialog closes.
        int response = session.askConfirmation(null, qMsg, session.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        this.repaint();
        // Any answer other than yes, including closing the dialog, clears the entry and stores
        // nothing.
        if (response != JOptionPane.YES_OPTION) {
            newValueField.setText("");
            return;
        }

        // get record from DB
        List condition = new ArrayList();
        // The lookup is restricted to the logged-in user's id.
        condition.add("benutzer_id=" + session.getProfile().getId());
        try {
            List rows = TimeUserDao.search(0, condition, -1);
            // No stored record yet: a new one is inserted, and its created and updated stamps and
            // user fields are all set from the same moment and profile.
            if (rows.isEmpty()) {
                // insert new data
                TimeRecord newRec = new TimeRecord();
                Timestamp now = new java.sql.Timestamp(System.currentTimeMillis());
                newRec.setCreatedAt(now);
                newRec.setUpdatedAt(now);
                newRec.setCreatedBy(session.getProfile().getUserName());
                newRec.setUpdatedBy(session.getProfile().getUserName());
                newRec.setUserId(session.getProfile().getId());
                newRec.setUserName(session.getProfile().getUserName());
                newRec.setDate(completionDate);
                TimeUserDao.insertTimeUser(newRec);
            }
            else {
                // update data
                TimeRecord rec = (TimeRecord)rows.get(0);
                TimeUserDao.loadTimeUser(rec);
                rec.setUpdatedAt(new java.sql.Timestamp(System.currentTimeMillis()));
                rec.setUpdatedBy(session.getProfile().getUserName());
                rec.setDate(completionDate);
                TimeUserDao.updateTimeUser(rec);
            }
        }
        catch (AppException ex) {
            // On a database failure the error is shown and the display is left as it was.
            session.showException(ex);
            return;
        }
        // Re-reading from the database makes the current field show what was actually stored.
        loadCompletionDate(); // showing current value
    }

}
