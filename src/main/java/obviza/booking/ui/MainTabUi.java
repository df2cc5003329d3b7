package obviza.booking.ui;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class MainTabUi extends BasicTabbedPaneUI {

  /**
   * Outer class.
   */
  final MainTabPanel mainPanel;

  /**
   * Constructor.
   * @param tmp
   */
  MainTabUi(MainTabPanel tmp) {
    super();
    mainPanel = tmp;
  }

  /**
   * Set tab height.
   * @param i
   * @param j
   * @param k
   * @return
   */
  @Override
  protected int calculateTabHeight(int i, int j, int k) {
    // Every tab is 40 pixels high, regardless of its font or icon.
    return 40;
  }

}
