/*
 * Shows a three-column table of aufgabe counts grouped by a column the caller names. It compares
 * the selected period with either the month before it or, when all months are selected, the same
 * range a year earlier. refresh checks a month-and-year cache and calls loadTable, which relabels
 * the headers, empties the model, fills a map of CategoryTotals with one query per period and
 * writes one row per category. The print, CSV and PDF buttons reach printTable, exportCsv and
 * exportPdf through the small listener classes.
 */
package obviza.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.CsvExporter;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabPanel;
import obviza.ui3.TableStyler;

public class StatisticsTablePanel extends JPanel implements TabPanel, Lifecycle {

    /**
     * Fetched in the constructor from AppState.getInstance(); it supplies the table prefix,
     * translations and error reporting.
     */
    private AppState appContext;
    private DataRow tab;

    private ReportPanel2 selection;
    private String title;
    private String groupColumn;
    /**
     * Label for column 0, written on every load by updateColumnHeaders.
     */
    private String firstColumnHeader;
    /**
     * Same cache as in PeriodChartPanel: cachedMonth holds the month index, cachedYear the year,
     * and -1 means redraw.
     */
    private int cachedMonth = -1;
    private int cachedYear = -1;
    private boolean initialized = false;

    /**
     * initComponents builds the widgets first, because alignCountColumns styles the table.
     * groupColumn is inserted into the SQL as a column of the aufgabe table.
     */
    public StatisticsTablePanel(ReportPanel2 selection, DataRow tab, String title, String groupColumn, String firstColumnHeader) {
        initComponents();
        appContext = AppState.getInstance();

        this.selection = selection;
        this.tab = tab;

        this.title = title;
        this.firstColumnHeader = firstColumnHeader;
        this.groupColumn = groupColumn;
        alignCountColumns();
        finishInit();
        initialized = true;
    }

    @Override
    public String getTitle() {
        return title;
    }

    private String getFirstColumnHeader() {
        return firstColumnHeader;
    }

    /**
     * Skips the load when month index and year match the cached pair. Anything else loadTable
     * reads from the selection (startDate, endDate, isAllMonths) is not part of the key.
     */
    public void refresh() {
        if (this.cachedMonth == selection.selectedMonthIndex() && cachedYear == selection.selectedYear()) {
            return;
        }
        // The cache is updated before drawing and cleared again when the load fails, so the next
        // refresh repeats it.
        this.cachedMonth = selection.selectedMonthIndex();
        cachedYear = selection.selectedYear();

        try {
            loadTable();
        } catch (Exception ex) {
            this.cachedMonth = -1;
            cachedYear = -1;
            // Errors are reported and shown, not rethrown. A failed query leaves the table empty
            // under the new headers, since rows are cleared before the queries and added only
            // after both.
            appContext.reportTcpError("Exception in " + this.getClass() + ": " + ex);
            appContext.showUnknownError();
        }
    }

    /**
     * Centers the two count columns, 1 and 2; column 0 keeps the default alignment.
     */
    private void alignCountColumns() {

        TableStyler.setCenterAlignedColumn(table, 1);
        TableStyler.setCenterAlignedColumn(table, 2);

    }

    private void finishInit() {
    }

    @Override
    public void handleEvent(int event) {
        // Code 0 reloads only when month or year changed, code 1 clears the cache and always
        // reloads, and any other code is ignored.
        if (event == 0) {
            refresh();
        } else if (event == 1) {
            forceRefresh();
        }

    }

    private JPanel toolbarPanel;
    private JButton printButton;
    private JButton csvButton;
    private JButton pdfButton;

    private JLabel rowCountLabel;
    private JScrollPane tableScroll;
    private JTable table;

