/*
 * Helpers for the update tool: MD5 hashing of files, lookup of an already downloaded apk by its
 * hash, choice and creation of the storage folder, app version and icon lookup, and an append-only
 * log file. getApkFile and writeLog both resolve their folder through getCacheDirPath, so both
 * follow the same storage choice.
 */
package com.ralvafen.update.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Date;

public class UpdateUtils
{
    /**
     * 获取文件的 md5 值
     */
    public static String getFileMd5(File file)
    {
        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[1024];
        int len;
        try
        {
            // A missing path or a directory returns an empty string before any stream is opened.
            if ( ! file.isFile() )
            {
                return "";
            }
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Only the len bytes actually read are fed to the digest, so a short final chunk does
            // not pick up stale buffer data.
            while ( (len = in.read(buffer, 0, 1024)) != - 1 )
            {
                digest.update(buffer, 0, len);
            }
            in.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException closeError)
                {
                }
            }
            // Read or algorithm failures return null, which is distinct from the empty string
            // returned for a non-file.
            return null;
        }
        // Signum 1 keeps the digest positive, and the format then left-pads with zeros to 32 hex
        // digits. For example, a digest whose first byte is 0x0a prints as "0a..." rather than a
        // 31-digit "a...".
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%1$032x", bigInt);
    }

    /**
     * 检查 app 存储目录下是否已经下载了对应的 apk
     * 存在： 返回 File
     * 不存在： 返回 null
     */
    public static File getApkFile(Context _context, String md5)
    {
        File down_load_file = null;
        // The apk is found only if it was saved as <md5>.apk inside the update folder.
        String apk_name = md5 + ".apk";
        try
        {
            File apk_dir_file = getUpdateDir(_context);
            // 已经下载过了就直接使用
            down_load_file = new File(apk_dir_file.getAbsolutePath(), apk_name);
            // Existence is checked first, then the file's own hash is compared with md5 ignoring
            // case. A partial or altered file, or a null or empty result from getFileMd5,
            // therefore yields null.
            if ( ! down_load_file.exists() || ! md5.equalsIgnoreCase(getFileMd5(down_load_file)) )
            {
                down_load_file = null;
            }
        }
        catch (Exception e)
        {
            // Any exception ends as null, including a null md5 when a file named null.apk exists.
            e.printStackTrace();
            down_load_file = null;
        }
        return down_load_file;
    }

    /**
     * 更新工具使用的文件夹
     */
    public static File getUpdateDir(Context context)
    {
        return new File(getCacheDirPath(context, "ebao_update"));
    }

    public static File getExternalDir(Context context)
    {
        // Returns the external storage root itself, not an app-specific folder.
        File file = new File(Environment.getExternalStorageDirectory().getPath());
        // 保证文件夹存在
        if ( ! file.exists() )
        {
            file.mkdirs();
        }
        return file;
    }

    public static String getCacheDirPath(Context context, String name)
    {
        // 外部存储已挂载或不可移除时使用外部存储，否则使用应用缓存目录
        boolean useExternal = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !isExternalStorageRemovable();

        File cacheDir = null;

        if (useExternal)
        {
            cacheDir = getExternalDir(context);
            if (!cacheDir.exists())
            {
                cacheDir.mkdirs();
            }
        }
        else
        {
            cacheDir = context.getCacheDir();
        }

        // The named folder is created under the chosen base and its absolute path returned; for
        // name ebao_update this gives <base>/ebao_update.
        File newFile = new File(cacheDir.getPath() + File.separator + name);
        if (!newFile.exists())
        {
            newFile.mkdirs();
        }

        return newFile.getAbsolutePath();
    }

    /**
     * 判断外部存储是否可移除
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean isExternalStorageRemovable()
    {
        // Below API 9 storage counts as removable, so there only the mounted state decides.
        return isSdkVersionAtLeast9() ? Environment
                .isExternalStorageRemovable() : true;
    }

    /**
     * API版本是否不低于9
     */
    public static boolean isSdkVersionAtLeast9()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * 获取应用版本号
     */
    public static int getVersionCode(Context context)
    {
        // Stays 0 when context is null or the package lookup throws.
        int versionCode = 0;
        if ( context != null )
        {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            try
            {
                versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    /**
     * 获取 app icon
     */
    public static Drawable getAppIcon(Context context)
    {
        // Stays null when context is null or the icon lookup throws.
        Drawable icon = null;
        if ( context != null )
        {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            try
            {
                icon = pm.getApplicationIcon(context.getPackageName());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return icon;
    }

    public static void writeLog(Context _context, String content)
    {
        FileOutputStream fos = null;
        try
        {
            File file = new File(UpdateUtils.getCacheDirPath(_context, "ebao_update"), "_logic_log");
            // Opened in append mode, so each call adds an entry after the earlier ones.
            fos = new FileOutputStream(file, true);
            // Each entry is a local-time stamp line, then the content, then a blank line; IO
            // errors are dropped without notice.
            fos.write((new Date().toLocaleString() + "\n").getBytes());
            fos.write(content.getBytes());
            fos.write("\n\n".getBytes());
            fos.flush();
        }
        catch (IOException e)
        {
        }
        finally
        {
            if ( fos != null )
            {
                try
                {
                    fos.close();
                }
                catch (IOException e1)
                {
                }
            }
        }
    }
}
