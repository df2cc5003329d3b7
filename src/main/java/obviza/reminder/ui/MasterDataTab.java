/*
 * Master-data tab of the record editor, showing the created and updated date and time and an
 * editable object number for a FollowUp row. The constructor builds the components, fills
 * translated labels and sets both timestamps to the current time. loadRecord then either asks
 * NumberGenerator for a fresh number (new row, index 0) or copies the timestamps and number from
 * the row. storeRecord writes these values back, and checkNumber is the editor's validation step
 * for this tab. The timestamps live in two fields shared by initTexts, loadRecord, storeRecord and
 * updateDates.
 */
package obviza.reminder.ui;

import java.awt.GridLayout;
import java.sql.Timestamp;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Database;
import obviza.dictionary.FollowUp;
import obviza.settings2.NumberGenerator;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.TextFieldHelper;

public class MasterDataTab extends JPanel implements Lifecycle, TabHost {

    private AppState context;
    private String recordKey;
    private TabPanel host;
    /**
     * Row last given to the constructor or storeRecord; checkNumber reads its index.
     */
    private DataRow record;
    /**
     * Created time that is shown and stored; initTexts sets it to the moment the tab is built, and
     * loadRecord replaces it from the row for existing rows.
     */
    private Timestamp createdAt;
    /**
     * Updated time that is shown; it starts equal to createdAt. storeRecord does not write this
     * field back but computes the row's value itself.
     */
    private Timestamp updatedAt;
    /**
     * Tab caption, written by every constructor call and read by RecordEditor when it adds this
     * tab.
     */
    public static String generalTitle;
    /**
     * False until the constructor finishes; display reports it.
     */
    private boolean ready = false;
    private ButtonGroup leftGroup;
    private ButtonGroup rightGroup;
    private JLabel createdLabel;
    private JLabel createdDateValue;
    private JLabel createdTimeValue;
    private JLabel updatedDateValue;
    private JLabel updatedTimeValue;
    private JLabel updatedLabel;
    private JLabel numberLabel;
    private JPanel detailsPanel;
    private JPanel contentPanel;
    private JPanel rightPanel;
    private JPanel detailsWrapper;
    private JTextField numberField;

    /**
     * Order matters: components must exist before any text is set, and context, recordKey and host
     * must be assigned before initTexts, bindValidation and loadRecord use them.
     */
    public MasterDataTab(AppState context, String recordKey, TabPanel host, DataRow data) {
        buildUi();
        this.context = context;
        this.recordKey = recordKey;
        this.host = host;
        this.record = data;

        initTexts();
        bindValidation();
        setEditable(true);

        loadRecord(data);

        ready = true;
    }

    /**
     * Replaces the builder's placeholder texts with translations; the cast assumes buildUi gave
     * detailsPanel a TitledBorder.
     */
    private void initTexts() {
        generalTitle = context.translate("allgemein");

        // we now have structure:
        // JTabbedPane
        // TAB1 panel1 gridLayout panel2 panel3
        // TAB2
        // TAB3

        ((TitledBorder) detailsPanel.getBorder()).setTitle(context.translate("stammdaten"));
        createdLabel.setText(context.translate("createdt") + ":");
        updatedLabel.setText(context.translate("geaendert") + ":");
        numberLabel.setText(context.translate("nummer") + ":");

        // Both timestamps start at the current time, and a new row keeps them because loadRecord
        // returns early for index 0, so a freshly opened new record shows the same moment as
        // created and updated.
        createdAt = new Timestamp(System.currentTimeMillis());
        updatedAt = createdAt;
        updateDates();
    }

