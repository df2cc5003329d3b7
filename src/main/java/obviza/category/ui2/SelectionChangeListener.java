/*
 * Selection listener that CategoryPanel attaches to its table's selection model; valueChanged
 * takes no action on selection changes.
 */
package obviza.category.ui2;

import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener
{
    final CategoryPanel panel;
    
    SelectionChangeListener(CategoryPanel contentPanel)
    {
        this.panel = contentPanel;
    }
    @Override
    public void valueChanged(javax.swing.event.ListSelectionEvent evt) 
    { 
    }
}
