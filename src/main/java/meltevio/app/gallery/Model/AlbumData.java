package meltevio.app.gallery.Model;

/**
 * One video folder of the media store: its bucket, its name, how many videos it holds and the
 * path of the picture shown for it.
 */
public class AlbumData {

    public String bucketid;
    private String bucketname;
    private String thumb;
    private int counter;

    public AlbumData(String bucketid, String bucketname, String thumb) {
        this.bucketid = bucketid;
        this.bucketname = bucketname;
        this.thumb = thumb;
    }

    public String getBucketname() {
        return bucketname;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public String getThumb() {
        return thumb;
    }
}
