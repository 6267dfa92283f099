package meltevio.app.gallery.Model;

/**
 * One image of the hidden folder and whether it is selected for restore.
 */
public class Private {

    private String privateImagePath;
    private boolean selected;

    public Private(String privateImagePath, boolean selected) {
        this.privateImagePath = privateImagePath;
        this.selected = selected;
    }

    public String getPrivateImagePath() {
        return privateImagePath;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
