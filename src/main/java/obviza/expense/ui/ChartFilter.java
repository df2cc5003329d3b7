/*
 * Charts per-month sums of settlement totals and payouts from the spesen_abr table. The
 * constructor lays out four filter combo boxes above a JFreeChart bar chart, fills the boxes,
 * binds each to this TabHost through FilterBinder and only then marks the panel ready. Each
 * handleAction call runs refresh, which turns the selections into a parameterised where clause,
 * groups matching rows by year and month and refills the dataset the chart draws from.
 */
package obviza.expense.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Translator.Messages;
import obviza.dict.CostCenterDao;
import obviza.dict.UserDao;
import obviza.dictionary.CostCenter;
import obviza.dictionary.UserRecord;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;

/**
 * Controlling tab of the travel expenses: filters the settlements (spesen_abr) by cost center,
 * employee, status and period, and charts their totals and payouts per month.
 */
public class ChartFilter extends JPanel implements TabHost {

    /**
     * Reassigned in every constructor call, so it holds the translation current when the last
     * panel was built.
     */
    public static String TITLE = Messages.get("auswertung");

    private AppState context;
    private JComboBox costCenterBox = new JComboBox();
    private JComboBox employeeBox = new JComboBox();
    private JComboBox statusBox = new JComboBox();
    private JComboBox periodBox = new JComboBox();
    /**
     * The chart built in initComponents reads this same object, so refilling it in refresh redraws
     * the bars.
     */
    DefaultCategoryDataset dataset = new DefaultCategoryDataset();
    /**
     * False until the constructor has filled and bound every filter; display reports it.
     */
    private boolean ready;

    public ChartFilter(AppState context) {
        this.context = context;
        TITLE = Messages.get("auswertung");
        initComponents();
        populateControls();
        FilterBinder.bind(this, costCenterBox, 0);
        FilterBinder.bind(this, employeeBox, 0);
        FilterBinder.bind(this, statusBox, 0);
        FilterBinder.bind(this, periodBox, 0);
        ready = true;
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filterPanel.add(new JLabel(Messages.get("kostenstelle") + ":"));
        filterPanel.add(costCenterBox);
        filterPanel.add(new JLabel(Messages.get("mitarbeiter") + ":"));
        filterPanel.add(employeeBox);
        filterPanel.add(new JLabel(Messages.get("status") + ":"));
        filterPanel.add(statusBox);
        filterPanel.add(new JLabel(Messages.get("zeitraum") + ":"));
        filterPanel.add(periodBox);
        add(filterPanel, BorderLayout.NORTH);

        JFreeChart chart = ChartFactory.createBarChart(Messages.get("abrechnungen"), Messages.get("monat"),
                Messages.get("betrag"), dataset, PlotOrientation.VERTICAL, true, true, false);
        add(new ChartPanel(chart), BorderLayout.CENTER);
    }

    /**
     * The entries follow ExpenseReportPanel, so both tabs offer the same filters.
     */
    private void populateControls() {
        // Index 0 of the cost-center and employee boxes is an "all" entry; refresh treats any
        // index above 0 as an active filter.
        costCenterBox.addItem(Messages.get("alle_kostenstellen"));
        employeeBox.addItem(Messages.get("alle_mitarbeiter"));
        try {
            CostCenterDao.fillComboBox(costCenterBox);
            List employees = UserDao.getAll();
            for (int i = 0; i < employees.size(); i++) {
                UserRecord user = (UserRecord) employees.get(i);
                // Only active users are listed, by display name, which refresh resolves back
                // through UserDao.findByDisplayName.
                if (user.isActive()) {
                    employeeBox.addItem(user.getDisplayName());
                }
            }
        } catch (AppException ex) {
            context.showException(ex);
        }
        // These four entries must stay in the order of the states array in refresh, whose index 0
        // is null for "all".
        statusBox.addItem(Messages.get("alle_status"));
        statusBox.addItem(Messages.get("entwurf"));
        statusBox.addItem(Messages.get("bereit"));
        statusBox.addItem(Messages.get("abgerechnet"));
        // getFromDate and getToDate switch on these indexes: 0 current year, 1 last year, 2 last
        // twelve months.
        periodBox.addItem(Messages.get("aktuelles_jahr"));
        periodBox.addItem(Messages.get("letztes_jahr"));
        periodBox.addItem(Messages.get("letzte_12_monate"));
        ComponentStyler.styleComboBox(costCenterBox);
        ComponentStyler.styleComboBox(employeeBox);
        ComponentStyler.styleComboBox(statusBox);
        ComponentStyler.styleComboBox(periodBox);
    }

