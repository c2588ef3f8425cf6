/*
 * Logs at error level off the main thread, using the first argument as the tag and the second as
 * the text; a null message prints as null.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Reports a failure, given as the place and the message, to the platform log.
 */
public final class ErrorReportTask extends AsyncTask<String, Void, Void> {
    @Override
    public final Void doInBackground(String... params) {
        Log.e(params[0], String.valueOf(params[1]));
        return null;
    }
}
