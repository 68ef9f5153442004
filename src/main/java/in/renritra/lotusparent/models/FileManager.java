/*
 * Immutable record of one eLearning file: an int id, its text, and the folder and file name where
 * it is stored. getDescription returns the text; every value is set once in the constructor and
 * never changed.
 */
package in.renritra.lotusparent.models;

/** An eLearning file: its description and where it lies (folder and file name). */
public class FileManager {
    private int PID;
    private String FileText;
    private String FolderName;
    private String ImgFileName;

    public FileManager(int pid, String fileText, String folderName, String imgFileName) {
        this.PID = pid;
        this.FileText = fileText;
        this.FolderName = folderName;
        this.ImgFileName = imgFileName;
    }

    public String getDescription() {
        return this.FileText;
    }

    public String getFoldername() {
        return this.FolderName;
    }

    public String getImagename() {
        return this.ImgFileName;
    }
}
