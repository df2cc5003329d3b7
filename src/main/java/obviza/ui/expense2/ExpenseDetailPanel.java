/*
 * Edit form for one expense settlement, shown as a tab inside the ListenerCallbacks container. The
 * record is spread over five sub-panels in a tabbed pane, which loadItem rebuilds. writeEntry
 * copies the header, meal and trip-detail fields back into the record. Saving, editing and closing
 * all go through RecordActions, which receives this panel as FormControl, the record, the
 * transaction state from loadRecord and the edit button. The enabled state of the save button
 * serves as the dirty flag: handleEvent(0) enables it, a successful save disables it, and isSaved
 * reads it.
 */
package obviza.ui.expense2;

import obviza.expense.ui.TravelExpensePanel;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import obviza.app.activity.ActivityPanel;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;
import obviza.dictionary.ExpenseSettlement;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;

public class ExpenseDetailPanel extends JPanel implements TabPanel, FormControl {
  private AppState context;
  private String key;
  private ListenerCallbacks parent;
  private ExpenseSettlement item;
  private TravelExpensePanel headerPanel;
  MealAllowancePanel positionsPanel;
  ExpensePanel costsPanel;
  private TripDetailPanel payoutPanel;
  ActivityPanel attachmentPanel;
  /**
   * Transaction state returned by RecordActions.loadRecord. It is passed to every later save,
   * update and clearTransaction call, and it is replaced after a save made with repaint true.
   */
  private TransactionRecord saveState;
  /**
   * False during construction and while loadItem rebuilds the sub-panels, true otherwise; read
   * through isInitialized.
   */
  private boolean initialized = false;
  private JButton closeButton;
  private JButton editButton;

  private JButton saveButton;
  JTabbedPane tabs;

  public ExpenseDetailPanel( AppState context, String key, ListenerCallbacks parent, DataRow row) {
    // initComponents must run first, because setupButtons, applyEntry and addTabListener all use
    // the buttons and tabs it creates.
    this.initComponents();
    this.context = context;
    this.key = key;
    this.parent = parent;
    this.item = (ExpenseSettlement)row;
    this.setupButtons();
    applyEntry();
    this.addTabListener();

    // loadRecord runs only after the sub-panels exist and receives the edit button; its result is
    // kept for later saves.
    this.saveState = RecordActions.loadRecord( this.context, this, row, key, this.editButton);
    this.initialized = true;

  }

  public String getTitle() {
    return this.parent.titleOf( item);
  }

  private void setupButtons() {
    ComponentStyler.applyButtonStyle(this.closeButton);
    ComponentStyler.applyButtonStyle(this.saveButton);
    ComponentStyler.applyButtonStyle(this.editButton);
    this.saveButton.setText( context.translate( "speichern"));
    this.editButton.setText( context.translate( "aendern"));
    this.closeButton.setText( context.translate( "schliessen"));
    // Gives every tab a fixed height of 40 pixels, whatever the font height.
    class TabUi extends BasicTabbedPaneUI {
      protected int calculateTabHeight(  int tabPlacement,  int tabIndex,  int fontHeight) {
        return 40;
      }
    }
    tabs.setUI(new TabUi());
  }

  public void applyEntry() {
    loadItem( this.item);
  }

  public void loadItem( DataRow row) {
    this.initialized = false;
    // A record with id 0 is new, so the save button starts enabled and isSaved reports false until
    // the first successful save.
    if (this.item.getId() == 0) {
      this.saveButton.setEnabled( true);
    }

    // Clearing the tabs first lets loadItem run repeatedly without adding duplicate tabs. Each
    // sub-panel is built from this.item rather than from the row argument.
    tabs.removeAll();
    headerPanel = new TravelExpensePanel( this.context, this.key, this, this.item);
    tabs.add( TravelExpensePanel.generalCategory, headerPanel);
    positionsPanel = new MealAllowancePanel( this.context, this, this.item);
    tabs.add( MealAllowancePanel.mealLabel, this.positionsPanel);
    this.costsPanel = new ExpensePanel( this.context, this, this.item);
    tabs.add( ExpensePanel.listTitle, this.costsPanel);
    this.payoutPanel = new TripDetailPanel( this.context, this, this.item);
    tabs.add( TripDetailPanel.moreLabel, this.payoutPanel);
    this.attachmentPanel = new ActivityPanel(this.context, 0, key, item);
    this.tabs.add( ActivityPanel.caption, this.attachmentPanel);
    this.updateTabColors();
    this.initialized = true;
    this.repaint();
  }

