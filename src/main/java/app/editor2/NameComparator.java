package app.editor2;

import app.editor.TimedName;

import com.drarerix.live.filter.cat.face.ui.AlbumActivity;

import java.util.Comparator;

/**
 * Orders saved photos oldest first by date; AlbumActivity's reversed list then shows the newest
 * day on top.
 */
public class NameComparator implements Comparator<TimedName> {
    public final AlbumActivity activity;

    public NameComparator(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(TimedName a, TimedName b) {
        return a.created.compareTo(b.created);
    }
}
