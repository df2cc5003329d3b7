/*
 * Edits the meal-allowance part of an expense settlement: trip start and end dates with times, a
 * country, and a table of per-day allowance entries for that settlement. populateFields copies a
 * settlement into the form and saveToRecord copies the form back into it. Date edits come back
 * through handleAction, which fills the read-only weekday fields. The table is built on first use
 * by ensureLoaded, or in the constructor when eagerLoad is set, and reloadList filters it by the
 * current settlement's index. The generate button validates the form, saves the parent record and
 * asks for confirmation. It then inserts one entry per trip day, each with a duration and a
 * per-country rate, and reloads both the table and the parent.
 */
package obviza.app.expense.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DataTableModel;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.ExpenseSettlementItemDao;
import obviza.dict.ExpenseVmaLandDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ExpenseCountry;
import obviza.dictionary.ExpenseRate;
import obviza.dictionary.ExpenseSettlement;
import obviza.dictionary.SettlementMealAllowance;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.ui.expense.AttachmentChooser;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;

public class RecordPanel extends JPanel implements TabHost {

    /**
     * Shared application context, used for translations, date parsing and formatting, dialogs and
     * wait cursors.
     */
    AppState app;
    /**
     * Owning edit panel: it receives change notifications from the form fields, saves the
     * settlement before generation and is reloaded afterwards.
     */
    EditPanel parent;
    /**
     * Settlement the panel edits; its index links generated entries and table filtering to it, and
     * saveToRecord replaces it.
     */
    ExpenseSettlement allowance;
    ListenerCallbacks dialogHelper;
    // Keeps a reference to the table's double-click listener.
    private MouseListener mouseHandler;

    /**
     * Table shown in the list; setupTable builds the table model from it and getDisplayValue
     * formats rows through it.
     */
    public static String tableName = "spesen_abr_vma";
    /**
     * Mode value passed unchanged to the DataTableModel constructor in setupTable.
     */
    public static int mode = 0;

    private static String dateColumn = "datum";
    private static String tableIcon = "16_16/status2_16.png";
    private static String tableDescription = "CONCAT(name1,name2,name3)";

                        /**
                         * These labels are static, so each constructed panel overwrites them for
                         * every instance through loadMealLabels.
                         */
                        public static String mealLabel;
                        public static String mealDefaultLabel;
                        public static String newMealLabel;

    DataTableModel expenseTableModel;
    /**
     * Filter expressions handed to the table model; reloadList replaces the list with a single
     * filter on the settlement index before each load.
     */
    private List filters = null;

    /**
     * Maximum number of rows requested per load; when the model reports more rows than this, the
     * info button is shown.
     */
    static int rowLimit = 50;
    /**
     * When true, the constructor builds the table at once; otherwise building waits until
     * ensureLoaded is first called.
     */
    private static boolean eagerLoad = false;
    /**
     * Guards setupTable so that button listeners and menus are attached only once.
     */
    boolean loaded = false;

    /**
     * Both mealLabel and mealDefaultLabel are read from the same message key.
     */
    private void loadMealLabels() {

        mealLabel = Messages.getString("verpflegung");
        mealDefaultLabel = Messages.getString("verpflegung"); 
        newMealLabel = Messages.getString("neue_verpflegung");

    }

    /**
     * Supplies a blank meal-allowance entry, the entry type this panel's table holds.
     */
    final DataRow createRecord() {
        return new SettlementMealAllowance();
    }

    /**
     * The steps run in a fixed order. initComponents must come first because it creates every
     * widget the later steps touch. initializeControls then replaces the builder's placeholder
     * texts before populateFields writes real values. Fields start editable.
     */
    public RecordPanel(AppState app, EditPanel parent, ExpenseSettlement allowance) {
        initComponents();

        this.app = app;
        this.parent = parent;
        this.allowance = allowance;

        loadMealLabels();
        initializeControls();
        bindFieldListeners();
        populateFields(this.allowance);
        setEditable(true);

        if (eagerLoad) {
            setupTable();
            loaded = true;
        }
    }

