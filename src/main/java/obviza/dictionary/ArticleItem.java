/*
 * Holds one library item row as plain fields: mostly strings that start empty, two Money prices,
 * two timestamps and an integer author id. Many fields can be read and written under several
 * accessor names, and each such name reaches the same single field. diff compares two rows field
 * by field through addChanges and uses a blank row in place of a missing side. cloneRow copies
 * every field into a new row and gives it its own timestamps.
 */
package obviza.dictionary;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

/**
 * One row of bibl_item: a library item (book, CD/DVD, ...) with its shelf place, publisher data and prices.
 */
public class ArticleItem extends DataRow {

    protected static String tableName = "bibl_item";

    /**
     * String fields start as empty strings rather than null, so a blank row compares equal to a
     * row whose text fields were never set.
     */
    private String designation = ""; // bez
    private String description = ""; // bes
    /**
     * Starts false, so in diff against a blank row only a true value produces a line.
     */
    private boolean subtitled; // untertitel
    /**
     * Both prices stay null until set; null is a distinct state that diff reports against any
     * non-null price.
     */
    private Money newPrice; // preis_neu
    private Money usedPrice; // preis_g
    private String originalName = ""; // orgname
    private String language = ""; // lang
    private String format = ""; // fmt
    private String status = ""; // stat
    private String extra1 = ""; // zus_1
    private String extra2 = ""; // zus_2
    private String extra3 = ""; // zus_3
    /**
     * The creator and updater names and the two timestamps below are carried and cloned but never
     * compared by addChanges, so they never produce a change line.
     */
    private String createdBy = ""; // create_ben
    private String updatedBy = ""; // update_ben
    private Timestamp createdAt; // createdt
    private Timestamp updatedAt; // updatedt
    private String authorNumber = ""; // autor_nr
    private String authorName = ""; // autor_name
    /**
     * Starts at 0, which is also the value a blank row supplies in diff.
     */
    private int authorId; // autor_id
    private String printRun = ""; // aufhoehe
    private String edition = ""; // auflage
    private String cover = ""; // buchdecke
    private String pageCount = ""; // seitenanz
    private String serialNumber = ""; // serialnum
    private String barcode = ""; // strichcode
    private String subcategory = ""; // subkat
    private String category = ""; // kat
    private String level1 = ""; // ebene1
    private String level2 = ""; // ebene2
    private String level3 = ""; // ebene3
    private String level4 = ""; // ebene4
    private String city = ""; // stadt
    private String country = ""; // land
    private String year = ""; // jahr
    private String month = ""; // monat
    private String duration = ""; // dauer
    private String width = ""; // breite
    private String height = ""; // hoehe
    private String depth = ""; // tiefe
    private String weight = ""; // gewicht
    private String rating = ""; // bewertung
    private String condition = ""; // zustand
    private String publisher = ""; // verlag
    private String path = ""; // pfad
    private String type = ""; // typ
    private String filmStudio = ""; // filmstudio
    private String isbn = ""; // isbn
    private String objnummer = ""; // objnummer
    private String region = ""; // region

    public String getDesignation() {
        return designation;
    }

    /**
     * getName and getTitle return the same designation field as getDesignation.
     */
    public String getName() {
        return designation;
    }

    public String getTitle() {
        return designation;
    }

    public void setDesignation(String value) {
        designation = value;
    }

