/*
 * Shows and edits one task record in a split pane: created and changed date-time labels plus a
 * number field on the left, and a description area on the right. The constructor builds the
 * components, localizes them, binds input filters and enables editing, then fills the fields
 * through loadRecord. loadRecord either generates a fresh number for a record with index 0 or
 * copies an existing Task into the fields, and saveRecord writes the fields back into a Task. The
 * createdAt and updatedAt fields are shared by localize, loadRecord, saveRecord and refreshDates.
 * checkNumberUnique validates the number field against the database.
 */
package obviza.customer.tasks;

import java.sql.Timestamp;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import obviza.core.AppState;
import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Database;
import obviza.core.Translator.Messages;
import obviza.dictionary.Task;
import obviza.settings2.NumberGenerator;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

/**
 * Detail panel for the Task module.
 *
 * <ul>
 * <li>
 * Left side: master data (creation and change dates, number).
 * </li>
 * <li>
 * Right side: detailed description.
 * </li>
 * </ul>
 */
@SuppressWarnings("checkstyle:BeginOrEndStatement")
public class TaskDetailPanel extends javax.swing.JPanel implements Lifecycle, TabHost {

    /**
     * Static, so every new panel overwrites it with the translation of "details" in localize, and
     * all instances see the last value.
     */
    public static String details;
    /**
     * Used for translations, exception display, the time format pattern and date formatting.
     */
    private AppState translator;
    /**
     * Passed to NumberGenerator.nextObjectNumber when a record with index 0 needs a number.
     */
    private String filePath;
    /**
     * Used for filter binding and, in loadRecord, cast to DetailPanel to show a generated number,
     * so a new record needs an owner of that type or loadRecord throws ClassCastException.
     */
    private TabPanel owner;
    /**
     * Replaced by saveRecord; checkNumberUnique passes its index to the database lookup.
     */
    private DataRow record;
    /**
     * Starts as the panel's creation time in localize, is replaced from the Task in loadRecord for
     * existing records, and is written back by saveRecord.
     */
    private Timestamp createdAt;
    private Timestamp updatedAt;
    /**
     * Stays false until the constructor's loadRecord call returns, and display() reports it.
     */
    private boolean saved = false;

    private ButtonGroup buttonGroup;
    private ButtonGroup secondButtonGroup;
    private JLabel createdLabel;
    private JLabel createdDateLabel;
    private JLabel createdTimeLabel;
    private JLabel updatedDateLabel;
    private JLabel updatedTimeLabel;
    private JLabel updatedLabel;
    private JLabel numberLabel;
    private JPanel masterDataPanel;
    private JPanel leftPanel;
    private JPanel rightPanel;
    private JPanel descriptionPanel;
    private JScrollPane descriptionScroll;
    private JSplitPane splitPane;
    private JTextArea descriptionArea;
    private JTextField numberField;

    /**
     * The record must not be null, because loadRecord calls getIndex on it.
     */
    public TaskDetailPanel(AppState translator, String filePath, TabPanel owner, DataRow record) {
        // Must run first, since every later step dereferences the components it creates.
        initComponents();

        this.translator = translator;
        this.filePath = filePath;
        this.owner = owner;
        this.record = record;

        // localize sets createdAt and updatedAt to the current time before loadRecord runs, so a
        // record with index 0 keeps showing that time.
        localize();
        installFilters();
        setEditable(true);

        loadRecord(record);
        this.saved = true;
    }

    private void localize() {
        details = translator.translate("details");
        ((TitledBorder) masterDataPanel.getBorder())
                .setTitle(translator.translate("stammdaten"));
        createdLabel.setText(translator.translate("createdt") + ":");
        updatedLabel.setText(translator.translate("geaendert") + ":");
        numberLabel.setText(translator.translate("nummer") + ":");
        ((TitledBorder) descriptionPanel.getBorder()).setTitle(Messages.getString("detallierte_beschreibung"));
        // Both fields hold the same Timestamp object here; loadRecord replaces them for existing
        // records.
        createdAt = new Timestamp(System.currentTimeMillis());
        updatedAt = createdAt;
        refreshDates();

        // Caps descriptionArea at 100 through TextAreaHelper.
        TextAreaHelper.setMaxLength(descriptionArea, 100);
        descriptionArea.setText("");
        ComponentStyler.setDefaultCursor(descriptionArea);
    }