    /**
     * Translates the labels and caps field lengths: 10 characters for dates and 5 for weekday and
     * time fields, enough for an "HH:MM" entry. It also loads the country choices and preselects
     * the default country.
     */
    private void initializeControls() {
        tripStartLabel.setText(Messages.getString("reisebeginn") + ":");
        startTimeLabel.setText(Messages.getString("startzeit") + ":");
        tripEndLabel.setText(Messages.getString("reiseende") + ":");
        endTimeLabel.setText(Messages.getString("endzeit") + ":");
        countryLabel.setText(Messages.getString("land") + ":");
        generateButton.setText(Messages.getString("vma_generieren"));
        addButton.setText(Messages.getString("hinzufuegen"));

        // Max length config
        TextFieldHelper.setMaxLength(tripStartDate, 10);
        TextFieldHelper.setMaxLength(tripStartDay, 5);
        TextFieldHelper.setMaxLength(startTime, 5);
        TextFieldHelper.setMaxLength(tripEndDate, 10);
        TextFieldHelper.setMaxLength(tripEndDay, 5);
        TextFieldHelper.setMaxLength(endTime, 5);

        // Clear fields
        tripStartDate.setText("");
        tripStartDay.setText("");
        startTime.setText("");
        tripEndDate.setText("");
        tripEndDay.setText("");
        endTime.setText("");
        countryBox.removeAllItems();
        // A blank entry replaces the builder's placeholder items, so the box can show no country.
        countryBox.addItem("");

        ComponentStyler.setDefaultCursor(countryBox);

        ComponentStyler.applyButtonStyleVariant(folderButton, 1);
        folderButton.setText("");


        ComponentStyler.setDefaultCursor(tripStartDate);
        ComponentStyler.setDefaultCursor(tripStartDay);
        ComponentStyler.setDefaultCursor(startTime);
        ComponentStyler.setDefaultCursor(tripEndDate);
        ComponentStyler.setDefaultCursor(tripEndDay);
        ComponentStyler.setDefaultCursor(endTime);

        TableDispatcher
        .fillComboBox(countryBox, "spesen_dict_vmaland");

        // Preselects the first country flagged as default; if none is flagged, the selection is
        // left unchanged. A loading failure is shown to the user and does not stop construction.
        try {

            List<ExpenseCountry> countries = ExpenseVmaLandDao.getAll();

            for (ExpenseCountry c : countries) {

                if (c.isDefault() == true) {
                    CommonUtil.selectOrAddItem(c.getDescription(), countryBox);
                    break;
                }

            }
        } catch (AppException ae) {
            app.showException(ae);
        }


    }

    /**
     * Index 0 marks a record that has not been stored yet (getDisplayValue shows the new-entry
     * label for it), so the cleared fields stay empty. The country is added to the box if it is
     * not already listed, so stored values outside the dictionary still show.
     */
    public void populateFields(DataRow row) {
        if (row.getIndex() == 0) {
            return;
        }
        ExpenseSettlement record = (ExpenseSettlement) row;

        tripStartDate.setText(DateUtils.formatDate(app, record.getVmaBeginn()));
        tripStartDay.setText(record.getVmaBeginnWt());
        startTime.setText(record.getVmaBeginnZeit());
        tripEndDate.setText(DateUtils.formatDate(app, record.getVmaEnde()));
        tripEndDay.setText(record.getVmaEndeWt());
        endTime.setText(record.getVmaEndeZeit());
        CommonUtil.selectOrAddItem(record.getVmaLand(), countryBox);
    }

    /**
     * Reassigning allowance makes later entry generation and list reloads use this row's index.
     * Dates are parsed with the application's date format; any text that fails to parse goes
     * through parseDateWith as-is.
     */
    public void saveToRecord(DataRow row) {
        allowance = (ExpenseSettlement) row;

        ExpenseSettlement abrVmaObj = (ExpenseSettlement) row;
        abrVmaObj.setVmaBeginn(DateUtils.parseDateWith(app, tripStartDate.getText()));
        abrVmaObj.setVmaBeginnWt(tripStartDay.getText());
        abrVmaObj.setVmaBeginnZeit(startTime.getText());
        abrVmaObj.setVmaEnde(DateUtils.parseDateWith(app, tripEndDate.getText()));
        abrVmaObj.setVmaEndeWt(tripEndDay.getText());
        abrVmaObj.setVmaEndeZeit(endTime.getText());
        abrVmaObj.setVmaLand(CommonUtil.getComboBoxText(countryBox));
    }

