/*
 * Stock tab of the record editor, laid out as two empty side-by-side panels. Its load, store and
 * check methods follow RecordEditor's cycle without reading or writing any field of the row.
 */
package obviza.reminder.ui;

import java.awt.GridLayout;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.FollowUp;
import obviza.ui2.FormValidator;
import obviza.ui2.TabPanel;

public class StockTab extends JPanel {

    private AppState context;
    private TabPanel host;
    private DataRow record;

    private boolean ready = false;
    /**
     * Caption assigned by each constructor call; RecordEditor reads it after building the tab.
     */
    public static String stockTitle;
    private JPanel splitPanel;
    private JPanel rightPanel;
    private JPanel leftPanel;

    /**
     * buildUi runs first, then the row is kept and loaded; ready turns true only at the end.
     */
    public StockTab(AppState context, TabPanel host, DataRow data) {
        buildUi();
        this.context = context;
        this.host = host;
        this.record = data;

        initTitle();
        bindHost();

        loadRecord(this.record);

        ready = true;
    }

    private void initTitle() {
        stockTitle = "Lagerbestad";
    }

    /**
     * Index 0 is a new row and returns before the cast; other rows must be FollowUp, or the cast
     * throws ClassCastException.
     */
    public void loadRecord(DataRow data) {
        if (data.getIndex() == 0) {
            return;
        }

        FollowUp temp = (FollowUp) data;
    }

    /**
     * Keeps the given row as this tab's record; the cast throws ClassCastException if it is not a
     * FollowUp.
     */
    public void storeRecord(DataRow data) {

        this.record = data;

        FollowUp temp = (FollowUp) this.record;
    }

    /**
     * No fields are registered with the validator, so the result depends only on what a new
     * FormValidator reports.
     */
    public boolean checkValid() {
        FormValidator dlg = new FormValidator(context);
        if (dlg.hasErrors()) {
            dlg.showErrors();
            return false;
        }
        return true;
    }

    private void bindHost() {
        TabPanel tempHost = host;
    }

    /**
     * The tab has no input components, so there is nothing to toggle.
     */
    public void setEditable(boolean selected) {
    }

    /**
     * Called from within the constructor to build the form.
     */
    private void buildUi() {

        splitPanel = new JPanel();
        leftPanel = new JPanel();
        rightPanel = new JPanel();

        // Two equal columns; each panel prefers 398 by 396 pixels and can stretch.
        splitPanel.setLayout(new GridLayout(1, 2));

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
                leftPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGap(0, 398, Short.MAX_VALUE));
        leftPanelLayout.setVerticalGroup(
                leftPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGap(0, 396, Short.MAX_VALUE));

        splitPanel.add(leftPanel);

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
                rightPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGap(0, 398, Short.MAX_VALUE));
        rightPanelLayout.setVerticalGroup(
                rightPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGap(0, 396, Short.MAX_VALUE));

        splitPanel.add(rightPanel);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(splitPanel, GroupLayout.DEFAULT_SIZE, 797, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(splitPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }
}
