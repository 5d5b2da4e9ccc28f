package com.lanlalix.smartweather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlalix.android.smartweather.R;
import com.lanlalix.smartweather.model.Source;
import com.lanlalix.smartweather.model.SourceUtils;
import com.lanlalix.smartweather.utils.DateHelper;
import com.lanlalix.smartweather.utils.GlobalHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * Shows a source's image series on a seek bar. With internet, one bitmap per instant is downloaded
 * through DownloadService and delivered to the handler. Without it, a local animation is cycled
 * instead.
 */
public class RadarFragment extends Fragment {

	/********************* PRIVATE ATTRIBUTES **************************/

	//Static
	private static String TAG = "RadarFragment";

	//View
	private TextView mTextArea;
	private TextView mTextVariable;
	private TextView mTextHour;
	private ImageView mImage;
	private SeekBar mSeekBar;
	private ProgressBar mPbImage;
	private ProgressBar mPb;

	//Helpers
	private int mProgress;
	private int mCount;
	private boolean mIsBackward;
	private BitmapFactory.Options mBitmapOptions;
	private IncomingHandler mHandler = new IncomingHandler(this);
	private Source mSource;
	private List<Instant> mInstants;
	private boolean mShowAnimation;

	//The image to show on screen
	private Bitmap[] mImages;

	//Activity that manage the Fragment
	private OnGetInstantsListener mCallback;

