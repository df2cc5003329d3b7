/*
 * Tabbed panel whose first tab is a journal view (TestPanel) and whose later tabs each edit one
 * data row. Open editors are kept in the tests list in the same order as their tabs after the
 * journal, and TabUtils adds, selects and removes tabs against that list. The panel is passed to
 * the journal and to each editor as their ListenerCallbacks, so they can open, retitle and close
 * tabs or refresh the journal through it.
 */
package obviza.assignment.ui;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;

public class TestTabPanel extends JPanel implements ListenerCallbacks {

  private AppState app;
  private CellEditorView journalController;
  /**
   * Editor panels in tab order after the journal. Tab index minus indexOffset gives the list
   * position: with the offset at 1, tab 3 is entry 2.
   */
  private List tests = new ArrayList();
  // der erste tab ist das journal
  private int indexOffset = 1;

  public TestTabPanel(AppState app) {
    initComponents();
    this.app = app;
    installTabUi();
    journalController = new TestPanel(app);
    // sorgt dafür das journalcontroller zusätzlich auf zeug vom presenter hört
    journalController.bind(this);
    tabbedPane.add(Messages.getString("journal"), journalController.getComponent());
  }

  private TabPanel createPresenter(DataRow item) {
    return new TaskSetEditorPanel(app, journalController.getTitle(), this, item);
  }

  private void installTabUi() {
    tabbedPane.setUI(new FixedHeightTabUI(this));
  }

  private void initComponents() {
    tabbedPane = new JTabbedPane();
    setBackground(new Color(173, 173, 173));

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(8, 8, 8)
                    .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(8, 8, 8)
                    .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
    );
  }

  @Override
  public void openTab(DataRow item) {
    TabPanel p = createPresenter(item);
    // A new presenter is built on each call and handed to TabUtils together with the list and the
    // offset it must keep aligned with the tabs.
    TabUtils.addOrSelectTab(app, item, tests, tabbedPane, p, indexOffset);
  }

  @Override
  public void setTabTitle(Component pp, String title) {
    TabUtils.setTabTitle(pp, title, tabbedPane);
  }

  @Override
  public void refreshTab(DataRow item) {
    // journal aktualisieren
    journalController.setFilter(item);
  }

  @Override
  public void removeTab(int index) {
    // Only the list entry is dropped here; this method leaves the tab itself in the pane.
    TabPanel pp = (TabPanel) tests.get(index - indexOffset);
    tests.remove(pp);
  }

  @Override
  public void closeTab(DataRow item) {
    TabUtils.removeTab(item, tests, tabbedPane, indexOffset);
  }

  @Override
  public boolean hasTab(DataRow item) {
    return TabUtils.containsPage(tests, item);
  }

  @Override
  public String getTabTitle(DataRow item) {
    return journalController.getRowLabel(item);
  }

  /**
   * Relies on the journal controller being the TestPanel built in the constructor.
   */
  public void reloadJournal() {
    ((TestPanel) journalController).prepare();
  }
  private JTabbedPane tabbedPane;
}
