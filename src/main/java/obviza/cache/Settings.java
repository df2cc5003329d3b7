/*
 * Plain holder of configuration values, each writable through a setter but only level readable
 * here.
 */
package obviza.cache;

public class Settings {
   private int owner;
   /**
    * Defaults: label "unknown", disabled, limit 100, retries 2, offset 0, owner and level 0.
    */
   private String label = "unknown";
   private boolean enabled = false;
   private int level;
   private int limit = 100;
   private int retries = 2;
   private int offset = 0;

   public void setRetries(int retries) {
      this.retries = retries;
   }

   public int getLevel() {
      return level;
   }

   public void setLevel(int level) {
      this.level = level;
   }

   public void setOwner(int owner) {
      this.owner = owner;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public void setOffset(int offset) {
      this.offset = offset;
   }

   public void setLimit(int limit) {
      this.limit = limit;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
}
