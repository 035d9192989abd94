package com.alsazo.claimbenefit.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one URL into Downloads/GMB IMAGES while driving the given ProgressDialog. The result
 * passed on is null, or the failure message to show.
 */
public class DownloadFileFromURL extends AsyncTask<String, String, String> {

    public static final int progress_bar_type = 0;
    String filename = "";
    boolean isfilename = false;
    private Context context;
    private ProgressDialog pDialog;
    private int index;

    public DownloadFileFromURL(Context context, ProgressDialog pDialog) {
        this.context = context;
        this.pDialog = pDialog;
    }

    public DownloadFileFromURL(Context context, boolean isfilename, int index, ProgressDialog pDialog) {
        this.context = context;
        this.isfilename = isfilename;
        this.index = index;
        this.pDialog = pDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Downloading file in background thread
     */
    @Override
    protected String doInBackground(String... f_url) {
        int count;
        try {
            URL url = new URL(f_url[0]);
            URLConnection connection = url.openConnection();
            connection.connect();

            // this will be useful so that you can show a tipical 0-100%
            // progress bar
            int lenghtOfFile = connection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(url.openStream(),
                    8192);

            // The name is the text after the last "/", e.g. ".../img/b.jpg" gives "b.jpg".
            filename = f_url[0].substring(f_url[0].lastIndexOf("/") + 1);


            if (isfilename) {
                filename = index + "_" + filename;
            }

            // Files go into the public Downloads directory, under a "GMB IMAGES" subfolder created
            // on first use.
            File imagesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/GMB IMAGES");
            if (!imagesFolder.exists()) {
                imagesFolder.mkdirs();
            }

            long timeStamp = System.currentTimeMillis();
            File file = new File(imagesFolder, String.valueOf(timeStamp) + ".jpg"); // the File to save, named by timestamp to prevent files from getting overwritten.

            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The stream is copied in 1 KB chunks, and each chunk publishes a new progress value.
            byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1) {
                // The percentage is total * 100 / length, computed in long so large files don't
                // overflow int. For example, 512 of 2048 bytes gives 25.
                total += count;
                // publishing the progress....
                publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                // writing data to file
                fOut.write(data, 0, count);
            }

            // flushing output
            fOut.flush();

            // closing streams
            fOut.close();
            input.close();

        } catch (Exception e) {
            // Any failure in the block ends up here: onPostExecute shows "Downloading Failed..."
            // on the main thread.
            Log.e("Error: ", e.getMessage());
            return "Downloading Failed...";
        }

        return null;
    }

    /**
     * Updating progress bar
     */
    @Override
    protected void onProgressUpdate(String... progress) {
        // Progress arrives as text from publishProgress and is parsed back to an int.
        pDialog.setProgress(Integer.parseInt(progress[0]));
    }

    /**
     * After completing background task Dismiss the progress dialog
     **/
    @Override
    protected void onPostExecute(String failureMessage) {
        // This runs on the main thread, so a plain Handler posts to the main looper. The message
        // stays visible for 1500 ms before the dialog closes.
        pDialog.setMessage(failureMessage == null ? "Downloading Complete..." : failureMessage);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                pDialog.dismiss();
            }
        }, 1500);
    }
}
