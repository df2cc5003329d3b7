/*
 * Handles the add command of the position panel. Without a container, it first saves the invoice
 * and stops if the save fails. It then asks through ItemChoiceDialog which kind of position to add
 * and opens the matching picker or editor. Each picker's callback later calls owner.openEditDialog
 * with the chosen Service, Article or DiscountRecord as its first, second or third argument. With
 * a container, it skips the dialogs and hands a newly created record straight to the container.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ListSelectionModel;
import obviza.article.dialog.ArticleEditDialog;
import obviza.article.dialog.ArticleEditorDialog;
import obviza.core.DataRow;
import obviza.dictionary.Article;
import obviza.dictionary.Service;
import obviza.article.ui.ArticleDialog;
import obviza.article.ui.DiscountPanel;
import obviza.article.ui.ServiceEditorDialog;
import obviza.table.popup.EntryEditDialog;

class AddMenuAction implements ActionListener {
    final PositionPanel owner;
    AddMenuAction(PositionPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent evt) {
        
        if (owner.container == null) {
        
            // saveInvoice(true) must succeed before anything is added; a false result ends the
            // action with nothing opened.
            if(!((InvoicePanel2)owner.host).saveInvoice(true)) {
                return;
            }
            
            final ItemChoiceDialog choice = new ItemChoiceDialog();
            choice.setVisible(true);
            
            owner.repaint();
            
            
            // The choice is read only after setVisible returns; a value outside 0 to 5 matches no
            // case, so only the earlier repaint happens.
            switch(choice.getChoice()) {
                case 0:
                    // With all three source arguments null, the edit dialog starts with an empty
                    // position.
                    owner.openEditDialog(null, null, null);
                    break;
                    
                // Choice 1 lists existing services. The editor panel is built first and wrapped in
                // an EntryEditDialog that carries AddDictionaryCallback. The panel then receives
                // that dialog through setCallback, so the two refer to each other before display.
                case 1: 
                        
                        final ServiceEditorDialog se = new ServiceEditorDialog(owner.app);
                        se.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                        final EntryEditDialog ed = new EntryEditDialog(owner.app, se, new AddDictionaryCallback(this));
                        se.setCallback(ed);
                        ed.setDialogWidth(650);
                        ed.display();         
                        
                        owner.repaint();
                        
                        break;
                        
                // Choice 2 edits a new Service in the dict_leistungen dialog, and
                // AddServiceCallback receives the result.
                case 2:
                       
                        final ArticleDialog dialog3 =  new ArticleDialog(owner.app, "dict_leistungen",new Service(), new AddServiceCallback(this));
                        dialog3.setVisible(true);
                        
                        
                        owner.repaint();
                        
                        break;
                        
                // Choice 3 uses the same wiring as choice 1, with the article list and
                // AddArticleCallback.
                case 3:
                    
                        final ArticleEditorDialog ae = new ArticleEditorDialog(owner.app);
                        
                        ae.setMode(ListSelectionModel.SINGLE_SELECTION);
                        final EntryEditDialog dlg = new EntryEditDialog(owner.app, ae, new AddArticleCallback(this));
                        ae.setDialog(dlg);
                        dlg.setDialogWidth(650);
                        dlg.display();         
                        
                        owner.repaint();
                        
                        break;
                        
                // Choice 4 edits a new Article in the artikel dialog and passes it on through
                // AddArticleDirectCallback.
                case 4:
                        
                        final Article article = new Article();
                        final ArticleEditDialog def = new ArticleEditDialog(owner.app, "artikel", article, new AddArticleDirectCallback(this));
                        def.setVisible(true);
                        
                        
                        owner.repaint();
                        
                        break;
                        
                // Choice 5 repeats the picker wiring for discount records, answered by
                // AddOtherCallback.
                case 5:
                        
                        final DiscountPanel dp = new DiscountPanel(owner.app);
                        dp.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                        final EntryEditDialog edx = new EntryEditDialog(owner.app, dp, new AddOtherCallback(this));
                        dp.setHandler(edx);
                        edx.setDialogWidth(650);
                        edx.display(); 
                        
                        owner.repaint();
                        
                        break;
            }
        } else {
            
            
            // With a container there is no invoice save and no choice dialog; the busy indicator
            // stays up while the record is created and opened.
            owner.showBusy();

            // create new record and hand it to the container
            final DataRow rec = owner.createRecord();

            owner.container.openRecord(rec);
            
            owner.hideBusy();
        } // if
    }
}
