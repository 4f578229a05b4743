/*
 * Runs once on a background thread. It posts the app's package name, versionName and versionCode
 * to a remote endpoint, reads the JSON reply, and uses it together with the state stored through
 * PromoUtils to decide whether to show ImageDialog. The reply can disable everything or set
 * cancelability, whether the first showing happens, the wait interval, one image URL per
 * orientation and a click URL. While the stored flag is true, the dialog shows at once. After
 * that, it shows only once the stored timestamp has passed, and each showing moves the timestamp
 * forward by the interval.
 */
package uedu12buedu12bu12bueduefuefu12bu12b;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import strings.StringDecoder;

public class PromoChecker implements Runnable {
    
    /**
     * This must be an Activity, because it is cast to Activity for orientation and UI-thread
     * posting.
     */
    private final Context context;

    public PromoChecker(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            final String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
           
            final String urlString = StringDecoder.decode("", "");
            URL url = new URL(urlString);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set, so reading the reply uses the connection's default
            // read timeout.
            con.setConnectTimeout(60000); // 60 segundos
            con.setRequestMethod(StringDecoder.decode("", ""));
            con.setDoOutput(true);
            // The body places the package name, versionName and versionCode between fixed pieces.
            final String js = StringDecoder.decode("", "") + packageName + StringDecoder.decode("", "") + packageInfo.versionName + StringDecoder.decode("", "") + packageInfo.versionCode + StringDecoder.decode("", "");
           
            OutputStream out = con.getOutputStream();
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            out.write(js.getBytes());
            out.flush();
            out.close();
            
            // getInputStream throws on an HTTP error status, which ends the run through the outer
            // catch.
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuilder response = new StringBuilder();
            try {
                String line;
                // readLine drops line breaks, so the lines are joined into one string before
                // parsing.
                while ((line = responseReader.readLine()) != null) {
                    response.append(line);
                }
            } finally {
                responseReader.close();
                con.disconnect();
            }
            // A reply that is not JSON throws JSONException, which is silently caught.
            JSONObject json = new JSONObject(response.toString());
            // Missing keys fall back to defaults: disable false, cancelable true, dialog true,
            // interval 1 and empty URLs.
            boolean disable = json.optBoolean(StringDecoder.decode("", ""), false);
            if (disable) {
                return;
            }
            boolean cancelable = json.optBoolean(StringDecoder.decode("", ""), true);
            boolean dialog = json.optBoolean(StringDecoder.decode("", ""), true);
            // The interval is added to currentTimeMillis, so it is in milliseconds. The default of
            // 1 makes the next run eligible almost at once.
            long interval = json.optLong(StringDecoder.decode("", ""), 1);
            String landscapeImageUrl = json.optString(StringDecoder.decode("", ""));
            String portraitImageUrl = json.optString(StringDecoder.decode("", ""));
            final String clickUrl = json.optString(StringDecoder.decode("", ""));
         
            String imageUrl;
            String nameImage;
            int orientation = ((Activity) context).getResources().getConfiguration().orientation;
            // Any orientation other than landscape, including undefined, uses the portrait URL.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                imageUrl = landscapeImageUrl;
                nameImage = StringDecoder.decode("", "");
            } else {
                imageUrl = portraitImageUrl;
                nameImage = StringDecoder.decode("", "");
            }
          
            if (PromoUtils.getFlag(context)) {
                if (dialog) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageDialog.show(context, imageUrl, clickUrl, cancelable, nameImage);
                        }
                    });
                    // The timestamp is written here right after posting, before the dialog
                    // actually appears. For example, now T with interval 3600000 makes runs
                    // eligible after T+3600000.
                    PromoUtils.saveTimestamp(System.currentTimeMillis() + interval, context);
                } else {
                    // With dialog false, the flag is cleared without showing anything. The
                    // timestamp stays at its default of 0, so the next run shows at once.
                    PromoUtils.saveFlag(false, context);
                }
            } else {
                // The comparison is strict, so a run at exactly the stored time does not show.
                if (System.currentTimeMillis() > PromoUtils.getTimestamp(context)) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageDialog.show(context, imageUrl, clickUrl, cancelable, nameImage);
                        }
                    });
                    PromoUtils.saveTimestamp(System.currentTimeMillis() + interval, context);
                }
            }
        } catch (Exception e) {
        }
    }
}
