/*
 * Sends the app source as a JSON POST to an account endpoint and decrypts the "data" field of the
 * reply into a JSON array of key entries. It then passes each entry to the callback according to
 * its "atype" value. All fields are final and set once by the constructor, so run() sends the same
 * request each time it is called. execute() blocks the calling thread, so run() belongs on a
 * worker thread.
 */
package app.callback.listener;

import app.swipe.util.log.helper.TextBuilder;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import core.crypto.aes.AesDecrypter;
import common.util.CalendarSettings;

// Requests the key configuration for an app source and hands each entry to the callback
public final class AppKeyRequest implements Runnable {

    public final boolean isTestEnv;

    public final String host,  appSource;
    public final AppKeyCallback callback;

    @Override
    public void run() {

        try {
            // The host is placed between a fixed prefix and ".com". A true isTestEnv swaps the
            // "api." prefix for "t-api.", and both forms share the same path.
            String url =isTestEnv?"https://t-api."+host+".com/account/acc/as":"https://api."+host+".com/account/acc/as";
            // The setting "api_base_url_account" points the request at another server.
            String base = CalendarSettings.getString("api_base_url_account");
            // The path is appended straight onto the setting, so a non-empty base must already end
            // with a separator. An empty setting keeps the URL built from the host.
            if (!base.isEmpty()) url = base + "account/acc/as";

            JSONObject paramObject = new JSONObject();
            paramObject.put("appSource", appSource);
            // Each run builds a new client from a default builder, so no connection state is
            // shared between requests.
            OkHttpClient client = new OkHttpClient(new OkHttpClient.Builder());
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("Content-Type", "application/json");
            requestBuilder.url(url);
            requestBuilder.method("POST", RequestBody.Companion.create(MediaType.Companion.parse("application/json; charset=utf-8"), paramObject.toString()));
            Response response = client.newCall(requestBuilder.build()).execute();
            // Any status other than 200 closes the response and returns quietly, without calling onError().
            if(response.code()!=200){response.close();return;}
            String result= response.body().string();

            JSONObject object =new JSONObject(result);

            // The decrypted text must parse as a JSON array. A parse or decryption failure jumps
            // to the catch block before any entry is delivered.
            JSONArray entries  = new JSONArray(AesDecrypter.decrypt(object.getString("data")));

            for(int i= 0;i<entries.length();i++){
                JSONObject item=entries.getJSONObject(i);
                String atype=item.getString("atype");
                if(atype==null){continue;}
                // Types "1" and "2" carry an "ak"/"sk" pair and types "3" and "4" carry a single
                // "appKey". Any other atype matches no case and is skipped.
                switch (atype){
                    case "2":
                        // The null check only skips delivery, so a request with a null callback
                        // still runs to the end.
                        if(callback!=null)
                        callback.onBaiduKeys(item.getString("ak"),item.getString("sk"));
                        break;
                    case "4":
                        if(callback!=null)
                            callback.onJishuKey(item.getString("appKey"));
                         break;
                    case "3":
                        if(callback!=null)
                            callback.onCallshowKey(item.getString("appKey"));
                        break;
                    case "1":
                        if(callback!=null)
                            callback.onZijieKeys(item.getString("ak"),item.getString("sk"));
                        break;
                }

            }
        } catch (Exception e) {
            // Entries already handed to the callback stay delivered. onError() then runs once for
            // the whole request.
            Log.e("dst:",TextBuilder.wrap("request error ").append(e.getMessage()).toString());
            if(callback!=null){
                callback.onError();
            }
        }
    }

    public AppKeyRequest(boolean isTestEnv, String host, String appSource,AppKeyCallback callback) {
        this.isTestEnv = isTestEnv;
        this.host = host;
        this.appSource = appSource;
        this.callback = callback;
    }
}