    /**
     * Checks only that the two date fields hold valid dates; times and country are checked just
     * before generation, in validateGeneration.
     */
    public boolean validateInput() {
        FormValidator validator = new FormValidator(app);
        validator.checkDate(tripStartDate, Messages.getString("reisebeginn"));
        validator.checkDate(tripEndDate, Messages.getString("reiseende"));
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Every field reports changes to the parent with event 0. The two date fields also report to
     * this panel with their own event codes, so the weekday can be recomputed.
     */
    private void bindFieldListeners() {
        FilterBinder.bind(parent, tripStartDate, 0);
        FilterBinder.bind(parent, tripStartDay, 0);
        FilterBinder.bind(parent, startTime, 0);
        FilterBinder.bind(parent, tripEndDate, 0);
        FilterBinder.bind(parent, tripEndDay, 0);
        FilterBinder.bind(parent, endTime, 0);
        // events 11 and 12 come back through fieldChanged(int)
        FilterBinder.bind(this, tripStartDate, 11);
        FilterBinder.bind(this, tripEndDate, 12);
    }

    @Override
    public void handleAction(int event) {
        // Event 11 comes from the start date and 12 from the end date. When the text does not
        // parse to a date, the weekday field keeps its previous text.
        if (event == 11) {

            java.util.Date dt = DateUtils.parseDateWith(app, tripStartDate.getText());
            if (dt != null) {

                tripStartDay.setText(
                    DateUtils.weekdayName(app, dt)
                );

            }
        } else if (event == 12) {
            java.util.Date dt = DateUtils.parseDateWith(app, tripEndDate.getText());
            if (dt != null) {

                tripEndDay.setText(
                    DateUtils.weekdayName(app, dt)
                );
            }
        }
    }

    /**
     * The weekday fields stay read-only whatever the flag, because handleAction derives them from
     * the dates. The country box and its folder button are switched together.
     */
    public void setEditable(boolean editable) {
        TextFieldHelper.setEditableState(tripStartDate, editable);
        TextFieldHelper.setEditableState(tripStartDay, false);
        TextFieldHelper.setEditableState(startTime, editable);
        TextFieldHelper.setEditableState(tripEndDate, editable);
        TextFieldHelper.setEditableState(tripEndDay, false);
        TextFieldHelper.setEditableState(endTime, editable);
        ComboBoxHelper.setComboBoxAndButtonEnabled(countryBox, folderButton, editable);
        generateButton.setEnabled(editable);

    }

    /**
     * Builds the widgets and the GroupLayout. The placeholder texts and items set here are
     * replaced later in initializeControls. In the size triples, -1 and -2 are GroupLayout's
     * DEFAULT_SIZE and PREFERRED_SIZE, and 32767 is Short.MAX_VALUE, so the component may grow.
     */
    private void initComponents()
    {
        this.tripEndLabel = new JLabel();
        this.tripStartLabel = new JLabel();
        this.tripStartDate = new JTextField();
        this.tripStartDay = new JTextField();
        this.startTimeLabel = new JLabel();
        this.startTime = new JTextField();
        this.tripEndDate = new JTextField();
        this.tripEndDay = new JTextField();
        this.endTimeLabel = new JLabel();
        this.endTime = new JTextField();
        this.generateButton = new JButton();
        this.buttonPanel = new JPanel();
        this.addButton = new JButton();
        this.deleteButton = new JButton();
        this.editButton = new JButton();
        this.scrollPane = new JScrollPane();
        this.table = new JTable();
        this.countLabel = new JLabel();
        this.settingsButton = new JButton();
        this.refreshButton = new JButton();
        this.infoButton = new JButton();
        this.countryLabel = new JLabel();
        this.countryBox = new JComboBox();
        this.folderButton = new JButton();

        this.tripStartLabel.setText("Reisebeginn:");

        this.tripEndLabel.setText("Reiseende:");

        this.tripStartDate.setText("jTextField1");

        this.tripStartDay.setText("jTextField2");
        // The weekday fields cannot take focus, since their content is derived from the dates.
        this.tripStartDay.setFocusable(false);

        this.startTimeLabel.setText("Startzeit:");

        this.startTime.setText("jTextField3");

        this.tripEndDate.setText("jTextField4");

        this.tripEndDay.setText("jTextField5");
        this.tripEndDay.setFocusable(false);

        this.endTimeLabel.setText("Endzeit:");

        this.endTime.setText("jTextField6");

        this.generateButton.setIcon(new ImageIcon(getClass().getResource("/new_item_24.png")));
        this.generateButton.setText("VMA generieren");
        this.generateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onGenerate(evt);
            }
        });

        this.addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        this.addButton.setText("Hinzufügen");
        this.addButton.setName("");

        this.deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));

        this.editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));

        this.table
        .setModel(new DefaultTableModel(new Object[][] { {null, null, null, null }, {null, null, null, null }, {null, null, null, null }, {null, null, null, null } },
            new String[] {"Title 1", "Title 2", "Title 3", "Title 4"}));
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(20);
        this.scrollPane.setViewportView(this.table);

        this.countLabel.setText("[0]");

        this.settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        this.settingsButton.setToolTipText("");

        this.refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        // The refresh button reloads the list through PrimaryActionListener. The add, delete, edit
        // and info buttons get their listeners only later, in setupTable.
        this.refreshButton.addActionListener(new PrimaryActionListener(this));

        this.infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

        GroupLayout buttonPanelLayout = new GroupLayout(this.buttonPanel);
        this.buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout
                .createSequentialGroup().addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.scrollPane, -1, 714, 32767)
                    .addGroup(buttonPanelLayout
                        .createSequentialGroup().addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.editButton, -2, 34, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.deleteButton, -2, 34, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.refreshButton, -2, 34, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                        .addComponent(this.countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.infoButton, -2, 34, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.settingsButton, -2, 34, -2)))
                .addContainerGap()));
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING,
                buttonPanelLayout.createSequentialGroup().addGap(14, 14, 14)
                    .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.addButton, -2, 34, -2).addComponent(this.settingsButton, -2, 34, -2)
                            .addComponent(this.editButton, -2, 34, -2).addComponent(this.deleteButton, -2, 34, -2)
                            .addComponent(this.refreshButton, -2, 34, -2).addComponent(this.infoButton, -2, 34, -2))
                        .addComponent(this.countLabel)).addGap(13, 13, 13).addComponent(this.scrollPane, -1, 120, 32767).addContainerGap()));

        this.countryLabel.setText("Land:");

        this.countryBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        this.folderButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        this.folderButton.setText("2");
        // Clicking the folder button next to the country box opens the entry dialog through onAdd.
        this.folderButton.addActionListener(new SecondaryActionListener(this));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.buttonPanel, GroupLayout.Alignment.TRAILING, -1, -1, 32767).addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.countryLabel).addComponent(this.tripEndLabel)
                    .addComponent(this.tripStartLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(
                        layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(this.tripStartDate, -1, 100, 32767).addComponent(this.tripEndDate))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(this.tripStartDay, -1, 50, 32767).addComponent(this.tripEndDay, -2, 1, 32767))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.startTimeLabel)
                                    .addComponent(this.endTimeLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(this.startTime, -1, 70, 32767).addComponent(this.endTime, -2, 1, 32767)))
                                    .addGroup(layout.createSequentialGroup().addComponent(this.countryBox, -2, 210, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.folderButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.generateButton)))
                                        .addContainerGap(161, 32767)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.tripStartLabel)
                    .addComponent(this.tripStartDate, -2, -1, -2).addComponent(this.tripStartDay, -2, -1, -2).addComponent(this.startTimeLabel)
                    .addComponent(this.startTime, -2, -1, -2))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.tripEndLabel)
                        .addComponent(this.tripEndDate, -2, -1, -2).addComponent(this.tripEndDay, -2, -1, -2).addComponent(this.endTimeLabel)
                        .addComponent(this.endTime, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.countryLabel)
                            .addComponent(this.countryBox, -2, -1, -2).addComponent(this.folderButton).addComponent(this.generateButton))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(this.buttonPanel, -1, -1, 32767)));
    }

    /**
     * Reloads the table with the current settlement filter; the null argument means no row is to
     * be reselected.
     */
    private void onRefresh(ActionEvent evt) {

        reloadList(null);
    }

    /**
     * Opens an entry dialog built around an AttachmentChooser in mode 0. The chooser is handed the
     * dialog after both exist, and results go to a ServiceResultHandler for this panel.
     */
    private void onAdd(ActionEvent evt) {
        AttachmentChooser chooser = new AttachmentChooser(app);
        chooser.setMode(0);
        EntryEditDialog dialog = new EntryEditDialog(app, chooser, new ServiceResultHandler(this));
        chooser.setDialog(dialog);
        dialog.setWidth(650);
        dialog.display();
        this.repaint();

    }

    /**
     * Generation runs in a fixed order: validate the form, save the parent record, then ask the
     * user. It stops quietly if validation or saving fails, or if the user declines. Database
     * errors are reported, and the list and parent are reloaded afterwards even when generation
     * failed part way.
     */
    private void onGenerate(ActionEvent evt) {

        if (!validateGeneration()) {
            return;
        }

        // The parent is saved before any entries are inserted, because createEntry links each
        // entry to the settlement index.
        if (!parent.saveRecord(true)) {
            return;
        }

        String message = Messages.getString("wollen_sie_wirklich_verpflegungsmehraufwaende_generieren");

        int response;
        response = app.askConfirmation(null, message, app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);

        this.repaint();

        if (response != JOptionPane.YES_OPTION) {
            return;
        }

        try {
            generateEntries();
        } catch (SQLException e) {
            app.showError("SQLException: " + e);

        } catch (AppException ae) {
            app.showException(ae);
        }

        reloadList(null);
        parent.loadFromService();
    }

    /**
     * Creates allowance entries from the trip dates and times. When start is not before end, a
     * single entry for start day gets the end time minus the start time. Otherwise each day from
     * start to end inclusive gets one entry. For a trip starting on a Monday at 10:00 and ending
     * on the Wednesday at 15:30, Monday gets 14.00, Tuesday 24 and Wednesday 15.50. The time
     * fields are split on ":" into hour and minute, and any part that is not a number counts as 0.
     */
    private void generateEntries() throws SQLException, AppException {

        String[] s;

        Date vt_start = DateUtils.parseDateWith(app, tripStartDate.getText());
        Date vt_end = DateUtils.parseDateWith(app, tripEndDate.getText());

        if (!vt_start.before(vt_end)) { /* single date */

            s = startTime.getText().split(":");

            int s_hour = CommonUtil.parseIntOrDefault(s[0], 0);
            int s_min = CommonUtil.parseIntOrDefault(s[1], 0);

            s = endTime.getText().split(":");

            int e_hour = CommonUtil.parseIntOrDefault(s[0], 0);
            int e_min = CommonUtil.parseIntOrDefault(s[1], 0);

            createEntry(vt_start, this.computeDuration(e_hour, e_min, s_hour, s_min));

        } else // mehrere Datensätze erzeugen
        {
            // Shifting by zero days produces the loop's starting date value from vt_start.
            Date curr = DateUtils.shiftDate(vt_start, Calendar.DATE, 0); /* 0: no shift */

            while (!curr.after(vt_end)) {

                // The first day counts from the start time up to 24:00.
                if (!curr.after(vt_start)) { /* start date => from start to midnight */
                    s = startTime.getText().split(":");

                    int hh = CommonUtil.parseIntOrDefault(s[0], 0);
                    int mm = CommonUtil.parseIntOrDefault(s[1], 0);

                    createEntry(curr, this.computeDuration(24, 0, hh, mm));
                } else {
                    // The last day counts from 0:00 up to the end time.
                    if (!curr.before(vt_end)) { /* end date */
                        s = endTime.getText().split(":");

                        int hh = CommonUtil.parseIntOrDefault(s[0], 0);
                        int mm = CommonUtil.parseIntOrDefault(s[1], 0);

                        createEntry(curr, this.computeDuration(hh, mm, 0, 0));

                    } else {
                        /* default date */
                        createEntry(curr,
                                new Money(24L));
                    }
                }
                // Advancing by one calendar day and comparing with after() keeps the end date
                // itself inside the loop.
                curr = DateUtils.shiftDate(curr, Calendar.DATE, 1);
            }
        }
    }

    /**
     * Subtracts start from end and returns hours with minutes as a hundredths fraction. For
     * example, start 08:45 and end 17:30: 30 is less than 45, so the minutes become 90 and the
     * hour 16. That gives 8 hours and 45 minutes, and 45 * 100 / 60 = 75, so the result is 8.75.
     * An end earlier than the start yields an empty Money instead of a negative value.
     */
    private Money computeDuration(int e_hour, int e_min, int s_hour, int s_min) {
        if (e_min < s_min) {
            e_min += 60;
            e_hour--;
        }

        int calcHour = e_hour - s_hour;
        int calcMin = e_min - s_min;

        if (calcHour < 0 || calcMin < 0) {
            return new Money();
        } else {
            Money m = new Money();
            m.setUnits(calcHour);
            m.setFraction(calcMin * 100 / 60);

            return m;
        }
    }

    /**
     * Builds one meal-allowance entry for the given day and duration, linked to the current
     * settlement. It takes its country from the combo box and its hours and amount from the rate
     * table, with every deduction flag cleared. It then inserts the entry.
     */
    private void createEntry(Date datum, Money zeit) throws SQLException, AppException {

        SettlementMealAllowance mvobj = new SettlementMealAllowance();

        mvobj.setEntryId(allowance.getIndex());
        mvobj.setDate(datum);
        mvobj.setReisezeit(zeit);

        String land = CommonUtil.getComboBoxText(countryBox);
        mvobj.setLand(land);

        ExpenseRate rate = this.queryRate(land, zeit);
        // When the lookup found no amount, for example because no rate for the country applies to
        // so short a duration, hours, amount and payout are all stored as zero Money.
        if (rate.getAmount() != null) {
            mvobj.setStunden(rate.getHours());
            mvobj.setBetrag(rate.getAmount());
            mvobj.setAuszahlungsbetrag(rate.getAmount());

        } else {
            mvobj.setStunden(new Money());
            mvobj.setBetrag(new Money());
            mvobj.setAuszahlungsbetrag(new Money());
        }
        mvobj.setAbzFr(false);
        mvobj.setAbzMittag(false);
        mvobj.setAbzAbend(false);

        ExpenseSettlementItemDao.insert(mvobj);
    }

    /**
     * Looks up the largest hour threshold and the largest amount among the country's rate rows
     * whose threshold does not exceed the duration. The duration is written as its units, a dot
     * and the fraction text, so 8.75 hours becomes stunden<=8.75. The two maxima are computed
     * independently of each other.
     */
    private ExpenseRate queryRate(String land, Money zeit)
        throws SQLException, AppException {

        ExpenseRate rate = new ExpenseRate();
        ResultSet rs;
        // single quotes are doubled so the country text cannot break out of the SQL literal
        rs = Database.query("select max(stunden) as stunden, "
                + "max(betrag) as betrag " + "from "
                + AppState.getInstance().getTablePrefix() + "spesen_dict_vma " + "where land='"
                + (land == null ? null : land.replace("'", "''"))
                + "'  and stunden<=" + zeit.getUnits() + "."
                + zeit.getFractionText());

        try {
            while (rs.next()) {
                float hours = rs.getFloat(1);
                // MAX over no matching rows yields SQL NULL, so wasNull leaves the rate's hours
                // unset.
                if (!rs.wasNull()) {
                    rate.setHours(Money.fromFloat(hours));
                }

                float value = rs.getFloat(2);
                if (!rs.wasNull()) {
                    rate.setAmount(Money.fromFloat(value));
                }
            }
        } finally {
            // Closing the statement also closes the result set, and doing it in finally releases
            // both even if reading a value throws.
            rs.getStatement().close();
        }
        return rate;
    }

    /**
     * Collects every error before showing them together. Start date, start time, end date and end
     * time are required, the dates must parse, the start must not be after the end, and the times
     * must be valid. The trip may span at most 39 days inclusive. The table must be empty, so
     * generating cannot add a second set of entries to existing ones.
     */
    private boolean validateGeneration() {

        FormValidator validator = new FormValidator(app);
        validator.checkRequired(tripStartDate, Messages.getString("reisebeginn"));
        validator.checkRequired(startTime, Messages.getString("startzeit"));
        validator.checkRequired(tripEndDate, Messages.getString("reiseende"));
        validator.checkRequired(endTime, Messages.getString("endzeit"));
        validator.checkDate(tripStartDate, Messages.getString("reisebeginn"));
        validator.checkDate(tripEndDate, Messages.getString("reiseende"));

        Date vt_start = DateUtils.parseDateWith(app, tripStartDate.getText());
        Date vt_end = DateUtils.parseDateWith(app, tripEndDate.getText());

        if ((vt_start != null) && (vt_end != null)) {
            // Counts the days from start to end inclusive: equal dates give 1. The loop stops at
            // 40, so start and end dates 39 days apart, spanning 40 days, are rejected.
            if (!vt_start.after(vt_end)) {
                Date curr = vt_start;
                int days = 0;
                while (!curr.after(vt_end)) {
                    curr = DateUtils.shiftDate(curr, Calendar.DATE, 1);
                    if (++days == 40) {
                        validator.addError(Messages.getString("zu_viele_tage_sind_angegeben."));
                        break;
                    }
                }
            } else {
                validator.addError(Messages.getString("reisebeginn_soll_vor_dem_reiseende_liegen."));
            }
        }
        validator.checkTime(startTime, Messages.getString("startzeit"));
        validator.checkTime(endTime, Messages.getString("endzeit"));

        if (table.getRowCount() > 0) {
            validator
            .addError(Messages.getString("bitte_loeschen_sie_zuerst_alle_eintraege_aus_der_tabelle."));
        }

        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Sets the application-wide wait cursor and the table's own cursor; hideWaitCursor undoes both
     * and should follow it.
     */
    public void showWaitCursor() {
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    public void hideWaitCursor() {
        app.hideWaitCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    boolean isReadOnly() {
        return false;
    }

    /**
     * New rows (index 0) show the new-entry label; stored rows show their date column, formatted
     * through the table definition for tableName.
     */
    public String getDisplayValue(DataRow row) {
        if (row.getIndex() == 0) {
            return newMealLabel;
        } else {
            return TableFactory.forTable(app, tableName).formatValue(row, dateColumn);
        }

    }

    /**
     * Rebuilds the filter from the current settlement index on every call, so reloads follow a
     * settlement replaced by saveToRecord. The row argument is passed on to loadPage, which does
     * not use it.
     */
    final void reloadList(DataRow dataRow) {
        this.filters = new ArrayList();
        this.filters.add("spesen_abr_id=" + allowance.getIndex());

        loadPage(dataRow, rowLimit);
    }

    /**
     * Requires expenseTableModel to exist, so it can only run after setupTable has created the
     * model. After loading, the count label shows the number of rows now in the table. The info
     * button is visible only when the model reports more rows than the limit allowed.
     */
    public void loadPage(DataRow currentRow, int limit) {
        try {

            this.expenseTableModel.loadData(this.filters, limit);
            this.expenseTableModel.fireTableDataChanged();

        } catch (AppException ae) {
            app.showException(ae);
        }

        countLabel.setText("[" + TextFormat.formatLong(app, this.table.getRowCount()) + "]");

        if (this.expenseTableModel.hasMoreRows()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }

    }

    /**
     * Creates the table model, loads it and installs it, then attaches the toolbar buttons, popup
     * menus, column reordering and the double-click action. Listeners are added on every call, so
     * it must run only once, which the loaded flag in ensureLoaded and the constructor ensures.
     */
    private void setupTable()
    {

        String tableName = RecordPanel.tableName;

        int mode        = RecordPanel.mode;
        JTable table    = this.table;

        JButton addButton       = this.addButton;
        String addHint          = app.translate("hinzufuegen");

        JButton deleteButton    = this.deleteButton;
        String deleteHint       = app.translate("loeschen");

        JButton editButton      = this.editButton;
        String editHint         = app.translate("aendern");

        JButton settingsButton  = this.settingsButton;
        String settingsHint     = app.translate("einstellungen");

        JLabel rowCountLabel    = this.countLabel;



        this.expenseTableModel = new DataTableModel(this.app, tableName, mode, table);

        // The list is loaded before the model is set on the table, so loadPage needs only the
        // model field assigned just above.
        this.reloadList(null);

        table.setModel(this.expenseTableModel);

        // Columns are set up after setModel, once the table is using this model.
        this.expenseTableModel.initColumns();

        rowCountLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");

        addButton.addActionListener( new NewEntryActionListener(this, table) );

        deleteButton.addActionListener( new DeleteSelectedAction(this, table, tableName) );


        editButton.addActionListener( new EditRowAction (this, table, tableName) );

        // The info button, shown only when more rows exist than the limit, is given a
        // NewEntryAction for this table.
        infoButton.addActionListener( new NewEntryAction(this, table) );

        // One popup menu is built for the settings button and a second one, without a button, is
        // passed to bindToolbar for the table itself.
        TableMenus.buildPopupMenu(app, this.expenseTableModel, settingsButton);

        TableMenus.installColumnReorder(app, this.expenseTableModel);

        TableMenus.bindToolbar(   table
                ,TableMenus.buildPopupMenu(app, this.expenseTableModel, null)
                ,addButton, addHint
                ,deleteButton, deleteHint
                ,editButton, editHint
                ,settingsButton, settingsHint);

        // A double-click on the table triggers the edit button's action.
        this.mouseHandler = TableMenus.addDoubleClickListener(table, editButton);

    }

    /**
     * Builds the table the first time the panel is needed; later calls do nothing.
     */
    void ensureLoaded() {
        if (!loaded) {
            setupTable();
            loaded = true;
        }
    }



    private javax.swing.JButton addButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JLabel countLabel;
    /**
     * Package-visible, unlike the other widgets, so code outside this class in the same package
     * can read or set the country.
     */
    javax.swing.JComboBox countryBox;
    private javax.swing.JLabel countryLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JTextField endTime;
    private javax.swing.JLabel endTimeLabel;
    private javax.swing.JButton folderButton;
    private javax.swing.JButton generateButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTextField startTime;
    private javax.swing.JLabel startTimeLabel;
    private javax.swing.JTable table;



    private javax.swing.JLabel tripEndLabel;
    private javax.swing.JTextField tripStartDate;
    private javax.swing.JTextField tripStartDay;
    private javax.swing.JLabel tripStartLabel;
    private javax.swing.JTextField tripEndDate;
    private javax.swing.JTextField tripEndDay;

    /**
     * Reloads the list when the refresh button is pressed.
     **/

    static class PrimaryActionListener implements ActionListener
    {
        RecordPanel panel;

        PrimaryActionListener(RecordPanel panel)
        {
            this.panel = panel;
        }


        @Override
        public void actionPerformed(ActionEvent e) {
            panel.onRefresh(e);
        }


    }

    /**
     * Forwards clicks on the folder button beside the country box to the panel's private onAdd,
     * which a nested class may call.
     */
    static class SecondaryActionListener implements ActionListener
    {
        RecordPanel panel;

        SecondaryActionListener(RecordPanel panel)
        {
            this.panel = panel;
        }


        @Override
        public void actionPerformed(ActionEvent e) {
            panel.onAdd(e);
        }


    }

    /**
     * Reports whether the table has been built, so it is true only after ensureLoaded, or after
     * construction when eagerLoad is set.
     */
    @Override
    public boolean display() {
        return this.loaded;
    }



}