    /**
     * Writes the same field as setDesignation, so a title set here is what getName returns.
     */
    public void setTitle(String value) {
        designation = value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Reads the same field as getDescription.
     */
    public String getDetails() {
        return description;
    }

    public void setDescription(String value) {
        description = value;
    }

    public void setDetails(String value) {
        description = value;
    }

    /**
     * getSubtitle, isSubtitle and isSubtitled all read the one flag, and either setter writes it.
     */
    public boolean getSubtitle() {
        return subtitled;
    }

    public boolean isSubtitle() {
        return subtitled;
    }

    public boolean isSubtitled() {
        return subtitled;
    }

    public void setSubtitle(boolean value) {
        subtitled = value;
    }

    public void setSubtitled(boolean value) {
        subtitled = value;
    }

    public Money getNewPrice() {
        return newPrice;
    }

    /**
     * Null stays null. Any other amount is converted to a double first, so digits beyond double
     * precision are not carried into the Money value.
     */
    public void setNewPrice(BigDecimal value) {
        newPrice = value == null ? null : Money.fromDouble(value.doubleValue());
    }

    /**
     * Keeps the given Money reference as it is, without conversion.
     */
    public void setNewPrice(Money value) {
        newPrice = value;
    }

    /**
     * getPriceG and getUsedPrice read the same used price.
     */
    public Money getPriceG() {
        return usedPrice;
    }

    public Money getUsedPrice() {
        return usedPrice;
    }

    public void setPriceG(Money value) {
        usedPrice = value;
    }

    /**
     * Converts like setNewPrice: null stays null, anything else goes through a double.
     */
    public void setUsedPrice(BigDecimal value) {
        usedPrice = value == null ? null : Money.fromDouble(value.doubleValue());
    }

    public void setUsedPrice(Money value) {
        usedPrice = value;
    }

    public String getOrganizationName() {
        return originalName;
    }

    /**
     * Reads the same field as getOrganizationName.
     */
    public String getOriginalName() {
        return originalName;
    }

    public void setOrganizationName(String value) {
        originalName = value;
    }

    public void setOriginalName(String value) {
        originalName = value;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageKey() {
        return language;
    }

    public String getLength() {
        return language;
    }

    public void setLanguage(String value) {
        language = value;
    }

    public void setLanguageKey(String value) {
        language = value;
    }

    public void setLength(String value) {
        language = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        format = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        status = value;
    }

    /**
     * Each of the three extra fields has an Additional and an Extra name for its getter and its
     * setter.
     */
    public String getAdditional1() {
        return extra1;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setAdditional1(String value) {
        extra1 = value;
    }

    public void setExtra1(String value) {
        extra1 = value;
    }

    public String getAdditional2() {
        return extra2;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setAdditional2(String value) {
        extra2 = value;
    }

    public void setExtra2(String value) {
        extra2 = value;
    }

    public String getAdditional3() {
        return extra3;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setAdditional3(String value) {
        extra3 = value;
    }

    public void setExtra3(String value) {
        extra3 = value;
    }

    /**
     * The creator name is stored as given; nothing in this class fills it in.
     */
    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String value) {
        createdBy = value;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String value) {
        updatedBy = value;
    }

    /**
     * getCreated and getCreatedAt return the stored Timestamp itself, not a copy.
     */
    public Timestamp getCreated() {
        return createdAt;
    }

    public Timestamp getCreatedAt() {
        return createdAt;
    }

    public void setCreated(Timestamp value) {
        createdAt = value;
    }

    public void setCreatedAt(Timestamp value) {
        createdAt = value;
    }

    /**
     * getModified and getUpdatedAt both read the update timestamp.
     */
    public Timestamp getModified() {
        return updatedAt;
    }

    public Timestamp getUpdatedAt() {
        return updatedAt;
    }

    public void setModified(Timestamp value) {
        updatedAt = value;
    }

    public void setUpdatedAt(Timestamp value) {
        updatedAt = value;
    }

    /**
     * The author number is kept as a string, while the author id below is an int.
     */
    public String getAuthorNr() {
        return authorNumber;
    }

    public String getAuthorNumber() {
        return authorNumber;
    }

    public void setAuthorNr(String value) {
        authorNumber = value;
    }

    public void setAuthorNumber(String value) {
        authorNumber = value;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String value) {
        authorName = value;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int value) {
        authorId = value;
    }

    /**
     * getEditionHeight, getPrintRun and getRaisedHeight are three names for the one print run
     * field.
     */
    public String getEditionHeight() {
        return printRun;
    }

    public String getPrintRun() {
        return printRun;
    }

    public String getRaisedHeight() {
        return printRun;
    }

    public void setEditionHeight(String value) {
        printRun = value;
    }

    public void setPrintRun(String value) {
        printRun = value;
    }

    public void setRaisedHeight(String value) {
        printRun = value;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String value) {
        edition = value;
    }

    /**
     * getBinding, getBuchdeckeKey and getCover all read the cover field.
     */
    public String getBinding() {
        return cover;
    }

    public String getBuchdeckeKey() {
        return cover;
    }

    public String getCover() {
        return cover;
    }

    public void setBinding(String value) {
        cover = value;
    }

    public void setBuchdeckeKey(String value) {
        cover = value;
    }

    public void setCover(String value) {
        cover = value;
    }

    /**
     * The page count is a string, so diff compares it as text; for example "120" and "0120" count
     * as different.
     */
    public String getPageCount() {
        return pageCount;
    }

    public String getPages() {
        return pageCount;
    }

    public void setPageCount(String value) {
        pageCount = value;
    }

    public void setPages(String value) {
        pageCount = value;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String value) {
        serialNumber = value;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String value) {
        barcode = value;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String value) {
        subcategory = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String value) {
        category = value;
    }

    /**
     * The four shelf-place levels also have location names: level1 is building, level2 room,
     * level3 cabinet and level4 shelf.
     */
    public String getBuilding() {
        return level1;
    }

    public String getLevel1() {
        return level1;
    }

    public void setBuilding(String value) {
        level1 = value;
    }

    public void setLevel1(String value) {
        level1 = value;
    }

    public String getLevel2() {
        return level2;
    }

    /**
     * Reads level2, the same field as getLevel2.
     */
    public String getRoom() {
        return level2;
    }

    public void setLevel2(String value) {
        level2 = value;
    }

    public void setRoom(String value) {
        level2 = value;
    }

    /**
     * Reads level3, the same field as getLevel3.
     */
    public String getCabinet() {
        return level3;
    }

    public String getLevel3() {
        return level3;
    }

    public void setCabinet(String value) {
        level3 = value;
    }

    public void setLevel3(String value) {
        level3 = value;
    }

    public String getLevel4() {
        return level4;
    }

    /**
     * Reads level4, the same field as getLevel4.
     */
    public String getShelf() {
        return level4;
    }

    public void setLevel4(String value) {
        level4 = value;
    }

    public void setShelf(String value) {
        level4 = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        city = value;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Reads the same country field as getCountry.
     */
    public String getLandKey() {
        return country;
    }

    public void setCountry(String value) {
        country = value;
    }

    public void setLandKey(String value) {
        country = value;
    }

    /**
     * Year and month are stored as strings and compared as text in diff.
     */
    public String getYear() {
        return year;
    }

    public void setYear(String value) {
        year = value;
    }

    public String getMonth() {
        return month;
    }

    /**
     * Reads the same month field as getMonth.
     */
    public String getMonthKey() {
        return month;
    }

    public void setMonth(String value) {
        month = value;
    }

    public void setMonthKey(String value) {
        month = value;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String value) {
        duration = value;
    }

    /**
     * Width, height, depth and weight are free text, with no unit or number check.
     */
    public String getWidth() {
        return width;
    }

    public void setWidth(String value) {
        width = value;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String value) {
        height = value;
    }

    public String getDepth() {
        return depth;
    }

    public void setDepth(String value) {
        depth = value;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String value) {
        weight = value;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String value) {
        rating = value;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String value) {
        condition = value;
    }

    public String getPublisher() {
        return publisher;
    }

    /**
     * Reads the same publisher field as getPublisher.
     */
    public String getVerlagKey() {
        return publisher;
    }

    public void setPublisher(String value) {
        publisher = value;
    }

    public void setVerlagKey(String value) {
        publisher = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        path = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
    }

    public String getFilmStudio() {
        return filmStudio;
    }

    /**
     * Reads the same field as getFilmStudio.
     */
    public String getFilmstudioKey() {
        return filmStudio;
    }

    public void setFilmStudio(String value) {
        filmStudio = value;
    }

    public void setFilmstudioKey(String value) {
        filmStudio = value;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String value) {
        isbn = value;
    }

    /**
     * getNumber and getObjectNumber both read objnummer.
     */
    public String getNumber() {
        return objnummer;
    }

    public String getObjectNumber() {
        return objnummer;
    }

    public void setNumber(String value) {
        objnummer = value;
    }

    public void setObjectNumber(String value) {
        objnummer = value;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Reads the same region field as getRegion.
     */
    public String getRegionKey() {
        return region;
    }

    public void setRegion(String value) {
        region = value;
    }

    public void setRegionKey(String value) {
        region = value;
    }

    /**
     * Returns the changed fields between an old row (r1) and a new row (r2) as HistoryValue lines.
     * A null r1 lists the new row's filled fields, a null r2 the removed row's filled fields.
     */
    public static List diff(ArticleItem r1, ArticleItem r2) {
        // When both rows are null, none of the branches runs and the list comes back empty.
        List rowsOut = new ArrayList();
        // A fresh ArticleItem stands in for the missing side. For example, with r1 null and r2
        // holding only designation "Faust", only the bez line is added, going from "" to "Faust".
        if(r1 == null && r2 != null) addChanges(rowsOut, new ArticleItem(), r2);
        else if(r1 != null && r2 != null) addChanges(rowsOut, r1, r2);
        else if(r1 != null && r2 == null) addChanges(rowsOut, r1, new ArticleItem());
        return rowsOut;
    }

    private static void addChanges(List rowsOut, ArticleItem r1, ArticleItem r2) {
        // text turns null into "", so a null and an empty designation count as equal and give no
        // line.
        if(!text(r1.designation).equals(text(r2.designation))) addRow(rowsOut, AppState.getInstance().translate("bez"), text(r1.designation), text(r2.designation));
        if(!text(r1.description).equals(text(r2.description))) addRow(rowsOut, AppState.getInstance().translate("bes"), text(r1.description), text(r2.description));
        // The flag values are passed boxed as Boolean.
        if(r1.subtitled != r2.subtitled) addRow(rowsOut, AppState.getInstance().translate("untertitel"), Boolean.valueOf(r1.subtitled), Boolean.valueOf(r2.subtitled));
        // Null against null gives no line, and null against a price gives a line. When both prices
        // are set, Money.compare decides, so equal amounts held in different Money objects give no
        // line.
        if(r1.newPrice == null ? r2.newPrice != null : r2.newPrice == null || Money.compare(r1.newPrice, r2.newPrice) != 0) addRow(rowsOut, AppState.getInstance().translate("preis_neu"), r1.newPrice, r2.newPrice);
        if(r1.usedPrice == null ? r2.usedPrice != null : r2.usedPrice == null || Money.compare(r1.usedPrice, r2.usedPrice) != 0) addRow(rowsOut, AppState.getInstance().translate("preis_g"), r1.usedPrice, r2.usedPrice);
        if(!text(r1.originalName).equals(text(r2.originalName))) addRow(rowsOut, AppState.getInstance().translate("orgname"), text(r1.originalName), text(r2.originalName));
        if(!text(r1.language).equals(text(r2.language))) addRow(rowsOut, AppState.getInstance().translate("lang"), text(r1.language), text(r2.language));
        if(!text(r1.format).equals(text(r2.format))) addRow(rowsOut, AppState.getInstance().translate("fmt"), text(r1.format), text(r2.format));
        if(!text(r1.status).equals(text(r2.status))) addRow(rowsOut, AppState.getInstance().translate("stat"), text(r1.status), text(r2.status));
        if(!text(r1.extra1).equals(text(r2.extra1))) addRow(rowsOut, AppState.getInstance().translate("zus_1"), text(r1.extra1), text(r2.extra1));
        if(!text(r1.extra2).equals(text(r2.extra2))) addRow(rowsOut, AppState.getInstance().translate("zus_2"), text(r1.extra2), text(r2.extra2));
        if(!text(r1.extra3).equals(text(r2.extra3))) addRow(rowsOut, AppState.getInstance().translate("zus_3"), text(r1.extra3), text(r2.extra3));
        if(!text(r1.authorNumber).equals(text(r2.authorNumber))) addRow(rowsOut, AppState.getInstance().translate("autor_nr"), text(r1.authorNumber), text(r2.authorNumber));
        if(!text(r1.authorName).equals(text(r2.authorName))) addRow(rowsOut, AppState.getInstance().translate("autor_name"), text(r1.authorName), text(r2.authorName));
        // The ids are compared as ints, and a blank row supplies 0.
        if(r1.authorId != r2.authorId) addRow(rowsOut, AppState.getInstance().translate("autor_id"), r1.authorId, r2.authorId);
        if(!text(r1.printRun).equals(text(r2.printRun))) addRow(rowsOut, AppState.getInstance().translate("aufhoehe"), text(r1.printRun), text(r2.printRun));
        if(!text(r1.edition).equals(text(r2.edition))) addRow(rowsOut, AppState.getInstance().translate("auflage"), text(r1.edition), text(r2.edition));
        if(!text(r1.cover).equals(text(r2.cover))) addRow(rowsOut, AppState.getInstance().translate("buchdecke"), text(r1.cover), text(r2.cover));
        if(!text(r1.pageCount).equals(text(r2.pageCount))) addRow(rowsOut, AppState.getInstance().translate("seitenanz"), text(r1.pageCount), text(r2.pageCount));
        if(!text(r1.serialNumber).equals(text(r2.serialNumber))) addRow(rowsOut, AppState.getInstance().translate("serialnum"), text(r1.serialNumber), text(r2.serialNumber));
        if(!text(r1.barcode).equals(text(r2.barcode))) addRow(rowsOut, AppState.getInstance().translate("strichcode"), text(r1.barcode), text(r2.barcode));
        if(!text(r1.subcategory).equals(text(r2.subcategory))) addRow(rowsOut, AppState.getInstance().translate("subkat"), text(r1.subcategory), text(r2.subcategory));
        if(!text(r1.category).equals(text(r2.category))) addRow(rowsOut, AppState.getInstance().translate("kat"), text(r1.category), text(r2.category));
        if(!text(r1.level1).equals(text(r2.level1))) addRow(rowsOut, AppState.getInstance().translate("ebene1"), text(r1.level1), text(r2.level1));
        if(!text(r1.level2).equals(text(r2.level2))) addRow(rowsOut, AppState.getInstance().translate("ebene2"), text(r1.level2), text(r2.level2));
        if(!text(r1.level3).equals(text(r2.level3))) addRow(rowsOut, AppState.getInstance().translate("ebene3"), text(r1.level3), text(r2.level3));
        if(!text(r1.level4).equals(text(r2.level4))) addRow(rowsOut, AppState.getInstance().translate("ebene4"), text(r1.level4), text(r2.level4));
        if(!text(r1.city).equals(text(r2.city))) addRow(rowsOut, AppState.getInstance().translate("stadt"), text(r1.city), text(r2.city));
        if(!text(r1.country).equals(text(r2.country))) addRow(rowsOut, AppState.getInstance().translate("land"), text(r1.country), text(r2.country));
        if(!text(r1.year).equals(text(r2.year))) addRow(rowsOut, AppState.getInstance().translate("jahr"), text(r1.year), text(r2.year));
        if(!text(r1.month).equals(text(r2.month))) addRow(rowsOut, AppState.getInstance().translate("monat"), text(r1.month), text(r2.month));
        if(!text(r1.duration).equals(text(r2.duration))) addRow(rowsOut, AppState.getInstance().translate("dauer"), text(r1.duration), text(r2.duration));
        if(!text(r1.width).equals(text(r2.width))) addRow(rowsOut, AppState.getInstance().translate("breite"), text(r1.width), text(r2.width));
        if(!text(r1.height).equals(text(r2.height))) addRow(rowsOut, AppState.getInstance().translate("hoehe"), text(r1.height), text(r2.height));
        if(!text(r1.depth).equals(text(r2.depth))) addRow(rowsOut, AppState.getInstance().translate("tiefe"), text(r1.depth), text(r2.depth));
        if(!text(r1.weight).equals(text(r2.weight))) addRow(rowsOut, AppState.getInstance().translate("gewicht"), text(r1.weight), text(r2.weight));
        if(!text(r1.rating).equals(text(r2.rating))) addRow(rowsOut, AppState.getInstance().translate("bewertung"), text(r1.rating), text(r2.rating));
        if(!text(r1.condition).equals(text(r2.condition))) addRow(rowsOut, AppState.getInstance().translate("zustand"), text(r1.condition), text(r2.condition));
        if(!text(r1.publisher).equals(text(r2.publisher))) addRow(rowsOut, AppState.getInstance().translate("verlag"), text(r1.publisher), text(r2.publisher));
        if(!text(r1.path).equals(text(r2.path))) addRow(rowsOut, AppState.getInstance().translate("pfad"), text(r1.path), text(r2.path));
        if(!text(r1.type).equals(text(r2.type))) addRow(rowsOut, AppState.getInstance().translate("typ"), text(r1.type), text(r2.type));
        if(!text(r1.filmStudio).equals(text(r2.filmStudio))) addRow(rowsOut, AppState.getInstance().translate("filmstudio"), text(r1.filmStudio), text(r2.filmStudio));
        if(!text(r1.isbn).equals(text(r2.isbn))) addRow(rowsOut, AppState.getInstance().translate("isbn"), text(r1.isbn), text(r2.isbn));
        if(!text(r1.objnummer).equals(text(r2.objnummer))) addRow(rowsOut, AppState.getInstance().translate("objnummer"), text(r1.objnummer), text(r2.objnummer));
        // Lines are added in this fixed field order, and each label is the translation of the
        // column name.
        if(!text(r1.region).equals(text(r2.region))) addRow(rowsOut, AppState.getInstance().translate("region"), text(r1.region), text(r2.region));
    }

    /**
     * Lets a null string compare and display as empty.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    public DataRow cloneRow() {
        ArticleItem newRow = new ArticleItem();
        // The clone keeps the source row's index.
        newRow.setIndex(getIndex());
        newRow.designation = designation;
        newRow.description = description;
        newRow.subtitled = subtitled;
        // The clone refers to the same Money objects as the source.
        newRow.newPrice = newPrice;
        newRow.usedPrice = usedPrice;
        newRow.originalName = originalName;
        newRow.language = language;
        newRow.format = format;
        newRow.status = status;
        newRow.extra1 = extra1;
        newRow.extra2 = extra2;
        newRow.extra3 = extra3;
        newRow.createdBy = createdBy;
        newRow.updatedBy = updatedBy;
        // Timestamps are mutable, so each one is cloned to keep a change on one row from showing
        // on the other; a null timestamp stays null in the new row.
        if(createdAt != null) newRow.createdAt = (Timestamp) createdAt.clone();
        if(updatedAt != null) newRow.updatedAt = (Timestamp) updatedAt.clone();
        newRow.authorNumber = authorNumber;
        newRow.authorName = authorName;
        newRow.authorId = authorId;
        newRow.printRun = printRun;
        newRow.edition = edition;
        newRow.cover = cover;
        newRow.pageCount = pageCount;
        newRow.serialNumber = serialNumber;
        newRow.barcode = barcode;
        newRow.subcategory = subcategory;
        newRow.category = category;
        newRow.level1 = level1;
        newRow.level2 = level2;
        newRow.level3 = level3;
        newRow.level4 = level4;
        newRow.city = city;
        newRow.country = country;
        newRow.year = year;
        newRow.month = month;
        newRow.duration = duration;
        newRow.width = width;
        newRow.height = height;
        newRow.depth = depth;
        newRow.weight = weight;
        newRow.rating = rating;
        newRow.condition = condition;
        newRow.publisher = publisher;
        newRow.path = path;
        newRow.type = type;
        newRow.filmStudio = filmStudio;
        newRow.isbn = isbn;
        newRow.objnummer = objnummer;
        newRow.region = region;
        return newRow;
    }

    @Override
    public Object clone() {
        // clone returns the same copy as cloneRow.
        return cloneRow();
    }
}