	/********************** METHODS ***********************************/

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
            // The host activity must implement OnGetInstantsListener; otherwise attaching fails
            // with a ClassCastException naming the activity.
            mCallback = (OnGetInstantsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnGetInstantsListener");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_radar, container, false);

		//Getting views
		mTextArea = (TextView) v.findViewById(R.id.text_area);
		mTextVariable = (TextView) v.findViewById(R.id.text_variable);
		mTextHour = (TextView) v.findViewById(R.id.text_hours);
		mSeekBar = (SeekBar) v.findViewById(R.id.seekBar);
		mImage = (ImageView) v.findViewById(R.id.radar_image);
		mPbImage = (ProgressBar) v.findViewById(R.id.progressBarImage);
		mPb = (ProgressBar) v.findViewById(R.id.progressBar);

		//Getting values
		final int level1 = getArguments().getInt(MainActivity.SOURCE_LEVEL_1);
		final int level2 = getArguments().getInt(MainActivity.SOURCE_LEVEL_2);
		final int level3 = getArguments().getInt(MainActivity.SOURCE_LEVEL_3);
		final int nameLevel2 = getArguments().getInt(MainActivity.NAME_SOURCE_LEVEL_2);
		final int nameLevel3 = getArguments().getInt(MainActivity.NAME_SOURCE_LEVEL_3);

		//Setting Source
		mSource = SourceUtils.getSource(level1, level2, level3, this.getResources());
		
		//Setting text
		mTextArea.setText(getActivity().getString(nameLevel2));
		mTextVariable.setText(getActivity().getString(nameLevel3).toUpperCase(Locale.getDefault()));

		//For memory stuff
		mBitmapOptions = new BitmapFactory.Options();
		// Decodes at half width and half height, a quarter of the pixels.
		mBitmapOptions.inSampleSize = 2;

		//Listener for SeekBar to show the radar animation
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser) {

					//The image was download and to be show has been selected
					if (!mShowAnimation) {
						// Backward sources reverse the bar. With 10 instants, progress 9 shows
						// index 0 and progress 0 shows index 9.
						mProgress = mIsBackward ? mInstants.size() - progress - 1 : progress;
						// A slot whose download has not arrived is still null; setImageInView then
						// keeps the current image.
						setImageInView(mImages[mProgress]);
						// Dates are expected as "date hour" separated by one space: [0] is the
						// date and [1] the hour.
						final String d[] = mInstants.get(mProgress).getDate().split(" ");
						setLabel(d[0], d[1]);
						mCallback.onGetInstants(mInstants.get(mProgress));
					}

					//The dummy animation should be shown due non internet availability
					else {
						// Three positions per frame: progress 7 shows frame 2.
						setImageInView(mImages[progress / 3]);
					}
				}
			}});

		//Internet available: downloading the images, which can be clicked
		if (GlobalHelper.isInternetAvailable(getActivity())) {
			new GetInstantsTask().execute();
			mShowAnimation = false;
			mImage.setClickable(true);
		}
		//Not internet available, showing dummy animation
		else {
			mImages = getErrorAnimation();
			mPb.setVisibility(View.INVISIBLE);
			mPbImage.setVisibility(View.GONE);
			mSeekBar.setVisibility(View.VISIBLE);
			// Five frames give a max of 14, that is 15 positions.
			mSeekBar.setMax(mImages.length * 3 - 1);
			mTextArea.setVisibility(View.VISIBLE);
			mTextArea.setText(R.string.error_ouch);
			mTextVariable.setVisibility(View.VISIBLE);
			mTextVariable.setText(R.string.error_not_internet_available);
			mShowAnimation = true;
			mImage.setVisibility(View.VISIBLE);
			mImage.setClickable(false);
		}

		return v;
	}

	/**
	 * Starts one service per instant. "order" is the instant's list position and comes back as
	 * msg.arg2 to index mImages. mImages is sized before any start, so every reply has a slot.
	 * Nothing starts once the fragment has left its activity.
	 */
	private void launchDownloadIntentServices() {

		//Array of images
		mImages = new Bitmap[mInstants.size()];
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}

		int order = 0;
		for (Instant instant : mInstants) {
			final Intent intent = new Intent(activity, DownloadService.class);
			// Every intent wraps the same handler, so all replies end in handleMessage.
			final Messenger messenger = new Messenger(mHandler);
			intent.putExtra("MESSENGER", messenger);
			intent.putExtra("order", order++);
			intent.putExtra("url", instant.getUrl());
			//From Oreo on, the Service should be started as Foreground service.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				activity.startForegroundService(intent);
			}
			else {
				activity.startService(intent);
			}

		}

	}

	/**
	 * Null bitmaps are only logged and the view keeps its current image.
	 */
	private void setImageInView(Bitmap bitmap){
		if (bitmap != null) {
			mImage.setImageBitmap(bitmap);
		}

		else {
			Log.i(TAG, "setImageIn view trying to set a null");
		}
	}

	/**
	 * Decodes five local frames at the reduced sample size. The first frame is shown at once
	 * through a separate decode.
	 */
	private Bitmap[] getErrorAnimation() {
		Bitmap[] images = new Bitmap[5];

		setImageInView(BitmapFactory.decodeResource(getResources(),
				R.drawable.animation1, mBitmapOptions));
		images[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.animation1, mBitmapOptions);
		images[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.animation2, mBitmapOptions);
		images[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.animation3, mBitmapOptions);
		images[3] = BitmapFactory.decodeResource(getResources(),
				R.drawable.animation4, mBitmapOptions);
		images[4] = BitmapFactory.decodeResource(getResources(),
				R.drawable.animation5, mBitmapOptions);

		return images;
	}

	/**
	 * Runs once per download reply, in any order. Slot 0 shows the first image and label and
	 * notifies the host. The controls appear only when every instant has replied, so each download
	 * must reply exactly once.
	 */
	private void handleMessage(Message msg) {
		mCount++;
		mImages[msg.arg2] = (Bitmap)msg.obj;
		if (msg.arg2 == 0) {
			final String d[] = mInstants.get(0).getDate().split(" ");
			setLabel(d[0], d[1]);
			mPbImage.setVisibility(View.GONE);
			mImage.setVisibility(View.VISIBLE);
			setImageInView(mImages[0]);
			mCallback.onGetInstants(mInstants.get(0));
		}

		if (mCount == mInstants.size()) {
			mPb.setVisibility(View.INVISIBLE);
			mSeekBar.setVisibility(View.VISIBLE);
			mTextHour.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads the instant list off the main thread. mIsBackward and mInstants must be set before
	 * launchDownloadIntentServices, which sizes mImages from them.
	 */
	private class GetInstantsTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... arg0) {
			mIsBackward = mSource.isBackward();
			mInstants = mSource.getInstants();
			launchDownloadIntentServices();
			//Asignar tantos progresos en la gráfica
			mSeekBar.setMax(mInstants.size() - 1);
			//Poner la barra a full si va hacia atrás
			if (mIsBackward) {
				// Starting at the right end maps to index 0 through the reversal in
				// onProgressChanged.
				mSeekBar.setProgress(mSeekBar.getMax());
			}
			else {
				mSeekBar.setProgress(0);
			}

			return null;
		}	
	}

	/**
	 * Observations get the "taken" wording and forecasts the "forecast" wording.
	 */
	private void setLabel(String date, String hour) {
		final String text;

		//Observación
		if (mSource.isObservation()) {
			text = DateHelper.getDateOnText(R.string.image_taken, date, hour, getResources());
		}

		//Predicción
		else {
			text = DateHelper.getDateOnText(R.string.image_forecast, date, hour, getResources());
		}
		mTextHour.setText(text);
	}

	//Interface to pass info to the Container Activity
	public interface OnGetInstantsListener {
		/**
		 * Receives the instant whose image is on screen.
		 */
		public void onGetInstants(Instant instant);
	}

	//Handler to get message from the DownloadService
	static class IncomingHandler extends Handler {

		//Ensuring the fragment does not leak.
		private final WeakReference<RadarFragment> mFragment;

		/** handler class instantiator
		 * @param fragment of reference to manage the results
		 */
		IncomingHandler(RadarFragment fragment) {
			// A weak reference lets the fragment be collected while downloads are pending. Replies
			// arriving after that, or after the fragment was removed, are dropped.
			mFragment = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			final RadarFragment fragment = mFragment.get();
			if (fragment != null && fragment.isAdded()) {
				fragment.handleMessage(msg);
			}
		}
	}
}
