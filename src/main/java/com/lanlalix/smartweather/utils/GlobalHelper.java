package com.lanlalix.smartweather.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network, package and file helpers shared by the activity, the fragment and the services.
 */
public class GlobalHelper {

	private static final String TAG = "GlobalHelper";

	/**
	 * Folder, ending in "/", where shared images are saved.
	 */
	public static final String BASE_FILE_PATH = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/";

	/**
	 * Downloads and decodes an image. Returns null when the download or the decoding fails.
	 */
	public static Bitmap downloadFile(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream input = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "Download failed: " + url, e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static boolean isInternetAvailable(Context context) {
		ConnectivityManager manager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The version code of this package, or -1 when it cannot be read.
	 */
	public static int getPackageVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/**
	 * Writes the bitmap to BASE_FILE_PATH + folder + fileName, or straight into BASE_FILE_PATH when
	 * folder is null. JPEG for a ".jpg" name, PNG otherwise. Returns whether the file was written.
	 */
	public static boolean saveImage(String fileName, Bitmap bitmap, Context context, String folder) {
		File dir = new File(folder == null ? BASE_FILE_PATH : BASE_FILE_PATH + folder);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return false;
		}
		Bitmap.CompressFormat format = fileName.endsWith(".jpg")
				? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
		try {
			OutputStream output = new FileOutputStream(new File(dir, fileName));
			try {
				return bitmap.compress(format, 100, output);
			} finally {
				output.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "Could not save " + fileName, e);
			return false;
		}
	}

}
