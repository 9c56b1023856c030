/*
 * Fetches the body of one URL off the main thread and delivers it as a string to a callback.
 * onPreExecute may show a progress dialog on the main thread, doInBackground reads the whole
 * response, and onPostExecute hides the dialog and hands the text to DownloadCallback.onResult. A
 * failed request produces an empty string rather than an error, so the callback cannot tell a
 * failure from an empty body.
 */
package app.calc.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask extends AsyncTask {
    //---回调接口定义
    public interface DownloadCallback {
        public void onResult(String result);
    }

    public DownloadCallback listener;
    public boolean showProgress = false;
    public ProgressDialog dialog;
    public Context context;
    public DownloadTask(Context ctx, DownloadCallback cb, boolean showProgress) {
        this.context = ctx;
        this.listener = cb;
        this.showProgress = showProgress;
        // The dialog is built here, on the constructing thread, even when showProgress is false;
        // it is only shown and dismissed when that flag is set.
        dialog = new ProgressDialog(this.context);
        dialog.setTitle("提示信息");
        dialog.setMessage("正在加载中....");
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Only the first parameter is used as the URL, and the cast needs the params array itself
        // to be a String[].
        String urlstring = ((String[]) objects)[0];
        URL url = null;
        HttpURLConnection urlConnection = null;
        try {
            url = new URL(urlstring);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();//先连接上
            InputStream is = urlConnection.getInputStream();
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            is.close();
            // toString decodes the collected bytes with the platform default charset.
            return baos.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // disconnect also closes a body stream that a failed read left open.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return "";
    }

    /**
     * 回到主线程
     */
    @Override
    public void onPostExecute(Object o) {
        String result = (String) o;
        super.onPostExecute(result);
        if (showProgress) {
            dialog.dismiss();
        }

        listener.onResult(result);
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            dialog.show();
        }
    }
}
