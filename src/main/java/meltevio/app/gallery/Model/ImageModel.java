/*
 * Holds a name, a file path and a folder path fixed at construction, plus a check flag, the only
 * field that can change afterwards.
 */
package meltevio.app.gallery.Model;

/**
 * One image, or one album whose cover is pathFile. check marks it as selected.
 */
public class ImageModel {

    private String name;
    private String pathFile;
    private String pathFolder;
    /**
     * Starts as the constructor's value and changes only through setCheck.
     */
    private boolean check;

    public ImageModel(String name, String pathFile, String pathFolder, boolean check) {
        this.name = name;
        this.pathFile = pathFile;
        this.pathFolder = pathFolder;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public String getPathFile() {
        return pathFile;
    }

    public String getPathFolder() {
        return pathFolder;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
