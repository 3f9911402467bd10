package app.task;

import android.os.AsyncTask;

/**
 * Background loader of the thumbnail lists: doInBackground gets the Long[] passed to execute and
 * onPostExecute gets its result on the main thread.
 */
public abstract class AsyncLoader extends AsyncTask<Object, Void, Object> {
}
