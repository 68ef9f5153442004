/*
 * Immutable record of one event: name, description, start date, and the folder and file name of
 * its picture. All five values are set once in the constructor and read back through the getters,
 * which never change them.
 */
package in.renritra.lotusparent.models;

public class Event {
    private String Name;
    private String Description;
    private String StartDate;
    private String FolderName;
    private String ImgFileName;

    public Event(String name, String description, String startDate, String folderName, String imgFileName) {
        this.Name = name;
        this.Description = description;
        this.StartDate = startDate;
        this.FolderName = folderName;
        this.ImgFileName = imgFileName;
    }

    public String getName() {
        return this.Name;
    }

    public String getDescription() {
        return this.Description;
    }

    public String getStartdate() {
        return this.StartDate;
    }

    public String getFoldername() {
        return this.FolderName;
    }

    public String getImagename() {
        return this.ImgFileName;
    }
}
