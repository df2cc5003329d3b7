package obviza.category.ui5;

/**
 * Forwards clicks on the refresh button to the list dialog's clearFilter.
 */
class AddListener2 implements java.awt.event.ActionListener {

    final EntryListDialog owner;

    AddListener2(EntryListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        owner.clearFilter(evt);
    }
}
