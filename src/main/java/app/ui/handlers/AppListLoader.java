/*
 * Background task that fills the shared AppRepository.apps list for the welcome screen.
 * onPreExecute first stores the preferences in AppRepository on the UI thread. doInBackground then
 * checks whether the device is online. When online it rebuilds the list from three built-in
 * entries plus the catalog served at AppRepository.catalogUrl, then posts a view report. When
 * offline it uses only the built-in entries. Network and parse errors go to ErrorReportTask
 * instead of being thrown, so after a failed download the list can hold just the built-in entries.
 */
package app.ui.handlers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.ixritro.forestphotoeditor.WelcomeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppListLoader extends AsyncTask<String, Object, Boolean> {
    public final WelcomeActivity activity;

    public AppListLoader(WelcomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Boolean doInBackground(String... params) {
        // Returns false only when an exception reaches this level. loadApps and sendViewStats
        // catch their own errors, so a failed download or report still returns true.
        try {
            if (new AppRepository().isOnline(this.activity)) {
                loadApps();
                sendViewStats();
            } else {
                // A fresh list is needed here too, since loadInitialApps only appends to whatever
                // list is present.
                AppRepository.apps = new ArrayList<>();
                loadInitialApps();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground. It stores the package-named preferences,
        // opened in private mode, in AppRepository.
        AppRepository.prefs = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Reads the whole catalog response into memory with Kotlin's URL.readBytes and decodes it as
     * UTF-8. On an I/O error it reports the error and returns an empty string, and loadApps skips
     * parsing for that.
     */
    public final String fetchJson() {
        try {
            byte[] bytes = kotlin.io.TextStreamsKt.readBytes(new URL(AppRepository.catalogUrl + "/api/apps.php"));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            new ErrorReportTask().execute(new String[]{"LoadData-loadJSONFromUrl()", e.getLocalizedMessage()});
            return "";
        }
    }

    /**
     * Appends one AppItem for each object in the top-level "apps" array, after the entries already
     * in the list. Each object needs the appname, appurl and iconurl strings. A missing key throws
     * JSONException, which ends the loop but keeps the items added so far.
     */
    public final void parseAppsJson(String json) {
        try {
            JSONArray apps = new JSONObject(json).getJSONArray("apps");
            if (apps != null) {
                int length = apps.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = apps.getJSONObject(i);
                    String name = jsonObject.getString("appname");
                    String url = jsonObject.getString("appurl");
                    String iconUrl = jsonObject.getString("iconurl");
                    AppRepository.apps.add(new AppItem(name, url, iconUrl));
                }
                // Keeps the fourth entry first and shuffles the rest behind it
                if (AppRepository.apps.size() > 3) {
                    // With built-in A, B, C and fetched D, E the list is A, B, C, D, E. D is taken
                    // out, the other four are shuffled, and D goes back to index 0. With only the
                    // three built-ins the order is left as it is.
                    AppItem appItem = AppRepository.apps.get(3);
                    AppRepository.apps.remove(3);
                    Collections.shuffle(AppRepository.apps);
                    AppRepository.apps.add(0, appItem);
                }
            }
        } catch (JSONException e) {
            new ErrorReportTask().execute(new String[]{"LoadData-parsingJsonData()", e.getLocalizedMessage()});
        }
    }

    /**
     * Starts a new list on every call, so repeated runs do not pile up duplicates. The built-ins
     * are added before the download, so they stay even when the fetch or the parse fails.
     */
    public final void loadApps() {
        try {
            AppRepository.apps = new ArrayList<>();
            loadInitialApps();
            String json = fetchJson();
            // A failed fetch returns an empty string, and parsing it would only raise and report a
            // second error.
            if (!TextUtils.isEmpty(json)) {
                parseAppsJson(json);
            }
        } catch (Exception e) {
            new ErrorReportTask().execute(new String[]{"LoadData - parseData", e.getLocalizedMessage()});
        }
    }

    /**
     * Appends three fixed entries, each with a display name, a store page URL and an icon URL.
     * Both callers assign a new list to AppRepository.apps before calling this.
     */
    public final void loadInitialApps() {
        AppRepository.apps.add(new AppItem("Garden Photo blender",
                "https://play.google.com/store/apps/details?id=com.example.gardentransparentphotoframes&q=garden%20photo%20blender",
                "https://play-lh.googleusercontent.com/KHLolDQzWEL3Y5qTgr0Pwl8yjhBU_B9s8KM4Eycrs_1a4u3QXwZeY41tWsu3_GZSg95O=s180-rw"));
        AppRepository.apps.add(new AppItem("Photo Mixer",
                "https://play.google.com/store/apps/details?id=com.example.photo.blender.image.mixture&q=blender%photo%20mixer",
                "https://play-lh.googleusercontent.com/ndnpf5xTYbjK5dFF6m5scQs8OM0Zywp6m72pxpXytlLLnEgPdENBgMwiSTOauc8OFm6g=w240-h480-rw"));
        AppRepository.apps.add(new AppItem("Book Photo Frame",
                "https://play.google.com/store/apps/details?id=com.example.photoeditor.bookphotoframes&q=book%20photo%20frame",
                "https://play-lh.googleusercontent.com/0bsRq-XKl-w6XPI3xVU33Ku_0Lelg5CwqDIZyY3hzJxYOPbnEWGKzaZ2ddqnvds9Fao=w240-h480-rw"));
    }

    /**
     * Posts a form-encoded report to the catalog's view endpoint. The body has the form
     * appname=<name (version)>&packagename=...&brand=...&model=...&apilevel=.... The name, version
     * and package are read from the preferences held by AppRepository.state, and brand, model and
     * SDK level come from Build. Each key and value is URL-encoded separately.
     */
    public final void sendViewStats() {
        try {
            String encodedKey = URLEncoder.encode("appname", "UTF-8");
            AppRepository.AppState appState = AppRepository.state;
            String appNameParams = encodedKey + "=" + URLEncoder.encode(appState.getPrefs().getString("appname", "") + " ("
                    + appState.getPrefs().getString("version", "") + ")", "UTF-8");
            String packageParams = appNameParams + "&" + URLEncoder.encode("packagename", "UTF-8") + "="
                    + URLEncoder.encode(appState.getPrefs().getString("package", ""), "UTF-8");
            String brandParams = packageParams + "&" + URLEncoder.encode("brand", "UTF-8") + "=" + URLEncoder.encode(Build.BRAND, "UTF-8");
            String modelParams = brandParams + "&" + URLEncoder.encode("model", "UTF-8") + "=" + URLEncoder.encode(Build.MODEL, "UTF-8");
            String postData = modelParams + "&" + URLEncoder.encode("apilevel", "UTF-8") + "="
                    + URLEncoder.encode("" + Build.VERSION.SDK_INT, "UTF-8");
            URLConnection connection = new URL(AppRepository.catalogUrl + "/api/view.php").openConnection();
            // Enabling output makes an HTTP URLConnection send the written body as a POST.
            connection.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
            wr.write(postData);
            wr.flush();
            wr.close();
            // Opening the input stream waits for the server's response. The body is never read,
            // and the stream is closed.
            new BufferedReader(new InputStreamReader(connection.getInputStream())).close();
        } catch (Exception err) {
            new ErrorReportTask().execute(new String[]{"LoadData - SendView", err.getLocalizedMessage()});
        }
    }
}
