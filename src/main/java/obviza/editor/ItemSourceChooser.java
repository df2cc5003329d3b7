/*
 * Handles the add-position action. Without a host it saves the document, asks ItemChooserDialog
 * for a source and opens the matching picker; each picker's callback later calls the panel's
 * openPositionDialog. With a host it passes createPosition's result to host.accept instead, with
 * the busy state shown meanwhile.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ListSelectionModel;
import obviza.article.dialog.ArticleEditDialog;
import obviza.article.dialog.ArticleEditorDialog;
import obviza.dictionary.Article;
import obviza.dictionary.Service;
import obviza.table.popup.EntryEditDialog;
import obviza.article.ui.ArticleDialog;
import obviza.article.ui.DiscountPanel;
import obviza.article.ui.ServiceEditorDialog;

class ItemSourceChooser implements ActionListener {
    final DocPositionPanel owner;

    ItemSourceChooser(DocPositionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (this.owner.host == null) {
            DocumentTabsPanel2 dtp = (DocumentTabsPanel2) this.owner.form;
            // A failed save returns before the chooser is shown.
            boolean saved = dtp.save(true);

            if (!saved) {
                return;
            }
            ItemChooserDialog dlg = new ItemChooserDialog();
            // The chooser is modal, so this call blocks until it is hidden, and only then can
            // getChoice be read.
            dlg.setVisible(true);
            owner.repaint();
            int nmr = dlg.getChoice();
            // Code 0 means no source was picked, and an empty position dialog opens with all three
            // arguments null.
            if (nmr == 0) {
                owner.openPositionDialog(null, null, null);
            } else if (nmr == 1) {
                ServiceEditorDialog set;
                set = new ServiceEditorDialog(owner.context);
                set.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                EntryEditDialog dlg0;
                dlg0 = new EntryEditDialog(owner.context,
                        set, new ServiceResultCallback(this));
                // The picker is linked back to its EntryEditDialog before display; the callback
                // given to that dialog, here ServiceResultCallback, receives the selected row.
                set.setCallback(dlg0);
                dlg0.setDialogWidth(650);
                dlg0.display();
                owner.repaint();
            } else if (nmr == 2) {
                ArticleDialog dlg1;
                dlg1 = new ArticleDialog(owner.context,
                        "dict_leistungen", new Service(),
                        new CatalogServiceCallback(this));
                dlg1.setVisible(true);
                owner.repaint();
            } else if (nmr == 3) {
                ArticleEditorDialog aed;
                aed = new ArticleEditorDialog(owner.context);
                aed.setMode(ListSelectionModel.SINGLE_SELECTION);
                EntryEditDialog dlg2;
                dlg2 = new EntryEditDialog(owner.context,
                        aed, new StockItemCallback(this));
                aed.setDialog(dlg2);
                dlg2.setDialogWidth(650);
                dlg2.display();
                owner.repaint();
            } else if (nmr == 4) {
                ArticleEditDialog dlg3;
                dlg3 = new ArticleEditDialog(owner.context,
                        "artikel", new Article(), new StockPickCallback(this));
                dlg3.setVisible(true);
                owner.repaint();
            } else if (nmr == 5) {
                DiscountPanel dpl;
                dpl = new DiscountPanel(owner.context);
                dpl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                EntryEditDialog dlg4;
                dlg4 = new EntryEditDialog(owner.context,
                        dpl, new DiscountCallback(this));
                dpl.setHandler(dlg4);
                dlg4.setDialogWidth(650);
                dlg4.display();
                owner.repaint();
            }
        } else {
            owner.showBusy();
            owner.host.accept(owner.createPosition());
            owner.hideBusy();
        }
    }
}