  private void addTabListener() {
    class Listener implements ChangeListener {
      Listener() {}

      public void stateChanged( ChangeEvent e) {
        // On every tab change, the selected meal, expense or activity sub-panel gets its
        // ensureInitialized or prepare call; the header and trip-detail tabs get no call.
        if (tabs.getSelectedComponent() instanceof MealAllowancePanel) {
          positionsPanel.ensureInitialized();
        } else if (tabs.getSelectedComponent() instanceof ExpensePanel) {
          costsPanel.prepare();

        } else if (tabs.getSelectedComponent() instanceof ActivityPanel) {
          attachmentPanel.prepare();
        }
      }
    }
    this.tabs.addChangeListener( new Listener());
  }

  public void writeEntry() {
    refreshTabs( item);
  }

  /**
   * Only the header, meal and trip-detail panels write into the row; the expense and activity
   * panels are not asked to.
   */
  public void refreshTabs( DataRow row) {
    headerPanel.saveRecord( row);
    positionsPanel.saveEntry( row);
    payoutPanel.saveTo( row);
  }

  public boolean validateForm() {
    // The three checks short-circuit in order, so a failing header check skips the meal-date and
    // trip checks. Only when all three pass is a FormValidator built and its errors shown.
    if(this.headerPanel.validateInput() && positionsPanel.validateDates() && this.payoutPanel.checkChanges()) {
      FormValidator validator = new FormValidator(context);
      if (validator.hasErrors()) {
        validator.showErrors();
        return false;
      }

      return true;
    } else {
      return false;
    }
  }

  /**
   * Toggles the same three sub-panels that refreshTabs writes from.
   */
  public void setEditable( boolean editable) {
    headerPanel.setEditable(editable);
    positionsPanel.enableFields( editable);
    payoutPanel.setEditable( editable);
  }


  public void updateTabColors() {
    this.tabs.getForegroundAt( 0);
    Color color = Color.GRAY;
    int tab1 = 1;
    int tab2 = 2;
    int tab3 = 3;
    int tab4 = 4;
    int tab5 = 5;
    int tab6 = 6;
    if (this.item.getId() == 0 || this.positionsPanel.hasChanges()) {
    }
  }

