/*
 * Downloads one image in the background behind a progress dialog that cannot be cancelled and
 * stores the result in mBitmap. Subclasses read mBitmap in doOnPostProcess, which runs on the main
 * thread after the download and before the dialog closes.
 */
package com.lanlalix.smartweather.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lanlalix.android.smartweather.R;

public abstract class DownloadAsyncTask extends AsyncTask<Void, Void, Void> {

	private Context mContext;

	private ProgressDialog mPd;
	private String mUrl;
	protected Bitmap mBitmap;
	
	public DownloadAsyncTask(Context context, String url) {
		super();
		mContext = context;
		mUrl = url;
	}
	
	@Override
	protected void onPreExecute() {
		mPd = new ProgressDialog(mContext);
		mPd.setMessage(mContext.getString(R.string.saving_image));
		mPd.setCanceledOnTouchOutside(false);
		mPd.setCancelable(false);
		mPd.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		mBitmap = GlobalHelper.downloadFile(mUrl);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		
		// Runs before dismiss, so the dialog stays up while the subclass work runs.
		doOnPostProcess();
		mPd.dismiss();
		
	}

	protected abstract void doOnPostProcess();
	
}
