/*
 * Fetches a package's public Play Store details page with jsoup on a background thread and reports
 * the version text found there to a StoreVersionListener on the UI thread. start executes the
 * task, fetchStoreVersion does the network read, and deliverVersion passes the result on.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import org.jsoup.Jsoup;

public class StoreVersionTask extends AsyncTask<Void, Void, String> {
    private StoreVersionListener listener;
    private String packageName;

    public StoreVersionTask(String packageName, StoreVersionListener listener) {
        this.packageName = packageName;
        this.listener = listener;
    }

    /**
     * Takes the text of the sibling element right after the div whose own text contains "Current
     * Version"; if no such div exists, the result is an empty string. Any exception, including a
     * 3-second timeout, yields "Store Error".
     */
    protected String fetchStoreVersion(Void... params) {
        try {

            org.jsoup.nodes.Document webPage = Jsoup.connect("https://play.google.com/store/apps/details?id=" + this.packageName)
                    .timeout(3000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get();
            return webPage.select("div:containsOwn(Current Version)").next().text();
        } catch (Exception e) {
            Log.e("appdev", "exception StoreVersion " + e);
            return "Store Error";
        }
    }

    public void start() {
        execute(new Void[0]);
    }

    protected void deliverVersion(String item) {
        super.onPostExecute(item);
        this.listener.onStoreVersion(item);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void[] params) {
        return fetchStoreVersion(params);
    }

    @Override
    protected void onPostExecute(String item) {
        deliverVersion(item);
    }
}