  @SuppressWarnings("unchecked")
  private void initComponents() {
    this.tabs = new JTabbedPane();
    this.saveButton = new JButton();
    this.closeButton = new JButton();
    this.editButton = new JButton();
    this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/save 24-24.png")));
    // setupButtons later replaces these texts with translated ones.
    this.saveButton.setText("Speichern");
    // Save starts disabled; a new record or handleEvent(0) enables it.
    this.saveButton.setEnabled( false);
    this.saveButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e) {
        ExpenseDetailPanel.this.onSave( e);
      }
    });
    this.closeButton.setIcon(new ImageIcon(this.getClass().getResource("/cancel_24.png")));
    this.closeButton.setText("Schließen");
    this.closeButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e) {
        ExpenseDetailPanel.this.onClose( e);
      }
    });
    this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
    this.editButton.setText("Ändern");
    this.editButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e) {
        ExpenseDetailPanel.this.onEdit( e);
      }
    });
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup( layout.createSequentialGroup().addContainerGap().addComponent( this.saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent( this.editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent( this.closeButton).addContainerGap( 184, Short.MAX_VALUE)).addComponent( this.tabs)
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup( layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                            this.saveButton).addComponent( this.closeButton).addComponent(this.editButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
                    this.tabs, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)));
  }

  private void onSave(ActionEvent e) {
    this.save( true);
  }

  private void onClose(ActionEvent e) {
    // If unsaved and the answer is not 0, the tab closes without saving. On answer 0 it closes
    // only if the save succeeds.
    if (!this.isSaved()) {
      int answer = this.context.askConfirmation( null, getConfirmMessage(), getConfirmTitle(), JOptionPane.YES_NO_OPTION);
      // When the answer is not YES, clearTransaction runs and the tab closes only if it returns
      // true. When the answer is YES, isNew saves with repaint false, so saveState is not reloaded
      // before closing.
      if (answer != JOptionPane.YES_OPTION ? RecordActions.clearTransaction( this.context, this, this.saveState, this.item) : this.isNew()) {
        this.parent.closeTab( this.item);
      }
    } else {
      // An already saved form still goes through clearTransaction and stays open if that call
      // returns false.
      if (RecordActions.clearTransaction( this.context, this, this.saveState, this.item)) {
        this.parent.closeTab( this.item);
      }
    }

  }

  final void onEdit( ActionEvent e) {
    RecordActions.update( this.context, this, this.saveState, this.item, this.key, this.editButton);
  }

  /**
   * The wait cursor stays on until RecordActions.save returns and is reset whether or not the save
   * succeeded.
   */
  public boolean save(boolean repaint) {
    this.context.showWaitCursor();
    boolean saved = RecordActions.save( this.context, this, this.saveState, this.item, this.key, this.editButton);
    if (saved) {
      // After a successful save, the list is refreshed with a null filter and the tab title is
      // recomputed from the saved record. Disabling the save button then makes isSaved true.
      this.parent.refreshTab( (DataRow)null);
      this.parent.setTabTitle( this, this.parent.titleOf( this.item));
      this.updateTabColors();
      this.saveButton.setEnabled( false);
      // With repaint true the record is reloaded and saveState replaced; isNew passes false and
      // skips this reload.
      if (repaint) {
        this.saveState = RecordActions.loadRecord( this.context, this, this.item, this.key, this.editButton);
      }
    }

    this.context.resetCursor();
    return saved;
  }

  public JPanel getContent() {
    return this;
  }

  public boolean isSaved() {
    return !this.saveButton.isEnabled();
  }

  public String getConfirmTitle() {
    return this.context.translate( "bestaetigung");
  }

  public String getConfirmMessage() {
    return this.context.translate( "moechten_sie_die_vorgenommenen_aenderungen_speichern");
  }

  /**
   * Saves the record with repaint false and returns whether that save succeeded.
   */
  public boolean isNew() {
    return this.save( false);
  }

  /**
   * Status 0 enables save, which makes isSaved false. Statuses 1 and 2 are ignored. Status 10
   * recomputes the tab title when a parent exists. Any other status does nothing.
   */
  public void handleEvent( int status) {
    if (status == 0) {
      this.saveButton.setEnabled( true);
    } else if (status != 1 && status != 2) {
      if (status == 10 && this.parent != null) {
        this.parent.setTabTitle( this.getContent(), this.parent.titleOf( this.item));
      }
    }

  }

  public boolean isInitialized() {
    return this.initialized;
  }

  public void removeEntry( int tabIndex) {
    this.parent.removeTab( tabIndex);
  }

  public DataRow getRow() {
    return this.item;
  }

  public void loadTotals() {
    try {
      // The summed meal payouts become the per diem, and countDates' result becomes the nights.
      // Any exception, from SQL or elsewhere, is shown as a message and stops before recalculate.
      Money item = ExpenseTotals.sumPayouts( this.item.getId());
      this.headerPanel.setPerDiem( item);
      int days = ExpenseTotals.countDates( this.item.getId());
      this.headerPanel.setNights( days);
      this.recalculate();
    } catch (Exception ex) {
      this.context.showError( "Fehler: " + ex);
    }

  }

  public void loadSums() {
    try {
      // The three Money objects are filled in place by sumCosts through setUnits and setFraction.
      Money total = new Money();
      Money payout = new Money();
      Money vat = new Money();
      ExpenseTotals.sumCosts( this.item.getId(), total, payout, vat);
      this.headerPanel.setExpenseSum( total);
      this.headerPanel.setExpensePayout( payout);
      this.headerPanel.setVat( vat);
      this.recalculate();
    } catch (Exception ex) {
      this.context.showError( "Fehler: " + ex);
    }

  }

  /**
   * Total is the expense sum plus the per diem, and payout is the expense payout plus the per
   * diem. For example, expenses of 100.00, an expense payout of 80.00 and a per diem of 24.00 give
   * a total of 124.00 and a payout of 104.00. Every recalculation ends in save(true), so
   * loadTotals and loadSums each persist the record.
   */
  public void recalculate() {
    Money mealSum = this.headerPanel.getPerDiem();
    Money expenseSum = this.headerPanel.getExpenseSum();
    Money expensePayout = this.headerPanel.getExpensePayout();
    Money sum = expenseSum.add( mealSum);
    Money payout = expensePayout.add( mealSum);
    this.headerPanel.setTotal( sum);
    this.headerPanel.setPayout( payout);
    this.save( true);
  }

}
