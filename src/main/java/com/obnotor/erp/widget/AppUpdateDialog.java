/*
 * Shows an update prompt as soon as it is built. Confirming starts an OkHttp download of url into
 * the cache directory, and the system installer is then opened on that file. Confirm and cancel
 * both go through onClick. The download's success and failure paths run on OkHttp's thread, and
 * both post to the main-thread handler before they touch the dialog. The listener hears
 * cancelUpdate when the user declines and updateError when the request, the status or the copy
 * fails; a successful hand-off to the installer is not reported to it.
 */
package com.obnotor.erp.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.api.OkHttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offers the new version of the app and shows itself at once. Updating downloads the installer
 * from url into the cache and hands it to the system installer through the app's FileProvider
 * (res/xml/update_paths), with read permission; a forced update cannot be
 * declined. Declining reports cancelUpdate, a failed download updateError.
 */
public class AppUpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Both callbacks run on the main thread, after the dialog has been dismissed.
     */
    public interface AppUpdateListener {
        void cancelUpdate();

        void updateError(String msg);
    }

    private final AppUpdateListener listener;
    private final String url;
    private final TextView tvTitle;
    /**
     * Lets the network callbacks, which run off the main thread, dismiss the dialog and start the
     * installer on the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public AppUpdateDialog(Context context, AppUpdateListener listener, String url, boolean force) {
        super(context, R.style.MyDialogStyle1);
        this.listener = listener;
        this.url = url;
        setContentView(R.layout.dialog_app_update);
        // The back key and touches outside cannot close the dialog. When force hides the cancel
        // button, the only way forward is the download.
        setCancelable(false);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.post_btn).setOnClickListener(this);
        View cancel = findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(this);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            dismiss();
            listener.cancelUpdate();
        } else if (v.getId() == R.id.post_btn) {
            // Disabling the button stops a second tap from starting a second download into the
            // same file.
            v.setEnabled(false);
            tvTitle.setText("正在下载…");
            download();
        }
    }

    private void download() {
        // The file name is fixed, so each download overwrites the previous one.
        final File apk = new File(getContext().getCacheDir(), "update.apk");
        OkHttpManager.getInstance().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status counts as a failure; closing the response releases its
                // connection before the error is reported.
                if (!response.isSuccessful()) {
                    response.close();
                    failed();
                    return;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream; the loop stops on any count that is not
                    // positive.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    failed();
                    return;
                }
                // Reached only after try-with-resources has closed both streams, so the installer
                // sees the whole file.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        // The FileProvider content URI plus the read-grant flag let the installer
                        // read the app's private cache file. FLAG_ACTIVITY_NEW_TASK lets the start
                        // work from the dialog's context.
                        Intent install = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(FileProvider.getUriForFile(getContext(), "com.obnotor.erp.fileprovider", apk),
                                        "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        getContext().startActivity(install);
                    }
                });
            }
        });
    }

    /**
     * Shared by every failure path; posting keeps dismiss and the listener call on the main
     * thread, whichever thread failed.
     */
    private void failed() {
        main.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
                listener.updateError("下载失败");
            }
        });
    }
}
