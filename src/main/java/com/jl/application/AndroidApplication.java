/*
 * Sets up app-wide state when the process starts and exposes it through a static instance.
 * onCreate stores the instance, resolves the cache directory, configures the image loader, listens
 * for storage mount and eject broadcasts and installs a crash logger. The crash logger writes into
 * cacheDirPath, which the receiver recomputes when storage changes. Static helpers such as
 * getCookie and setCookie go through getInstance, so they work only after onCreate has run. exit
 * closes activities through ActivityHelper and then kills the process.
 */
package com.jl.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.jl.ui.support.ActivityHelper;
import com.jl.util.Utils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class AndroidApplication extends Application
{
	/**
	 * Both actions end in the same initCacheDirPath call, so cacheDirPath is refreshed after every
	 * mount or eject broadcast.
	 */
	private class SdCardBroadCastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_MEDIA_EJECT))
			{

			}
			if (action.equals(Intent.ACTION_MEDIA_MOUNTED))
			{

			}
			initCacheDirPath();
		}
	}

	public static final String TAG = "AndroidAppliction";
	private static AndroidApplication instance;

	private String cacheDirPath;

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		// Must run before initCrashHandler, whose log file is placed in cacheDirPath.
		initCacheDirPath();
		initImageLoader(getApplicationContext());
		registerSdCardRecvier();
		initCrashHandler();
	}

	/**
	 * Only the calling thread gets this handler, which is the main thread when called from
	 * onCreate. Each crash appends a timestamp line, the stack trace and a blank line to ebao.log,
	 * then goes to the default handler.
	 */
	private void initCrashHandler()
	{
		// 异常捕获
		Thread.currentThread()
		      .setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
			      {

				      @Override
				      public void uncaughtException(Thread thread,
				                                    Throwable throwable)
				      {

					      FileOutputStream fos = null;
					      try
					      {
						      String dir = cacheDirPath;
						      File file = new File(dir, "ebao.log");
						      fos = new FileOutputStream(file, true);

						      fos.write((new Date().toLocaleString() + "\n").getBytes());

						      fos.write(Log.getStackTraceString(throwable).getBytes());
						      fos.write("\n\n".getBytes());
						      fos.flush();
					      } catch (IOException e)
					      {
					      } finally
					      {
						      // Runs whether or not writing succeeded, so the system's default
						      // crash handling still happens after an IOException.
						      if (fos != null)
							      try
							      {
								      fos.close();
							      } catch (IOException e)
							      {
							      }
						      // 系统默认的异常处理, also when the log could not be written
						      Thread.getDefaultUncaughtExceptionHandler()
						            .uncaughtException(thread, throwable);
					      }

				      }
			      });
	}

	public static AndroidApplication getInstance()
	{
		return instance;
	}

	public String getCacheDirPath()
	{
		return cacheDirPath;
	}

	private void initCacheDirPath()
	{
		cacheDirPath = Utils.getDiskCacheDir(this, "global");
	}

	private void registerSdCardRecvier()
	{
		SdCardBroadCastReceiver sdCardBroadCastReceiver = new SdCardBroadCastReceiver();
		IntentFilter sdCardFilter = new IntentFilter(
		      Intent.ACTION_MEDIA_MOUNTED);
		sdCardFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		// Media broadcasts carry a file: URI, so the filter needs the file scheme to match them;
		// the priority is set to the highest value.
		sdCardFilter.setPriority(Integer.MAX_VALUE);
		sdCardFilter.addDataScheme("file");
		registerReceiver(sdCardBroadCastReceiver, sdCardFilter);
	}

	public void exit()
	{
		onLogout();
		killProcess();
	}

	public void onLogout()
	{
		clearData();
		ActivityHelper.getInstance().popAllActivityExceptOne(null);
	}

	public void clearData()
	{

	}

	private void killProcess()
	{
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static void initImageLoader(Context context)
	{
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		      .threadPriority(Thread.NORM_PRIORITY - 2)
		      .denyCacheImageMultipleSizesInMemory()
		      .discCacheFileNameGenerator(new Md5FileNameGenerator())
		      .writeDebugLogs().tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}
	
	public static void setCookie(String cookie)
	{
		// commit writes synchronously; getCookie returns an empty string until a cookie has been
		// stored here.
		getInstance().getSharedPreferences("config", MODE_PRIVATE).edit().putString("cookie", cookie).commit();
	}
	
	public static String getCookie()
	{
		return getInstance().getSharedPreferences("config", MODE_PRIVATE).getString("cookie", "");
	}
}
