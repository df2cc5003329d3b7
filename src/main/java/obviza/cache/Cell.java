/*
 * Mutable holder of one string value, starting empty rather than null.
 */
package obviza.cache;

public class Cell {
   private String value = "";

   public String getValue() {
      return value;
   }

   public void setValue(String value) {
      this.value = value;
   }
}
