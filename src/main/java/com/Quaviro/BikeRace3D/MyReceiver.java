/*
 * Schedules and shows the game's reminder notifications. add sets six wake-up alarms at fixed day
 * offsets from local midnight. Each alarm delivers a broadcast back to onReceive, which reads the
 * "id" extra, picks a message and posts a notification that opens MainActivity. cancelAll clears
 * posted notifications and the alarms by rebuilding matching PendingIntents through
 * makePendingIntent with the same request codes 0 to 5 that add used.
 */
package com.Quaviro.BikeRace3D;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Day offsets for the alarms, indexed by loop index 0 to 5; add sends index plus one as the
     * "id" extra, so ids 1 to 4 fall on days 0 to 3 and ids 5 and 6 on days 6 and 13.
     */
    static int[] days = new int[]{0,1,2,3,6,13};
    /**
     * Message pool for ids up to 4, the reminders within the first four days.
     */
    public static String[] text = new String[]{
          "Tap here to play the interesting levels and have fun!",
          "The interesting levels are waiting for you!",
          "Come back and try the interesting levels!",
          "Hey, haven't you played the interesting levels today?",
    };
    /**
     * Message pool for ids above 4, the reminders six and thirteen days out.
     */
    public static String[] textFar = new String[]{
          "Knock knock! Here is BMX Bike Race with lots of interesting levels!",
          "Whatever the weather is, BMX Bike Race is always waiting here!",
          "Play BMX Bike Race and have a wonderful time!",
          "It's been a long time! Come back and play the levels!",
    };

    /**
     * Returns the epoch millis of the current day's 00:00:00.000 in the default time zone, the
     * base every alarm time is added to.
     */
    static long todayZero(){
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY,0);
        c.set(Calendar.MINUTE,0);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime().getTime();
    }
    
    /**
     * Android 8.0 and later post only through this channel; creating it again on every broadcast
     * reuses the existing channel ID.
     */
    String channelID = "Race_channel_01";
    String channelName = "BikeRaceChannelName";

    String BgColorStr = "#0261ef";
    String FillColorStr = "#0261ef";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Tapping the notification launches MainActivity through this PendingIntent;
        // FLAG_IMMUTABLE is only passed on API 23 and up, where the constant exists.
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Intent mainActivityIntent = new Intent(context,MainActivity.class);
        
        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
              contentIntent = PendingIntent.getActivity(context, 0,
                                                        mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else
        {
              contentIntent = PendingIntent.getActivity(context, 0,
                                                        mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
              // api level >= 26
              NotificationChannel normalChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
              manager.createNotificationChannel(normalChannel);
              Notification.Builder builder = new Notification.Builder(context, channelID);
        
              // A missing extra gives 0, which still counts as a near reminder in the check below.
              int id = intent.getIntExtra("id", 0);
              String title = context.getResources().getString(R.string.app_name);
              String text = MyReceiver.text[3];
        
              // For example, id 5 (day 6) draws from textFar, while id 2 (day 1) draws from text.
              if(id <= 4)
                  {
                        text = MyReceiver.text[new Random().nextInt(MyReceiver.text.length)];
                  }
              else
                  {
                        text = MyReceiver.textFar[new Random().nextInt(MyReceiver.textFar.length)];
                  }
        
              //手机状态栏的图标
              builder.setSmallIcon(R.drawable.app_icon_mipmap);
              //长按消息时出现的图标
              builder.setLargeIcon(getBitmapFromDrawable(context.getResources().getDrawable(R.drawable.app_icon)));
              builder.setContentIntent(contentIntent);
              builder.setContentTitle(title);
              builder.setContentText(text);
              builder.setColor(Color.parseColor(FillColorStr)); //前景色
    
              // Posting with the alarm id means a later alarm with the same id replaces the
              // earlier notification instead of stacking.
              manager.notify(id,builder.build());
        }
        else
        {
              // api level < 26
              NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    
              int id = intent.getIntExtra("id", 0);
              String title = context.getResources().getString(R.string.app_name);
              String text = MyReceiver.text[3];
    
              if(id <= 4)    {
                    text = MyReceiver.text[new Random().nextInt(MyReceiver.text.length)];
              }
              else    {
                    text = MyReceiver.textFar[new Random().nextInt(MyReceiver.textFar.length)];
              }
    
              // setColor and the large icon are applied only from API 21; older devices get just
              // the small icon, title and text.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
              {
                    //API 这里必须至少是 21
                    //手机状态栏的图标
                    builder.setSmallIcon(R.drawable.app_icon_mipmap);
                    //长按消息时出现的图标
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.app_icon));
                    builder.setContentIntent(contentIntent);
                    builder.setContentTitle(title);
                    builder.setContentText(text);
                    builder.setColor(Color.parseColor(BgColorStr));
                    manager.notify(id,builder.build());
              }
              else
              {
                    //手机状态栏的图标
                    builder.setSmallIcon(R.drawable.app_icon);
                    builder.setContentIntent(contentIntent);
                    builder.setContentTitle(title);
                    builder.setContentText(text);
                    manager.notify(id,builder.build());
              }
        }
    }

    /**
     * 加入延迟通知
     */
    static public void add(Context context, boolean isTomorrow, int hour, int minute) {
        try {
            Random r = new Random();
            long triggerAtMillis;

            long zeroTimestamp = todayZero();

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // Each of the six alarms uses its loop index as the request code, so the
            // PendingIntents stay distinct and cancelAll can rebuild them.
            for (int id = 0; id < 6; ++id) {
                int daysFromToday = days[id];
                if (isTomorrow)
                    daysFromToday += 1;

                // The sum is done in int before it is added to the long base. The largest case,
                // day 13 plus one for tomorrow, gives (14*24+19) = 355 hours, or 1,278,000,000 ms,
                // which is still inside int range. The alarm lands at 19:00 plus 0 to 9 random
                // minutes; for example, day 2 with r = 4 gives midnight + 67 h + 4 min.
                triggerAtMillis = (daysFromToday*24 + 19)*3600*1000 + zeroTimestamp + r.nextInt(10)*60*1000;
                Intent intent = new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName());
                intent.putExtra("id", id + 1); // id从 1 开始
                PendingIntent sender;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    sender = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }
                else
                {
                    sender = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // RTC_WAKEUP wakes the device at the wall-clock time. A new set with an equal
                // PendingIntent replaces the previous alarm for that slot.
                am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消所有延迟通知。
     */
    static public void cancelAll(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears notifications that are already posted as well as the pending alarms below.
            manager.cancelAll();

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // PendingIntent matching ignores extras, so request code, component and action alone
            // identify each alarm set by add, even though the extra here is id rather than id + 1.
            for (int id = 0; id < 6; ++id) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    am.cancel(makePendingIntent(context, id, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                else
                    am.cancel(makePendingIntent(context, id, PendingIntent.FLAG_CANCEL_CURRENT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the broadcast PendingIntent with the same target class and action as add, so the
     * AlarmManager cancel matches.
     */
    public static PendingIntent makePendingIntent(Context context, int id, int flags) {
        return PendingIntent.getBroadcast(
              context, id, new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName()).putExtra("id", id), flags);
    }

    /**
     * Renders any Drawable into an ARGB_8888 bitmap at its intrinsic size, used as the large icon
     * on API 26 and up.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        //先计算出绘制到屏幕上的bitmap大小
        Bitmap bitmap = Bitmap.createBitmap(
              drawable.getIntrinsicWidth(),
              drawable.getIntrinsicHeight(),
              Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        // The drawable needs a positive intrinsic width and height; otherwise createBitmap throws
        // before this point.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
