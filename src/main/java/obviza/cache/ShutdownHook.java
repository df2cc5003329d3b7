/*
 * Closes the H2 connection at JVM shutdown, then logs it.
 */
package obviza.cache;

final class ShutdownHook extends Thread {
   @Override
   public void run() {
      H2Store.disconnect();
      Log.log("Con closed.");
   }
}
