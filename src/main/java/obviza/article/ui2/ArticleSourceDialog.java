/*
 * Modal chooser with two buttons that records which one was pressed and then hides itself, so the
 * code that showed it can read getChoice once setVisible returns. The catalog button stores 3 and
 * the new-item button stores 4. Closing the dialog any other way leaves the initial 0. Each button
 * reaches this dialog through its own small listener class.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import obviza.core.AppState;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui3.ComponentStyler;

public class ArticleSourceDialog
extends JDialog {

    /**
     * 0 until a button is pressed; callers read it through getChoice.
     */
    private int choice = 0;

    private JButton catalogButton;
    private JButton newItemButton;

    /**
     * initComponents must run before loadTexts, which replaces the buttons' placeholder texts with
     * translated ones and styles them.
     */
    public ArticleSourceDialog() {
        super(AppState.getInstance().getFrame(), true);
        initComponents();
        DialogUtils.centerDialog(this);
        DialogUtils.addEscapeClose(this);

        loadTexts();
    }

    private void loadTexts() {

        setTitle(Messages.get("hinzufuegen"));
        catalogButton.setText(Messages.get("artikel_aus_katalog"));
        newItemButton.setText(Messages.get("neuer_artikel"));      
        ComponentStyler.applyButtonStyle(catalogButton);
        ComponentStyler.applyButtonStyle(newItemButton);
    }

    /**
     * Stacks both buttons at a fixed 38-pixel height, stretching with the dialog width, with the
     * first given a preferred width of 245.
     */
    private void initComponents() {

        catalogButton = new JButton();
        newItemButton = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        catalogButton.setIcon(new ImageIcon(getClass().getResource("/list_items_24.png"))); // NOI18N
        catalogButton.setText("Artikel aus Katalog");
        catalogButton.setHorizontalAlignment(SwingConstants.LEFT);
        catalogButton.addActionListener(new CatalogListener(this));

        newItemButton.setIcon(new ImageIcon(getClass().getResource("/new_item_24.png"))); // NOI18N
        newItemButton.setText("Neuer Artikel");
        newItemButton.setHorizontalAlignment(SwingConstants.LEFT);
        newItemButton.addActionListener(new NewItemListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(catalogButton, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                    .addComponent(newItemButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(catalogButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(newItemButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Hiding the modal dialog returns control to the caller, which then reads choice.
     */
    final void onCatalog(ActionEvent evt) {
        choice = 3;
        setVisible(false);
    }

    final void onNewItem(ActionEvent evt) {
        choice = 4;
        setVisible(false);
    }

    public int getChoice() {
        return choice;
    }

}
