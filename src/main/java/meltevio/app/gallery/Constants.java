package meltevio.app.gallery;

import java.util.Arrays;
import java.util.List;

public class Constants {

    /**
     * Image suffixes accepted by the checkFile filters; the same set DashBordAdapter.countImgs and
     * PrivateFragment count.
     */
    public static final List<String> FORMAT_IMAGE = Arrays.asList(".png", ".jpg", ".jpeg");
}
