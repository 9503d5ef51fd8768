/*
 * Asks the server for the latest version, reports the outcome through the static update listener,
 * and when updateForce is set installs the new apk, downloading it first on a worker thread if
 * getApkFile finds no file. Control runs from update into the Volley callback, then into either
 * startInstall or startDownload, whose worker thread calls download and posts the result back to
 * the main thread for the download listener and the install. Both listeners are static fields
 * shared by every call, so they should be set before update; each result goes to whichever
 * listener is set when it arrives.
 */
package com.ralvafen.update.core;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.jl.request.RequestListener;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;
import com.jl.util.JsonUtil;
import com.ralvafen.update.common.EbaoUpdateInfo;
import com.ralvafen.update.common.IDownloadListener;
import com.ralvafen.update.common.IEbaoUpdateListener;
import com.ralvafen.update.util.UpdateUtils;
import com.valrevan.ebao.config.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查更新、下载和安装。服务器给出最新版本，比本应用的版本号新时 onUpdate(0, info)；
 * 强制更新时接着下载到 UpdateUtils.getUpdateDir 下的 <md5>.apk 并安装。
 */
public class UpdateManager
{
    /**
     * Built once, when the class loads, from ApiConfig's values.
     */
    private static final String UPDATE_URL = ApiConfig.baseUrl + "/apk/update" + ApiConfig.servlet;

    private static IEbaoUpdateListener updateListener;
    private static IDownloadListener downloadListener;

    public static void update(final Context _context)
    {
        // With Wi-Fi-only on, no request is sent off Wi-Fi, and code 2 is reported at once on the
        // calling thread.
        if ( UpdateConfig.isUpdateOnlyWifi() && ! isWifi(_context) )
        {
            onUpdate(2, null);
            return;
        }
        // Kept final so the callback compares the server's version with the version read when the
        // check began.
        final int versionCode = UpdateUtils.getVersionCode(_context);
        RequestParams params = new RequestParams();
        params.put("app_ver", String.valueOf(versionCode));
        params.put("channel", UpdateConfig.getChannel());
        params.put("appkey", UpdateConfig.getAppkey());
        RequestManager.post(UPDATE_URL, params, new RequestListener()
        {
            @Override
            public void requestSuccess(String s)
            {
                EbaoUpdateInfo info;
                try
                {
                    // Malformed JSON makes Gson throw; catching it sends a bad answer to the same
                    // code-3 failure as a network error.
                    info = JsonUtil.jsonToBean(s, EbaoUpdateInfo.class);
                }
                catch (RuntimeException e)
                {
                    info = null;
                }
                // A non-zero base code, such as 1000, counts as a failed check, not as up to date.
                if ( info == null || info.getCode() != 0 )
                {
                    onUpdate(3, null);
                }
                else if ( info.getVersion_code() <= versionCode )
                {
                    // Reached when the server's version_code is not above the installed one:
                    // server 12 with installed 12 gives code 1, while 13 would give code 0.
                    onUpdate(1, info);
                }
                else
                {
                    // The listener hears code 0 before any install or download starts.
                    onUpdate(0, info);
                    if ( UpdateConfig.isUpdateForce() )
                    {
                        // A non-null file from getApkFile is installed as it is, and no download
                        // takes place.
                        File apk = UpdateUtils.getApkFile(_context, info.getMd5());
                        if ( apk != null )
                        {
                            startInstall(_context, apk.getAbsolutePath());
                        }
                        else
                        {
                            String savePath = new File(UpdateUtils.getUpdateDir(_context), info.getMd5() + ".apk").getAbsolutePath();
                            // The download URL joins ApiConfig.baseUrl with the server's relative
                            // path.
                            startDownload(_context, info.getApk_size(), savePath, info.getVersion_code(), ApiConfig.baseUrl + info.getPath());
                        }
                    }
                }
            }

            @Override
            public void requestError(VolleyError error)
            {
                // Network and server errors report code 3 with no info.
                onUpdate(3, null);
            }
        });
    }

    public static void startDownload(final Context _context, String downloadSize, final String saveFilePath, int targetVersionCode, final String downloadFileUrl)
    {
        if ( downloadListener != null )
        {
            // onDownloadStart runs on the caller's thread, before the worker thread starts.
            downloadListener.onDownloadStart();
        }
        // Bound to the main looper, so the end callback and the install run on the UI thread
        // whichever thread called startDownload.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread()
        {
            @Override
            public void run()
            {
                // The blocking network and file I/O run here, off the main thread.
                final boolean ok = download(downloadFileUrl, new File(saveFilePath));
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if ( downloadListener != null )
                        {
                            // Result 0 with the path on success, 1 with null on failure, as
                            // IDownloadListener describes.
                            downloadListener.onDownloadEnd(ok ? 0 : 1, ok ? saveFilePath : null);
                        }
                        if ( ok )
                        {
                            // Installation starts only after a successful download.
                            startInstall(_context, saveFilePath);
                        }
                    }
                });
            }
        }.start();
    }

    public static void startInstall(Context _context, String saveFilePath)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(saveFilePath)), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(intent);
    }

    public static void setUpdateListener(IEbaoUpdateListener ebaoUpdateListener)
    {
        // Replaces any earlier listener; passing null stops the reports.
        updateListener = ebaoUpdateListener;
    }

    public static void setDownloadListener(IDownloadListener _downloadListener)
    {
        downloadListener = _downloadListener;
    }

    private static void onUpdate(int code, EbaoUpdateInfo info)
    {
        if ( updateListener != null )
        {
            // With no listener set, results are dropped silently.
            updateListener.onUpdate(code, info);
        }
    }

    private static boolean isWifi(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only an active network of type Wi-Fi counts; with no active network the result is false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static boolean download(String url, File file)
    {
        try
        {
            // Creates the save directory if it is missing; if it can't be made, FileOutputStream
            // throws and the method returns false.
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            for ( int n; (n = in.read(buffer)) > 0; )
            {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            // Any exception from connecting, from an HTTP error status raised by getInputStream,
            // or from writing turns into false instead.
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
}
