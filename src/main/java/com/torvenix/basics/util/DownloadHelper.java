/*
 * Shows an image with Glide and downloads a URL into the app's external Pictures folder. The
 * download runs on an RxJava IO thread through the client shared with HttpManager, and its outcome
 * is shown as a toast on the main thread.
 */
package com.torvenix.basics.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.interjoke.gif.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DownloadHelper {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void download(final Context context, final String url) {
        // subscribeOn keeps network and file work off the main thread; observeOn brings both
        // callbacks back to it for the toasts.
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws IOException {
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Uri.parse(url).getLastPathSegment());
                try (Response response = HttpManager.getInstance().client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-2xx status becomes an IOException, so it reaches the failure toast and
                    // the error body is never written to disk.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // The whole body is read into memory before it is written.
                        out.write(response.body().bytes());
                    }
                }
                return file;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
            @Override
            public void call(File file) {
                Toast.makeText(context, context.getString(R.string.download_done, file.getPath()), Toast.LENGTH_SHORT).show();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Any error from the callable, whether network, HTTP status or file write, shows
                // this same toast.
                Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
