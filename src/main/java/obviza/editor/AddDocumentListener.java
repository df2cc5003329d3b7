/*
 * Handles the add button of DocumentListPanel. It first makes sure document standards are
 * initialized, then creates a new document. If the panel has no callbacks, the document opens in a
 * DesignationDialog; otherwise it goes to the callbacks under a busy cursor.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.ui.DesignationDialog;

class AddDocumentListener implements ActionListener {
        final JTable table;
        final DocumentListPanel owner;

        AddDocumentListener(DocumentListPanel panel, JTable jtable) {
            owner = panel;
            table = jtable;
        }

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            try {
                // A false result ends the action here, with no document created.
                if (!DocumentBuilder2.initializeStandards(this.owner.appState)) {
                    return;
                }
                if (this.owner.callbacks == null) {
                    new DesignationDialog(this.owner.appState, this.owner.documentKind, this.owner.newDocument(), new AddResultHandler(this)).setVisible(true);
                    this.owner.repaint();
                } else {
                    this.owner.showBusy();
                    try {
                        this.owner.callbacks.accept(this.owner.newDocument());
                    } finally {
                        this.owner.hideBusy();
                    }
                }
            } catch (AppException q1) {
                // AppException from initializeStandards, newDocument or the dialog is shown to the
                // user instead of propagating.
                this.owner.appState.showException(q1);
            }
        }
    }
