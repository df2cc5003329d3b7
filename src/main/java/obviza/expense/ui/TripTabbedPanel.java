/*
 * Hosts a tabbed pane whose first two tabs are fixed, a ChartFilter page and the
 * ExpenseReportPanel list, followed by detail pages opened on demand. The list panel is bound to
 * this object as its ListenerCallbacks, so its requests to open, close, retitle or refresh tabs
 * arrive here. Detail pages are ExpenseDetailPanel instances kept in the tabs list, whose
 * positions trail the pane's tab indexes by offset. TabUtils does the adding, selecting and
 * removing.
 */
package obviza.expense.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;
import obviza.ui.expense2.ExpenseDetailPanel;

/**
 * Main panel for filter selection and overview queries 
 */
public class TripTabbedPanel extends javax.swing.JPanel implements ListenerCallbacks {
	private AppState context;
	/**
	 * Shared by all instances and overwritten with the translated text on each construction.
	 */
	public static String caption;
	private ChartFilter mainTab;

	ExpenseReportPanel listTab;
	/**
	 * Holds only detail pages; the two fixed tabs are added to tabbedPane directly and never enter
	 * this list.
	 */
	private List tabs= new ArrayList();
	/**
	 * Count of fixed tabs ahead of the detail pages: pane index 3 maps to tabs element 1.
	 */
	private int offset = 2;
	private void loadLabels() { 
		caption = Messages.translate("controlling");
	}

    public TripTabbedPanel(AppState state) {
        // initLayout creates tabbedPane, so it must run before the UI, listener and tab setup
        // below. The chart tab is added first and the list second, giving them pane indexes 0 and
        // 1.
        initLayout();
        context = state;
        loadLabels();
        initTabUi();
        addTabChangeListener();
        mainTab = new ChartFilter(state);
		tabbedPane.add(ChartFilter.TITLE, mainTab);
		
        listTab = new ExpenseReportPanel(state);
		// Makes this panel the receiver of the list's tab callbacks.
		listTab.bind(this);
		tabbedPane.add(ExpenseReportPanel.pluralLabel, listTab.getComponent());
     }

	private void initTabUi() {
		tabbedPane.setUI(new TabHeightUi(this));
	}
	
	private void addTabChangeListener() {
		tabbedPane.addChangeListener(new TabChangeListener3(this));
	}
	
	private TabPanel createPage(DataRow row) {
		// Each page gets the list tab's title and this panel as its callback target.
		return new ExpenseDetailPanel(context, listTab.getTitle(), this, row);
	}
	
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
    private void initLayout() {
    	tabbedPane = new JTabbedPane();
    	
    	setBackground(new java.awt.Color(173, 173, 173));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)
                ));

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)
                ));
    }

        
      JTabbedPane tabbedPane;
      
    
	@Override
	public void openTab(DataRow row) {
		// A new page is built on every call, before TabUtils.addOrSelectTab decides what to do
		// with it.
		TabPanel p = this.createPage(row);
		TabUtils.addOrSelectTab(context, row, tabs, tabbedPane, p, offset);
	}
	@Override
	public void setTabTitle(Component comp, String title) {
		TabUtils.setTabTitle(comp, title, tabbedPane);
	}
	@Override
	public void refreshTab(DataRow row) {
		// The row becomes the list tab's filter; no detail page is touched.
		listTab.setFilter(row);
	}
	@Override
	public void removeTab(int num) {
		// Converts the pane index to a list position, so an index below offset gives a negative
		// position and get throws. The page leaves only the tabs list; tabbedPane is not changed
		// here.
		TabPanel p = (TabPanel) tabs.get(num-offset);
		tabs.remove(p);
	}
	
	@Override
	public void closeTab(DataRow row) {
		TabUtils.removeTab(row, tabs, tabbedPane, offset);
	}
	
	@Override
	public boolean hasTab(DataRow row) {
		return TabUtils.containsPage(tabs, row);
	}
	
	@Override
	public String getTabTitle(DataRow row) {
		// The page title is the string listTab.getRowLabel returns for the row.
		return listTab.getRowLabel(row);
	}
	

	
	/**
	 * Refreshes the main tab
	 */
	public void reloadCurrent(){
		mainTab.refresh();
	}
}
