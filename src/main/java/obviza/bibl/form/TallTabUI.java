/*
 * Basic tabbed-pane look that gives every tab a fixed height of 40 pixels, ignoring the placement,
 * index and font-height arguments.
 */
package obviza.bibl.form;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class TallTabUI extends BasicTabbedPaneUI
{
    final ShelfEditorPanel panel;

    @Override
    protected int calculateTabHeight(int p1, int p2, int p3)
    {
        return 40;
    }

	TallTabUI(ShelfEditorPanel shelfeditorpanel) {
        super();
        panel = shelfeditorpanel;
    }
}
