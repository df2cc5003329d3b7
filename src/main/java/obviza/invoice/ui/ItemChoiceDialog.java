package obviza.invoice.ui;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import obviza.table.popup.DialogUtils;
import obviza.core.AppState;
import obviza.core.Translator.Messages;
import obviza.ui3.ComponentStyler;

/**
 * Modal chooser for the kind of invoice line to add. The caller reads getChoice() after
 * setVisible(true) returns.
 */
public class ItemChoiceDialog extends javax.swing.JDialog
{

    /**
     * Creates new form
     */
    public ItemChoiceDialog()
    {
        // Modal, so setVisible(true) blocks the caller until a handler hides the dialog or it is
        // closed.
        super(AppState.getInstance().getFrame(), true);
        initComponents();
        DialogUtils.centerDialog(this);
        DialogUtils.addEscapeClose(this);
        // Runs after initComponents so the translated texts replace the German defaults set there.
        applyTexts();
    }

    private void applyTexts()
    {
        setTitle(Messages.get("hinzufuegen")); // hinzufügen
        
        catalogButton.setText(Messages.get("dienstleistung_aus_katalog")); // Dienstleistung aus Katalog
        newServiceButton.setText(Messages.get("neue_diensleistung")); // Neue Diensleistung
        
        stockButton.setText(Messages.get("artikel_vom_lager")); // Artikel vom Lager
        newItemButton.setText(Messages.get("neuer_artikel"));// Neuer Artikel
        
        discountButton.setText(Messages.get("rabatt"));// Rabatt
        freeInputButton.setText(Messages.get("freie_eingabe"));// Freie Eingabe
        
        ComponentStyler.applyButtonStyle(catalogButton);
        ComponentStyler.applyButtonStyle(newServiceButton);
        ComponentStyler.applyButtonStyle(stockButton);
        ComponentStyler.applyButtonStyle(newItemButton);
        ComponentStyler.applyButtonStyle(discountButton);
        ComponentStyler.applyButtonStyle(freeInputButton);
    }

    /** This method is called from within the constructor to initialize the form. */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        catalogButton = new JButton();
        newServiceButton = new JButton();
        stockButton = new JButton();
        newItemButton = new JButton();
        discountButton = new JButton();
        freeInputButton = new JButton();

        // Closing the window disposes it without setting choice, so getChoice() returns 0 unless
        // an earlier choice was made.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        catalogButton.setIcon(new ImageIcon(getClass().getResource("/list_services_24.png"))); // NOI18N
        catalogButton.setText("Dienstleistung aus Katalog");
        catalogButton.setHorizontalAlignment(SwingConstants.LEFT);
        catalogButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        catalogButton.addActionListener(new SettingsActionListener(this));

        newServiceButton.setIcon(new ImageIcon(getClass().getResource("/new-service_24.png"))); // NOI18N
        newServiceButton.setText("Neue Diensleistung");
        newServiceButton.setHorizontalAlignment(SwingConstants.LEFT);
        newServiceButton.addActionListener(new NewServiceButtonListener(this));

        stockButton.setIcon(new ImageIcon(getClass().getResource("/list_items_24.png"))); // NOI18N
        stockButton.setText("Artikel vom Lager");
        stockButton.setHorizontalAlignment(SwingConstants.LEFT);
        stockButton.addActionListener(new StockItemButtonListener(this));

        newItemButton.setIcon(new ImageIcon(getClass().getResource("/new_item_24.png"))); // NOI18N
        newItemButton.setText("Neuer Artikel");
        newItemButton.setHorizontalAlignment(SwingConstants.LEFT);
        newItemButton.addActionListener(new NewItemButtonListener(this));

        discountButton.setIcon(new ImageIcon(getClass().getResource("/discount_24.png"))); // NOI18N
        discountButton.setText("Rabatt");
        discountButton.setHorizontalAlignment(SwingConstants.LEFT);
        discountButton.addActionListener(new DiscountButtonListener(this));

        freeInputButton.setIcon(new ImageIcon(getClass().getResource("/textbox3_24.png"))); // NOI18N
        freeInputButton.setText("Freie Eingabe");
        freeInputButton.setHorizontalAlignment(SwingConstants.LEFT);
        freeInputButton.addActionListener(new FreeInputButtonListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(catalogButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(newServiceButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(stockButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(newItemButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(discountButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(freeInputButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(catalogButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(newServiceButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stockButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(newItemButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(discountButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(freeInputButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(25, Short.MAX_VALUE))
        );

        // Sizes the dialog to the six 38-pixel rows plus gaps.
        pack();
    }

    /**
     * Freie Eingabe. Hides the dialog without changing choice, which stays 0 (free input) unless
     * an earlier choice was made.
     */
    final void onFreeInput(ActionEvent evt)
    {
        setVisible(false);
    }

    /**
     * Dienstleistung aus Katalog
     */
    final void onCatalogService(ActionEvent evt)
    {
        // Choice codes: 1 catalog service, 2 new service, 3 stock item, 4 new item, 5 discount. 0
        // means nothing chosen.
        choice = 1;
        setVisible(false);
    }

    /**
     * Neue Dienstleistung
     */
    final void onNewService(ActionEvent evt)
    {
        choice = 2;
        setVisible(false);
    }

    /**
     * Artikel vom Lager
     */
    final void onStockItem(ActionEvent evt)
    {
        choice = 3;
        setVisible(false);
    }

    /**
     * Neuer Artikel
     */
    final void onNewItem(ActionEvent evt)
    {
        choice = 4;
        setVisible(false);
    }

    /**
     * Rabatt
     */
    final void onDiscount(ActionEvent evt)
    {
        choice = 5;
        setVisible(false);
    }

    /**
     * choice is never reset, so a reused instance that is then cancelled still returns the earlier
     * value.
     */
    public int getChoice()
    {
        return this.choice;
    }
    private JButton catalogButton;
    private JButton newServiceButton;
    private JButton stockButton;
    private JButton newItemButton;
    private JButton discountButton;
    private JButton freeInputButton;
    private int choice = 0;
}
