/*
 * Thin wrapper over android.util.Log. It drops all output while the debug flag is off, ignores
 * null messages, and splits long messages so each Log call gets at most 1000 characters. Each
 * level method passes handleMessage a number from 1 for verbose to 5 for error, and showLog picks
 * the matching Log call.
 */
package com.dalronex.light.utils;

import android.util.Log;

public class LogUtils {
   private static final int STRING_MAX_LENGTH = 1000;
   private static final String TAG = "tzz";
   /**
    * Shared start offset into the message being split. It is reset to 0 after each split so the
    * next long message begins at its start.
    */
   private static int STRING_START = 0;
   private static final int LEVEL_ERROR = 5;
   private static final int LEVEL_WARN = 4;
   private static final int LEVEL_DEBUG = 3;
   private static final int LEVEL_INFO = 2;
   private static final int LEVEL_VERBOSE = 1;
   private static boolean isDebug = true;

   public static void setDebug(boolean debug) {
      isDebug = debug;
   }

   public static void i(String message) {
      handleMessage(2, "tzz", message);
   }

   public static void d(String message) {
      handleMessage(3, "tzz", message);
   }

   public static void e(String message) {
      handleMessage(5, "tzz", message);
   }

   public static void v(String message) {
      handleMessage(1, "tzz", message);
   }

   public static void w(String message) {
      handleMessage(4, "tzz", message);
   }

   public static void i(String tag, String message) {
      handleMessage(2, tag, message);
   }

   public static void d(String tag, String message) {
      handleMessage(3, tag, message);
   }

   public static void e(String tag, String message) {
      handleMessage(5, tag, message);
   }

   public static void v(String tag, String message) {
      handleMessage(1, tag, message);
   }

   public static void w(String tag, String message) {
      handleMessage(4, tag, message);
   }

   public static void handleMessage(int level, String tag, String message) {
      // Locking on one string literal serializes all callers, which keeps two messages from moving
      // STRING_START at once.
      synchronized("aceplus") {
         if (isDebug) {
            if (message != null) {
               // long messages are logged in chunks of 1000 characters
               if (message.length() - 1000 > 0) {
                  // For 2500 characters this logs 0 to 1000 and 1000 to 2000, and the tail 2000 to
                  // 2500 follows below. A message of exactly 1000 characters is logged unsplit.
                  for(int i = 1000; i < message.length(); i += 1000) {
                     showLog(level, tag, message.substring(STRING_START, i));
                     STRING_START = i;
                  }

                  showLog(level, tag, message.substring(STRING_START));
                  STRING_START = 0;
               } else {
                  showLog(level, tag, message);
               }
            }
         }
      }
   }

   private static void showLog(int level, String tag, String message) {
      switch(level) {
      case 1:
         Log.v(tag, message);
         break;
      case 2:
         Log.i(tag, message);
         break;
      case 3:
         Log.d(tag, message);
         break;
      case 4:
         Log.w(tag, message);
         break;
      case 5:
         Log.e(tag, message);
      }

   }
}