    /**
     * Index 0 marks a new row; any other row must be a FollowUp, or the casts throw
     * ClassCastException.
     */
    public void loadRecord(DataRow data) {
        if (data.getIndex() == 0) {
            try {
                // On AppException the error is shown and the field keeps the text set in buildUi.
                numberField.setText(NumberGenerator.nextObjectNumber(recordKey));
            } catch (AppException e) {
                context.showException(e);
            }
            return;
        }

        // Reads the timestamps from the row being loaded.
        this.createdAt = ((FollowUp) data).getCreatedAtTimestamp();
        this.updatedAt = ((FollowUp) data).getUpdatedAtTimestamp();
        updateDates();

        FollowUp temp = (FollowUp) data;

        createdDateValue.setText(DateUtils.formatDatePattern(context,
                temp.getCreatedAtTimestamp()));
        createdTimeValue.setText(DateFormats.formatWithPattern(context.getTimeFormat(),
                temp.getCreatedAtTimestamp()));
        updatedDateValue.setText(DateUtils.formatDatePattern(context,
                temp.getUpdatedAtTimestamp()));
        updatedTimeValue.setText(DateFormats.formatWithPattern(context.getTimeFormat(),
                temp.getUpdatedAtTimestamp()));
        // The number comes from the row, so existing rows never consult NumberGenerator.
        numberField.setText(temp.getObjectNumber());
    }

    /**
     * Copies the tab's values into the row; the row must be a FollowUp, and it becomes the row
     * that checkNumber reads.
     */
    public void storeRecord(DataRow data) {
        this.record = data;

        FollowUp temp = (FollowUp) this.record;

        temp.setCreatedAt(this.createdAt);
        // New rows get updated equal to created; existing rows get the moment of the save.
        // Example: a new row whose tab opened at 10:00 and is saved at 10:05 stores 10:00 for
        // both, while an existing row saved at 10:05 keeps its loaded created time and gets 10:05
        // as updated.
        if (temp.getIndex() == 0) {
            temp.setUpdatedAt(this.createdAt);
        } else {
            temp.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
        }
        // The number is copied exactly as typed.
        temp.setObjectNumber(numberField.getText());
    }

