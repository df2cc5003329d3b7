/*
 * Forwards each save-button action event to the owning SubcategoryDialog's onSave, which runs the
 * dialog's save sequence.
 */
package obviza.category.ui;

 class SaveListener implements java.awt.event.ActionListener {
        SaveListener(SubcategoryDialog inst) {
            myInst = inst;
        }
        private final SubcategoryDialog myInst;
        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
           myInst.onSave(evt);
        }
    }