    @Override
    public boolean display() {
        return ready;
    }

    @Override
    public void handleAction(int index) {
        refresh();
    }

    /**
     * Day, month and year are passed as strings, in the order getToDate also uses; any index other
     * than 1 or 2, including -1 with nothing selected, gives the current year.
     */
    Date getFromDate() {
        int year = DateUtils.getYear(DateUtils.today());
        if (periodBox.getSelectedIndex() == 1) {
            return DateUtils.parseDateParts("1", "1", "" + (year - 1));
        } else if (periodBox.getSelectedIndex() == 2) {
            // The start of the current month moved back 11 months; with the end of the current
            // month from getToDate this spans twelve calendar months, e.g. current month 5 gives
            // month 6 of the previous year through month 5.
            return DateUtils.shiftDate(DateUtils.startOfMonth(DateUtils.today()), Calendar.MONTH, -11);
        }
        return DateUtils.parseDateParts("1", "1", "" + year);
    }

    Date getToDate() {
        int year = DateUtils.getYear(DateUtils.today());
        if (periodBox.getSelectedIndex() == 1) {
            return DateUtils.parseDateParts("31", "12", "" + (year - 1));
        } else if (periodBox.getSelectedIndex() == 2) {
            return DateUtils.endOfMonth(DateUtils.today());
        }
        return DateUtils.parseDateParts("31", "12", "" + year);
    }

    /**
     * Reloads the chart: one pair of bars (total, payout) per month of the period.
     */
    public void refresh() {
        // Cleared first, so bars of the previous filter never mix with the new result, even when
        // the query fails.
        dataset.clear();
        List params = new ArrayList();
        // Half-open range: the upper bound is the day after getToDate, so rows with any time on
        // the last day still count.
        StringBuilder where = new StringBuilder(" where createdt>=? and createdt<?");
        params.add(new java.sql.Timestamp(getFromDate().getTime()));
        params.add(new java.sql.Timestamp(DateUtils.shiftDate(getToDate(), Calendar.DAY_OF_MONTH, 1).getTime()));
        // Aligned by index with the statusBox entries; these strings go into the query as status
        // values.
        String[] states = { null, "Entwurf", "Bereit", "Abgerechnet" };
        Database database = Database.getInstance();
        try {
            if (costCenterBox.getSelectedIndex() > 0) {
                CostCenter costCenter = CostCenterDao.findByName(CommonUtil.getComboBoxText(costCenterBox));
                where.append(" and spesen_kstelle_id=?");
                params.add(Integer.valueOf(costCenter.getId()));
            }
            if (employeeBox.getSelectedIndex() > 0) {
                UserRecord user = UserDao.findByDisplayName(CommonUtil.getComboBoxText(employeeBox));
                where.append(" and benutzer_id=?");
                params.add(Integer.valueOf(user.getId()));
            }
            if (statusBox.getSelectedIndex() > 0) {
                where.append(" and status=?");
                params.add(states[statusBox.getSelectedIndex()]);
            }
            Connection con = database.getConnection();
            PreparedStatement ps = con.prepareStatement("select YEAR(createdt), MONTH(createdt), sum(ges_sum), sum(ges_ausz) from "
                    + context.getTablePrefix() + "spesen_abr" + where + " group by YEAR(createdt), MONTH(createdt)"
                    + " order by YEAR(createdt), MONTH(createdt)");
            // JDBC indexes start at 1 and conditions add values in the order they append
            // placeholders; e.g. with cost center and status filters, from, to, id and status bind
            // to placeholders 1 to 4.
            for (int i = 0; i < params.size(); i++) {
                ps.setObject(i + 1, params.get(i));
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // Label is month then year, e.g. month 3 of year Y gives "3/Y"; the ordered query
                // adds the columns chronologically.
                String month = rs.getInt(2) + "/" + rs.getInt(1);
                // Two series per month, keyed by the translated total and payout labels.
                dataset.addValue(value(rs.getBigDecimal(3)), Messages.get("gesamt"), month);
                dataset.addValue(value(rs.getBigDecimal(4)), Messages.get("auszahlung"), month);
            }
            ps.close();
        } catch (AppException ex) {
            context.showException(ex);
        } catch (Exception ex) {
            context.showError(ex.toString());
        } finally {
            // Runs after success and after either caught exception.
            database.closeConnection();
        }
    }

    /**
     * A SUM over no non-null values comes back as SQL NULL, which is charted as 0.
     */
    private static double value(BigDecimal d) {
        return d == null ? 0 : d.doubleValue();
    }
}
