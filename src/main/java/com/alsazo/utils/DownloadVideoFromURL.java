/*
 * Downloads the file at a given URL on a background thread into a "GMB VIDEO" folder under the
 * public Downloads directory, and reports percent progress through a ProgressDialog that the
 * caller supplies. doInBackground streams the bytes and publishes each percentage as a string.
 * onProgressUpdate parses that string into the dialog, and onPostExecute shows a completion or
 * failure message and dismisses the dialog 1500 ms later. The dialog is only updated and dismissed
 * here, never shown, so the caller has to show it before calling execute.
 */
package com.alsazo.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadVideoFromURL extends AsyncTask<String, String, String> {

    private Context context;
    String filename = "";
    private int index;
    boolean isfilename = false;
    private ProgressDialog pDialog;
    public static final int progress_bar_type = 0;

    public DownloadVideoFromURL(Context context, ProgressDialog pDialog) {
        this.context = context;
        this.pDialog = pDialog;
    }

    /**
     * With isfilename true, the saved name gets the index and an underscore in front, so index 3
     * and a URL ending in /clip.mp4 save as 3_clip.mp4.
     */
    public DownloadVideoFromURL(Context context, boolean isfilename, int index, ProgressDialog pDialog) {
        this.context = context;
        this.isfilename = isfilename;
        this.index = index;
        this.pDialog = pDialog;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String doInBackground(String... f_url) {
        try {
            URL url = new URL(f_url[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            int lengthOfFile = connection.getContentLength();
            InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
            this.filename = f_url[0].substring(f_url[0].lastIndexOf("/") + 1);
            if (this.isfilename) {
                this.filename = this.index + "_" + this.filename;
            }
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "GMB VIDEO");
            // mkdir creates only this last folder level, and a folder that already exists is
            // reused.
            folder.mkdir();
            // A FileOutputStream opened without append replaces any earlier file of the same name.
            OutputStream output = new FileOutputStream(new File(folder, this.filename));
            byte[] buffer = new byte[1024];
            long total = 0;
            while (true) {
                int count = inputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                total += count;
                // The product is computed as a long before dividing. For example, 512000 bytes
                // read of 1024000 gives 50.
                // Progress travels as text and is parsed back to an int in onProgressUpdate.
                publishProgress("" + (int) ((100 * total) / lengthOfFile));
                output.write(buffer, 0, count);
            }
            output.flush();
            output.close();
            inputStream.close();
            // Returning null is how onPostExecute tells a finished download from a failed one.
            return null;
        } catch (Exception e) {
            // Any exception in download or write lands here. onPostExecute, on the UI thread,
            // shows the failure message and closes the dialog after 1500 ms.
            Log.e("Error: ", e.getMessage());
            return "Downloading Failed...";
        }
    }

    protected void onProgressUpdate(String... values) {
        this.pDialog.setProgress(Integer.parseInt(values[0]));
    }

    /**
     * file_url is null after a download, or the failure message of doInBackground.
     */
    protected void onPostExecute(String file_url) {
        this.pDialog.setMessage(file_url == null ? "Downloading Complete..." : file_url);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pDialog.dismiss();
            }
        }, 1500);
    }
}
