/*
 * Draws, on a report tab, a pie chart of the summed calc_ek_brutto of the prefixed artikel table
 * for each distinct value of groupColumn, optionally limited to rows where aktiv is true. The
 * owning ReportPanel2 drives it through handleEvent: code 0 calls refresh, which rebuilds only
 * when the host's selected month index or year differs from the last build, and code 1 calls
 * reset, which clears that cache and forces a rebuild. buildPie runs the query, sums rows into
 * CategoryAmount objects keyed by group name, turns the sorted totals into a pie dataset and swaps
 * a new ChartPanel into chartHolder; failures are reported through AppState.
 */
package obviza.chart;

import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabPanel;

/**
 * Tab page with a pie chart of article purchase totals per group
 */
public class ArticlePieChartPanel extends JPanel
        implements TabPanel {
    
    /* tab props (normal) */
    private AppState context;
    /**
     * Settings row of this report tab, kept only to be handed back by getRow.
     */
    private DataRow reportSettings;
    /**
     * Owning report panel; it supplies the month index and year for the cache check and removes
     * this tab in removeEntry.
     */
    private ReportPanel2 host;
    private String title;
    
    /**
     * Column name spliced into the SQL as both the selected and the grouped column, so it must
     * name a column of the artikel table.
     */
    private String groupColumn;

    /* cache last values */
    private int lastMonth = -1;
    /**
     * lastMonth caches the selected month index and lastYear the selected
     * year; -1 for both marks that nothing has been built yet.
     */
    private int lastYear = -1;
    
    /**
     * Set only as the constructor's last step, so isInitialized reports false while components and
     * the filter binding are still being set up.
     */
    private boolean ready = false;
    
    public ArticlePieChartPanel(ReportPanel2 host, DataRow reportSettings, String title, String groupColumn) {
    	// Must run first, because initFilterCheckBox uses activeOnlyBox, which this call creates.
    	initComponents();
    	
    	this.context = AppState.getInstance();
    	this.host = host;
    	this.reportSettings = reportSettings;
    	this.title = title;
    	this.groupColumn = groupColumn;
        
        // Replaces the checkbox's built-in text with the translated one and binds it with code 1,
        // the code handleEvent maps to reset.
        initFilterCheckBox();
        initHook();
        
        this.ready = true;
    }
    
    @Override
    public String getTitle() {return title;}
    
    public void refresh() {
        // cache
        if (lastMonth == host.selectedMonthIndex() &&
                lastYear == host.selectedYear()) return;

        // The cache is updated before building, so a build that throws would look done; the catch
        // below undoes this.
        lastMonth = host.selectedMonthIndex();
        lastYear = host.selectedYear();

    	try {
            buildPie();
    	}
    	catch (Exception ex) {
            // Clearing both values makes the next refresh rebuild rather than keep a failed
            // result; only Exception is caught, so an Error rethrown by buildPie passes through.
            lastMonth = -1;
            lastYear = -1;
            context.reportTcpError("Exception in " + getClass() + ": " + ex);
    		context.showUnknownError();
    	}
    }

    private void initFilterCheckBox() {
        activeOnlyBox.setText(Messages.get("nur_aktive_artikel"));
        FilterBinder.bind(this, activeOnlyBox, 1);
    }

    @Override
    public void handleEvent(int event) {
        // Any other event code is ignored.
        if (event == 0) refresh();
        else if (event == 1) reset();
    }

    private void initHook() {
        
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Generated layout: filterBar sits at its preferred height on top, chartHolder takes the
        // remaining height below it, and both stretch to the full width.
        chartHolder = new javax.swing.JPanel();
        filterBar = new javax.swing.JPanel();
        activeOnlyBox = new javax.swing.JCheckBox();

        chartHolder.setBackground(new java.awt.Color(204, 204, 204));

        javax.swing.GroupLayout chartHolderLayout = new javax.swing.GroupLayout(chartHolder);
        chartHolder.setLayout(chartHolderLayout);
        chartHolderLayout.setHorizontalGroup(
            chartHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        chartHolderLayout.setVerticalGroup(
            chartHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 296, Short.MAX_VALUE)
        );

        // Placeholder text; initFilterCheckBox overwrites it with the translated label.
        activeOnlyBox.setText("Nur aktive Artikel");

        javax.swing.GroupLayout filterBarLayout = new javax.swing.GroupLayout(filterBar);
        filterBar.setLayout(filterBarLayout);
        filterBarLayout.setHorizontalGroup(
            filterBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(filterBarLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(activeOnlyBox)
                .addContainerGap(231, Short.MAX_VALUE))
        );
        filterBarLayout.setVerticalGroup(
            filterBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(filterBarLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(activeOnlyBox))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(chartHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(filterBar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(filterBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chartHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    
    
    private javax.swing.JCheckBox activeOnlyBox;
    private javax.swing.JPanel chartHolder;
    private javax.swing.JPanel filterBar;
    
    @Override
    public JPanel getContent() {
    	return this;
    }
    
    @Override
    public boolean isSaved() {
    	// Always false, as is isNew; this tab holds nothing of its own to save.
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
    	return Messages.get("moechten_sie_die_auswertung_schliessen");
    }
    
    @Override
    public boolean isInitialized() {
    	return ready;
    }
    
    @Override
    public void removeEntry(int command) {
    	host.removeTab(command);
    }
    
	@Override
	public DataRow getRow() {
		return reportSettings;
	}

    /**
     * Needed when something other than the period changes, such as the active-only filter, since
     * refresh alone would hit the cache and keep the old chart.
     */
    public void reset() {
        lastMonth = -1;
        lastYear = -1;
        refresh();
    }

    private void buildPie() {
    	try {
            Map map = new HashMap();
            
            String query;

            // The two queries differ only in the where aktiv is true clause.
            if (this.activeOnlyBox.isSelected()) {
                query = "select " + groupColumn + ",sum(calc_ek_brutto) as calc_ek_brutto from "
                        + context.getTablePrefix() + "artikel where aktiv is true group by " + groupColumn;
            }
            else {
                query = "select " + groupColumn + ",sum(calc_ek_brutto) as calc_ek_brutto from "
                        + context.getTablePrefix() + "artikel group by " + groupColumn;
            }
            
            ResultSet res = Database.query(query);
            
            try {
            while(res.next()) {
		        String groupName = res.getString(1);
                // A NULL group value is counted with the empty one, under the "rest" label.
                if (groupName == null) groupName = "";
                float rawAmount = res.getFloat(2);
                
                Money amount = new Money();
                // wasNull must follow getFloat, since it reports on the last column read; a NULL
                // sum leaves the amount as a new Money.
                if (!res.wasNull()) amount = Money.fromFloat(rawAmount);
                amount.setSign(1); // positive
                
                // The grouped query returns each value once, but a NULL group and an empty string
                // both become "", so the second of them is added to the first.
                CategoryAmount agg = (CategoryAmount) map.get(groupName);
    	        if (agg == null) {
    	            agg = new CategoryAmount(groupName);
    	            agg.addAmount(amount);
    	            map.put(groupName, agg);
    	        }
    	        else {
    	            agg.addAmount(amount);
    	        }
    	    }
            
            }
            finally {
                // Closes the statement behind the result set, also when reading throws.
                res.getStatement().close();
            }
            
            // Slices and legend entries follow the order of this list, as
            // CategoryAmount.sortedValues returns it.
            List list = CategoryAmount.sortedValues(map);
            
			DefaultPieDataset dataset = new DefaultPieDataset();
			
			Iterator it = list.iterator();
			while (it.hasNext()) {
				CategoryAmount ca = (CategoryAmount) it.next();
				
				double totalAmount = ca.getTotal().toDouble();
				String categoryName = ca.getName();
				
				// Long names become 32 characters plus "...", 35 in all. Names sharing the first
				// 32 characters collapse to one key, and their totals are added together.
				if (categoryName.length() > 35) categoryName = categoryName.substring(0, 32) + "...";
				// Runs after truncation, so only names that were empty to begin with get the rest
				// label.
				if (categoryName.isEmpty()) categoryName = context.translate("rest");
				
				// setValue replaces an existing key's value, so the old value is added first;
				// totals 10.0 and 5.5 under one truncated key end as one slice of 15.5.
				if (dataset.getIndex(categoryName) >= 0) totalAmount += dataset.getValue(categoryName).doubleValue();
				dataset.setValue(categoryName, totalAmount);
			}
			
			// Legend and tooltips are on, URLs off.
			JFreeChart chart = ChartFactory.createPieChart(
			        Messages.get("artikel"), dataset,
			        true, true, false
			);
			
			ChartPanel panel = new ChartPanel(chart);
			
			
			// Puts the legend to the left of the pie.
			chart.getLegend().setPosition(RectangleEdge.LEFT);
			
			PiePlot plot = (PiePlot) chart.getPlot();
			
			plot.setLabelLinksVisible(false);
			plot.setOutlineVisible(false);
			// A null label generator draws no labels on the slices, so names and shares appear
			// only in the legend and tooltips.
			plot.setLabelGenerator(null);
			// In this generator {0} is the section key and {2} its share of the total, formatted
			// by the percent instance, so a slice holding a quarter of the sum shows as its name
			// followed by (25%).
			plot.setToolTipGenerator(new StandardPieToolTipGenerator(
				  "{0} ({2})",
			      NumberFormat.getNumberInstance(),
			      NumberFormat.getPercentInstance()
			));
			
			// Drops the previous chart; BorderLayout replaces the generated GroupLayout so the
			// single chart panel fills the holder.
			chartHolder.removeAll();
			chartHolder.setLayout(new java.awt.BorderLayout());
			chartHolder.add(panel);
			
			// Repaints, refreshes the look and paints all children through the holder's current
			// Graphics so the new chart shows at once.
			chartHolder.repaint();
			chartHolder.updateUI();
			chartHolder.paintAll(chartHolder.getGraphics());
    	}
    	catch (Throwable ex) {
    		// Rethrows the original exception, checked ones included, so refresh sees the real
    		// cause.
    		throw sneakyThrow(ex);
    	}    	
    }

    /** Rethrows any exception unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave without a throws clause; the
        // RuntimeException return type only lets callers write throw sneakyThrow(ex), as the
        // method never returns.
        throw (T) thrown;
    }
                
}