    /**
     * Returns early for index 0, so the date labels keep the time set in localize and the
     * description stays empty; only the number field changes.
     */
    public void loadRecord(DataRow row) {
        // A new record (index 0) gets a freshly generated number
        if (row.getIndex() == 0) {
            try {
                // If generation throws, the exception is shown and the number field keeps the
                // "jTextField1" placeholder from initComponents when this runs from the
                // constructor.
                String number = NumberGenerator.nextObjectNumber(filePath);
                numberField.setText(number);
                ((DetailPanel) owner).showMessage(number);
            } catch (AppException ex) {
                translator.showException(ex);
            }

            return;
        }

        // Any DataRow that is not a Task fails here with ClassCastException.
        createdAt = ((Task) row).getCreatedAtTimestamp();
        updatedAt = ((Task) row).getUpdatedAtTimestamp();
        // The label updates that follow write the same values again from the same getters.
        refreshDates();

        Task r = (Task) row;
        createdDateLabel.setText(DateUtils.formatDatePattern(translator, r.getCreatedAtTimestamp()));
        createdTimeLabel.setText(DateFormats.formatWithPattern(translator.getTimeFormat(), r.getCreatedAtTimestamp()));
        updatedDateLabel.setText(DateUtils.formatDatePattern(translator, r.getUpdatedAtTimestamp()));
        updatedTimeLabel.setText(DateFormats.formatWithPattern(translator.getTimeFormat(), r.getUpdatedAtTimestamp()));

        numberField.setText(r.getObjectNumber());
        descriptionArea.setText(r.getDescription());
    }

    /**
     * Copies panel state into the given record and keeps it as this.record. For index 0, updatedAt
     * gets createdAt: a panel opened at 10:00 and saved at 10:05 stores 10:00 for both. For other
     * indexes, updatedAt becomes the save time, while createdAt keeps the loaded value.
     */
    public void saveRecord(DataRow record) {
        DataRow r = record;
        this.record = record;

        ((Task) this.record).setCreatedAt(createdAt);

        if (((Task) r).getIndex() == 0) {
            ((Task) this.record).setUpdatedAt(createdAt);
        } else {
            ((Task) this.record).setUpdatedAt(new Timestamp(System.currentTimeMillis()));
        }

        ((Task) this.record).setObjectNumber(numberField.getText());

        ((Task) this.record).setDescription(descriptionArea.getText());
    }

    /**
     * Returns false and shows the collected errors when the number is empty or already used.
     * Also returns false when the lookup fails. Otherwise it returns true.
     */
    public boolean checkNumberUnique() {
        // Collects errors so that an empty number and a taken number are reported together in one
        // showErrors call.
        FormValidator fv = new FormValidator(translator);
        fv.requireField(numberField, translator.translate("nummer"));

        try {
            // Looks up the number in the "aufgabe" table and passes the current record's index
            // along.
            if (Database.isNumberTaken("aufgabe", numberField.getText(), record.getIndex())) {
                fv.markNumberTaken();
            }
        } catch (AppException ex) {
            // If the lookup throws, the exception is shown and the number is rejected.
            translator.showException(ex);
            return false;
        }

        // The errors are shown only after both checks have run.
        if (fv.hasErrors()) {
            fv.showErrors();
            return false;
        }

        return true;
    }

    private void installFilters() {
        // Registers both editable fields with the owner through FilterBinder, each with the
        // argument 0.
        FilterBinder.bind(owner, numberField, 0);
        FilterBinder.bind(owner, descriptionArea, 0);
    }

    @Override
    public void handleAction(int mode) {
    }

    /**
     * Only the number field and description area change state; the date labels are never editable.
     */
    public void setEditable(boolean editable) {
        TextFieldHelper.setEditableState(numberField, editable);
        TextAreaHelper.setEditableState(descriptionArea, editable);
    }

    /**
     * The placeholder texts set here are replaced by localize, refreshDates and loadRecord before
     * the panel is shown.
     */
    @SuppressWarnings({"unchecked", "Generated"})
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        secondButtonGroup = new ButtonGroup();
        splitPane = new JSplitPane();
        leftPanel = new JPanel();
        masterDataPanel = new JPanel();
        createdLabel = new JLabel();
        updatedLabel = new JLabel();
        numberLabel = new JLabel();
        createdDateLabel = new JLabel();
        createdTimeLabel = new JLabel();
        updatedDateLabel = new JLabel();
        updatedTimeLabel = new JLabel();
        numberField = new JTextField();
        rightPanel = new JPanel();
        descriptionPanel = new JPanel();
        descriptionScroll = new JScrollPane();
        descriptionArea = new JTextArea();

