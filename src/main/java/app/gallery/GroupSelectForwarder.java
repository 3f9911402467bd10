/*
 * Passes each path selected in an inner photo grid to the owning AlbumGroupAdapter's listener,
 * read at call time.
 */
package app.gallery;

public class GroupSelectForwarder implements AlbumGroupAdapter.OnPathSelectedListener
{
    public final AlbumGroupAdapter owner;

    public GroupSelectForwarder(AlbumGroupAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPathSelected(String path)
    {
        owner.listener.onPathSelected(path);
    }
}
