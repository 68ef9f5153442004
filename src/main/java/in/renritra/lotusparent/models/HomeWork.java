/*
 * Stores one homework diary entry: subject code and name, diary date, the homework text, the
 * submission date and a page count. Values are set once in the constructor and read back through
 * plain getters.
 */
package in.renritra.lotusparent.models;

public class HomeWork {

    /**
     * These fields have package-private access, so other classes in this package can read or
     * change them without the getters.
     */
    int SubCode;
    String DairyText;
    String SubmitDairyDate;
    String DairyDate;
    int Pages;
    String SubName;

    /**
     * The arguments follow this order, not the field order. Dates stay as unparsed strings, while
     * the subject code and page count are ints.
     */
    public HomeWork(int SubCode, String DairyDate,String SubName,String DairyText, String SubmitDairyDate,int Pages){
        this.SubCode = SubCode;
        this.DairyDate = DairyDate;
        this.SubName = SubName;
        this.DairyText=DairyText;
        this.SubmitDairyDate = SubmitDairyDate;
        this.Pages = Pages;
    }

    public int getSubCode() {
        return this.SubCode;
    }

    public String getDairyDate() {
        return this.DairyDate;
    }

    public String getSubName() {
        return this.SubName;
    }

    public String getDairyText() {
        return this.DairyText;
    }

    public String getSubmitDairyDate() {
        return this.SubmitDairyDate;
    }

    public int getPages() {
        return this.Pages;
    }

}