    /**
     * Requires a non-empty number that is not already taken in the "artikel" table. A database
     * error is shown and the number is rejected.
     */
    public boolean checkNumber() {

        // A new validator per call collects the errors of this check.
        FormValidator dlg = new FormValidator(context);

        // Registers the non-empty check under the translated field name.
        dlg.requireText(this.numberField, context.translate("nummer"));
        try {
            // The lookup receives the typed number and this row's index; a true result adds a
            // duplicate error.
            if (Database.isNumberTaken("artikel", numberField.getText(),
                    this.record.getIndex())) {
                dlg.addDuplicateError();
            }
        } catch (AppException e) {
            context.showException(e);
            return false;
        }

        // Errors from both checks are shown together, once, before the number is rejected.
        if (dlg.hasErrors()) {
            dlg.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Needs host already assigned, which the constructor does before calling this.
     */
    private void bindValidation() {
        FilterBinder.bind(host, numberField, 0);
    }

    /**
     * Actions coming through the host interface are ignored by this tab.
     */
    @Override
    public void handleAction(int action) {
    }

    /**
     * Only the number field changes; the date and time values are labels and cannot be edited.
     */
    public void setEditable(boolean selected) {
        TextFieldHelper.setEditableState(numberField, selected);
    }

    /**
     * Builds the component tree: this panel holds contentPanel, a one-row, two-column grid whose
     * left cell wraps the titled details panel and whose right cell is an empty panel.
     */
    private void buildUi() {

        leftGroup = new ButtonGroup();
        rightGroup = new ButtonGroup();
        contentPanel = new JPanel();
        detailsWrapper = new JPanel();
        detailsPanel = new JPanel();
        createdLabel = new JLabel();
        updatedLabel = new JLabel();
        numberLabel = new JLabel();
        createdDateValue = new JLabel();
        createdTimeValue = new JLabel();
        updatedDateValue = new JLabel();
        updatedTimeValue = new JLabel();
        numberField = new JTextField();
        rightPanel = new JPanel();

        // Two equal columns, so the details half always takes half the width.
        contentPanel.setLayout(new GridLayout(1, 2));

        detailsPanel.setBorder(BorderFactory.createTitledBorder("Stammdaten"));

        // Placeholder texts; initTexts and updateDates replace all the labels, and loadRecord sets
        // the number field.
        createdLabel.setText("createdt:");
        updatedLabel.setText("updatedt:");
        numberLabel.setText("Nummer:");
        createdDateValue.setText("jLabel101");
        createdTimeValue.setText("jLabel102");
        updatedDateValue.setText("jLabel103");
        updatedTimeValue.setText("jLabel104");
        numberField.setText("jTextField1");

        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        // Horizontally, the labels share one right-aligned column and the values a left-aligned
        // one; date and time sit 18 pixels apart, and the number field is held at 100 pixels wide.
        detailsPanelLayout.setHorizontalGroup(
                detailsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(detailsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(detailsPanelLayout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(numberLabel)
                                        .addComponent(updatedLabel)
                                        .addComponent(createdLabel))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(detailsPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(detailsPanelLayout.createSequentialGroup()
                                                .addComponent(createdDateValue)
                                                .addGap(18, 18, 18)
                                                .addComponent(createdTimeValue))
                                        .addGroup(detailsPanelLayout.createSequentialGroup()
                                                .addComponent(updatedDateValue)
                                                .addGap(18, 18, 18)
                                                .addComponent(updatedTimeValue))
                                        .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(162, Short.MAX_VALUE)));
        // Vertically, three baseline-aligned rows follow a 16-pixel top gap; the bottom gap of at
        // least 258 pixels can grow, which keeps the rows at the top.
        detailsPanelLayout.setVerticalGroup(
                detailsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(detailsPanelLayout.createSequentialGroup()
                                .addGap(16, 16, 16)
                                .addGroup(detailsPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(createdLabel)
                                        .addComponent(createdDateValue)
                                        .addComponent(createdTimeValue))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(detailsPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(updatedLabel)
                                        .addComponent(updatedDateValue)
                                        .addComponent(updatedTimeValue))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(detailsPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(numberLabel)
                                        .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(258, Short.MAX_VALUE)));

        // The wrapper lets the details panel fill its grid cell, minus the container gaps on each
        // side.
        GroupLayout detailsWrapperLayout = new GroupLayout(detailsWrapper);
        detailsWrapper.setLayout(detailsWrapperLayout);
        detailsWrapperLayout.setHorizontalGroup(
                detailsWrapperLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(detailsWrapperLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap()));
        detailsWrapperLayout.setVerticalGroup(
                detailsWrapperLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, detailsWrapperLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap()));

        contentPanel.add(detailsWrapper);

        // The right half holds only a stretchable gap with a preferred size of 458 by 419 pixels.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
                rightPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGap(0, 458, Short.MAX_VALUE));
        rightPanelLayout.setVerticalGroup(
                rightPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGap(0, 419, Short.MAX_VALUE));

        contentPanel.add(rightPanel);

        // The content panel prefers a width of 917 pixels and can stretch in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(contentPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 917, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * Renders both stored timestamps, the date through DateUtils with the context and the time
     * through the context's time format pattern, so context must already be set.
     */
    private void updateDates() {
        createdDateValue
                .setText(DateUtils.formatDatePattern(context, this.createdAt));
        createdTimeValue.setText(
                DateFormats.formatWithPattern(context.getTimeFormat(), this.createdAt));
        updatedDateValue
                .setText(DateUtils.formatDatePattern(context, this.updatedAt));
        updatedTimeValue.setText(
                DateFormats.formatWithPattern(context.getTimeFormat(), this.updatedAt));
    }

    /**
     * Reports whether construction has finished.
     */
    @Override
    public boolean display() {
        return ready;
    }

    @Override
    public void showBusy() {
        // Nothing to do
    }

    @Override
    public void hideBusy() {
        // Nothing to do
    }

}
