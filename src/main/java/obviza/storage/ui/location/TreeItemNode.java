package obviza.storage.ui.location;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node carrying the location's database id, the parent id (-1 for the root) and a display
 * name.
 */
public class TreeItemNode extends DefaultMutableTreeNode
{
   
   /**
    * Identifier.
    */
   private int id;
   
   /**
    * Parent identifier.
    */
   private int parentId;
   
   /**
    * Name.
    */
   private String name;
   
   /**
    * Description.
    */
   private String description = "";
   
   /**
    * Constructor.
    *
    * @param id       Identifier
    * @param parentId parent Identifier
    * @param name     Name
    */
   public TreeItemNode(int id, int parentId, String name)
   {
      super(name);
      this.id = id;
      this.parentId = parentId;
      this.name = name;
   }
   
   /**
    * Gets parent identifier.
    *
    * @return parent identifier
    */
   public int getParentId()
   {
      return parentId;
   }
   
   /**
    * Gets identifier.
    *
    * @return identifier
    */
   public int getId()
   {
      return id;
   }
   
   /**
    * Get name.
    *
    * @return name
    */
   public String getName()
   {
      return name;
   }
   
   /**
    * Sets new name.
    *
    * @param name new name
    */
   public void setName(String name)
   {
      this.name = name;
      // Keeps the user object equal to the name; the renderers show the user object, so without
      // this a renamed node would keep its old label.
      setUserObject(name);
   }
   
   /**
    * Get description.
    *
    * @return description
    */
   public String getDescription()
   {
      return description;
   }
   
   /**
    * Sets description.
    *
    * @param description description to set
    */
   public void setDescription(String description)
   {
      // Set by TreeController.getSelectedItem to the root's name or to the selected node's full
      // path.
      this.description = description;
   }
}
