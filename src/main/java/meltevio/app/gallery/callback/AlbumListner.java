/*
 * Callback handing over a clicked album's data and its position.
 */
package meltevio.app.gallery.callback;

import meltevio.app.gallery.Model.AlbumData;

public interface AlbumListner {

    void Alubmclick(AlbumData albumData, int position);

}
