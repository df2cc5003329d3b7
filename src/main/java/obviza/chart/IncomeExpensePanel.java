/*
 * Shows, for the period chosen in a ReportPanel2, the row count and the netto, USt and brutto sums
 * of the rechnung and ausgabe tables, the balance between them, and a pie chart of the two brutto
 * sums. refresh first fills the account combo box if it is empty, then runs loadTotals only when
 * the selected month or year differs from the last load. loadTotals queries rechnung totals, then
 * ausgabe totals, and writes both into read-only text fields; computeSaldo and updateChart then
 * parse those same fields back, so the four steps must stay in that order. Filter changes and
 * reloads arrive through handleEvent, which clears the cached month and year so refresh cannot
 * skip the query. Load failures are reported through the shared AppState and also clear the cache,
 * so the next refresh tries again.
 */
package obviza.chart;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

import obviza.format.CurrencySymbol;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dict.AccountRepository;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CashAccount;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;

/**
 * Report tab that reports itself to its host through TabPanel and Lifecycle. It keeps no totals in
 * memory; the text fields built in initComponents are both the display and the input for the
 * balance and chart.
 */
public class IncomeExpensePanel extends javax.swing.JPanel implements TabPanel, Lifecycle {

    /**
     * Shared application state taken from AppState.getInstance() in the constructor; used here for
     * the table prefix, for parsing displayed amounts, for translating the confirm title and for
     * reporting load errors.
     */
    private AppState session;
    
    /**
     * Row passed in as reportWindow; it is only handed back by getRow.
     */
    private DataRow reportHost;
    /**
     * Owner tab panel that supplies the selected month index, the year and the start and end date
     * text used in both queries; removeEntry delegates tab removal to it.
     */
    private ReportPanel2 reportPanel;
    private String title;
    /**
     * Month index of the last load that refresh started. -1 is the value every reset path stores
     * to force the next refresh to query again.
     */
    private int lastMonth = -1;
    /**
     * Holds the selected year, which together with lastMonth decides whether the totals need
     * reloading.
     */
    private int lastYear = -1;
    /**
     * Stays false while the constructor runs and becomes true only after labels and listeners are
     * in place; isInitialized returns it.
     */
    private boolean ready = false;
    
    /** Creates new form IncomeExpensePanel */
    public IncomeExpensePanel(ReportPanel2 reportPanel, DataRow reportWindow, String title) {
        // Must run first: it creates every component field, and applyLabels and addListeners would
        // otherwise dereference null fields.
        this.initComponents();
        this.session = AppState.getInstance();
        this.reportPanel = reportPanel;
        this.reportHost = reportWindow;
        this.title = title;
        // Overwrites the designer texts with translated labels and empties the combo box, which is
        // what lets the first refresh fill it with real accounts.
        this.applyLabels();
        // Listeners are bound after the placeholder combo items have been removed, so those items
        // are gone before the binder is attached.
        this.addListeners();
        this.ready = true;
    }

    @Override
    public String getTitle() {
        // Returns the title given to the constructor, unchanged.
        return this.title;
    }

    public void refresh() {
        // Runs before the month and year check, so even a refresh that skips the query still fills
        // an empty account list.
        this.loadKontoOptions();

        // Skips the two queries when both the month index and the year match the cached values.
        // Changing only the account or the paid-only filter does not change these values, so those
        // paths must reset the cache first, as invalidateAndRefresh does.
        if (this.lastMonth == this.reportPanel.selectedMonthIndex()
                && this.lastYear == this.reportPanel.selectedYear()) {
            return;
        }

        // The cache is updated before loading, so each failure branch below sets both values back
        // to -1; without that, a failed load would count as done and the next refresh with the
        // same period would skip the retry.
        this.lastMonth = this.reportPanel.selectedMonthIndex();
        this.lastYear = this.reportPanel.selectedYear();
        try {
            this.loadTotals();
        } catch (AppException appEx) {
            this.lastMonth = -1;
            this.lastYear = -1;
            session.showException(appEx);
        } catch (SQLException sqlEx) {
            this.lastMonth = -1;
            this.lastYear = -1;
            // SQL failures are not shown in detail: a message naming this class and the exception
            // goes to session.reportTcpError, and the user sees only the generic error from
            // showUnknownError.
            session.reportTcpError("Exception1 in " + this.getClass() + ": " + sqlEx);
            session.showUnknownError();
        } catch (Exception e1) {
            this.lastMonth = -1;
            this.lastYear = -1;
            session.reportTcpError("Exception2 in " + this.getClass() + ": " + e1);
            session.showUnknownError();
        }
    }

