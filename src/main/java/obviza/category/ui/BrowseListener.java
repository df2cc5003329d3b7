/*
 * Forwards each action event from the browse button to the owning SubcategoryDialog's onBrowse
 * handler, passing the event unchanged.
 */
package obviza.category.ui;

 class BrowseListener implements java.awt.event.ActionListener {
        BrowseListener(SubcategoryDialog inst) {
            myInst = inst;
        }
        private final SubcategoryDialog myInst;
        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
           myInst.onBrowse(evt);
        }
    }
