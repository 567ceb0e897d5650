/*
 * Schedules and cancels one-shot exact alarms that deliver an Intent as a service start, a
 * foreground service start, a broadcast or an activity launch. The broadcast and component helpers
 * build the Intent, put the caller's Bundle under the "bundle" extra and pass an intent-type code
 * to scheduleAlarm or cancelAlarm. Cancelling works by rebuilding an equivalent PendingIntent, so
 * the same action or class, request code and type used when scheduling must be passed again;
 * PendingIntent matching ignores extras, so the Bundle does not have to match.
 */
package app.util3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * 定时调度任务，需要
 *
 <uses-permission android:name="android.permission.SCHEDULE_EXACT_ALARM"/>
 */
public class AlarmUtils {

   /**
    * 调度广播到指定时间触发
    *
    @param delaySeconds 触发秒数
    */
   public static void scheduleBroadcast(Context context, String actionName, Bundle bundle,  int requestCodeId, int delaySeconds) {
      Intent broadcastIntent = new Intent(actionName);
      // Setting the package limits delivery to this app's own receivers.
      broadcastIntent.setPackage(context.getPackageName());
      broadcastIntent.putExtra("bundle", bundle);

      // Type 1 selects a broadcast PendingIntent.
      scheduleAlarm(context, broadcastIntent, requestCodeId, delaySeconds, 1);
   }

   /**
    * 调度任务到指定时间触发
    *
    * @intentType 0 startService.
    *                        2 startForegroundService.
    *                        1 sendBroadcast.
    *                        3 startActivity.
    */
   public static void scheduleAlarm(Context context, Intent intent, int requestCodeId, int delaySeconds, int intentType) {
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      // Without an AlarmManager nothing is scheduled and the caller gets no signal.
      if (alarmManager == null) {
         return;
      }

      PendingIntent pendingIntent = null;

      switch (intentType) {
         case 0: {   /*startService*/
            // FLAG_UPDATE_CURRENT makes a repeat call with the same request code and matching
            // Intent reuse the existing PendingIntent and replace its extras, so the latest Bundle
            // is the one delivered.
            pendingIntent = PendingIntent.getService(context, requestCodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            break;
         }
         case 1: {   /*sendBroadcast*/
            pendingIntent = PendingIntent.getBroadcast(context, requestCodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            break;
         }
         case 2: {   /*startForegroundService*/
            // Before Android 8.0 there is no foreground-service PendingIntent, so type 2 falls
            // back to a plain service start.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {/*android8.0新增api，用来启动前台service*/
               pendingIntent = PendingIntent.getForegroundService(context, requestCodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
               pendingIntent = PendingIntent.getService(context, requestCodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            }
            break;
         }
         case 3: {   /*startActivity*/
            pendingIntent = PendingIntent.getActivity(context, requestCodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            break;
         }
      }

      // Any intentType other than 0 to 3 leaves pendingIntent null, and the call then does
      // nothing.
      if (pendingIntent == null) {
         return;
      }

      // The trigger time is on the elapsed-realtime clock, e.g. delaySeconds 30 fires at now +
      // 30000 ms; the 1000L makes the product a long so large delays cannot overflow int. The
      // WAKEUP type and AllowWhileIdle let the alarm fire while the device sleeps or is idle.
      alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP , SystemClock.elapsedRealtime() + delaySeconds * 1000L, pendingIntent);
   }

   /**
    * 调度任务到指定时间触发
    *
    @param delaySeconds 触发秒数
    @param startForeground 是否以前台服务方式启动
    */
   public static void scheduleComponent(Context context, Class<?> cls, Bundle bundle, int requestCodeId, int delaySeconds, boolean startForeground) {
      Intent intent = new Intent(context, cls);
      intent.putExtra("bundle", bundle);

      // startForeground picks type 2, otherwise type 0 for a plain service start.
      scheduleAlarm(context, intent, requestCodeId, delaySeconds, startForeground ? 2 : 0);
   }

   public static void cancelBroadcast(Context context, String actionName, Bundle bundle,  int requestCodeId) {
      Intent broadcastIntent = new Intent(actionName);
      broadcastIntent.setPackage(context.getPackageName());
      broadcastIntent.putExtra("bundle", bundle);

      cancelAlarm(context, broadcastIntent, requestCodeId, 1);
   }

   /**
    * The switch must mirror scheduleAlarm exactly, because a different PendingIntent kind for the
    * same Intent would not match the scheduled alarm.
    */
   public static void cancelAlarm(Context context, Intent intent, int requestCodeId, int intentType) {
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      if (alarmManager == null) {
         return;
      }

      PendingIntent pendingIntent = null;

      switch (intentType) {
         case 0: {   /*startService*/
            pendingIntent = PendingIntent.getService(context, requestCodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            break;
         }
         case 1: {   /*sendBroadcast*/
            pendingIntent = PendingIntent.getBroadcast(context, requestCodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            break;
         }
         case 2: {   /*startForegroundService*/
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {/*android8.0新增api，用来启动前台service*/
               pendingIntent = PendingIntent.getForegroundService(context, requestCodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
               pendingIntent = PendingIntent.getService(context, requestCodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            }
            break;
         }
         case 3: {   /*startActivity*/
            pendingIntent = PendingIntent.getActivity(context, requestCodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            break;
         }
      }

      if (pendingIntent == null) {
         return;
      }

      // Removes every alarm whose PendingIntent matches; if none is scheduled this has no effect.
      alarmManager.cancel(pendingIntent);
   }

   /**
    * 取消调度任务
    *
    @param startForeground 是否以前台服务方式启动
    */
   public static void cancelComponent(Context context, Class<?> cls, Bundle bundle, int requestCodeId, boolean startForeground) {
      Intent intent = new Intent(context, cls);
      intent.putExtra("bundle", bundle);

      // Pass the same startForeground value used when scheduling, since it decides which
      // PendingIntent kind is rebuilt.
      cancelAlarm(context, intent, requestCodeId, startForeground ? 2 : 0);
   }
}