    /**
     * Builds three buttons and the row-count label above the scrolled table, all inside one grey
     * panel that fills this component.
     */
    private void initComponents() {
        toolbarPanel = new JPanel();
        printButton = new JButton();
        csvButton = new JButton();
        pdfButton = new JButton();
        rowCountLabel = new JLabel();
        tableScroll = new JScrollPane();
        table = new JTable();
        toolbarPanel.setBackground(new Color(204, 204, 204));
        printButton.setIcon(new ImageIcon(this.getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Tabelle ausdrucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new Dimension(57, 33));
        printButton.setMinimumSize(new Dimension(57, 33));
        printButton.setPreferredSize(new Dimension(57, 33));
        // Each button gets its own listener object, which holds this panel as owner and calls back
        // into it.
        printButton.addActionListener(new PrintActionListener(this));
        csvButton.setIcon(new ImageIcon(this.getClass().getResource("/export_24.png"))); // NOI18N
        csvButton.setToolTipText("Tabelle in CSV-Format exportieren");
        csvButton.setFocusPainted(false);
        csvButton.addActionListener(new ExportActionListener(this));
        pdfButton.setIcon(new ImageIcon(this.getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Speichern in PDF-Format");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new PdfActionListener(this));
        rowCountLabel.setText("[0]");
        // The model starts with four empty rows and placeholder headers, which clearRows and
        // updateColumnHeaders replace on the first load. Its editable flags are all false, so
        // cells cannot be edited while editableColumns stays that way.
        table.setModel(new ColumnEditableTableModel2(this,
                                                     new Object[][]{{null, null, null}, {null, null, null}, {null, null, null}, {null, null, null}},
                                                     new String[]{"Kategorie", "Monat1", "Monat2"}));
        table.setRowHeight(20);
        // With reordering off, view columns 1 and 2, used by alignCountColumns and
        // updateColumnHeaders, stay the model's count columns.
        table.getTableHeader().setReorderingAllowed(false);
        tableScroll.setViewportView(table);
        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(toolbarPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(toolbarPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(toolbarPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(tableScroll, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
                                .addGroup(Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addGap(7, 7, 7)
                                        .addComponent(csvButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addGap(7, 7, 7)
                                        .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(rowCountLabel)))
                        .addContainerGap())
        );
        toolbarPanelLayout.setVerticalGroup(toolbarPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(toolbarPanelLayout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addComponent(csvButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addComponent(rowCountLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                        .addContainerGap())
        );
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(toolbarPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * printTable and exportPdf hand the same table and title to a DocumentPropertiesDialog and
     * differ only in calling showPrint or showPdf.
     */
    void printTable(ActionEvent evt) {
        new DocumentPropertiesDialog(appContext, table, getTitle(), this).showPrint();
    }

    void exportCsv(ActionEvent evt) {
        // The file name is the tab title, a space and today's date as formatted for appContext. An
        // AppException from the export is shown to the user instead of reaching the listener.
        String filename = getTitle() + " " + DateUtils.todayFormatted(appContext);
        try {
            CsvExporter.export(appContext, table, filename);
        } catch (AppException ex) {
            appContext.showException(ex);
        }

    }

    final void exportPdf(ActionEvent evt) {
        new DocumentPropertiesDialog(appContext, table, getTitle(), this).showPdf();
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
        return appContext.translate("bestaetigung");
    }

    @Override
    public String getConfirmMessage() {
        return Messages.translate("moechten_sie_die_auswertung_schliessen");
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void removeEntry(int event) {
        selection.removeTab(event);
    }

    @Override
    public DataRow getRow() {
        return tab;
    }

    public void forceRefresh() {
        this.cachedMonth = -1;
        this.cachedYear = -1;
        refresh();
    }

    @Override
    public void showBusy() {
    }

    @Override
    public void hideBusy() {
    }

    /**
     * Labels the columns to match the two periods loadTable queries. With all months selected, the
     * headers are "jahr" plus the selected year and the year before, so year Y gives Y and Y-1.
     * Otherwise they are the month-year names of startDate and of the month before it.
     */
    public void updateColumnHeaders() {
        table.getColumnModel().getColumn(0).setHeaderValue(getFirstColumnHeader());

        if (selection.isAllMonths()){
            int displayedYear = selection.selectedYear();
            String template = Messages.translate("jahr") + " ";
            String strFieldName1 =  template + displayedYear;
            String strFieldName2 = template + (displayedYear - 1);
            table.getColumnModel().getColumn(1).setHeaderValue(strFieldName1);
            table.getColumnModel().getColumn(2).setHeaderValue(strFieldName2);
        } else {
            Date startPeriod = selection.startDate();
            String strFieldName1 =  DateUtils.monthYearName(appContext, startPeriod);
            Date previousPeriod = DateUtils.shiftDate(startPeriod, Calendar.MONTH, -1);
            String strFieldName2 = DateUtils.monthYearName(appContext, previousPeriod);
            table.getColumnModel().getColumn(1).setHeaderValue(strFieldName1);
            table.getColumnModel().getColumn(2).setHeaderValue(strFieldName2);
        }

        // The header is repainted so the new labels show at once.
        table.getTableHeader().repaint();
    }

    private void loadTable() throws SQLException, AppException {
        // anzeige ueberschriften
        updateColumnHeaders();

        // loeschen tabelle
        clearRows();

        // laden daten in hashmap
        HashMap<String, CategoryTotals> projektHm = new HashMap<>();
        // The current period is the selection's own start and end, stored with typ 0 into each
        // category's first amount.
        Date monatX = selection.startDate();
        Date monatXbis = selection.endDate();
        accumulateCounts(projektHm, monatX, monatXbis, 0);
        // The default comparison runs from the start date moved back one month to the end of that
        // month, so a start in March compares with February. With all months selected, both bounds
        // move back one year instead, keeping the same span.
        Date monatY = DateUtils.shiftDate(monatX, Calendar.MONTH, -1);
        Date monatYbis = DateUtils.endOfMonth(monatY);

        if (selection.isAllMonths()) {
            monatY = DateUtils.shiftDate(monatX, Calendar.YEAR, -1);
            monatYbis = DateUtils.shiftDate(monatXbis, Calendar.YEAR, -1);
        }

        // typ 1 puts these counts into each category's second amount, which fills column 2.
        accumulateCounts(projektHm, monatY, monatYbis, 1);

        // einpflegen in tabelle
        List thm = CategoryTotals.sortedValues(projektHm);
        // Row order comes from CategoryTotals.sortedValues, not from the map's iteration order.
        DefaultTableModel t = getTableModel();
        Iterator it;
        it = thm.iterator();
        while (it.hasNext()) {
            CategoryTotals ph = (CategoryTotals) it.next();

            String strName = ph.getName();
            // Names longer than 35 characters are cut to their first 32 plus "...", so a
            // 40-character name becomes 35 characters. Empty names, including NULL groups, show
            // the translated "rest".
            if (strName.length() > 35) {
                strName = strName.substring(0, 32) + "...";
            }
            if (strName.isEmpty() ) strName = appContext.translate("rest");

            // Cells are strings padded with a leading space, and the counts also with a trailing
            // one; getUnits supplies each count.
            t.addRow(new String[]{" " + strName,
                " " + ph.getAmount().getUnits() + " ",
                " " + ph.getSecondAmount().getUnits() + " "});
        }

       // Shows the row count in brackets, e.g. [7] for seven categories.
       rowCountLabel.setText("[" + table.getRowCount() + ""
                + "]");
    }

    /**
     * Removes from the last index down, so each removal leaves the indices still to visit
     * unchanged.
     */
    public void clearRows() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }
    }

    public DefaultTableModel getTableModel() {
        return (DefaultTableModel) table.getModel();
    }

    /**
     * Runs one grouped count over aufgabe for createdt dates from monatX to monatXbis inclusive.
     * Each group's count is added to the map entry with that name, and the entry is created the
     * first time the name appears. typ 0 feeds the first amount and any other value the second.
     * Both calls share the map, so a category seen in only one period gets a row whose other
     * amount was never added to.
     */
    private void accumulateCounts(Map<String, CategoryTotals> projektTable, Date monatX, Date monatXbis, int typ) throws SQLException, AppException {
        ResultSet rs;

        // groupColumn goes into both the select list and the group by, so column 1 of each result
        // row is the group value and column 2 its count.
        rs = Database.query("select " + groupColumn + ",count(*) as ct from " + appContext.getTablePrefix() + "aufgabe"
                + " where " + SqlUtil.getDateFunction() + "(createdt)>=" + SqlUtil.buildDateToSql(monatX)
                + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(monatXbis)
                + " group by " + groupColumn);

        try {
        while (rs.next()) {
            String strProjekt = rs.getString(1);
            // A NULL group value is counted with the empty one, under the "rest" label.
            if (strProjekt == null) {
                strProjekt = "";
            }
            // The count is read as a float and wrapped in Money; a NULL count keeps the empty
            // Money.
            float fSum = rs.getFloat(2);
            Money einB = new Money();
            if (!rs.wasNull()) {
                einB = Money.fromFloat(fSum);
            }
            einB.setSign(1);

            CategoryTotals ph = projektTable.get(strProjekt);
            if (ph == null) {
                CategoryTotals php = new CategoryTotals(strProjekt);
                if (typ == 0) {
                    php.addAmount(einB);
                } else {
                    php.addSecondAmount(einB);
                }
                projektTable.put(strProjekt, php);
            } else {
                if (typ == 0) {
                    ph.addAmount(einB);
                } else {
                    ph.addSecondAmount(einB);
                }
            }
        }
        } finally {
            rs.getStatement().close();
        }

    }
}
