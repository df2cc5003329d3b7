/*
 * Contacts the update web service with data from local install tables, reads tagged fields from
 * its reply, and records a status and tier that decide whether and which banner is shown.
 * runUpdateCheck starts an UpdateWorker, which calls checkForUpdates and then waitForBanner on a
 * background thread. That order matters because needsBanner reads the static status and tier
 * fields that checkForUpdates sets. For status A, M or I, the module_info field is decrypted with
 * a key built from the install key and today's date, and the last non-empty entry becomes the
 * tier.
 */
package obviza.update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import obviza.CommandLineParser;
import obviza.AppMode;
import obviza.ObviZa;
import obviza.cache.Database;
import obviza.cache.Row;
import obviza.core.AppState;
import obviza.core.DateTimeUtil;
import obviza.core.DateUtils;

public class UpdateChecker {

  /**
   * checkForUpdates sets these two fields; needsBanner, getStatus and getTier read them. Both stay
   * null until a reply is processed, and tier keeps its last value across runs.
   */
  private static String status = null;
  private static String tier = null;
  /**
   * NoPadding requires the ciphertext to be a whole number of 16-byte AES blocks, otherwise
   * doFinal throws.
   */
  private static String cipherName = "AES/CBC/NoPadding";
  private static String ivFill = "1";

  public static void runUpdateCheck() {
    new UpdateWorker().execute();
  }

