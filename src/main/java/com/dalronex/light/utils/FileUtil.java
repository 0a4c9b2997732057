/*
 * Two separate static helpers: one walks a directory tree and flattens every regular file beneath
 * it into a single list, and the other turns a numeric server code into a localized message. The
 * file walker calls itself once per subdirectory and merges each child list into the parent list.
 * The message lookup reads string resources through the application context of
 * SmartHomeApp.getInstance().
 */
package com.dalronex.light.utils;

import android.os.Build;

import com.dalronex.light.R;
import com.dalronex.light.shapp.SmartHomeApp;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
   /**
    * Returns regular files only, depth-first. A directory's whole subtree is spliced into the list
    * at that directory's position, in the order listFiles reports. Returns null when rootFile is
    * null or missing, when listFiles returns null, or when an exception escapes this level. An
    * empty directory yields an empty list rather than null.
    */
   public static List<File> getListFile(File rootFile) {
      // The catch covers the whole level, so one failing attribute read throws away everything
      // gathered so far at this level and returns null.
      try {
         if (rootFile != null && rootFile.exists()) {
            List<File> listFile = new ArrayList();
            File[] files = rootFile.listFiles();
            if (files == null) {
               return null;
            } else {
               for (File file : files) {
                  // On API 26 and above, the entry type comes from a single java.nio attribute
                  // lookup. Older releases fall back to File.isDirectory and File.isFile.
                  if (Build.VERSION.SDK_INT >= 26) {
                     BasicFileAttributes basicFile = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
                     if (basicFile.isDirectory()) {
                        // A subdirectory whose walk returns null is skipped rather than failing
                        // the parent, so one unreadable folder deep in the tree leaves the rest of
                        // the result intact.
                        List<File> subFiles = getListFile(file);
                        if (subFiles != null) {
                           listFile.addAll(subFiles);
                        }
                     }

                     // Directories are never added themselves; only entries reported as regular
                     // files reach the list.
                     if (basicFile.isRegularFile()) {
                        listFile.add(file);
                     }
                  } else {
                     if (file.isDirectory()) {
                        List<File> subFiles = getListFile(file);
                        if (subFiles != null) {
                           listFile.addAll(subFiles);
                        }
                     }

                     if (file.isFile()) {
                        listFile.add(file);
                     }
                  }
               }

               return listFile;
            }
         } else {
            return null;
         }
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Codes 1 to 45 select the resource with the same number, so 7 gives R.string.code_7. Any other
    * code, such as 0 or 46, matches no case.
    */
   public static String getServerMsg(int code) {
      // This empty string is what an unmatched code returns, not null.
      String msg = "";
      switch(code) {
      case 1:
         // Each case fetches the application context from the singleton again and resolves the
         // string against that context's current resources.
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_1);
         break;
      case 2:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_2);
         break;
      case 3:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_3);
         break;
      case 4:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_4);
         break;
      case 5:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_5);
         break;
      case 6:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_6);
         break;
      case 7:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_7);
         break;
      case 8:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_8);
         break;
      case 9:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_9);
         break;
      case 10:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_10);
         break;
      case 11:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_11);
         break;
      case 12:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_12);
         break;
      case 13:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_13);
         break;
      case 14:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_14);
         break;
      case 15:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_15);
         break;
      case 16:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_16);
         break;
      case 17:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_17);
         break;
      case 18:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_18);
         break;
      case 19:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_19);
         break;
      case 20:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_20);
         break;
      case 21:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_21);
         break;
      case 22:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_22);
         break;
      case 23:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_23);
         break;
      case 24:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_24);
         break;
      case 25:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_25);
         break;
      case 26:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_26);
         break;
      case 27:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_27);
         break;
      case 28:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_28);
         break;
      case 29:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_29);
         break;
      case 30:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_30);
         break;
      case 31:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_31);
         break;
      case 32:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_32);
         break;
      case 33:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_33);
         break;
      case 34:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_34);
         break;
      case 35:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_35);
         break;
      case 36:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_36);
         break;
      case 37:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_37);
         break;
      case 38:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_38);
         break;
      case 39:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_39);
         break;
      case 40:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_40);
         break;
      case 41:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_41);
         break;
      case 42:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_42);
         break;
      case 43:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_43);
         break;
      case 44:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_44);
         break;
      case 45:
         msg = SmartHomeApp.getInstance().getApplicationContext().getString(R.string.code_45);
      }

      // Every result, including the empty one for an unknown code, goes to the verbose log under
      // tag tzz before returning. Whether it appears depends on LogUtils' debug flag.
      LogUtils.v("tzz", "getServerMsg:" + msg);
      return msg;
   }
}