        // Puts the divider 400 pixels from the left edge.
        splitPane.setDividerLocation(400);

        // This German title is replaced with a translated one in localize.
        masterDataPanel.setBorder(BorderFactory.createTitledBorder("Stammdaten"));

        createdLabel.setText("createdt:");

        updatedLabel.setText("updatedt:");

        numberLabel.setText("Nummer:");

        // These four placeholders are overwritten by the refreshDates call in localize.
        createdDateLabel.setText("jLabel101");

        createdTimeLabel.setText("jLabel102");

        updatedDateLabel.setText("jLabel103");

        updatedTimeLabel.setText("jLabel104");

        // This placeholder stays visible only when number generation fails for a record with index
        // 0.
        numberField.setText("jTextField1");

        GroupLayout masterDataPanelLayout = new GroupLayout(masterDataPanel);
        masterDataPanel.setLayout(masterDataPanelLayout);
        // The labels form a right-aligned column, and the values form a second column; date and
        // time sit 18 pixels apart, and the number field is fixed at 100 pixels wide.
        masterDataPanelLayout.setHorizontalGroup(
                masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(masterDataPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(numberLabel)
                .addComponent(updatedLabel)
                .addComponent(createdLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(masterDataPanelLayout.createSequentialGroup()
                .addComponent(createdDateLabel)
                .addGap(18, 18, 18)
                .addComponent(createdTimeLabel))
                .addGroup(masterDataPanelLayout.createSequentialGroup()
                .addComponent(updatedDateLabel)
                .addGap(18, 18, 18)
                .addComponent(updatedTimeLabel))
                .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(103, Short.MAX_VALUE))
        );
        // Three baseline-aligned rows, created, changed and number, start 16 pixels from the top.
        masterDataPanelLayout.setVerticalGroup(
                masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(masterDataPanelLayout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(createdLabel)
                .addComponent(createdDateLabel)
                .addComponent(createdTimeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(updatedLabel)
                .addComponent(updatedDateLabel)
                .addComponent(updatedTimeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(numberLabel)
                .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
                leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(masterDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The master data panel keeps its preferred height, with a flexible gap below that prefers
        // 81 pixels.
        leftPanelLayout.setVerticalGroup(
                leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(masterDataPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(81, Short.MAX_VALUE))
        );

        splitPane.setLeftComponent(leftPanel);

        descriptionPanel.setBorder(BorderFactory.createTitledBorder("Detallierte Beschreibung"));

        descriptionArea.setColumns(20);
        // Uses the text field font so the description matches the number field.
        descriptionArea.setFont(UIManager.getFont("TextField.font"));
        descriptionArea.setRows(1);
        descriptionArea.setTabSize(1);
        descriptionScroll.setViewportView(descriptionArea);

        GroupLayout descriptionPanelLayout = new GroupLayout(descriptionPanel);
        descriptionPanel.setLayout(descriptionPanelLayout);
        descriptionPanelLayout.setHorizontalGroup(
                descriptionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(descriptionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(descriptionScroll)
                .addContainerGap())
        );
        // The scroll pane prefers 149 pixels of height and stretches to fill the description
        // panel.
        descriptionPanelLayout.setVerticalGroup(
                descriptionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(descriptionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(descriptionScroll, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
                rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(descriptionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        rightPanelLayout.setVerticalGroup(
                rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(descriptionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        splitPane.setRightComponent(rightPanel);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The split pane fills the whole panel and prefers a width of 653 pixels.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 653, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(splitPane)
        );
    }

    /**
     * Formats the dates through DateUtils with the translator and the times with the translator's
     * time format pattern, so it must run after createdAt and updatedAt are set.
     */
    private void refreshDates() {
        createdDateLabel.setText(DateUtils.formatDatePattern(translator, createdAt));
        createdTimeLabel.setText(DateFormats.formatWithPattern(translator.getTimeFormat(), createdAt));
        updatedDateLabel.setText(DateUtils.formatDatePattern(translator, updatedAt));
        updatedTimeLabel.setText(DateFormats.formatWithPattern(translator.getTimeFormat(), updatedAt));
    }

    /**
     * Returns false only while the constructor is still loading the record.
     */
    @Override
    public boolean display() {
        return saved;
    }

    @Override
    public void showBusy() {
    }

    @Override
    public void hideBusy() {
    }
}
