package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

// <editor-fold defaultstate="collapsed" desc="class StockItem">
public class StockItem extends DataRow
{
   /**
    * Static, so a field of the same name in another class hides this one rather than overriding
    * it. Code must read it through StockItem to get this table name.
    */
   protected static String tableName = "bestand";

   /**
    * Both dates stay null until set. The timestamp getters and cloneRow check for null before
    * using them, and the diff methods never compare them.
    */
   private Date createdDate;
   private Date updatedDate;
   /**
    * The numeric ids here and below (warehouseId, articleId, priceType, priceRuleId) start at 0.
    * The diff methods never compare them; only toString and cloneRow carry them.
    */
   private int warehouseId;
   /**
    * Every String field starts as "" and must never be set to null. The diff methods call
    * isEmpty() and equals() on these fields directly, so a null throws NullPointerException, and
    * the setters do not guard against it.
    */
   private String warehouseName = "";
   private String warehouseLocation = "";
   private int articleId;
   private String articleNumber = "";
   private String articleName = "";
   private String category = "";
   private String subcategory = "";
   private String barcode = "";
   private String unit = "";
   private String extra1 = "";
   private String extra2 = "";
   private String extra3 = "";
   /**
    * Money fields start as null, which the diff methods treat as "no value". An insert or removal
    * lists only non-null amounts, and a change between null and a value is reported with null on
    * the empty side.
    */
   private Money unitPrice;
   private Money priceFactor;
   private Money price;
   /**
    * Only priceTypeName takes part in the diff. A change of priceType that keeps the same name
    * produces no delta row.
    */
   private int priceType;
   private String priceTypeName = "";
   private Money priceRate;
   private Money netPrice;
   private Money vat;
   private Money grossPrice;
   private int priceRuleId;

