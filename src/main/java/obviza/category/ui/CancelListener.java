/*
 * Forwards each cancel-button action event to the owning SubcategoryDialog's onCancel, which
 * decides whether the dialog closes.
 */
package obviza.category.ui;

 class CancelListener implements java.awt.event.ActionListener {
        CancelListener(SubcategoryDialog inst) {
            myInst = inst;
        }
        private final SubcategoryDialog myInst;
        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
           myInst.onCancel(evt);
        }
    }
