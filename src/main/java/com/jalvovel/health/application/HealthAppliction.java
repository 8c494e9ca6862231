/*
 * Installs a crash logger when the app process starts, then sets up the shared ImageLoader. The
 * constructor creates the forwarder, which remembers the default uncaught exception handler in
 * place at that moment. onCreate then sets logDir and logFileName and installs the forwarder, so
 * saveErrorLog depends on those fields. Each crash stack trace is appended to one timestamped file
 * per process start under external storage. Images get an LRU memory cache sized from the heap
 * limit and, when external storage is mounted, a disk cache.
 */
package com.jalvovel.health.application;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HealthAppliction extends Application {

    Thread.UncaughtExceptionHandler exceptionHandler;
	
    private String logDir;

    private String logFileName;
    
    public HealthAppliction() {
        // Created in the constructor, before onCreate replaces the default handler, so the
        // forwarder chains to the handler that existed before.
        exceptionHandler = new UncaughtExceptionForwarder(this);
    }

    private static String currentTimestamp() {
        // Including milliseconds means two process starts within the same second still get
        // different log file names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.getDefault());
        Date currentTime = new Date();
        return sdf.format(currentTime);
    }

    /**
     * 初始化ImageLoader
     * @param context
     */
	private void initImageLoader(Context context) {
		
		//下面部分为创建一个内存缓存，该缓存大小为默认的最大可用内存的1/16
		int memClass = (int)(Runtime.getRuntime().maxMemory()/16);
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// The memory cache limit is in bytes; for example, a 256 MiB heap limit gives a 16 MiB
		// cache.
		config.memoryCache(new LruMemoryCache(memClass));//内存缓存
		
		/*缓存到SD卡
		 * */
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String cacheFPath = Environment.getExternalStorageDirectory().getAbsolutePath()
					+File.separator+getPackageName()+File.separator+"images";
			File cacheFile = new File(cacheFPath);
			if (!cacheFile.exists() || !cacheFile.isDirectory()) {
				cacheFile.mkdirs();
			}
			LruDiskCache diskCache = null;
			try {
				// The disk cache is capped at 20 * 1024 * 1024 = 20,971,520 bytes, and files are
				// named by the MD5 hash of the image URI.
				diskCache = new LruDiskCache(cacheFile, new Md5FileNameGenerator(), 20*1024*1024);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If the constructor threw, diskCache stays null and no disk cache is passed to the
			// builder here.
			if(diskCache!=null){
				config.diskCache(diskCache);//磁盘缓存
			}
		}
		config.denyCacheImageMultipleSizesInMemory();
		// LIFO loads the most recently requested images first, for example the rows just scrolled
		// into view.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.threadPoolSize(4);
		config.threadPriority(3);
		ImageLoader.getInstance().init(config.build());
	}

    
    protected void saveErrorLog(Throwable exception) {
        PrintStream printStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        String content = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            printStream = new PrintStream(byteArrayOutputStream);
            exception.printStackTrace(printStream);
            byte[] data = byteArrayOutputStream.toByteArray();
            content = new String(data);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (printStream != null) {
                    printStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // logDir is only set in onCreate, so this method depends on onCreate having run first.
        File logsDirectory = new File(logDir);
        if (!logsDirectory.exists()) {
            logsDirectory.mkdirs();
        }
        File crashLogFile = new File(logsDirectory, logFileName);
        try {
            crashLogFile.createNewFile();
            // Append mode lets several exceptions in one process run add to the same file one
            // after another.
            try (FileOutputStream fos = new FileOutputStream(crashLogFile, true)) {
                fos.write(content.getBytes());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Jalvovel" + "/errorlog";
        logFileName = currentTimestamp() + ".txt";

        Log.d("HealthAppliction", "LOG_DIR" + logDir);

        // The handler is installed before the image loader is set up, so a crash during that setup
        // is logged too.
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        initImageLoader(this);
    }
 
}
