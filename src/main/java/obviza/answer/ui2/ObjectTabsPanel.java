package obviza.answer.ui2;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.dictionary.DictTask;
import obviza.core.Translator.Messages;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;

/**
 * Superpanel mit tab-Seiten.
 *
 */
public class ObjectTabsPanel extends JPanel implements ListenerCallbacks {
	private AppState context;
	
	/** Default, main panel. */
	private CellEditorView objectPanel;
	
	/** Open detail tabs. */ 
    private List items = new ArrayList();
    
    /** Start/offset. */
	private int offset = 1;
	private JTabbedPane tabs;
	

	/** Create panel containing tab panel. */
	public ObjectTabsPanel(AppState context) {
        // Creates the tabs, so it must run before initTabUi sets their UI.
        initLayout();
        this.context = context;
        initTabUi();        
        
        
        // The list panel is added first, so it sits at tab index 0. Detail tabs therefore start at
        // offset 1.
        objectPanel = new TaskSetPanel(context);
        // Binding routes the panel's add, edit and delete actions to this tab host.
        objectPanel.bind(this);
        tabs.add(Messages.getString("journal"), objectPanel.getComponent());
    }
    
    
    /** Create detail tab for data row.
     * 
     * @param rec Object. 
     * @return Detail panel. */
    private TabPanel createDetailTab(DataRow rec) {
    	// Detail tabs get the list panel's title, which is its dictionary name.
    	TabPanel panel = new ItemTabPanel(
    		context, objectPanel.getTitle(), this, rec);
    	
        return panel;
    }

    
    /**
     * Set custom UI.
     */
    private void initTabUi() {
        TallTabbedPaneUI ui = new TallTabbedPaneUI(this);
    	tabs.setUI(ui);
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initLayout() {

        tabs = new JTabbedPane();

        setBackground(new java.awt.Color(173, 173, 173));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(tabs, javax.swing.GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(tabs, javax.swing.GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

	@Override
	public void openTab(DataRow rec) {
		TabPanel panel = createDetailTab(rec);
		TabUtils.addOrSelectTab(context, rec, items, tabs, panel, offset);
	}
	
	/**
	 * Show detail tab for the record and apply the task to it.
	 * 
	 * @param rec Data row.
	 * @param action Action of task.
	 */
	public void showObjectDetail(DataRow rec, DictTask action) {
		TabPanel panel = createDetailTab(rec);
		// The task goes to the tab actually shown, which is the open one if rec already has a tab.
		panel = TabUtils.addOrSelectTab(context, rec, items, tabs, panel, offset);
		((ItemTabPanel)panel).applyChange(action);
	}

	@Override
	public void setTabTitle(Component panel, String title) {
        TabUtils.setTabTitle(panel, title, tabs);
	}

	@Override
	public void refreshTab(DataRow rec) {
		// Reloads the list panel with its current filters.
		objectPanel.setFilter(rec);
	}

	@Override
	public void removeTab(int index) {
        // items holds only the detail tabs, so tab index i maps to items[i - offset]. With offset
        // 1, tab 3 is items[2].
        TabPanel panel = (TabPanel)items.get(index - offset);
        items.remove(panel);
	}

	@Override
	public void closeTab(DataRow rec) {
		TabUtils.removeTab(rec, items, tabs, offset);
        
	}

	@Override
	public boolean hasTab(DataRow rec) {
		return TabUtils.containsPage(items, rec);
		
	}
	
	@Override
	public String getTabTitle(DataRow rec) {
		return objectPanel.getRowLabel(rec);
	}

	/**
	 * Loads object.
	 */
	public void loadObjects() {
		((TaskSetPanel)objectPanel).prepare();
	}
}
