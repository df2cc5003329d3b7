/*
 * Lets other packages get the package-private search listener as a plain DocumentListener bound to
 * a tree and a text field.
 */
package obviza.storage.ui.location;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentListener;

public class SearchListenerFactory
{
   public static DocumentListener createListener(JTree parent, JTextField search)
   {
      return new SearchFilterListener(parent, search);
   }
}
