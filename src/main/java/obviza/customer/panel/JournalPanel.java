/*
 * Hosts the customer list as the first tab of a tabbed pane and opens further tabs, one per
 * record, built as CustomerPanel. Binding itself as the list's host makes add and edit open tabs
 * here instead of dialogs. The tabs list holds the handler of each record tab in pane order,
 * shifted by tabOffset because the list occupies index 0.
 */
package obviza.customer.panel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;

public class JournalPanel extends JPanel implements ListenerCallbacks {

	private AppState context;
	private CellEditorView customerPanel;
	
	/**
	 * Handler per record tab; list index equals pane position minus tabOffset.
	 */
	private List tabs = new ArrayList();
	/**
	 * One, for the list tab at pane position 0.
	 */
	private int tabOffset = 1;

	public JournalPanel(AppState context) {	
		// Runs first because setTabUi and the tab added below use tabbedPane.
		buildLayout();

		this.context = context;
		setTabUi();
		
		customerPanel = new CustomerListPanel(context);
		// After binding, the list's add and edit open tabs here.
		customerPanel.bind(this);
		
 		tabbedPane.add(Messages.get("journal"), customerPanel.getComponent());
		
	}
	
	private TabPanel createTabHandler(DataRow dataRecord) {
		return new CustomerPanel(context, customerPanel.getTitle(), this, dataRecord);
	}

	private void setTabUi() {
		tabbedPane.setUI(new TabbedPaneUi(this));
	}

	@Override
	public void openTab(DataRow dataRecord) {
		TabPanel tabHandler = createTabHandler(dataRecord);
		// TabUtils adds a tab for the record or selects one it already has.
		TabUtils.addOrSelectTab(context, dataRecord, tabs, tabbedPane, tabHandler, tabOffset);
	}

	@Override
	public void setTabTitle(Component component, String title) {
		TabUtils.setTabTitle(component, title, tabbedPane);
	}

	@Override
	public void refreshTab(DataRow dataRecord) {
		customerPanel.setFilter(dataRecord);
	}

	@Override
	public void removeTab(int tabPosition) {
		// Position 3 maps to tabs index 2. Only the handler list changes here; the pane is not
		// touched.
		TabPanel tabHandler = (TabPanel) tabs.get(tabPosition - tabOffset);
		tabs.remove(tabHandler);
	}

	@Override
	public void closeTab(DataRow dataRecord) {
		TabUtils.removeTab(dataRecord, tabs, tabbedPane, tabOffset);
	}

	@Override
	public boolean hasTab(DataRow dataRecord) {
		return TabUtils.containsPage(tabs, dataRecord);
	}

	@Override
	public String getTabTitle(DataRow dataRecord) {
		return customerPanel.getRowLabel(dataRecord);
	}

	public void loadCustomers() {
		((CustomerListPanel) customerPanel).prepare();
	}

	

/**
 * Called from within the constructor to initialize the form.
 */
private void buildLayout() {

        tabbedPane = new JTabbedPane();

        setBackground(new java.awt.Color(173, 173, 173));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
        );
		
    
}

    
    
    
private javax.swing.JTabbedPane tabbedPane;

}
