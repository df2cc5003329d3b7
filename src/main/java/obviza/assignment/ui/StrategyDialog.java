/*
 * Modal wizard step where the user picks how tasks are added: all tasks from the set, none, or
 * through a chosen test strategy whose steps are listed in a table. The constructor builds the
 * components, sizes and centers the dialog, replaces placeholder texts with translations,
 * registers listeners and, when autoLoad is set, loads the step table. The folder button or
 * handleAction(1) opens a picker whose StrategySelectionHandler stores the chosen strategy, fills
 * the number and name fields and calls buildFilter to reload the table for that strategy. Next and
 * Back hand control to the TestsFactory wizard, which reads the choice through the public getters.
 */
package obviza.assignment.ui;

import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator.Messages;
import obviza.dictionary.TestStrategie;
import obviza.exercise.strategy.StrategyPanel;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class StrategyDialog extends JDialog implements TabHost {

    /**
     * AppState singleton; StrategySelectionHandler also uses it to report errors.
     */
    AppState application;
    /**
     * Handler returned by TableMenus.addMouseHandler in initTable; null until then.
     */
    private MouseListener tableMouseListener;
    /**
     * Table name and view id handed to DataTableModel in initTable.
     */
    public static String stepName = "test_strategie_step";
    public static int viewId = 1;
    private static String objectNumberKey = "objnummer";
    private static String statusIconPath = "16_16/status2_16.png";
    private static String nameConcatExpression = "CONCAT(name1,name2,name3)";
    /**
     * These three are static but assigned by every instance in initTexts, so the most recently
     * built dialog decides their values.
     */
    public static String testLabel;
    public static String outputLabel;
    public static String newOutputLabel;
    /**
     * Created only in initTable; until it runs, loadData and buildFilter have no model to filter.
     */
    private DataTableModel tableModel;
    /**
     * Filter clauses handed to DataTableModel.setFilter; null until buildFilter runs, which always
     * makes a new list.
     */
    private java.util.List strategyParams = null;
    private static int rowLimit = -1;
    /**
     * When true the constructor loads the table and sets ready; when false neither happens and
     * display returns false.
     */
    private static boolean autoLoad = true;
    /**
     * Returned by display; StrategySelectionHandler clears it while it applies a pick and sets it
     * again afterwards.
     */
    boolean ready = false;
    /**
     * Null until a pick passes TableDispatcher.validateRow in StrategySelectionHandler; it keeps
     * its value if the user later switches to another radio button.
     */
    TestStrategie selectedStrategy;
    /**
     * Supplies the preferred size, the cancel binding and the next and previous steps.
     */
    private TestsFactory wizard;
    private ButtonGroup radioGroup;
    private JButton browseButton;
    private JButton nextButton;
    private JButton backButton;
    private JTable strategyTable;
    private JLabel numberLabel;
    private JLabel nameLabel;
    private JRadioButton allTasksRadio;
    private JRadioButton noTasksRadio;
    private JRadioButton useStrategyRadio;
    private JScrollPane tableScrollPane;
    /**
     * Package-private so StrategySelectionHandler can write the strategy number and name;
     * applyTexts makes both read-only.
     */
    JTextField numberField;
    JTextField nameField;

    /**
     * Needs application to be set first, so it runs after the constructor assigns it.
     */
    private void initTexts() {
        this.testLabel = application.translate("TEST");
        this.outputLabel = application.translate("Ausgabe");
        this.newOutputLabel = application.translate("Neue Ausgabe");
    }

    public StrategyDialog(TestsFactory wizard) {
        super(AppState.getInstance().getFrame(), true);
        this.wizard = wizard;
        this.application = AppState.getInstance();
        // The size of the wizard's selection dialog becomes this dialog's preferred size, which
        // pack in initComponents then applies; the size stored under the wizard's class name can
        // replace it afterwards.
        setPreferredSize(wizard.getSelectionDialog().getSize());
        initComponents();
        DialogUtils.restoreSizeFromKey(this, wizard.getClass().getName());
        DialogUtils.centerDialog(this);
        wizard.bindCancel(this);
        // Translations must come after initComponents, because applyTexts overwrites the
        // placeholder texts that initComponents sets.
        initTexts();
        applyTexts();
        initListeners();
        if (autoLoad) {
            initTable();
            ready = true;
        }
    }

    /**
     * Setzt die übersetzten Texte und den Stil der Komponenten.
     */
    private void applyTexts() {
        // Called once from the constructor after initComponents; it also clears the field
        // placeholders and sets styling.
        setTitle(Messages.getString("strategie_auswaehlen"));
        allTasksRadio.setText(Messages.getString("alle_aufgaben_aus_aufgabenset_hinzufuegen"));
        noTasksRadio.setText(Messages.getString("keine_aufgaben_hinzufuegen"));
        useStrategyRadio.setText(Messages.getString("strategie_verwenden") + ":");
        numberLabel.setText(Messages.getString("nummer") + ":");
        nameLabel.setText(Messages.getString("bezeichnung") + ":");
        backButton.setText(Messages.getString("zurueck"));
        nextButton.setText(Messages.getString("weiter"));
        numberField.setText("");
        nameField.setText("");
        ComponentStyler.applyButtonStyleVariant(browseButton, 1);
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(nameField);
        // Both fields are filled only by a strategy pick, never by typing.
        TextFieldHelper.setEditableState(numberField, false);
        TextFieldHelper.setEditableState(nameField, false);
        // The browse button shows only its folder icon.
        browseButton.setText("");
        ComponentStyler.applyButtonStyleVariant(nextButton, 1);
        ComponentStyler.applyButtonStyleVariant(backButton, 1);
    }

    /**
     * Registriert die Listener der Tabelle und des Strategie-Radiobuttons.
     */
    private void initListeners() {
        StrategyDialog dialog2 = this;
        strategyTable.getSelectionModel().addListSelectionListener(
                new SelectionRowListener(this));
        // Binds useStrategyRadio to this dialog as TabHost with value 1, the only context
        // handleAction acts on.
        FilterBinder.bind(dialog2,useStrategyRadio,1);
    }

    /**
     * Validiere, ob eine gültige Strategie ausgeählt wurde.
     * @return true, falls die Strategie gültig ist.
     */
    public boolean isStrategyValid() {
        // With either of the other radio buttons selected the result is always true; only "use
        // strategy" without a pick shows an error and fails.
        if (useStrategyRadio.isSelected()) {
            if (selectedStrategy == null) {
                application.showError(Messages.getString("bitte_waehlen_sie_eine_strategie_aus."));
                return false;
            }
        }
        return true;
    }

    /**
     * Reagiert auf eine Aktion; 1 öffnet die Strategieauswahl.
     * @param context Aktionskennung.
     */
    @Override
    public void handleAction(int context) {
        // Any context other than 1 is ignored.
        if (context == 1) {
            openSelectionDialog();
        }
    }

    /**
     * Öffnet den Dialog zur Auswahl einer Strategie.
     */
    private void openSelectionDialog() {
        // The picker lists strategies in single-selection mode; EntryEditDialog passes its result
        // to a StrategySelectionHandler bound to this dialog.
        StrategyPanel strategyPanel = new StrategyPanel(application, 1);
        strategyPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog editDialog =
                new EntryEditDialog(application,
                strategyPanel,
                new StrategySelectionHandler(this));
        // The panel reports its table events to the edit dialog.
        strategyPanel.setTableListener(editDialog);
        editDialog.setDialogWidth(650);
        editDialog.display();
        // Redraws so the number and name fields written by the handler show up.
        repaint();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Generated form setup; the German literals here are placeholders that applyTexts replaces
        // with translations.
        radioGroup = new javax.swing.ButtonGroup();
        nextButton = new javax.swing.JButton();
        backButton = new javax.swing.JButton();
        allTasksRadio = new javax.swing.JRadioButton();
        noTasksRadio = new javax.swing.JRadioButton();
        useStrategyRadio = new javax.swing.JRadioButton();
        numberLabel = new javax.swing.JLabel();
        nameLabel = new javax.swing.JLabel();
        browseButton = new javax.swing.JButton();
        numberField = new javax.swing.JTextField();
        nameField = new javax.swing.JTextField();
        tableScrollPane = new javax.swing.JScrollPane();
        strategyTable = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/1rightarrow 24-24.png")));
        nextButton.setText("Weiter");
        nextButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        nextButton.addActionListener(new NextButtonListener2(this));

        backButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/1leftarrow 24-24.png")));
        backButton.setText("Zurück");
        backButton.addActionListener(new BackButtonListener(this));

        // The group makes the three options mutually exclusive; "all tasks" is the default, so
        // isStrategyValid passes until the user picks "use strategy".
        radioGroup.add(allTasksRadio);
        allTasksRadio.setSelected(true);
        allTasksRadio.setText("Alle Aufgaben aus Aufgabenset hinzufügen");

        radioGroup.add(noTasksRadio);
        noTasksRadio.setText("Keine Aufgaben hinzufügen");

        radioGroup.add(useStrategyRadio);
        useStrategyRadio.setText("Strategie verwenden:");

        numberLabel.setText("Nummer:");

        nameLabel.setText("Bezeichnung:");

        browseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
        browseButton.setText("1");
        browseButton.addActionListener(new BrowseButtonListener(this));

        numberField.setText("jTextField1");

        nameField.setText("jTextField2");

        // Four-by-four placeholder model; initTable swaps in the DataTableModel.
        strategyTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Columns keep their own widths and the scroll pane scrolls horizontally; initTable sets
        // the widths with updateColumnWidths.
        strategyTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        strategyTable.setRowHeight(20);
        strategyTable.setRowSelectionAllowed(false);
        tableScrollPane.setViewportView(strategyTable);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Back and Next are pushed to the right by a flexible gap; the labels are indented 28
        // pixels and right-aligned; the number field is fixed at 108 pixels; the table starts at
        // 813 pixels wide and grows.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(backButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nextButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(useStrategyRadio)
                            .addComponent(allTasksRadio)
                            .addComponent(noTasksRadio))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(nameLabel)
                            .addComponent(numberLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(browseButton)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(nameField)
                            .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 813, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Top to bottom: the three options, number row, name row, table (263 pixels preferred,
        // growing with the dialog), then the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(allTasksRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(noTasksRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(useStrategyRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel)
                    .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nextButton)
                    .addComponent(backButton))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred size set in the constructor.
        pack();
    }

    /**
     * Verarbeite Klicks auf 'Weiter'.
     * @param evt Event.
     */
    void onNextClicked(java.awt.event.ActionEvent evt) {
        // Moves the wizard forward first and only then hides this dialog.
        wizard.nextStep();
        setVisible(false);
    }

    /**
     * Verarbeite Klicks auf 'Zurück'.
     * @param evt Event.
     */
    final void onBackClicked(java.awt.event.ActionEvent evt) {
        // Moves the wizard back first and only then hides this dialog.
        wizard.previousStep();
        setVisible(false);
    }

    /**
     * Browse angeklickt.
     * @param evt Event.
     */
    final void onBrowseClicked(java.awt.event.ActionEvent evt) {
        // Selects "use strategy" before the picker opens, so the option stays chosen even if no
        // strategy is picked.
        useStrategyRadio.setSelected(true);
        openSelectionDialog();
    }

    /**
     * Anzeigen.
     * @return true, falls alles ok.
     */
    @Override
    public boolean display() {
        // True only after the constructor loaded the table through autoLoad, and false while
        // StrategySelectionHandler applies a pick.
        return ready;
    }

    /**
     * Filtert die Tabelle nach der gewählten Strategie und lädt die Daten neu.
     * @param sender Sender
     */
    void buildFilter(DataRow sender) {
        // Builds a single-clause filter: with no strategy it uses id -1, otherwise the strategy's
        // index, e.g. index 7 gives "test_strategie_id=7".
        strategyParams = new ArrayList();
        if (selectedStrategy == null) {
            strategyParams.add("test_strategie_id=-1");
        } else {
            strategyParams.add("test_strategie_id=" + selectedStrategy.getIndex());
        }
        // rowLimit is -1: no row limit.
        loadData(sender, rowLimit);
    }

    /**
     * Lade Daten
     * @param sender Sender
     */
    public void loadData(DataRow sender, int rowLimit) {
        try {
            // Applies the current strategyParams with the given limit, then fires a data change so
            // the table redraws; an AppException is passed to AppState.fatalTcpError.
            tableModel.setFilter(strategyParams, rowLimit);
            tableModel.fireTableDataChanged();
        } catch (AppException e) {
            AppState.fatalTcpError(application, e.getMessage());
        }
    }

    /**
     * Baut das Tabellenmodell der Strategieschritte samt Menüs auf.
     */
    private void initTable() {
        JButton addButton = null;
        String addText = application.translate("hinzufuegen");
        JButton deleteButton = null;
        String deleteText = application.translate("loeschen");
        JButton editButton = null;
        String editText = application.translate("aendern");
        JButton settingsButton = null;
        String settingsText = application.translate("einstellungen");
        // Model for the strategy step table stepName in view viewId, bound to strategyTable.
        tableModel = new DataTableModel(
                application,
                stepName,
                viewId,
                strategyTable);
        // Loads with the id -1 filter before the model is attached, because no strategy has been
        // chosen yet.
        buildFilter((DataRow) null);
        strategyTable.setModel(tableModel);
        // Runs after setModel so the widths apply to the new columns.
        tableModel.updateColumnWidths();

        TableMenus.buildPopupMenu(application, tableModel, settingsButton);
        TableMenus.installColumnReorder(application, tableModel);
        TableMenus.bindToolbar(
                strategyTable,
                TableMenus.buildPopupMenu(application, tableModel, null),
                addButton,
                addText,
                deleteButton,
                deleteText,
                editButton,
                editText,
                settingsButton,
                settingsText);
        // The mouse handler is kept in tableMouseListener.
        this.tableMouseListener = TableMenus.addMouseHandler(strategyTable, editButton);
    }

    /**
     * Aufgaben zuweisen?
     * @return true, falls Aufgaben hinzugefügt werden sollen.
     */
    public boolean isAllTasksSelected() {
        // The options share one group, so at most one of this and isUseStrategySelected is true;
        // when both are false, "no tasks" is selected.
        return allTasksRadio.isSelected();
    }

    /**
     * Strategie verwenden?
     * @return true, falls Strategie verwendet werden soll.
     */
    public boolean isUseStrategySelected() {
        return useStrategyRadio.isSelected();
    }

    /**
     * Aktive Strategie.
     * @return Strategie.
     */
    public TestStrategie getSelectedStrategy() {
        // May be non-null even when isUseStrategySelected is false, since a pick is kept after the
        // user changes options.
        return selectedStrategy;
    }
}