   // <editor-fold defaultstate="collapsed" desc="public Timestamp getCreatedTimestamp()">
   /**
    * get createdTimestamp
    *
    * @return
    */
   public Timestamp getCreatedTimestamp()
   {
      // An unset date gives null instead of an exception.
      if (createdDate == null)
      {
         return null;
      }

      // Builds a new Timestamp on each call from the millisecond value, so changing the returned
      // object leaves createdDate untouched. For example, a date at 1500 ms gives getTime() 1500
      // and getNanos() 500000000.
      return new Timestamp(createdDate.getTime());
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public Date getCreatedDate()">
   /**
    * get createdDate
    *
    * @return
    */
   public Date getCreatedDate()
   {
      // Returns the stored Date itself. Date is mutable, so changes made through this reference
      // alter this row.
      return createdDate;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setCreatedDate(Date createdDate)">
   /**
    * set createdDate
    *
    * @param createdDate
    */
   public void setCreatedDate(Date createdDate)
   {
      // Keeps the caller's reference, so later changes to that Date show up here. cloneRow clones
      // the date so copies stay independent.
      this.createdDate = createdDate;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public Timestamp getUpdatedTimestamp()">
   /**
    * get updatedTimestamp
    *
    * @return
    */
   public Timestamp getUpdatedTimestamp()
   {
      // Same rule as for the created date: null in, null out.
      if (updatedDate == null)
      {
         return null;
      }

      // A fresh Timestamp on every call, built from the same millisecond value as updatedDate.
      return new Timestamp(updatedDate.getTime());
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public Date getUpdatedDate()">
   /**
    * get updatedDate
    *
    * @return
    */
   public Date getUpdatedDate()
   {
      // Returns the stored mutable Date, not a copy.
      return updatedDate;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setUpdatedDate(Date updatedDate)">
   /**
    * set updatedDate
    *
    * @param updatedDate
    */
   public void setUpdatedDate(Date updatedDate)
   {
      // Stores the reference as given, without copying it.
      this.updatedDate = updatedDate;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public int getWarehouseId()">
   /**
    * get warehouseId
    *
    * @return
    */
   public int getWarehouseId()
   {
      return this.warehouseId;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setWarehouseId(int warehouseId)">
   /**
    * set warehouseId
    *
    * @param warehouseId
    */
   public void setWarehouseId(int warehouseId)
   {
      this.warehouseId = warehouseId;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public String getWarehouseName()">
   /**
    * get warehouseName
    *
    * @return
    */
   public String getWarehouseName()
   {
      return warehouseName;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setWarehouseName(String warehouseName)">
   /**
    * set warehouseName
    *
    * @param warehouseName
    */
   public void setWarehouseName(String warehouseName)
   {
      // Accepts null without complaint, but a null name makes the diff methods throw. Pass "" for
      // "no value".
      this.warehouseName = warehouseName;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public String getWarehouseLocation()">
   /**
    * get warehouseLocation
    *
    * @return
    */
   public String getWarehouseLocation()
   {
      return warehouseLocation;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setWarehouseLocation(String warehouseLocation)">
   /**
    * set warehouseLocation
    *
    * @param warehouseLocation
    */
   public void setWarehouseLocation(String warehouseLocation)
   {
      this.warehouseLocation = warehouseLocation;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public int getArticleId()">
   /**
    * get articleId
    *
    * @return
    */
   public int getArticleId()
   {
      return this.articleId;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setArticleId(int articleId)">
   /**
    * set articleId
    *
    * @param articleId
    */
   public void setArticleId(int articleId)
   {
      this.articleId = articleId;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public String getArticleNumber()">
   /**
    * get article number
    *
    * @return
    */
   public String getArticleNumber()
   {
      return articleNumber;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setArticleNumber(String articleNumber)">
   /**
    * set article number
    *
    * @param articleNumber
    */
   public void setArticleNumber(String articleNumber)
   {
      this.articleNumber = articleNumber;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public String getArticleName()">
   /**
    * get article name
    *
    * @return
    */
   public String getArticleName()
   {
      return articleName;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setArticleName(String articleName)">
   /**
    * set article name
    *
    * @param articleName
    */
   public void setArticleName(String articleName)
   {
      this.articleName = articleName;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public String getCategory()">
   /**
    * get category
    *
    * @return
    */
   public String getCategory()
   {
      return category;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setCategory(String category)">
   /**
    * set category
    *
    * @param category
    */
   public void setCategory(String category)
   {
      this.category = category;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public String getSubcategory()">
   /**
    * get subcategory
    *
    * @return
    */
   public String getSubcategory()
   {
      return subcategory;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setSubcategory(String subcategory)">
   /**
    * set subcategory
    *
    * @param subcategory
    */
   public void setSubcategory(String subcategory)
   {
      this.subcategory = subcategory;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public String getBarcode()">
   /**
    * get barcode
    *
    * @return
    */
   public String getBarcode()
   {
      return barcode;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setBarcode(String barcode)">
   /**
    * set barcode
    *
    * @param barcode
    */
   public void setBarcode(String barcode)
   {
      this.barcode = barcode;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public String getUnit()">
   /**
    * get unit
    *
    * @return
    */
   public String getUnit()
   {
      return unit;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setUnit(String unit)">
   /**
    * set unit
    *
    * @param unit
    */
   public void setUnit(String unit)
   {
      this.unit = unit;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public String getExtra1()">
   /**
    * get extra1
    *
    * @return
    */
   public String getExtra1()
   {
      return extra1;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setExtra1(String value)">
   /**
    * set extra1
    *
    * @param value
    */
   public void setExtra1(String value)
   {
      this.extra1 = value;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public String getExtra2()">
   /**
    * get extra2
    *
    * @return
    */
   public String getExtra2()
   {
      return extra2;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setExtra2(String extra2)">
   /**
    * set extra2
    *
    * @param extra2
    */
   public void setExtra2(String extra2)
   {
      this.extra2 = extra2;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public String getExtra3()">
   /**
    * get extra3
    *
    * @return
    */
   public String getExtra3()
   {
      return extra3;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setExtra3(String extra3)">
   /**
    * set extra3
    *
    * @param extra3
    */
   public void setExtra3(String extra3)
   {
      this.extra3 = extra3;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public Money getUnitPrice()">
   /**
    * get unitPrice
    *
    * @return
    */
   public Money getUnitPrice()
   {
      return unitPrice;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setUnitPrice(Money unitPrice)">
   /**
    * set unitPrice
    *
    * @param unitPrice
    */
   public void setUnitPrice(Money unitPrice)
   {
      // Null is allowed here and means "no amount" to the diff methods.
      this.unitPrice = unitPrice;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public Money getPriceFactor()">
   /**
    * get priceFactor
    *
    * @return
    */
   public Money getPriceFactor()
   {
      return priceFactor;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setPriceFactor(Money priceFactor)">
   /**
    * set priceFactor
    *
    * @param priceFactor
    */
   public void setPriceFactor(Money priceFactor)
   {
      this.priceFactor = priceFactor;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public Money getPrice()">
   /**
    * get price
    *
    * @return
    */
   public Money getPrice()
   {
      return price;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setPrice(Money price)">
   /**
    * set price
    *
    * @param price
    */
   public void setPrice(Money price)
   {
      this.price = price;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public int getPriceType()">
   /**
    * get priceType
    *
    * @return
    */
   public int getPriceType()
   {
      return priceType;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setPriceType(int priceType)">
   /**
    * set priceType
    *
    * @param priceType
    */
   public void setPriceType(int priceType)
   {
      // Not part of any diff. Keep priceTypeName in step, because only the name is compared.
      this.priceType = priceType;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public String getPriceTypeName()">
   /**
    * get priceTypeName
    *
    * @return
    */
   public String getPriceTypeName()
   {
      return priceTypeName;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setPriceTypeName(String priceTypeName)">
   /**
    * set priceTypeName
    *
    * @param priceTypeName
    */
   public void setPriceTypeName(String priceTypeName)
   {
      this.priceTypeName = priceTypeName;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public Money getPriceRate()">
   /**
    * get priceRate
    *
    * @return
    */
   public Money getPriceRate()
   {
      return priceRate;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setPriceRate(Money priceRate)">
   /**
    * set priceRate
    *
    * @param priceRate
    */
   public void setPriceRate(Money priceRate)
   {
      this.priceRate = priceRate;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public Money getNetPrice()">
   /**
    * get netPrice
    *
    * @return
    */
   public Money getNetPrice()
   {
      return netPrice;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setNetPrice(Money netPrice)">
   /**
    * set netPrice
    *
    * @param netPrice
    */
   public void setNetPrice(Money netPrice)
   {
      this.netPrice = netPrice;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public Money getVat()">
   /**
    * get vat
    *
    * @return
    */
   public Money getVat()
   {
      return vat;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setVat(Money vat)">
   /**
    * set vat
    *
    * @param vat
    */
   public void setVat(Money vat)
   {
      this.vat = vat;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public Money getGrossPrice()">
   /**
    * get grossPrice
    *
    * @return
    */
   public Money getGrossPrice()
   {
      return grossPrice;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setGrossPrice(Money grossPrice)">
   /**
    * set grossPrice
    *
    * @param grossPrice
    */
   public void setGrossPrice(Money grossPrice)
   {
      this.grossPrice = grossPrice;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public int getPriceRuleId()">
   /**
    * get priceRuleId
    *
    * @return
    */
   public int getPriceRuleId()
   {
      return priceRuleId;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setPriceRuleId(int priceRuleId)">
   /**
    * set priceRuleId
    *
    * @param priceRuleId
    */
   public void setPriceRuleId(int priceRuleId)
   {
      this.priceRuleId = priceRuleId;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public String toString()">
   /**
    * returns an debug representation (one line) of this item.
    *
    * @return
    */
   @Override
   public String toString()
   {
      // The keys are display labels only. Money values print through their own toString, and unset
      // amounts print as "null". Unset ids print as 0.
      String rs = "[";

      // createdDate
      rs = rs + "createdt=" + this.createdDate + ", ";

      // updatedDate
      rs = rs + "updatedt=" + this.updatedDate + ", ";

      // warehouseId
      rs = rs + "lager_id=" + this.warehouseId + ", ";

      // warehouseName
      rs = rs + "lager_bez=" + this.warehouseName + ", ";

      // warehouseLocation
      rs = rs + "lager_ort=" + this.warehouseLocation + ", ";

      // articleId
      rs = rs + "art_id=" + this.articleId + ", ";

      // articleNumber
      rs = rs + "art_nr=" + this.articleNumber + ", ";

      // articleName
      rs = rs + "art_bez=" + this.articleName + ", ";

      // category
      rs = rs + "art_kat=" + this.category + ", ";

      // subcategory
      rs = rs + "art_subkat=" + this.subcategory + ", ";

      // barcode
      rs = rs + "art_barcode=" + this.barcode + ", ";

      // unit
      rs = rs + "art_einheit=" + this.unit + ", ";

      // extra1
      rs = rs + "art_zus1=" + this.extra1 + ", ";

      // extra2
      rs = rs + "art_zus2=" + this.extra2 + ", ";

      // extra3
      rs = rs + "art_zus3=" + this.extra3 + ", ";

      // unitPrice
      rs = rs + "preis_einzeln=" + this.unitPrice + ", ";

      // priceFactor
      rs = rs + "preis_faktor=" + this.priceFactor + ", ";

      // price
      rs = rs + "preis=" + this.price + ", ";

      // priceType
      rs = rs + "preis_typ=" + this.priceType + ", ";

      // priceTypeName
      rs = rs + "preis_typ_bez=" + this.priceTypeName + ", ";

      // priceRate
      rs = rs + "preis_satz=" + this.priceRate + ", ";

      // netPrice
      rs = rs + "preis_netto=" + this.netPrice + ", ";

      // vat
      rs = rs + "preis_ust=" + this.vat + ", ";

      // grossPrice
      rs = rs + "preis_brutto=" + this.grossPrice + ", ";

      // priceRuleId
      rs = rs + "rp_id=" + this.priceRuleId;

      // finish
      rs = rs + "]";

      // return
      return rs;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static List diff(StockItem oldRec, StockItem newRec)">
   /**
    * returns all changes of an item as list of deltas
    *
    * @param oldRec original item
    * @param newRec changed item
    * @return list of deltas, empty if no changes found
    */
   public static List diff(StockItem oldRec, StockItem newRec)
   {
      // delta list
      ArrayList deltaList = new ArrayList();

      // check input
      if ((oldRec == null) && (newRec != null))
      {
         // add all fields of inserted item
         addInsertedFields(deltaList, newRec);
      }
      else if ((oldRec != null) && (newRec != null))
      {
         // add all fields with different content
         addChangedFields(deltaList, oldRec, newRec);
      }
      else if ((oldRec != null) && (newRec == null))
      {
         // add all fields of removed item
         addRemovedFields(deltaList, oldRec);
      }

      // return delta list
      return deltaList;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addInsertedFields(List deltaList, StockItem newRec)">
   /**
    * adds all fields of inserted item
    *
    * @param deltaList
    * @param newRec
    */
   public static void addInsertedFields(List deltaList, StockItem newRec)
   {
      // warehouseName
      if (!newRec.getWarehouseName().isEmpty())
      {
         // diff calls this only when the old item is null. Precondition: newRec and all of its
         // String fields are non-null. Every row has an empty old side ("" for text, null for
         // Money), and only filled fields are listed, so an inserted item with every field empty
         // yields no rows. Arguments to addRow are label, old value, new value.
         addRow(deltaList, AppState.getInstance().translate("lagerbezeichnung"), "", newRec.getWarehouseName());
      }

      // warehouseLocation
      if (!newRec.getWarehouseLocation().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("lagerort"), "", newRec.getWarehouseLocation());
      }

      // articleNumber
      if (!newRec.getArticleNumber().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("artikelnummer"), "", newRec.getArticleNumber());
      }

      // articleName
      if (!newRec.getArticleName().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("artikelname"), "", newRec.getArticleName());
      }

      // category
      if (!newRec.getCategory().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("kategorie"), "", newRec.getCategory());
      }

      // subcategory
      if (!newRec.getSubcategory().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("subkategorie"), "", newRec.getSubcategory());
      }

      // barcode
      if (!newRec.getBarcode().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("barcode"), "", newRec.getBarcode());
      }

      // unit
      if (!newRec.getUnit().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("einheit"), "", newRec.getUnit());
      }

      // extra1
      if (!newRec.getExtra1().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("zusatzfeld_1"), "", newRec.getExtra1());
      }

      // extra2
      if (!newRec.getExtra2().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("zusatzfeld_2"), "", newRec.getExtra2());
      }

      // extra3
      if (!newRec.getExtra3().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("zusatzfeld_3"), "", newRec.getExtra3());
      }

      // unitPrice
      if (newRec.getUnitPrice() != null)
      {
         // Money rows use null rather than "" as the empty side. This matches what
         // addChangedFields and addRemovedFields pass for a missing amount.
         addRow(deltaList, AppState.getInstance().translate("einzelnpreis"), null, newRec.getUnitPrice());
      }

      // priceFactor
      if (newRec.getPriceFactor() != null)
      {
         // The label key here is "anzahl". The same key is used for priceFactor in all three diff
         // methods, so one field always shows one label.
         addRow(deltaList, AppState.getInstance().translate("anzahl"), null, newRec.getPriceFactor());
      }

      // price
      if (newRec.getPrice() != null)
      {
         // Only the stored price is listed. It is not recomputed from unitPrice and priceFactor.
         addRow(deltaList, AppState.getInstance().translate("preis"), null, newRec.getPrice());
      }

      // priceTypeName
      if (!newRec.getPriceTypeName().isEmpty())
      {
         // The delta shows the name, not the numeric priceType.
         addRow(deltaList, AppState.getInstance().translate("preistyp"), "", newRec.getPriceTypeName());
      }

      // priceRate
      if (newRec.getPriceRate() != null)
      {
         // The key "USt.-Satz" is passed to translate verbatim, punctuation included, and the same
         // key appears in all three diff methods.
         addRow(deltaList, AppState.getInstance().translate("USt.-Satz"), null, newRec.getPriceRate());
      }

      // netPrice
      if (newRec.getNetPrice() != null)
      {
         // The label is built from two keys. If "preis" translated to "Price" and "netto" to
         // "net", the row would read "Price (net)". grossPrice follows the same pattern with
         // "brutto".
         addRow(deltaList, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("netto") + ")", null, newRec.getNetPrice());
      }

      // vat
      if (newRec.getVat() != null)
      {
         addRow(deltaList, AppState.getInstance().translate("umsatzsteuer"), null, newRec.getVat());
      }

      // grossPrice
      if (newRec.getGrossPrice() != null)
      {
         addRow(deltaList, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("brutto") + ")", null, newRec.getGrossPrice());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addChangedFields(List deltaList, StockItem oldRec, StockItem newRec)">
   /**
    * adds all changed fields
    *
    * @param deltaList
    * @param oldRec original item
    * @param newRec changed item
    */
   public static void addChangedFields(List deltaList, StockItem oldRec, StockItem newRec)
   {
      // warehouseName
      if (!oldRec.getWarehouseName().equals(newRec.getWarehouseName()))
      {
         // diff calls this only when both items exist, and every String field on both must be
         // non-null. Text is compared with String.equals, so a case or whitespace difference
         // counts as a change. A change from "" to "A" is reported with "" as the old value.
         addRow(deltaList, AppState.getInstance().translate("lagerbezeichnung"), oldRec.getWarehouseName(), newRec.getWarehouseName());
      }

      // warehouseLocation
      if (!oldRec.getWarehouseLocation().equals(newRec.getWarehouseLocation()))
      {
         addRow(deltaList, AppState.getInstance().translate("lagerort"), oldRec.getWarehouseLocation(), newRec.getWarehouseLocation());
      }

      // articleNumber
      if (!oldRec.getArticleNumber().equals(newRec.getArticleNumber()))
      {
         addRow(deltaList, AppState.getInstance().translate("artikelnummer"), oldRec.getArticleNumber(), newRec.getArticleNumber());
      }

      // articleName
      if (!oldRec.getArticleName().equals(newRec.getArticleName()))
      {
         addRow(deltaList, AppState.getInstance().translate("artikelname"), oldRec.getArticleName(), newRec.getArticleName());
      }

      // category
      if (!oldRec.getCategory().equals(newRec.getCategory()))
      {
         addRow(deltaList, AppState.getInstance().translate("kategorie"), oldRec.getCategory(), newRec.getCategory());
      }

      // subcategory
      if (!oldRec.getSubcategory().equals(newRec.getSubcategory()))
      {
         addRow(deltaList, AppState.getInstance().translate("subkategorie"), oldRec.getSubcategory(), newRec.getSubcategory());
      }

      // barcode
      if (!oldRec.getBarcode().equals(newRec.getBarcode()))
      {
         addRow(deltaList, AppState.getInstance().translate("barcode"), oldRec.getBarcode(), newRec.getBarcode());
      }

      // unit
      if (!oldRec.getUnit().equals(newRec.getUnit()))
      {
         addRow(deltaList, AppState.getInstance().translate("einheit"), oldRec.getUnit(), newRec.getUnit());
      }

      // extra1
      if (!oldRec.getExtra1().equals(newRec.getExtra1()))
      {
         addRow(deltaList, AppState.getInstance().translate("zusatzfeld_1"), oldRec.getExtra1(), newRec.getExtra1());
      }

      // extra2
      if (!oldRec.getExtra2().equals(newRec.getExtra2()))
      {
         addRow(deltaList, AppState.getInstance().translate("zusatzfeld_2"), oldRec.getExtra2(), newRec.getExtra2());
      }

      // extra3
      if (!oldRec.getExtra3().equals(newRec.getExtra3()))
      {
         addRow(deltaList, AppState.getInstance().translate("zusatzfeld_3"), oldRec.getExtra3(), newRec.getExtra3());
      }

      // unitPrice
      if ((oldRec.getUnitPrice() != null) || (newRec.getUnitPrice() != null))
      {
         // Each amount has three cases. Both null gives no row. One null gives a row with null on
         // the missing side. Both set falls through to isEqualTo. The null checks come first so
         // isEqualTo is only ever reached with two non-null values.
         if (oldRec.getUnitPrice() == null)
         {
            addRow(deltaList, AppState.getInstance().translate("einzelnpreis"), null, newRec.getUnitPrice());
         }
         else if (newRec.getUnitPrice() == null)
         {
            // A value removed from the changed item is reported with null as the new side, the
            // same shape addRemovedFields uses.
            addRow(deltaList, AppState.getInstance().translate("einzelnpreis"), oldRec.getUnitPrice(), null);
         }
         else if (!oldRec.getUnitPrice().isEqualTo(newRec.getUnitPrice()))
         {
            // Amounts are compared with Money.isEqualTo, not equals or reference identity.
            addRow(deltaList, AppState.getInstance().translate("einzelnpreis"), oldRec.getUnitPrice(), newRec.getUnitPrice());
         }
      }

      // priceFactor
      if ((oldRec.getPriceFactor() != null) || (newRec.getPriceFactor() != null))
      {
         // Same three cases as unitPrice. Keep the label identical to the one in addInsertedFields
         // and addRemovedFields.
         if (oldRec.getPriceFactor() == null)
         {
            addRow(deltaList, AppState.getInstance().translate("anzahl"), null, newRec.getPriceFactor());
         }
         else if (newRec.getPriceFactor() == null)
         {
            addRow(deltaList, AppState.getInstance().translate("anzahl"), oldRec.getPriceFactor(), null);
         }
         else if (!oldRec.getPriceFactor().isEqualTo(newRec.getPriceFactor()))
         {
            addRow(deltaList, AppState.getInstance().translate("anzahl"), oldRec.getPriceFactor(), newRec.getPriceFactor());
         }
      }

      // price
      if ((oldRec.getPrice() != null) || (newRec.getPrice() != null))
      {
         if (oldRec.getPrice() == null)
         {
            addRow(deltaList, AppState.getInstance().translate("preis"), null, newRec.getPrice());
         }
         else if (newRec.getPrice() == null)
         {
            addRow(deltaList, AppState.getInstance().translate("preis"), oldRec.getPrice(), null);
         }
         else if (!oldRec.getPrice().isEqualTo(newRec.getPrice()))
         {
            addRow(deltaList, AppState.getInstance().translate("preis"), oldRec.getPrice(), newRec.getPrice());
         }
      }

      // priceTypeName
      if (!oldRec.getPriceTypeName().equals(newRec.getPriceTypeName()))
      {
         // priceType itself is never compared here; only a differing name produces a row.
         addRow(deltaList, AppState.getInstance().translate("preistyp"), oldRec.getPriceTypeName(), newRec.getPriceTypeName());
      }

      // priceRate
      if ((oldRec.getPriceRate() != null) || (newRec.getPriceRate() != null))
      {
         if (oldRec.getPriceRate() == null)
         {
            addRow(deltaList, AppState.getInstance().translate("USt.-Satz"), null, newRec.getPriceRate());
         }
         else if (newRec.getPriceRate() == null)
         {
            addRow(deltaList, AppState.getInstance().translate("USt.-Satz"), oldRec.getPriceRate(), null);
         }
         else if (!oldRec.getPriceRate().isEqualTo(newRec.getPriceRate()))
         {
            addRow(deltaList, AppState.getInstance().translate("USt.-Satz"), oldRec.getPriceRate(), newRec.getPriceRate());
         }
      }

      // netPrice
      if ((oldRec.getNetPrice() != null) || (newRec.getNetPrice() != null))
      {
         if (oldRec.getNetPrice() == null)
         {
            // For net and gross amounts the label is rebuilt on every row, with two translate
            // calls each time.
            addRow(deltaList, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("netto") + ")", null, newRec.getNetPrice());
         }
         else if (newRec.getNetPrice() == null)
         {
            addRow(deltaList, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("netto") + ")", oldRec.getNetPrice(), null);
         }
         else if (!oldRec.getNetPrice().isEqualTo(newRec.getNetPrice()))
         {
            addRow(deltaList, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("netto") + ")", oldRec.getNetPrice(), newRec.getNetPrice());
         }
      }

      // vat
      if ((oldRec.getVat() != null) || (newRec.getVat() != null))
      {
         if (oldRec.getVat() == null)
         {
            addRow(deltaList, AppState.getInstance().translate("umsatzsteuer"), null, newRec.getVat());
         }
         else if (newRec.getVat() == null)
         {
            addRow(deltaList, AppState.getInstance().translate("umsatzsteuer"), oldRec.getVat(), null);
         }
         else if (!oldRec.getVat().isEqualTo(newRec.getVat()))
         {
            addRow(deltaList, AppState.getInstance().translate("umsatzsteuer"), oldRec.getVat(), newRec.getVat());
         }
      }

      // grossPrice
      if ((oldRec.getGrossPrice() != null) || (newRec.getGrossPrice() != null))
      {
         if (oldRec.getGrossPrice() == null)
         {
            addRow(deltaList, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("brutto") + ")", null, newRec.getGrossPrice());
         }
         else if (newRec.getGrossPrice() == null)
         {
            addRow(deltaList, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("brutto") + ")", oldRec.getGrossPrice(), null);
         }
         else if (!oldRec.getGrossPrice().isEqualTo(newRec.getGrossPrice()))
         {
            addRow(deltaList, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("brutto") + ")", oldRec.getGrossPrice(), newRec.getGrossPrice());
         }
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addRemovedFields(List deltaList, StockItem oldRec)">
   /**
    * adds all fields of removed item
    *
    * @param deltaList
    * @param oldRec
    */
   public static void addRemovedFields(List deltaList, StockItem oldRec)
   {
      // warehouseName
      if (!oldRec.getWarehouseName().isEmpty())
      {
         // Mirror of addInsertedFields with the sides swapped: the old side is filled, and the new
         // side is "" for text or null for Money. diff calls this only when the new item is null.
         // Precondition: oldRec and its String fields are non-null. A removed item with every
         // field empty yields no rows.
         addRow(deltaList, AppState.getInstance().translate("lagerbezeichnung"), oldRec.getWarehouseName(), "");
      }

      // warehouseLocation
      if (!oldRec.getWarehouseLocation().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("lagerort"), oldRec.getWarehouseLocation(), "");
      }

      // articleNumber
      if (!oldRec.getArticleNumber().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("artikelnummer"), oldRec.getArticleNumber(), "");
      }

      // articleName
      if (!oldRec.getArticleName().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("artikelname"), oldRec.getArticleName(), "");
      }

      // category
      if (!oldRec.getCategory().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("kategorie"), oldRec.getCategory(), "");
      }

      // subcategory
      if (!oldRec.getSubcategory().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("subkategorie"), oldRec.getSubcategory(), "");
      }

      // barcode
      if (!oldRec.getBarcode().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("barcode"), oldRec.getBarcode(), "");
      }

      // unit
      if (!oldRec.getUnit().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("einheit"), oldRec.getUnit(), "");
      }

      // extra1
      if (!oldRec.getExtra1().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("zusatzfeld_1"), oldRec.getExtra1(), "");
      }

      // extra2
      if (!oldRec.getExtra2().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("zusatzfeld_2"), oldRec.getExtra2(), "");
      }

      // extra3
      if (!oldRec.getExtra3().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("zusatzfeld_3"), oldRec.getExtra3(), "");
      }

      // unitPrice
      if (oldRec.getUnitPrice() != null)
      {
         // For amounts of a removed item, null marks the empty new side.
         addRow(deltaList, AppState.getInstance().translate("einzelnpreis"), oldRec.getUnitPrice(), null);
      }

      // priceFactor
      if (oldRec.getPriceFactor() != null)
      {
         addRow(deltaList, AppState.getInstance().translate("anzahl"), oldRec.getPriceFactor(), null);
      }

      // price
      if (oldRec.getPrice() != null)
      {
         addRow(deltaList, AppState.getInstance().translate("preis"), oldRec.getPrice(), null);
      }

      // priceTypeName
      if (!oldRec.getPriceTypeName().isEmpty())
      {
         addRow(deltaList, AppState.getInstance().translate("preistyp"), oldRec.getPriceTypeName(), "");
      }

      // priceRate
      if (oldRec.getPriceRate() != null)
      {
         addRow(deltaList, AppState.getInstance().translate("USt.-Satz"), oldRec.getPriceRate(), null);
      }

      // netPrice
      if (oldRec.getNetPrice() != null)
      {
         // Same label construction as the insert and change cases, so the net amount shows the
         // same label in every delta.
         addRow(deltaList, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("netto") + ")", oldRec.getNetPrice(), null);
      }

      // vat
      if (oldRec.getVat() != null)
      {
         addRow(deltaList, AppState.getInstance().translate("umsatzsteuer"), oldRec.getVat(), null);
      }

      // grossPrice
      if (oldRec.getGrossPrice() != null)
      {
         addRow(deltaList, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("brutto") + ")", oldRec.getGrossPrice(), null);
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public DataRow cloneRow()">
   /**
    * returns new instance of this object with same content
    *
    * @return
    */
   @Override
   public DataRow cloneRow()
   {
      // create
      StockItem r = new StockItem();

      // set
      r.setIndex(this.getIndex());

      // set
      if (this.getCreatedDate() != null)
      {
         // Dates are cloned because Date is mutable; a shared reference would let edits on the
         // copy reach the original. A null date is skipped, so the copy's field keeps its null
         // default.
         r.setCreatedDate((Date)this.getCreatedDate().clone());
      }

      // set
      if (this.getUpdatedDate() != null)
      {
         r.setUpdatedDate((Date)this.getUpdatedDate().clone());
      }

      // set
      r.setWarehouseId(this.getWarehouseId());

      // set
      r.setWarehouseName(this.getWarehouseName());

      // set
      r.setWarehouseLocation(this.getWarehouseLocation());

      // set
      r.setArticleId(this.getArticleId());

      // set
      r.setArticleNumber(this.getArticleNumber());

      // set
      r.setArticleName(this.getArticleName());

      // set
      r.setCategory(this.getCategory());

      // set
      r.setSubcategory(this.getSubcategory());

      // set
      r.setBarcode(this.getBarcode());

      // set
      r.setUnit(this.getUnit());

      // set
      r.setExtra1(this.getExtra1());

      // set
      r.setExtra2(this.getExtra2());

      // set
      r.setExtra3(this.getExtra3());

      // set
      if (this.getUnitPrice() != null)
      {
         // Money values go through copy() instead of being assigned directly. A null amount is
         // skipped, so the copy's field stays null. The String fields above are shared, which is
         // sound because String is immutable.
         r.setUnitPrice(this.getUnitPrice().copy());
      }

      // set
      if (this.getPriceFactor() != null)
      {
         r.setPriceFactor(this.getPriceFactor().copy());
      }

      // set
      if (this.getPrice() != null)
      {
         r.setPrice(this.getPrice().copy());
      }

      // set
      r.setPriceType(this.getPriceType());

      // set
      r.setPriceTypeName(this.getPriceTypeName());

      // set
      if (this.getPriceRate() != null)
      {
         r.setPriceRate(this.getPriceRate().copy());
      }

      // set
      if (this.getNetPrice() != null)
      {
         r.setNetPrice(this.getNetPrice().copy());
      }

      // set
      if (this.getVat() != null)
      {
         r.setVat(this.getVat().copy());
      }

      // set
      if (this.getGrossPrice() != null)
      {
         r.setGrossPrice(this.getGrossPrice().copy());
      }

      // set
      r.setPriceRuleId(this.getPriceRuleId());

      // return clone
      return r;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public Object clone()">
   /**
    * returns new instance of this object with same content
    *
    * @return
    */
   @Override
   public Object clone()
   {
      // Delegates to cloneRow instead of super.clone(), so no CloneNotSupportedException can
      // arise. Because cloneRow builds a new StockItem, a subclass that does not override it gets
      // a plain StockItem back.
      return cloneRow();
   }
   // </editor-fold>
}
// </editor-fold>
