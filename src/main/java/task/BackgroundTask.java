/*
 * Runs work off the main thread. execute queues doInBackground on one single-thread executor that
 * every instance shares, so tasks run one at a time in the order they were submitted, and then
 * posts onPostExecute to the main looper.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs doInBackground on a worker thread and onPostExecute on the main thread. status is 1 before
 * execute, 2 while running and 3 once onPostExecute has run.
 */
public abstract class BackgroundTask {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public volatile int status = 1;
    public Future<?> future;

    public abstract Object doInBackground(Object[] params);

    public void onPreExecute() {
    }

    public void onPostExecute(Object result) {
    }

    public final BackgroundTask execute(final Object... params) {
        // onPreExecute runs on the thread that calls execute, before the work is queued.
        status = 2;
        onPreExecute();
        future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                Object value = null;
                try {
                    value = doInBackground(params);
                } finally {
                    final Object result = value;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            status = 3;
                            onPostExecute(result);
                        }
                    });
                }
            }
        });
        return this;
    }
}
