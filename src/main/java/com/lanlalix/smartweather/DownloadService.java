/*
 * Downloads one image per request on the IntentService worker thread and returns it to the caller
 * through a Messenger. onCreate puts the service in the foreground with the notification from
 * getNotification before any intent is handled. onHandleIntent reads the "url" and "order" extras
 * and downloads with GlobalHelper.downloadFile. It then replies with a Message whose arg2 echoes
 * the order, so the receiver can match each reply to its request.
 */
package com.lanlalix.smartweather;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;

import com.lanlalix.android.smartweather.R;
import com.lanlalix.smartweather.utils.GlobalHelper;

public class DownloadService extends IntentService {

  private static String TAG = "DownloadService";

  /**
   * Sent to the caller as arg1 of each reply message.
   */
  private int mResult = 0;

  public DownloadService() {
    super(TAG);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    startForeground(1, getNotification());
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // Defaults to 0 when the sender set no "order" extra.
    final int order = intent.getIntExtra("order", 0);
    final String urlText = intent.getStringExtra("url");
    final Bitmap bmp = GlobalHelper.downloadFile(urlText);
    Bundle extras = intent.getExtras();
    // The caller must put a Messenger under the "MESSENGER" key; no reply is sent when the intent
    // carries no extras at all.
    if (extras != null) {
      Messenger messenger = (Messenger) extras.get("MESSENGER");
      Message msg = Message.obtain();
      msg.arg1 = mResult;
      msg.arg2 = order;
      msg.obj = bmp;
      try {
        messenger.send(msg);
      } catch (RemoteException e1) {
        e1.printStackTrace();
      }
    }
  }

  private Notification getNotification() {
    // Notification channels exist only from Android O; the channel id "1001" created here must
    // match the id given to the builder below.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(
          "1001",
          "Notification",
          NotificationManager.IMPORTANCE_DEFAULT);
      NotificationManager manager =
          getSystemService(NotificationManager.class);
      manager.createNotificationChannel(channel);
    }
    // Tapping the notification opens MainActivity; FLAG_IMMUTABLE keeps the pending intent from
    // being altered by whoever fires it.
    Intent notificationIntent = new Intent(this, MainActivity.class);
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
        notificationIntent, PendingIntent.FLAG_IMMUTABLE);
    Notification notification = new NotificationCompat
        .Builder(this, "1001")
        .setContentTitle("Example Service")
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentIntent(pendingIntent)
        .build();
    return notification;
  }
}
// end class
