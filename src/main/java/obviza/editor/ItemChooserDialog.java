/*
 * Modal dialog in which the user picks what kind of document position to add; the caller reads the
 * pick with getChoice after setVisible(true) returns. initComponents creates six buttons and
 * attaches one listener per button, each given this dialog. The translator then overwrites the
 * fixed German texts. Each choose method stores a code from 1 to 5 and hides the dialog, and no
 * method sets 0, so choice is 0 only when none of them ran.
 */
package obviza.editor;

import javax.swing.JDialog;

import obviza.core.AppState;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui3.ComponentStyler;

/**
 * Dialog for choosing new document position.
 */
public class ItemChooserDialog extends JDialog {

    // Contains identification number of menu item.
    private int choice = 0;
    /**
     * All six buttons are created in initComponents, which must run before applyLabels
     * dereferences them.
     */
    private javax.swing.JButton servicesButton;
    private javax.swing.JButton newServiceButton;
    private javax.swing.JButton stockButton;
    private javax.swing.JButton newItemButton;
    private javax.swing.JButton discountButton;
    private javax.swing.JButton freeTextButton;

    public ItemChooserDialog() {
        // Modal, with the application frame as parent, so setVisible(true) blocks the caller until
        // the dialog is hidden.
        super(AppState.getInstance().getFrame(), true);
        // Order matters: applyLabels needs the buttons that initComponents creates, and the dialog
        // is centered after pack has sized it.
        initComponents();
        DialogUtils.centerDialog(this);
        DialogUtils.addEscapeClose(this);
        applyLabels();
    }

    /** Set button labels from the translator. */
    private void applyLabels() {
        // These keys replace the hard-coded German texts from initComponents, so what the user
        // sees comes from the translator.
        setTitle(Messages.get("hinzufuegen"));
        servicesButton.setText(Messages.get("dienstleistung_aus_katalog"));
        newServiceButton.setText(Messages.get("neue_diensleistung"));
        stockButton.setText(Messages.get("artikel_vom_lager"));
        newItemButton.setText(Messages.get("neuer_artikel"));
        discountButton.setText(Messages.get("rabatt"));
        freeTextButton.setText(Messages.get("freie_eingabe"));
        ComponentStyler.applyButtonStyle(servicesButton);
        ComponentStyler.applyButtonStyle(newServiceButton);
        ComponentStyler.applyButtonStyle(stockButton);
        ComponentStyler.applyButtonStyle(newItemButton);
        ComponentStyler.applyButtonStyle(discountButton);
        ComponentStyler.applyButtonStyle(freeTextButton);
    }

    private void initComponents() {

        servicesButton = new javax.swing.JButton();
        newServiceButton = new javax.swing.JButton();
        stockButton = new javax.swing.JButton();
        newItemButton = new javax.swing.JButton();
        discountButton = new javax.swing.JButton();
        freeTextButton = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without setting choice, so
        // getChoice then reports 0.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Icons load from the classpath root; if a resource is missing, getResource returns null
        // and building the ImageIcon from it fails.
        servicesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/list_services_24.png"))); // NOI18N
        servicesButton.setText("Dienstleistung aus Katalog");
        servicesButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        servicesButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        servicesButton.addActionListener(new CatalogServiceListener(this));

        newServiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/new-service_24.png"))); // NOI18N
        newServiceButton.setText("Neue Diensleistung");
        newServiceButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        newServiceButton.addActionListener(new NewServiceListener(this));

        stockButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/list_items_24.png"))); // NOI18N
        stockButton.setText("Artikel vom Lager");
        stockButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        stockButton.addActionListener(new StockListener(this));

        newItemButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/new_item_24.png"))); // NOI18N
        newItemButton.setText("Neuer Artikel");
        newItemButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        newItemButton.addActionListener(new NewItemListener(this));

        discountButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/discount_24.png"))); // NOI18N
        discountButton.setText("Rabatt");
        discountButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        discountButton.addActionListener(new DiscountListener(this));

        freeTextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/textbox3_24.png"))); // NOI18N
        freeTextButton.setText("Freie Eingabe");
        freeTextButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        freeTextButton.addActionListener(new CloseDialogListener(this));

        // Horizontally each button can stretch to Short.MAX_VALUE between container gaps, so all
        // six take the full dialog width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(servicesButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(newServiceButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(stockButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(newItemButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(discountButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(freeTextButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically each button is fixed at 38 pixels with related spacing, except an 18-pixel
        // gap that sets the free text button apart; the trailing gap can grow to take any extra
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(servicesButton, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(newServiceButton, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stockButton, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(newItemButton, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(discountButton, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(freeTextButton, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    // Ends the dialog.
    final void closeDialog(java.awt.event.ActionEvent evt) {
        // Hides the dialog without changing choice, so a fresh dialog still reports 0.
        this.setVisible(false);
    }

    // Selects catalog service.
    final void chooseCatalogService(java.awt.event.ActionEvent evt) {
        // Codes used by the choose methods: 1 catalog service, 2 new service, 3 stock article, 4
        // new article, 5 discount. Hiding the modal dialog returns control to the code waiting in
        // setVisible(true).
        this.choice = 1;
        this.setVisible(false);
    }

    // Selects new service.
    final void chooseNewService(java.awt.event.ActionEvent evt) {
        this.choice = 2;
        this.setVisible(false);
    }

    // Selects item from stock.
    final void chooseStock(java.awt.event.ActionEvent evt) {
        this.choice = 3;
        this.setVisible(false);
    }

    // Selects new item.
    final void chooseNewItem(java.awt.event.ActionEvent evt) {
        this.choice = 4;
        this.setVisible(false);
    }

    // Selects discount.
    final void chooseDiscount(java.awt.event.ActionEvent evt) {
        this.choice = 5;
        this.setVisible(false);
    }
    
    /**
     * ItemSourceChooser maps 0 to an empty position dialog and 1 to 5 to the matching picker.
     */
    public int getChoice() {
        return this.choice;
    }

}
