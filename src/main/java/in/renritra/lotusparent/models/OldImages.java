/*
 * Immutable record of one gallery picture: its caption and the folder and file name where it is
 * stored, all set once in the constructor.
 */
package in.renritra.lotusparent.models;

/** A gallery picture and its caption. */
public class OldImages {
    private String Description;
    private String FolderName;
    private String ImgFileName;

    public OldImages(String description, String folderName, String imgFileName) {
        this.Description = description;
        this.FolderName = folderName;
        this.ImgFileName = imgFileName;
    }

    public String getDescription() {
        return this.Description;
    }

    public String getFoldername() {
        return this.FolderName;
    }

    public String getImagename() {
        return this.ImgFileName;
    }
}