  public static void checkForUpdates() {
    try {
      // Null means no reply text, an empty TMFILE field or a network error; in that case nothing
      // below runs, and status and tier stay as they were.
      String updateUrl = findUpdates();
      if (updateUrl != null) {
        StringBuilder inputLine = new StringBuilder(updateUrl);
        // extractTag always returns a string, empty when the tag is missing, so status is never
        // null after this point.
        String packageName = extractTag(inputLine.toString(), "akt_version");
        String link = extractTag(inputLine.toString(), "akt_pfad");
        String werbung = extractTag(inputLine.toString(), "werbung");
        String kundennummer = extractTag(inputLine.toString(), "kundennummer");
        status = extractTag(inputLine.toString(), "status");

        String buchbis = extractTag(inputLine.toString(), "gekzum");
        String ent = extractTag(inputLine.toString(), "module_info");

        // These codes skip decryption, so tier keeps its previous value, which is null on a first
        // run.
        if (status.equals("error_1") || status.equals("S") || status.equals("Z") || status.equals("L") || status.equals("B") || status.equals("K")) {

        } else if (status.equals("A") || status.equals("M") || status.equals("I")) {
          // Modulinfo mit dem Installkey und dem heutigen Datum entschlüsseln
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
          Date dt = new Date();
          String todaydat = dateFormat.format(dt);

          // installkey
          Row tabelle_12901_datensatz0 = (Row) Database.getTable(12901, 0).getRows().get(0);
          String installkey = tabelle_12901_datensatz0.getCell(0);

          // The key is the install key from index 28 on, followed by the eight-digit date. For
          // example, a 36-character install key leaves 8 characters, giving a 16-character key.
          String ent_decoded = decryptValue(ent, installkey.substring(28) + todaydat);
          System.out.println("inputLine[5][ent]: " + ent_decoded);
          String[] ent_decoded_array = ent_decoded.split(";");
          // Later non-empty entries overwrite earlier ones, so for a decrypted "T01;T02" the tier
          // is T02.
          for (int i = 0; i < ent_decoded_array.length; i++) {
            String ent_part = ent_decoded_array[i];
            if (ent_part != null && !ent_part.isEmpty()) {
              tier = ent_part;
            }
          }
        }

        String tier_part = "";
        String status_part = "";
        // T01 and T02 get their own labels; any other tier, including null, T03 and T04, gets the
        // basis label.
        if (tier != null && tier.equals("T01")) {
          tier_part = "PRO-Version";
        } else if (tier != null && tier.equals("T02")) {
          tier_part = "Corporate-Version";
        } else {
          tier_part = "Basis-Version";
        }

        // Codes without a case here, such as L, B and error_1, leave the status label empty.
        if (status != null && status.equals("I")) {
          status_part = "In Prüfung";
        } else if (status != null && status.equals("A")) {
          status_part = "Aktiv";
        } else if (status != null && status.equals("M")) {
          status_part = "Aktiv";
        } else if (status != null && status.equals("S")) {
          status_part = "Daten fehlen";
        } else if (status != null && status.equals("Z")) {
          status_part = "Konto gesperrt";
        } else if (status != null && status.equals("K")) {
          status_part = "Gekündigt";
        }

        // Blocks this thread, retrying once per second, until session info exists and accepts the
        // values; the loop has no other exit.
        while (true) {
          if (AppState.getInstance().getSessionInfo() != null) {
            if (AppState.getInstance().getSessionInfo().updateSessionInfo(tier_part, kundennummer, status_part, buchbis)) {
              break;
            }
          }
          Thread.sleep(1000L);
        }

        logUpdateResult(packageName);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static String findUpdates() {
    String content = null;

    URL url;
    URLConnection conn;
    BufferedReader rd;
    StringBuilder sb;
    String line;

    String APIURI = "http://updates.example/web-services/";
    try {
      // Cells 0 to 2 of the install row and cell 0 of table 12902 become request parameters.
      // Anything thrown while reading these rows leaves this method, since only
      // UnknownHostException and IOException are caught here.
      Row installkey = (Row) Database.getTable(12901, 0).getRows().get(0);
      Row status = (Row) Database.getTable(12902, 0).getRows().get(0);

      String parameters =
              URLEncoder.encode("installkey", "UTF-8") + "=" + URLEncoder.encode(installkey.getCell(0), "UTF-8") + "&"
              + URLEncoder.encode("installkey_dt", "UTF-8") + "=" + URLEncoder.encode(installkey.getCell(1), "UTF-8") + "&"
              + URLEncoder.encode("installedVersion", "UTF-8") + "=" + URLEncoder.encode(installkey.getCell(2), "UTF-8") + "&"
              + URLEncoder.encode("anz_starts", "UTF-8") + "=" + URLEncoder.encode(status.getCell(0), "UTF-8") + "&"
              + URLEncoder.encode("bsys", "UTF-8") + "=" + URLEncoder.encode(System.getProperties().getProperty("os.name"), "UTF-8") + "&"
              + URLEncoder.encode("k_version", "UTF-8") + "=" + URLEncoder.encode("2.12", "UTF-8") + "&"
              + URLEncoder.encode("regid", "UTF-8") + "=" + URLEncoder.encode("", "UTF-8") + "&"
              + URLEncoder.encode("p_modus2", "UTF-8") + "=" + AppMode.getUserRole() + "&"
              + URLEncoder.encode("p_lang", "UTF-8") + "=" + CommandLineParser.language + "&";

      url = new URL(APIURI + "portal_find_updates.php?" + parameters);
      conn = url.openConnection();
      rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
      try {
        sb = new StringBuilder();
        // Lines are joined without separators, so a tag split across lines is still found.
        while ((line = rd.readLine()) != null) {
          sb.append(line);
        }
      } finally {
        rd.close();
      }

      content = extractTag(sb.toString(), "TMFILE");
      if (content.isEmpty()) {
        return null;
      }
      System.out.println("RES:" + sb);
    } catch (UnknownHostException e) {
      System.out.println("findUpdates error: " + e.toString());
    } catch (IOException e) {
      System.out.println("findUpdates error: " + e.toString());
    }
    return content;
  }

  /**
   * Returns the text between the first opening tag and the next closing tag, or "" when either tag
   * is missing or nothing lies between them. For example, "<a>x</a>" with "a" gives "x". Text that
   * follows a second opening tag is cut off, because split treats each occurrence as a separator.
   */
  public static String extractTag(String htmlString, String from) {
    String openTag = "<" + from + ">";
    String closeTag = "</" + from + ">";
    String[] tag = htmlString.split(openTag);
    if (tag.length < 2) {
      return "";
    } else {
      String afterOpenTag = tag[1];
      tag = afterOpenTag.split(closeTag);
      // A single piece is kept only when the close tag is present, as in "x</a>", where split
      // drops the trailing empty part.
      if (tag.length < 2 && !afterOpenTag.contains(closeTag)) {
        return "";
      }
      if (tag.length == 0) {
        return "";
      } else {
        return tag[0];
      }
    }
  }

  /**
   * Converts a hex encoded string to a binary array
   */
  public static byte[] hexToBytes(String hex) {
    // Returns null for input shorter than two characters. Each pair of hex digits becomes one
    // byte, so "0aff" gives 0x0a and 0xff; an odd last digit is not read, and non-hex characters
    // throw NumberFormatException.
    if (hex == null) {
      return null;
    }
    if (hex.length() < 2) {
      return null;
    }
    byte[] bytes = new byte[hex.length() / 2];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    }
    return bytes;
  }

  /**
   * Entschlüsselt einen String mit Schlüssel
   */
  public static String decryptValue(String sEncryptedData, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    String plainText = "";

    String cipherTransform = cipherName;

    // Empty ciphertext decrypts to an empty string without touching the cipher.
    if (sEncryptedData.isEmpty()) {
      return "";
    }

    // the IV repeats the fill character once per key character
    String ivs = "";
    String output = "";
    for (int i = 0; i < key.length(); i++) {
      output = output + ivFill;
    }
    ivs = output;

    Cipher cipher = Cipher.getInstance(cipherTransform);

    // Key and IV bytes come from the platform default charset, so for ASCII text the IV has as
    // many bytes as the key. The result is read as US-ASCII and trimmed at both ends.
    SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
    cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ivs.getBytes()));

    byte[] decrypted = cipher.doFinal(hexToBytes(sEncryptedData));
    plainText = new String(decrypted, "US-ASCII");

    return plainText.trim();
  }

