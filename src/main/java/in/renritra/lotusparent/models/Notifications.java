/*
 * Immutable record of one notification: name, description, date, and the folder and file name of
 * its picture. All five values are set once in the constructor and read back through the getters,
 * which never change them.
 */
package in.renritra.lotusparent.models;

public class Notifications {
    private String Name;
    private String Description;
    private String NDate;
    private String FolderName;
    private String ImgFileName;

    public Notifications(String name, String description, String nDate, String folderName, String imgFileName) {
        this.Name = name;
        this.Description = description;
        this.NDate = nDate;
        this.FolderName = folderName;
        this.ImgFileName = imgFileName;
    }

    public String getName() {
        return this.Name;
    }

    public String getDescription() {
        return this.Description;
    }

    public String getNdate() {
        return this.NDate;
    }

    public String getFoldername() {
        return this.FolderName;
    }

    public String getImagename() {
        return this.ImgFileName;
    }
}
