/*
 * Shows, for one task number typed into the toolbar field, how many prefixed test_aufgabe rows
 * fall into each rating category in the settings' selected period and in a comparison period. Each
 * category becomes a table row of name, current count and comparison count. refresh reloads only
 * when the month, year or trimmed task number has changed. loadTaskData then relabels the headers
 * and empties the table, and for a non-empty number it calls loadCounts twice into one shared map:
 * slot 0 for the current period and slot 1 for the comparison period. The toolbar buttons reach
 * printTable, exportCsv and exportPdf through the Stats listener classes.
 */
package obviza.b.k.report;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.chart.CategoryTotals;
import obviza.chart.ReportPanel2;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.CsvExporter;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TableStyler;

/**
 * Panel to show the rating counts for a single task number
 */
public class TaskNumberReportPanel extends JPanel implements TabPanel, Lifecycle {

    private AppState context;

    private DataRow tab;

    private ReportPanel2 settings;

    private int lastYear = -1;
    private int lastMonth = -1;
    /**
     * Trimmed task number of the last load; together with lastYear and lastMonth, which use -1 for
     * not loaded, it decides whether refresh queries again.
     */
    private String lastQuery = "";

    private boolean initialized = false;

    private String title;

    // generated code
    private JButton printButton;
    private JButton exportButton;
    private JButton pdfButton;
    private JLabel rowCountLabel;
    private JLabel taskNumberLabel;
    private JPanel toolbar;
    private JScrollPane scrollPane;
    private JTable table;
    private JTextField taskNumberField;