  /**
   * Returns at once when no banner is needed. Otherwise it polls ObviZa.bannerReady once per
   * second, ignoring interrupts, until that reports the chosen banner as ready.
   */
  static void waitForBanner() {
    if (!needsBanner()) {
      return;
    }
    String bannerPath = randomBannerPath();
    while (!ObviZa.bannerReady(bannerPath)) {
      try {
        Thread.sleep(1000L);
      } catch (InterruptedException ex) {
      }
    }
  }

  private static String randomBannerPath() {
    String banner;

    // More than 60 days past the install date picks a random animated GIF, otherwise a random
    // static PNG; Math.random() times 3, truncated to int, gives an index from 0 to 2.
    if (isLongRunning(60)) {
      final String[] longRunningBanners = {
        "banner_de_prog02_980_120_animiert.gif",
        "banner_de_prog03_980_120_animiert.gif",
        "banner_de_prog05_980_120_animiert.gif",};
      banner = longRunningBanners[(int) (Math.random() * longRunningBanners.length)];
    } else { // statik
      final String[] shortRunningBanners = {
        "banner_de_prog02_980_120_statik.png",
        "banner_de_prog03_980_120_statik.png",
        "banner_de_prog05_980_120_statik.png",};
      banner = shortRunningBanners[(int) (Math.random() * shortRunningBanners.length)];
    }
    return "/banner/" + banner;
  }

  /**
   * Counts one-day steps from the date in cell 1 of the install row until that date is no longer
   * before now. For a date 61.5 days ago the count is 62, which exceeds 60; a date that is now or
   * in the future gives false.
   */
  private static boolean isLongRunning(int days) {
    Row tabelle_12901_datensatz0 = (Row) Database.getTable(12901, 0).getRows().get(0);

    Date due = DateTimeUtil.parseTimestamp(tabelle_12901_datensatz0.getCell(1));
    Date now = new Date();
    if (due.before(now)) {
      int remaining = 0;
      while(due.before(now)) {
        remaining++;
        due = DateUtils.shiftDate(due, Calendar.DATE, 1);
      }
      return remaining > days;
    } else {
      return false;
    }
  }

  private static boolean needsBanner() {
    // A null status or tier, for example when no reply was processed or the status skipped
    // decryption, always means a banner is shown.
    if (status == null || tier == null) {
      return true;
    } else if (status.equals("A") || status.equals("M") || status.equals("I")) {
      // status "A", "M" oder "I" die werbung wird nicht eingeblendet wenn der "module_info" folgendes beinhaltet: "T01;T02;T03;T04"
      if (tier.equals("T01") || tier.equals("T02") || tier.equals("T03") || tier.equals("T04")) {
        return false;
      }
    }
    return true;
  }

  private static void logUpdateResult(String packageName) {
  }

  public static String getStatus() {
    return status;
  }

  public static String getTier() {
    return tier;
  }



}
