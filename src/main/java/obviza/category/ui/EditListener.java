/*
 * Forwards each change-button action event to the owning SubcategoryDialog's onEdit, which hands
 * the record to RecordActions.update.
 */
package obviza.category.ui;

 class EditListener implements java.awt.event.ActionListener {
        EditListener(SubcategoryDialog inst) {
            myInst = inst;
        }
        private final SubcategoryDialog myInst;
        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
           myInst.onEdit(evt);
        }
    }