    /**
     * Fills the account list at most once per emptying: applyLabels and reloadAll are the only
     * code here that empty it.
     */
    private void loadKontoOptions() {
        // Any existing item means the list is already filled, so the current selection and its
        // filter are kept.
        if (this.kontoComboBox.getItemCount() > 0) return;
        // The translated all-accounts entry always sits at index 0; both loaders treat index 0 as
        // no account filter. On an empty DefaultComboBoxModel, the first addItem also selects this
        // entry.
        kontoComboBox.addItem(Messages.get("alle_konten"));
        TableDispatcher.fillComboBox(this.kontoComboBox, "geldkonto"); // fill with the accounts of table geldkonto
    }
    
    /**
     * Replaces the German designer texts with Messages translations and the EUR placeholders with
     * the configured currency symbol.
     */
    private void applyLabels() {
        this.kontoLabel.setText(Messages.get("geldkonto")+":");
        this.paidOnlyCheckBox.setText(Messages.get("nur_bezahlte_rechnungen/ausgaben"));
        ((javax.swing.border.TitledBorder)this.einnahmenPanel.getBorder()).setTitle(Messages.get("einnahmen"));
        this.einnahmenCountLabel.setText(Messages.get("anzahl")+":");
        this.einnahmenNettoLabel.setText(Messages.get("netto")+":");
        this.einnahmenUstLabel.setText(Messages.get("ust.")+":");
        this.einnahmenBruttoLabel.setText(Messages.get("brutto")+":");
        // CurrencySymbol supplies the unit shown after each amount; it is read once here, so a
        // later change of symbol shows only after a new panel is built.
        einnahmenNettoUnit.setText(CurrencySymbol.getCurrencySymbol());
        einnahmenUstUnit.setText(CurrencySymbol.getCurrencySymbol());
        einnahmenBruttoUnit.setText(CurrencySymbol.getCurrencySymbol());
        ((javax.swing.border.TitledBorder)this.ausgabenPanel.getBorder()).setTitle(Messages.get("ausgaben"));
        this.ausgabenCountLabel.setText(Messages.get("anzahl")+":");
        this.ausgabenNettoLabel.setText(Messages.get("netto")+":");
        this.ausgabenUstLabel.setText(Messages.get("ust.")+":");
        this.ausgabenBruttoLabel.setText(Messages.get("brutto")+":");
        ausgabenNettoUnit.setText(CurrencySymbol.getCurrencySymbol());
        ausgabenUstUnit.setText(CurrencySymbol.getCurrencySymbol());
        ausgabenBruttoUnit.setText(CurrencySymbol.getCurrencySymbol());
        ((javax.swing.border.TitledBorder)this.saldoPanel.getBorder()).setTitle(Messages.get("saldo"));
        // The first balance row uses the "summe" key instead of "anzahl" because computeSaldo adds
        // the two counts instead of subtracting them.
        this.saldoCountLabel.setText(Messages.get("summe")+":");
        this.saldoNettoLabel.setText(Messages.get("netto")+":");
        this.saldoUstLabel.setText(Messages.get("ust.")+":");
        this.saldoBruttoLabel.setText(Messages.get("brutto")+":");
        saldoNettoUnit.setText(CurrencySymbol.getCurrencySymbol());
        saldoUstUnit.setText(CurrencySymbol.getCurrencySymbol());
        saldoBruttoUnit.setText(CurrencySymbol.getCurrencySymbol());
        // Removes the four designer items; without this, loadKontoOptions would see a non-empty
        // list and never load real accounts.
        kontoComboBox.removeAllItems();
    }

    /**
     * Both filters are bound with family id 2, the same id that handleEvent maps to
     * invalidateAndRefresh, which clears the cached period so changed filters take effect.
     */
    private void addListeners() {
        FilterBinder.bind(this, kontoComboBox, 2);
        FilterBinder.bind(this, paidOnlyCheckBox, 2);
    }

    //--- events ----//

    @Override
    public void handleEvent(int familyId) {
        // Id 0 is a plain refresh that keeps the cache and so queries only if the period changed;
        // 1 also rebuilds the account list; 2 keeps the list but forces a query. Any other id is
        // ignored.
        if (familyId == 0) {
            this.refresh();
        } else if (familyId == 1) {
            this.reloadAll();
        } else if (familyId == 2) {
            this.invalidateAndRefresh();
        }
    }

 // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
 private void initComponents() {

     // Designer code: three titled summary boxes, each with four rows of label, read-only
     // right-aligned field and unit label, laid out in a row above an empty chart area, with the
     // filter bar placed at the top of the whole tab.
     outerPanel = new javax.swing.JPanel();
     einnahmenPanel = new javax.swing.JPanel();
     einnahmenCountLabel = new javax.swing.JLabel();
     einnahmenCount = new javax.swing.JTextField();
     einnahmenNettoLabel = new javax.swing.JLabel();
     einnahmenUstLabel = new javax.swing.JLabel();
     einnahmenBruttoLabel = new javax.swing.JLabel();
     einnahmenNetto = new javax.swing.JTextField();
     einnahmenUst = new javax.swing.JTextField();
     einnahmenBrutto = new javax.swing.JTextField();
     einnahmenNettoUnit = new javax.swing.JLabel();
     einnahmenUstUnit = new javax.swing.JLabel();
     einnahmenBruttoUnit = new javax.swing.JLabel();
     ausgabenPanel = new javax.swing.JPanel();
     ausgabenCountLabel = new javax.swing.JLabel();
     ausgabenCount = new javax.swing.JTextField();
     ausgabenNettoLabel = new javax.swing.JLabel();
     ausgabenUstLabel = new javax.swing.JLabel();
     ausgabenBruttoLabel = new javax.swing.JLabel();
     ausgabenNetto = new javax.swing.JTextField();
     ausgabenUst = new javax.swing.JTextField();
     ausgabenBrutto = new javax.swing.JTextField();
     ausgabenNettoUnit = new javax.swing.JLabel();
     ausgabenUstUnit = new javax.swing.JLabel();
     ausgabenBruttoUnit = new javax.swing.JLabel();
     saldoPanel = new javax.swing.JPanel();
     saldoCountLabel = new javax.swing.JLabel();
     saldoCount = new javax.swing.JTextField();
     saldoNettoLabel = new javax.swing.JLabel();
     saldoUstLabel = new javax.swing.JLabel();
     saldoBruttoLabel = new javax.swing.JLabel();
     saldoNetto = new javax.swing.JTextField();
     saldoUst = new javax.swing.JTextField();
     saldoBrutto = new javax.swing.JTextField();
     saldoNettoUnit = new javax.swing.JLabel();
     saldoUstUnit = new javax.swing.JLabel();
     saldoBruttoUnit = new javax.swing.JLabel();
     chartPanel = new javax.swing.JPanel();
     filterPanel = new javax.swing.JPanel();
     kontoLabel = new javax.swing.JLabel();
     kontoComboBox = new javax.swing.JComboBox<String>();
     paidOnlyCheckBox = new javax.swing.JCheckBox();

     // The grey background applies to the container that holds the three summary boxes and the
     // chart area.
     outerPanel.setBackground(new java.awt.Color(204, 204, 204));

     einnahmenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Einnahmen"));

     einnahmenCountLabel.setText("Anzahl:");

     // Fields are not editable because they only show query results; computeSaldo and updateChart
     // read their text back.
     einnahmenCount.setEditable(false);
     einnahmenCount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
     // Sample text shown only in the designer; loadEinnahmen replaces it on the first successful
     // load.
     einnahmenCount.setText("31.232,45");

     einnahmenNettoLabel.setText("Netto:");

     einnahmenUstLabel.setText("USt:");

     einnahmenBruttoLabel.setText("Brutto:");

     einnahmenNetto.setEditable(false);
     einnahmenNetto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
     einnahmenNetto.setText("31.232,45");

     einnahmenUst.setEditable(false);
     einnahmenUst.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
     einnahmenUst.setText("31.232,45");

     einnahmenBrutto.setEditable(false);
     einnahmenBrutto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
     einnahmenBrutto.setText("31.232,45");

     // Placeholder unit text; applyLabels replaces it with the configured currency symbol.
     einnahmenNettoUnit.setText("EUR");

     einnahmenUstUnit.setText("EUR");

     einnahmenBruttoUnit.setText("EUR");

     javax.swing.GroupLayout einnahmenPanelLayout = new javax.swing.GroupLayout(einnahmenPanel);
     einnahmenPanel.setLayout(einnahmenPanelLayout);
     // Labels form a trailing-aligned column so their colons line up; the non-resizable group
     // gives the four fields one shared width, led by the 91-pixel preferred width of the brutto
     // field.
     einnahmenPanelLayout.setHorizontalGroup(
         einnahmenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(einnahmenPanelLayout.createSequentialGroup()
             .addContainerGap()
             .addGroup(einnahmenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                 .addComponent(einnahmenBruttoLabel)
                 .addComponent(einnahmenUstLabel)
                 .addComponent(einnahmenNettoLabel)
                 .addComponent(einnahmenCountLabel))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
             .addGroup(einnahmenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                 .addComponent(einnahmenBrutto, javax.swing.GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                 .addComponent(einnahmenUst, javax.swing.GroupLayout.Alignment.TRAILING)
                 .addComponent(einnahmenCount)
                 .addComponent(einnahmenNetto))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addGroup(einnahmenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                 .addComponent(einnahmenUstUnit)
                 .addComponent(einnahmenNettoUnit)
                 .addComponent(einnahmenBruttoUnit))
             .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
     );
     // Each row is aligned on the text baseline, so label, value and unit sit on one line.
     einnahmenPanelLayout.setVerticalGroup(
         einnahmenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(einnahmenPanelLayout.createSequentialGroup()
             .addContainerGap()
             .addGroup(einnahmenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                 .addComponent(einnahmenCountLabel)
                 .addComponent(einnahmenCount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addGroup(einnahmenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                 .addComponent(einnahmenNettoLabel)
                 .addComponent(einnahmenNetto, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                 .addComponent(einnahmenNettoUnit))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addGroup(einnahmenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                 .addComponent(einnahmenUstLabel)
                 .addComponent(einnahmenUst, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                 .addComponent(einnahmenUstUnit))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addGroup(einnahmenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                 .addComponent(einnahmenBruttoLabel)
                 .addComponent(einnahmenBrutto, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                 .addComponent(einnahmenBruttoUnit))
             .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
     );

     // The expenses box repeats the income box layout with its own component set.
     ausgabenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Ausgaben"));

     ausgabenCountLabel.setText("Anzahl:");

     ausgabenCount.setEditable(false);
     ausgabenCount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
     // Designer sample text; loadAusgaben overwrites it on the first successful load.
     ausgabenCount.setText("31.232,45");

     ausgabenNettoLabel.setText("Netto:");

     ausgabenUstLabel.setText("USt:");

     ausgabenBruttoLabel.setText("Brutto:");

     ausgabenNetto.setEditable(false);
     ausgabenNetto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
     ausgabenNetto.setText("31.232,45");

     ausgabenUst.setEditable(false);
     ausgabenUst.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
     ausgabenUst.setText("31.232,45");

     ausgabenBrutto.setEditable(false);
     ausgabenBrutto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
     ausgabenBrutto.setText("31.232,45");

     ausgabenNettoUnit.setText("EUR");

     ausgabenUstUnit.setText("EUR");

     ausgabenBruttoUnit.setText("EUR");

     javax.swing.GroupLayout ausgabenPanelLayout = new javax.swing.GroupLayout(ausgabenPanel);
     ausgabenPanel.setLayout(ausgabenPanelLayout);
     // Same column layout as the income box, so the three boxes look alike side by side.
     ausgabenPanelLayout.setHorizontalGroup(
         ausgabenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(ausgabenPanelLayout.createSequentialGroup()
             .addContainerGap()
             .addGroup(ausgabenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                 .addComponent(ausgabenBruttoLabel)
                 .addComponent(ausgabenUstLabel)
                 .addComponent(ausgabenNettoLabel)
                 .addComponent(ausgabenCountLabel))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
             .addGroup(ausgabenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                 .addComponent(ausgabenBrutto, javax.swing.GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                 .addComponent(ausgabenUst, javax.swing.GroupLayout.Alignment.TRAILING)
                 .addComponent(ausgabenCount)
                 .addComponent(ausgabenNetto))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addGroup(ausgabenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                 .addComponent(ausgabenUstUnit)
                 .addComponent(ausgabenNettoUnit)
                 .addComponent(ausgabenBruttoUnit))
             .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
     );
     ausgabenPanelLayout.setVerticalGroup(
         ausgabenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(ausgabenPanelLayout.createSequentialGroup()
             .addContainerGap()
             .addGroup(ausgabenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                 .addComponent(ausgabenCountLabel)
                 .addComponent(ausgabenCount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addGroup(ausgabenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                 .addComponent(ausgabenNettoLabel)
                 .addComponent(ausgabenNetto, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                 .addComponent(ausgabenNettoUnit))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addGroup(ausgabenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                 .addComponent(ausgabenUstLabel)
                 .addComponent(ausgabenUst, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                 .addComponent(ausgabenUstUnit))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addGroup(ausgabenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                 .addComponent(ausgabenBruttoLabel)
                 .addComponent(ausgabenBrutto, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                 .addComponent(ausgabenBruttoUnit))
             .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
     );

     // The balance box has the same four rows; its field values come from computeSaldo, not from a
     // query.
     saldoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Saldo"));

     saldoCountLabel.setText("Summe:");

     saldoCount.setEditable(false);
     saldoCount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
     // Replaced by the summed count that computeSaldo writes.
     saldoCount.setText("31.232,45");

     saldoNettoLabel.setText("Netto:");

     saldoUstLabel.setText("USt:");

     saldoBruttoLabel.setText("Brutto:");

     saldoNetto.setEditable(false);
     saldoNetto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
     saldoNetto.setText("31.232,45");

     saldoUst.setEditable(false);
     saldoUst.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
     saldoUst.setText("31.232,45");

     saldoBrutto.setEditable(false);
     saldoBrutto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
     saldoBrutto.setText("31.232,45");

     saldoNettoUnit.setText("EUR");

     saldoUstUnit.setText("EUR");

     saldoBruttoUnit.setText("EUR");

     javax.swing.GroupLayout saldoPanelLayout = new javax.swing.GroupLayout(saldoPanel);
     saldoPanel.setLayout(saldoPanelLayout);
     // Here the field column is trailing-aligned and the shared preferred width sits on the USt
     // field, but the result is again one width for all four fields.
     saldoPanelLayout.setHorizontalGroup(
         saldoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(saldoPanelLayout.createSequentialGroup()
             .addContainerGap()
             .addGroup(saldoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                 .addComponent(saldoBruttoLabel)
                 .addComponent(saldoUstLabel)
                 .addComponent(saldoNettoLabel)
                 .addComponent(saldoCountLabel))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
             .addGroup(saldoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                 .addComponent(saldoUst, javax.swing.GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                 .addComponent(saldoNetto, javax.swing.GroupLayout.Alignment.LEADING)
                 .addComponent(saldoCount, javax.swing.GroupLayout.Alignment.LEADING)
                 .addComponent(saldoBrutto))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addGroup(saldoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                 .addComponent(saldoNettoUnit)
                 .addComponent(saldoUstUnit)
                 .addComponent(saldoBruttoUnit))
             .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
     );
     saldoPanelLayout.setVerticalGroup(
         saldoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(saldoPanelLayout.createSequentialGroup()
             .addContainerGap()
             .addGroup(saldoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                 .addComponent(saldoCountLabel)
                 .addComponent(saldoCount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addGroup(saldoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                 .addComponent(saldoNettoLabel)
                 .addComponent(saldoNetto, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                 .addComponent(saldoNettoUnit))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addGroup(saldoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                 .addComponent(saldoUstLabel)
                 .addComponent(saldoUst, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                 .addComponent(saldoUstUnit))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addGroup(saldoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                 .addComponent(saldoBruttoLabel)
                 .addComponent(saldoBrutto, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                 .addComponent(saldoBruttoUnit))
             .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
     );

     // The chart area is empty at design time, with a preferred height of 88 pixels; updateChart
     // replaces both its layout and its content.
     javax.swing.GroupLayout chartPanelLayout = new javax.swing.GroupLayout(chartPanel);
     chartPanel.setLayout(chartPanelLayout);
     chartPanelLayout.setHorizontalGroup(
         chartPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGap(0, 0, Short.MAX_VALUE)
     );
     chartPanelLayout.setVerticalGroup(
         chartPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGap(0, 88, Short.MAX_VALUE)
     );

     javax.swing.GroupLayout outerPanelLayout = new javax.swing.GroupLayout(outerPanel);
     outerPanel.setLayout(outerPanelLayout);
     // The three boxes sit one after another horizontally, and the chart area spans their combined
     // width underneath.
     outerPanelLayout.setHorizontalGroup(
         outerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(outerPanelLayout.createSequentialGroup()
             .addContainerGap()
             .addGroup(outerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                 .addComponent(chartPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                 .addGroup(outerPanelLayout.createSequentialGroup()
                     .addComponent(einnahmenPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                     .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                     .addComponent(ausgabenPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                     .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                     .addComponent(saldoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
             .addContainerGap(27, Short.MAX_VALUE))
     );
     // The income and balance boxes stretch to the tallest box in the row, while the expenses box
     // keeps its preferred height; the chart area takes the remaining height.
     outerPanelLayout.setVerticalGroup(
         outerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(outerPanelLayout.createSequentialGroup()
             .addContainerGap()
             .addGroup(outerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                 .addComponent(einnahmenPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                 .addComponent(saldoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                 .addComponent(ausgabenPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addComponent(chartPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
             .addContainerGap())
     );

     // Designer label text; applyLabels replaces it with the translated account label.
     kontoLabel.setText("Geldkonto:");

     // Placeholder items that applyLabels removes before the real account list is loaded.
     kontoComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

     paidOnlyCheckBox.setText("Nur bezahlte Rechnungen/Ausgaben");

     // The filter bar lays out the account label, the account list and the paid-only box left to
     // right.
     javax.swing.GroupLayout filterPanelLayout = new javax.swing.GroupLayout(filterPanel);
     filterPanel.setLayout(filterPanelLayout);
     filterPanelLayout.setHorizontalGroup(
         filterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, filterPanelLayout.createSequentialGroup()
             .addContainerGap()
             .addComponent(kontoLabel)
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
             .addComponent(kontoComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addComponent(paidOnlyCheckBox)
             .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
     );
     filterPanelLayout.setVerticalGroup(
         filterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(filterPanelLayout.createSequentialGroup()
             .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
             .addGroup(filterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                 .addComponent(kontoLabel)
                 .addComponent(kontoComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                 .addComponent(paidOnlyCheckBox))
         )
     );

     // Root layout: the filter bar keeps its preferred height at the top and the summary container
     // fills the rest.
     javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
     this.setLayout(layout);
     layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(outerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
         .addComponent(filterPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
     );
     layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
             .addComponent(filterPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addComponent(outerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
     );
 }// </editor-fold>//GEN-END:initComponents

    @Override
    public JPanel getContent() {
        // The tab host shows this panel itself as the tab content.
        return this;
    }

    @Override
    public boolean isSaved() {
        // Always reports unsaved, since a report holds nothing to save.
        return false;
    }

    @Override
    public boolean isNew() {
        // Always false; the report is never treated as a new record.
        return false;
    }

    @Override
    public String getConfirmTitle() {
        // Unlike the other texts, this key goes through session.translate instead of Messages.get.
        return session.translate("bestaetigung");
    }

    @Override
    public String getConfirmMessage() {
        // Message shown when closing the report needs confirming.
        return Messages.get("moechten_sie_die_auswertung_schliessen");
    }

    @Override
    public boolean isInitialized() {
        // False until the constructor has finished, so callers can tell a panel that is still
        // being built.
        return ready;
    }

    @Override
    public void removeEntry(int familyId) {
        // Delegates to the owning report panel; the id is passed through unchanged.
        reportPanel.removeTab(familyId);
    }

    @Override
    public DataRow getRow() {
        // Returns the row given to the constructor as reportWindow.
        return reportHost;
    }

    /**
     * Full reload: clearing the combo box makes loadKontoOptions read the accounts again, and
     * because the all-accounts entry is added first to an empty list, the account filter falls
     * back to all accounts.
     */
    public void reloadAll() {
        lastMonth = -1;
        lastYear = -1;
        // Must come before refresh; otherwise loadKontoOptions would see the old items and skip
        // the reload.
        kontoComboBox.removeAllItems();
        refresh();
    }

    /**
     * Forces new queries with the current filters while keeping the account list and its
     * selection.
     */
    public void invalidateAndRefresh() {
        lastMonth = -1;
        lastYear = -1;
        refresh();
    }

    @Override
    public void showBusy() {
    }
    @Override
    public void hideBusy() {
    }

    /**
     * Order matters: computeSaldo reads the text fields the two loaders have just written, and
     * updateChart reads the brutto fields. Any exception stops the chain, so later fields keep
     * their previous text.
     */
    private void loadTotals() throws SQLException, AppException {
        this.loadEinnahmen();
        this.loadAusgaben();
        this.computeSaldo();
        this.updateChart();
    }

    private void loadEinnahmen() throws SQLException, AppException {
        // Each condition is an SQL fragment with a leading " and ", or empty, so it can be
        // appended straight after the date range.
        String paidcond = "";
        if (this.paidOnlyCheckBox.isSelected()) {
            paidcond = " and rstatus=2"; // 2 == paid
        }
        String kontocond = "";
        // Only an index above 0 selects a specific account; the all-accounts entry at 0 and no
        // selection at -1 both leave the query unfiltered.
        if (kontoComboBox.getSelectedIndex() > 0) {
            // The account is looked up by its shown name; if no account matches, kontocond stays
            // empty and the totals cover all accounts.
            CashAccount account = AccountRepository.findByName(CommonUtil.getComboBoxText(kontoComboBox));
            if (account != null) {
                kontocond = " and konto_id="+account.getId();
            }
        }

        // Aggregate query without GROUP BY, so it returns exactly one row: with no matching rows
        // the count is 0 and the three sums are NULL. Both date bounds are inclusive and are
        // inserted as returned by reportPanel, so that text must already be a valid SQL
        // expression. Example with paid-only ticked and account id 7: "... where datum>=S and
        // datum<=E and rstatus=2 and konto_id=7".
        String sql =
                "select count(*) as ct,"
                + "sum(sum_ges_n) as sum_ges_n,"
                + "sum(sum_ges_u) as sum_ges_u,"
                + "sum(sum_ges_b) as sum_ges_b from "
                + session.getTablePrefix() + "rechnung"
                + " where datum>=" + reportPanel.startDateText()
                + " and datum<=" + reportPanel.endDateText()
                + paidcond
                + kontocond;
        // The statement behind this result set is closed in the finally block below once reading
        // ends.
        ResultSet rs = Database.query(sql);
        // These defaults are what gets displayed if the loop reads no row at all.
        int count = 0;
        Money netto = new Money();
        Money ust = new Money();
        Money brutto = new Money();
        try {
        // Runs once for the single aggregate row; the assignments below would keep the values of
        // the last row if there were more.
        while (rs.next()) {
            // count(*) is never NULL, so no wasNull check is needed here.
            count = rs.getInt(1);
            double value = rs.getDouble(2);
            // A NULL sum (no matching rows) leaves the default-constructed Money in place instead
            // of converting the 0 that getDouble returns for NULL.
            if (!rs.wasNull()) {
                netto = Money.fromFloat(value);
            }
            // Each column is followed by its own wasNull check, because wasNull reports only on
            // the column read last.
            value = rs.getDouble(3);
            if (!rs.wasNull()) {
                ust = Money.fromFloat(value);
            }
            value = rs.getDouble(4);
            if (!rs.wasNull()) {
                brutto = Money.fromFloat(value);
            }
        }
        } finally {
            // Closing the statement also closes its result set under JDBC, and the finally block
            // makes this happen even when reading a column throws.
            rs.getStatement().close();
        }
        // The count is written as a plain integer string, while the amounts use
        // Money.formatDefault; computeSaldo later parses all four back with Money.parseWith, so
        // that parser must accept both forms.
        einnahmenCount.setText(""+count);
        einnahmenNetto.setText(Money.formatDefault(netto));
        einnahmenUst.setText(Money.formatDefault(ust));
        einnahmenBrutto.setText(Money.formatDefault(brutto));
    }

    /**
     * Same steps as loadEinnahmen against the ausgabe table, whose sum columns are sum_n, sum_u
     * and sum_b; they are aliased to the same names, although the values are read by position.
     */
    private void loadAusgaben() throws SQLException, AppException {
        String paidcond = "";
        if (this.paidOnlyCheckBox.isSelected()) {
            // The paid-only filter on this table uses rstatus=1, not the value 2 used for
            // rechnung.
            paidcond = " and rstatus=1";
        }
        String kontocond = "";
        if (kontoComboBox.getSelectedIndex() > 0) {
            CashAccount account = AccountRepository.findByName(CommonUtil.getComboBoxText(kontoComboBox));
            if (account != null) {
                kontocond = " and konto_id="+account.getId();
            }
        }

        // One aggregate row again: count 0 and NULL sums when no expense row lies in the date
        // range or passes the filters.
        String sql =
                "select count(*) as ct,"
                + "sum(sum_n) as sum_ges_n,"
                + "sum(sum_u) as sum_ges_u,"
                + "sum(sum_b) as sum_ges_b from "
                + session.getTablePrefix() + "ausgabe"
                + " where datum>=" + reportPanel.startDateText()
                + " and datum<=" + reportPanel.endDateText()
                + paidcond
                + kontocond;
        // As with the income query, the statement is closed in the finally block below.
        ResultSet rs = Database.query(sql);
        int count = 0;
        Money netto = new Money();
        Money ust = new Money();
        Money brutto = new Money();
        try {
        while (rs.next()) {
            count = rs.getInt(1);
            double value = rs.getDouble(2);
            // A NULL sum keeps the default Money for that column, as in the income loader.
            if (!rs.wasNull()) {
                netto = Money.fromFloat(value);
            }
            value = rs.getDouble(3);
            if (!rs.wasNull()) {
                ust = Money.fromFloat(value);
            }
            value = rs.getDouble(4);
            if (!rs.wasNull()) {
                brutto = Money.fromFloat(value);
            }
        }
        } finally {
            // Runs even when reading fails, so no statement stays open.
            rs.getStatement().close();
        }
        // These texts are the input for computeSaldo and for the expenses slice of the chart.
        ausgabenCount.setText(""+count);
        ausgabenNetto.setText(Money.formatDefault(netto));
        ausgabenUst.setText(Money.formatDefault(ust));
        ausgabenBrutto.setText(Money.formatDefault(brutto));
    }

    /**
     * Computes the balance from the shown text, not from query values, so it depends on
     * Money.parseWith reading what Money.formatDefault and the count string produced. Example:
     * income netto 1.000,00 and expenses netto 400,00 give a balance netto of 600,00; counts 3 and
     * 2 give 5.
     */
    private void computeSaldo() {
        Money einCount = Money.parseWith(session, einnahmenCount.getText());
        Money einNetto = Money.parseWith(session, einnahmenNetto.getText());
        Money einUst = Money.parseWith(session, einnahmenUst.getText());
        Money einBrutto = Money.parseWith(session, einnahmenBrutto.getText());

        Money ausCount = Money.parseWith(session, ausgabenCount.getText());
        Money ausNetto = Money.parseWith(session, ausgabenNetto.getText());
        Money ausUst = Money.parseWith(session, ausgabenUst.getText());
        Money ausBrutto = Money.parseWith(session, ausgabenBrutto.getText());

        // Counts are added, not subtracted, and the result passes through the same Money
        // formatting as the amounts.
        Money sumCount = einCount.add(ausCount);
        // Netto, USt and brutto balances are income minus expenses, so they are negative when
        // expenses are higher.
        Money sumNetto = einNetto.subtract(ausNetto);
        Money sumUst = einUst.subtract(ausUst);
        Money sumBrutto = einBrutto.subtract(ausBrutto);

        saldoCount.setText(Money.formatDefault(sumCount));
        saldoNetto.setText(Money.formatDefault(sumNetto));
        saldoUst.setText(Money.formatDefault(sumUst));
        saldoBrutto.setText(Money.formatDefault(sumBrutto));
    }

    /**
     * Builds a new chart on each load and swaps it into chartPanel; the values come from parsing
     * the brutto text fields, so this must run after both loaders.
     */
    private void updateChart() {
        DefaultPieDataset dataset = new DefaultPieDataset();
        // The expenses slice is added first, so it comes first in the dataset and the legend. Keys
        // are the translated labels; DefaultPieDataset replaces a value whose key already exists,
        // so two equal translations would leave a single slice.
        dataset.setValue(Messages.get("ausgaben"), Money.parseWith(session, ausgabenBrutto.getText()).toDouble());
        dataset.setValue(Messages.get("einnahmen"), Money.parseWith(session, einnahmenBrutto.getText()).toDouble());

        // Arguments after the dataset turn on the legend and tooltips and turn off URL generation.
        JFreeChart chart = ChartFactory.createPieChart(Messages.get("ein-/ausgaben"), dataset, true, true, false);
        ChartPanel pie = new ChartPanel(chart);
        // Places the legend on the left side of the chart.
        chart.getLegend().setPosition(RectangleEdge.LEFT);

        PiePlot plot = (PiePlot)chart.getPlot();
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);
        // With the label generator removed no section labels are drawn, which is why label links
        // are hidden as well.
        plot.setLabelGenerator(null);
        // Tooltips show the section key and its percentage of the total. Example: income brutto
        // 600 and expenses brutto 400 give "Einnahmen (60%)" and "Ausgaben (40%)" with a German
        // translation.
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

        JPanel panel = chartPanel;
        // Removes the chart from the previous load so only one ChartPanel is ever shown.
        panel.removeAll();
        // Replaces the designer GroupLayout; add without a constraint places the chart in
        // BorderLayout.CENTER, so it fills the whole area.
        panel.setLayout(new BorderLayout());
        panel.add(pie);
        // Repaint and UI update follow the content swap so the new chart shows at once, without
        // waiting for a later layout pass.
        panel.repaint();
        panel.updateUI();
        panel.paintAll(panel.getGraphics());
    }

 // Variables declaration - do not modify//GEN-BEGIN:variables
 private javax.swing.JPanel ausgabenPanel;
 /**
  * Expenses value fields: loadAusgaben writes them; computeSaldo and updateChart read them back as
  * text.
  */
 private javax.swing.JTextField ausgabenCount;
 private javax.swing.JTextField ausgabenNetto;
 private javax.swing.JTextField ausgabenUst;
 private javax.swing.JTextField ausgabenBrutto;
 /**
  * Index 0 is the all-accounts entry and every later index is an account name from geldkonto; the
  * selection decides the konto_id filter in both queries.
  */
 private javax.swing.JComboBox<String> kontoComboBox;
 /**
  * Read by both loaders; it adds a different rstatus condition to each table's query.
  */
 private javax.swing.JCheckBox paidOnlyCheckBox;
 private javax.swing.JPanel saldoPanel;
 /**
  * Balance fields are written only by computeSaldo.
  */
 private javax.swing.JTextField saldoCount;
 private javax.swing.JTextField saldoNetto;
 private javax.swing.JTextField saldoUst;
 private javax.swing.JTextField saldoBrutto;
 private javax.swing.JLabel kontoLabel;
 private javax.swing.JLabel einnahmenNettoLabel;
 private javax.swing.JLabel einnahmenUstLabel;
 private javax.swing.JLabel einnahmenBruttoLabel;
 private javax.swing.JLabel ausgabenNettoLabel;
 private javax.swing.JLabel ausgabenUstLabel;
 private javax.swing.JLabel ausgabenBruttoLabel;
 private javax.swing.JLabel saldoNettoLabel;
 private javax.swing.JLabel saldoUstLabel;
 private javax.swing.JLabel saldoBruttoLabel;
 private javax.swing.JLabel einnahmenCountLabel;
 private javax.swing.JLabel ausgabenCountLabel;
 private javax.swing.JLabel saldoCountLabel;
 private javax.swing.JPanel outerPanel;
 private javax.swing.JPanel filterPanel;
 /**
  * Its layout and content are replaced by updateChart on every load.
  */
 private javax.swing.JPanel chartPanel;
 private javax.swing.JPanel einnahmenPanel;
 /**
  * Income value fields: loadEinnahmen writes them; computeSaldo and updateChart read them back.
  */
 private javax.swing.JTextField einnahmenCount;
 private javax.swing.JTextField einnahmenNetto;
 /**
  * Unit labels show the currency symbol set in applyLabels.
  */
 private javax.swing.JLabel einnahmenNettoUnit;
 private javax.swing.JLabel ausgabenNettoUnit;
 private javax.swing.JLabel saldoNettoUnit;
 private javax.swing.JTextField einnahmenUst;
 private javax.swing.JLabel einnahmenUstUnit;
 private javax.swing.JLabel ausgabenUstUnit;
 private javax.swing.JLabel saldoUstUnit;
 private javax.swing.JTextField einnahmenBrutto;
 private javax.swing.JLabel einnahmenBruttoUnit;
 private javax.swing.JLabel ausgabenBruttoUnit;
 private javax.swing.JLabel saldoBruttoUnit;
 // End of variables declaration//GEN-END:variables
    
}