    /**
     * Create a new data table
     * 
     * @param settings panel containing date settings
     * @param tab data row of this tab
     * @param title title of the table
     */
    public TaskNumberReportPanel(ReportPanel2 settings, DataRow tab, String title) {
        // GUI Builder Code
        initComponents();

        this.context = AppState.getInstance();
        this.settings = settings;
        this.tab = tab;
        this.title = title;

        // initFields must follow initComponents, because it overwrites the generated label text
        // and the field's placeholder text and centres the count columns.
        this.initFields();
        this.bindEnterKey();

        this.initialized = true;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * Skips the load when month, year and trimmed task number all match the last load. The new
     * values are stored before loading. On an exception only month and year go back to -1, which
     * is enough for the next call to load again; then the error is reported and a generic message
     * shown.
     */
    public void refresh() {
        String taskNumber = taskNumberField.getText().trim();
        if (lastMonth == settings.selectedMonthIndex()
                && lastYear == settings.selectedYear()
                && lastQuery.equals(taskNumber)) {
            return;
        }

        lastMonth = settings.selectedMonthIndex();
        lastYear = settings.selectedYear();
        lastQuery = taskNumber;

        try {
            loadTaskData(taskNumber);
        } catch (Exception e) {
            lastMonth = -1;
            lastYear = -1;
            context.reportTcpError("Exception in " + getClass() + ": " + e);
            context.showUnknownError();
        }
    }

    private void initFields() {
        // Columns 1 and 2 hold the two counts, so they are centred, while column 0 keeps the
        // category name.
        TableStyler.setCenterAlignedColumn(table, 1);
        TableStyler.setCenterAlignedColumn(table, 2);

        taskNumberLabel.setText(Messages.getMessage("aufgabennummer") + ":");
        // Clears the placeholder text set by initComponents, so a first refresh sees an empty
        // number and only empties the table.
        taskNumberField.setText("");
        ComponentStyler.setDefaultCursor(taskNumberField);
    }

    private void bindEnterKey() {
        // Registers the field with FilterBinder using event code 0, the code that handleEvent
        // turns into refresh.
        FilterBinder.bind(this, taskNumberField, 0);
    }
    
    @Override
    public void handleEvent(int eventType) {

        // Code 0 refreshes, which does nothing if nothing changed, and code 1 forces a reload;
        // other codes are ignored.
        if (eventType == 0) {
            refresh();
        } else if (eventType == 1) {
            reset();
        }
    }

    // GUI Builder Code
    private void initComponents() {

        toolbar = new JPanel();
        printButton = new JButton();
        exportButton = new JButton();
        pdfButton = new JButton();
        rowCountLabel = new JLabel();
        scrollPane = new JScrollPane();
        table = new JTable();
        taskNumberLabel = new JLabel();
        taskNumberField = new JTextField();

        toolbar.setBackground(new Color(204, 204, 204));

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // generated, local graphic
        printButton.setToolTipText("Tabelle ausdrucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new Dimension(57, 33));
        printButton.setMinimumSize(new Dimension(57, 33));
        printButton.setPreferredSize(new Dimension(57, 33));
        printButton.addActionListener(new StatsPrintListener(this));

        exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // generated, local graphic
        exportButton.setToolTipText("Tabelle in CSV-Format exportieren");
        exportButton.setFocusPainted(false);
        exportButton.addActionListener(new StatsExportListener(this));

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // generated, local graphic
        pdfButton.setToolTipText("Speichern in PDF-Format");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new StatsPdfListener(this));

        rowCountLabel.setText("[0]");

        // Four empty placeholder rows under generated headers: the first load's clearTable removes
        // them and updateHeaders replaces the header texts, and the model keeps all three columns
        // read-only.
        table.setModel(new CategoryTableModel(this, new Object[][]{
            {null, null, null},
            {null, null, null},
            {null, null, null},
            {null, null, null}
        }, new String[]{
            "Kategorie", "Monat1", "Monat2"
        }));
        table.setRowHeight(20);
        table.getTableHeader().setReorderingAllowed(false);
        scrollPane.setViewportView(table);

        taskNumberLabel.setText("Aufgabennummer:");

        taskNumberField.setText("jTextField1");

        GroupLayout toolbarLayout = new GroupLayout(toolbar);
        toolbar.setLayout(toolbarLayout);
        toolbarLayout.setHorizontalGroup(
                toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(toolbarLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 564, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup()
                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(taskNumberLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(taskNumberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(rowCountLabel)))
                .addContainerGap())
        );
        toolbarLayout.setVerticalGroup(
                toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(rowCountLabel)
                .addComponent(taskNumberLabel)
                .addComponent(taskNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(toolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(toolbar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    void printTable(ActionEvent event) {
        // Print and PDF both build a DocumentPropertiesDialog from the table, the tab title and
        // this panel; they differ only in calling showPrint versus showPdf.
        DocumentPropertiesDialog dialog
                = new DocumentPropertiesDialog(context, table, getTitle(), this);
        dialog.showPrint();
    }

    void exportCsv(ActionEvent event) {
        // The exported title joins the tab title and today's date formatted for the context; an
        // AppException from the export is shown to the user instead of propagating.
        String title = getTitle() + " " + DateUtils.todayFormatted(context);
        try {
            CsvExporter.export(context, table, title);
        } catch (AppException e) {
            context.showException(e);
        }
    }

    final void exportPdf(ActionEvent event) {
        DocumentPropertiesDialog dialog
                = new DocumentPropertiesDialog(context, table, getTitle(), this);
        dialog.showPdf();
    }

    @Override
    public JPanel getContent() {
        return this;
    }

    @Override
    public boolean isSaved() {
        return false;
    }

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public String getConfirmTitle() {
        return context.translate("bestaetigung");
    }

    @Override
    public String getConfirmMessage() {
        return Messages.getMessage("moechten_sie_die_auswertung_schliessen");
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void removeEntry(int eventType) {
        settings.removeTab(eventType);
    }

    @Override
    public DataRow getRow() {
        return tab;
    }

    // forget the last loaded period so the table is loaded again
    public void reset() {
        // Only month and year are cleared, which alone fails refresh's comparison, so the same
        // task number is queried again.
        lastYear = -1;
        lastMonth = -1;
        refresh();
    }

    // empty method, but necessary for interface Lifecycle
    @Override
    public void showBusy() {
    }

    // empty method, but necessary for interface Lifecycle
    @Override
    public void hideBusy() {
    }

    /**
     * Column 0 gets the tab title. With all months selected, columns 1 and 2 read the "jahr"
     * message plus year Y and Y - 1; otherwise they show the month-year names of the start date
     * and of the start date moved back one month. The header is repainted so the new texts show.
     */
    public void updateHeaders() {
        table.getColumnModel().getColumn(0).setHeaderValue(getTitle());
        if (settings.isAllMonths()) {
            int year = settings.selectedYear();
            String yearHeader1 = Messages.getMessage("jahr") + " " + year;
            String yearHeader2 = Messages.getMessage("jahr") + " " + (year - 1);
            table.getColumnModel().getColumn(1).setHeaderValue(yearHeader1);
            table.getColumnModel().getColumn(2).setHeaderValue(yearHeader2);
        } else {
            Date startDate = settings.startDate();
            String header1 = DateUtils.monthYearName(context, startDate);
            Date prevStart = DateUtils.shiftDate(startDate, Calendar.MONTH, -1);
            String header2 = DateUtils.monthYearName(context, prevStart);
            table.getColumnModel().getColumn(1).setHeaderValue(header1);
            table.getColumnModel().getColumn(2).setHeaderValue(header2);
        }
        table.getTableHeader().repaint();
    }

    /**
     * Headers are updated and the table emptied even for an empty task number, which then returns
     * before any query.
     */
    private void loadTaskData(String taskNumber) throws SQLException, AppException {
        updateHeaders();
        clearTable();

        if (taskNumber.isEmpty()) {
            return;
        }

        Map<String, CategoryTotals> categoryMap = new HashMap<String, CategoryTotals>();
        Date start = settings.startDate();
        Date end = settings.endDate();
        loadCounts(categoryMap, start, end, 0, taskNumber);

        // By default the comparison period runs from the start moved back one month to the end of
        // that month; with all months selected it is the start and end each moved back one year.
        Date prevStart = DateUtils.shiftDate(start, Calendar.MONTH, -1);
        Date prevEnd = DateUtils.endOfMonth(prevStart);
        if (settings.isAllMonths()) {
            prevStart = DateUtils.shiftDate(start, Calendar.YEAR, -1);
            prevEnd = DateUtils.shiftDate(end, Calendar.YEAR, -1);
        }
        loadCounts(categoryMap, prevStart, prevEnd, 1, taskNumber);

        // Each category from either query becomes one row; a category found in only one period
        // still gets a row, and its other count comes from the CategoryTotals default.
        List<CategoryTotals> categoryList = CategoryTotals.sortedValues(categoryMap);
        DefaultTableModel tableModel = getTableModel();

        for (CategoryTotals categoryTotal : categoryList) {
            // Names longer than 35 characters become 32 plus "...", e.g. 50 characters become 35,
            // and null or empty names show the translated rest label; rows with equal shortened
            // names stay separate.
            String categoryName = categoryTotal.getName() == null ? "" : categoryTotal.getName();
            if (categoryName.length() > 35) {
                categoryName = categoryName.substring(0, 32) + "...";
            }
            if (categoryName.isEmpty()) {
                categoryName = context.translate("rest");
            }

            // Cells are padded with spaces, and the counts come from Money.getUnits.
            String[] row = new String[3];
            row[0] = " " + categoryName;
            row[1] = " " + categoryTotal.getAmount().getUnits() + " ";
            row[2] = " " + categoryTotal.getSecondAmount().getUnits() + " ";
            tableModel.addRow(row);
        }

        // Shows the number of rows now in the table, in brackets.
        rowCountLabel.setText("[" + table.getRowCount() + "]");
    }

    /**
     * Removes rows from the last index down, so each removal leaves the indices still to be
     * removed unchanged.
     */
    public void clearTable() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int rowCount = model.getRowCount();
        for (int row = rowCount - 1; row >= 0; row--) {
            model.removeRow(row);
        }
    }

    public DefaultTableModel getTableModel() {
        return (DefaultTableModel) table.getModel();
    }

    /**
     * Runs one grouped count query for the task number and date range and adds each category's
     * count into categoryMap: mapIndex 0 adds to the first amount and any other value to the
     * second. Both periods share the same map, so entries made by the first call are extended by
     * the second.
     */
    private void loadCounts(Map<String, CategoryTotals> categoryMap,
            Date startDate, Date endDate, int mapIndex, String taskNumber)
            throws SQLException, AppException {
        // quotes are doubled so the task number stays a single SQL literal
        ResultSet valueSet = Database.query("select bewertung_note_bez"
                + ",count(*) as ct from " + context.getTablePrefix()
                + "test_aufgabe where " + SqlUtil.getDateFunction() + "(createdt)>="
                + SqlUtil.buildDateToSql(startDate)
                + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(endDate)
                + " and dict_aufgabe_nummer='" + taskNumber.replace("'", "''")
                + "' group by bewertung_note,bewertung_note_bez order by bewertung_note");

        try {
        while (valueSet.next()) {
            String categoryName = valueSet.getString(1);
            float countValue = valueSet.getFloat(2);
            Money countAmount = new Money();
            // A NULL count leaves a default Money, and every amount then gets sign 1.
            if (!valueSet.wasNull()) {
                countAmount = Money.fromFloat(countValue);
            }
            countAmount.setSign(1);
            // Rows are grouped by rating and its label, but the map is keyed by label only, so two
            // ratings that share a label add into one entry.
            CategoryTotals categoryTotals = categoryMap.get(categoryName);
            if (categoryTotals == null) {
                categoryTotals = new CategoryTotals(categoryName);
                if (mapIndex == 0) {
                    categoryTotals.addAmount(countAmount);
                } else {
                    categoryTotals.addSecondAmount(countAmount);
                }
                categoryMap.put(categoryName, categoryTotals);
            } else {
                if (mapIndex == 0) {
                    categoryTotals.addAmount(countAmount);
                } else {
                    categoryTotals.addSecondAmount(countAmount);
                }
            }
        }
        } finally {
            // Closing the statement in finally also closes its result set, even when reading
            // fails.
            valueSet.getStatement().close();
        }
    }
}
