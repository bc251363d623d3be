/*
 * Maps two inputs to display names, folder paths, resource names and contact addresses: the static
 * developer string and the value returned by Gold.GBWA1(), which is matched by suffix or by exact
 * value. Most methods test developer with contains() in a fixed order, return the first match and
 * otherwise fall back to a default; a few use equals() or test the suffix before the developer.
 * The path builders compose other methods: getWAFolderPath and getOldBackupDataPath call
 * waFolder(), which returns insideMedia(), and getThemesFolderPath joins DownloadFolder with
 * themesFolderName(). The fields are public, static and non-final, so changing developer at run
 * time changes what every later call returns.
 */
package com.talnonor.gold;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class GoldInfo {
      /**
       * Read afresh on every call and never cached. With the current "maker1", every contains()
       * test for "maker2", "maker3", "maker4" or "maker5" fails, so most methods take their maker1
       * branch or their final default.
       */
      public static String developer = "maker1";
      public static String GoldThemesUrl = "https://themes.example/mthemeN.xml";
       
       
        /**
         * Each of these prefixes ends with '/', so a name appended directly gives a full address
         * without another separator.
         */
        public static String GoldThemes_XML = "https://themes.example/xml/";
        public static String GoldThemes_Wall = "https://themes.example/walls/";
        public static String GoldThemes_Preview = "https://themes.example/screens/";
        
        public static String Saved_VideoNotes = "Saved_VideoNotes";
        
        
        public static String AppName = "WhatsApp";
        /**
         * Evaluated once, when the class is initialised, and not updated afterwards;
         * getFontsFolderPath and getThemesFolderPath build on it.
         */
        public static String DownloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        
          /**
           * The four suffix tests and the exact-value test run before developer is checked, and
           * each returns a localized string from Gold.getString. Developer matters only when none
           * of them match, and any developer not containing "maker2" then gets the fixed fallback
           * name.
           */
          public static String AppNameSettings() {
          
                      
            if (Gold.GBWA1().endsWith(".aero")) {
            return Gold.getString("wa_gold");
            } else       if (Gold.GBWA1().endsWith(".WhatsApp3Plus")) {
            return Gold.getString("wa_red");
            } else       if (Gold.GBWA1().endsWith(".WhatsApp4Plus")) {
            return Gold.getString("wa_plus");
            } else       if (Gold.GBWA1().endsWith(".WhatsApp5Plus")) {
            return Gold.getString("wa_black");
           } else if (Gold.GBWA1().equals("com." + "wh" + "atsapp")) {
            return Gold.getString("wa");
            } else {
            if (GoldInfo.developer.contains("maker2")) {
            if (Gold.GBWA1().endsWith(".agwhatsapp") || Gold.GBWA1().endsWith(".erwhatsapp")) {
              // nn[1] is the second dot-separated segment; for a two-segment value ending in
              // ".erwhatsapp" it is "erwhatsapp". Its first three letters are upper-cased to
              // "ERW", and every "app" in the rest is turned into "App".
              String[] nn = Gold.GBWA1().split("\\.");
                String n1 = nn[1];
                String capi1 = String.valueOf(n1.charAt(0)).toUpperCase();
                String capi12 = String.valueOf(n1.charAt(1)).toUpperCase();
                String capi13 = String.valueOf(n1.charAt(2)).toUpperCase();
                String capii1 = capi1 + "" +capi12 + capi13 + n1.substring(3).replace("app","App");
                return capii1;
            
            } else if (Gold.GBWA1().endsWith(".ag2whatsapp") || Gold.GBWA1().endsWith(".ag3whatsapp")) {
              // The same idea as above, but four letters are upper-cased, so the digit is kept:
              // segment "ag2whatsapp" starts "AG2W", followed by the rest with "app" capitalised.
              String[] nn = Gold.GBWA1().split("\\.");
                String n1 = nn[1];
                String capi1 = String.valueOf(n1.charAt(0)).toUpperCase();
                String capi12 = String.valueOf(n1.charAt(1)).toUpperCase();
                String capi13 = String.valueOf(n1.charAt(2)).toUpperCase();
                String capi14 = String.valueOf(n1.charAt(3)).toUpperCase();
                String capii1 = capi1 + "" + capi12  + "" + capi13  + "" + capi14 + n1.substring(4).replace("app","App");
                return capii1;
            } else {
        
            // A maker2 value that ends in none of the four listed suffixes gets the same fallback
            // as every other developer.
            return "WhatsApp";
            }
            } else {
            return "WhatsApp";
           }
        
        }
    
           }
           
           
        /**
         * Returns a number as a string, and settingsIcon loads drawable "icon_" plus the same
         * number for the same suffix. For example, ".aero" with developer "maker1" gives "77" here
         * and "icon_77" there. The maker2 block has no else branch, so an unmatched maker2 value
         * falls through to the later checks and ends at the final "76".
         */
        public static String defaultIcon() {
          
       
        if (GoldInfo.developer.contains("maker2")) {
         if (Gold.GBWA1().endsWith(".agwhatsapp")) { 
         return "82";
         } else if (Gold.GBWA1().endsWith(".ag2whatsapp")) {
         return "83";
         } else if (Gold.GBWA1().endsWith(".ag3whatsapp")) {
         return "84";
       } else if (Gold.GBWA1().endsWith(".erwhatsapp")) {
       return "81";
        }
          }
          
          
        // Unlike the maker2 block, this block ends in an else branch, so a developer containing
        // "maker3" always returns here and never reaches the maker1 checks.
        if (GoldInfo.developer.contains("maker3")) {
        
          if (Gold.GBWA1().endsWith(".gbwhatsapp3")) { 
          return "0";
          } else if (Gold.GBWA1().endsWith(".whatsapp")) {
            return "1";
          } else if (Gold.GBWA1().endsWith(".yowhatsapp")) {
          return "9";
          } else if (Gold.GBWA1().endsWith(".fmwhatsapp")) {
          return "15";
         } else if (Gold.GBWA1().endsWith(".nowhatsapp2")) {
         return "12";
        } else if (Gold.GBWA1().endsWith(".nowhatsapp3")) {
        return "21";
      } else if (Gold.GBWA1().endsWith(".nowhatsapp")) {
      return "24";
     } else {
     return  "76";
     }
         
        } 
        
        // The last two branches return the same "76" as the method's final line, so within maker1
        // only the four listed suffixes change the result.
        if (GoldInfo.developer.contains("maker1")) {
        if (Gold.GBWA1().endsWith(".aero")) {
            return "77";
        } else if (Gold.GBWA1().endsWith(".WhatsApp3Plus")) {
        return "78";
        } else if (Gold.GBWA1().endsWith(".WhatsApp4Plus")) {
        return "79";
       } else if (Gold.GBWA1().endsWith(".WhatsApp5Plus")) {
       return "80";
      } else if (Gold.GBWA1().equals("com." + "wh" + "atsapp")) {
      return "76";
      } else {
      return "76";
      }
        }
          return "76";
          }
          
          
      /**
       * Returns a drawable resource id. Resources.getIdentifier yields 0 when the package has no
       * drawable of that name, and that 0 is passed back unchanged.
       */
      public static int getNIcon() {
          int i = Gold.GetPrefsIcon(Gold.getContext());
          // -1: no icon chosen yet, pick the default for this package
          if (i == -1) {
          String s = "yo_notifybar_12";
          if (GoldInfo.developer.contains("maker2")) {
          if (Gold.GBWA1().endsWith(".agwhatsapp")) {
            s = "yo_notifybar6";
          } else if (Gold.GBWA1().endsWith(".ag2whatsapp")) {
            s = "yo_notifybar7";
          } else if (Gold.GBWA1().endsWith(".ag3whatsapp")) {
            s = "yo_notifybar8";
          } else if (Gold.GBWA1().endsWith(".erwhatsapp")) {
            s = "yo_notifybar9";
          }
          }
          if (GoldInfo.developer.contains("maker1")) {
          if (Gold.GBWA1().endsWith(".aero")) {
            s = "yo_notifybar1";
          } else if (Gold.GBWA1().endsWith(".WhatsApp3Plus")) {
            s = "yo_notifybar3";
          } else if (Gold.GBWA1().endsWith(".WhatsApp4Plus")) {
            s = "yo_notifybar4";
          } else if (Gold.GBWA1().endsWith(".WhatsApp5Plus")) {
            s = "yo_notifybar5";
          } else if (Gold.GBWA1().equals("com." + "wh" + "atsapp")) {
            s = "yo_notifybar0";
          }
          }
          // For any developer containing "maker3", the suffix choice above is discarded and
          // "yo_notifybar_12" is used instead. Otherwise s keeps the last match, and a maker1
          // match can override a maker2 match only when developer contains both strings.
          String s1 = GoldInfo.developer.contains("maker3") ? "yo_notifybar_12" : s;
          return Gold.getContext().getResources().getIdentifier(s1, "drawable", Gold.getContext().getPackageName());
          }
          int identifier;
          if (GoldInfo.developer.contains("maker2")) {
          // Stored values up to 11 use the "ag_" drawable set and higher values use the "yo_" set.
          // For example, i = 5 gives "ag_notifybar_5" and i = 12 gives "yo_notifybar_12".
          String s = i <= 11 ? "ag_notifybar_" : "yo_notifybar_";
          identifier = Gold.getContext().getResources().getIdentifier(s + i, "drawable", Gold.getContext().getPackageName());
          } else {
          identifier = Gold.getContext().getResources().getIdentifier("yo_notifybar_" + i, "drawable", Gold.getContext().getPackageName());
          }
          return identifier;
      }
          
          
             public static String[] iconArray()      {
            return Gold.getContext().getResources().getStringArray(Gold.getID("gb_iconss", "array", Gold.getContext()));
          
      }
      
         /**
          * Returns an array resource id rather than the array itself. It uses equals(), so only a
          * developer exactly equal to "maker2" gets the "ag_" array, unlike the contains() tests
          * used elsewhere.
          */
         public static int iconArrayI()      {
         if (GoldInfo.developer.equals("maker2")) {
          return Gold.getID("ag_iconsi", "array", Gold.getContext());
          } else {
           return Gold.getID("gb_iconsi", "array", Gold.getContext());
          }
      }
      
    
      public static String[] notificationArray()      {
            return Gold.getContext().getResources().getStringArray(Gold.getID("gb_niconss", "array", Gold.getContext()));
      }
      
      public static String[] notificationArrayV()      {
            return Gold.getContext().getResources().getStringArray(Gold.getID("gb_niconsv", "array", Gold.getContext()));
      }
      
         /**
          * The same exact-match rule as iconArrayI, applied to the notification icon arrays.
          */
         public static int notificationArrayI()      {
         if (GoldInfo.developer.equals("maker2")) {
          return Gold.getID("ag_niconsi", "array", Gold.getContext());
          } else {
           return Gold.getID("gb_niconsi", "array", Gold.getContext());
          }
      }
      
       /**
        * From API level 30 the folder sits under Android/media/<package>/, and earlier at the
        * storage root. With root "/sdcard", package "com.miriza" and folder name F:
        * "/sdcard/Android/media/com.miriza/F" versus "/sdcard/F".
        */
       public static String getWAFolderPath() {
          File ed = Environment.getExternalStorageDirectory();
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
         return  ed.getAbsolutePath() + "/Android/media/" + Gold.GBWA1() + "/" + GoldInfo.waFolder(); 
         } else {
          return  ed.getAbsolutePath() + "/" + GoldInfo.waFolder(); 
          }
      }
      
            public static String getFontsFolderPath() {
          
        // The name ".Fonts" starts with a dot, so file listings that skip dot-names hide the
        // folder. The trailing '/' lets a file name be appended directly.
        return GoldInfo.DownloadFolder + "/.Fonts/"; 
          
      }
        public static String getThemesFolderPath() {
          
        // With a developer containing "maker3" this gives DownloadFolder + "/GBThemes/", and with
        // the current "maker1" it gives DownloadFolder + "/GoThemes/".
        return GoldInfo.DownloadFolder + "/" + GoldInfo.themesFolderName() + "/"; 
          
      }
      
      /**
       * This always builds the pre-30 layout, whatever the SDK level:
       * root/waFolder/backupFolder/package. For example, "/sdcard/F/Backup/com.miriza" for suffix
       * ".aero" when developer is neither "maker5" nor "maker3".
       */
      public static String getOldBackupDataPath() {
          File ed = Environment.getExternalStorageDirectory();
        // Concatenating the File ed uses File.toString(), which is the path as constructed,
        // whereas getWAFolderPath calls getAbsolutePath().
        return  ed + "/" + GoldInfo.waFolder() + "/" + GoldInfo.backupFolder() + "/" + Gold.GBWA1(); 
          
      }
      
     /**
      * Returns txt with its characters in reverse order, so "abc" becomes "cba". A null txt is
      * appended as the text "null" and comes back as "llun".
      */
     public static String fe(String txt) {
    return new StringBuilder().append(txt).reverse().toString();
      }
      
      /**
       * A developer containing "maker5" or "maker4" whose suffix is not listed falls through to
       * the maker2 and maker3 checks and then to the final default. A maker3 developer always
       * returns from its own block, because that block ends in an else branch.
       */
      public static String insideMedia() {
          if (GoldInfo.developer.contains("maker5") || GoldInfo.developer.contains("maker4")) { 
           if (Gold.GBWA1().endsWith(".gowhatsapp")) {
            return "GOWhatsApp";
            } else  if (Gold.GBWA1().endsWith(".gbwhatsapp")) {
            return "GBWhatsApp";
            } else if (Gold.GBWA1().endsWith(".aero")) {
            return "aero";
       
            } else if (Gold.GBWA1().endsWith(".WhatsApp3Plus")) {
            return "WhatsApp3Plus";
            } else if (Gold.GBWA1().endsWith(".WhatsApp4Plus")) {
            return "WhatsApp4Plus";
            } else if (Gold.GBWA1().endsWith(".WhatsApp5Plus")) {
            return "WhatsApp5Plus";
           } else if (Gold.GBWA1().equals("com." + "wh" + "atsapp")) {
            return "WhatsApp";
            }
     
          }
         if (GoldInfo.developer.contains("maker2")) {
        
          if (Gold.GBWA1().endsWith(".agwhatsapp")) {
            return "AGWhatsApp";
          } else if (Gold.GBWA1().endsWith(".ag2whatsapp")) {
            return "AG2WhatsApp";
          } else if (Gold.GBWA1().endsWith(".ag3whatsapp")) {
           return "AG3WhatsApp";
         } else if (Gold.GBWA1().endsWith(".erwhatsapp")) {
          return "ERWhatsApp";
          }
         
        } 
          if (GoldInfo.developer.contains("maker3")) {
        
         if (Gold.GBWA1().endsWith(".gbwhatsapp3")) {
            return "GBWhatsApp3";
          } else if (Gold.GBWA1().endsWith(".whatsapp")) {
            return "WhatsApp";
          } else if (Gold.GBWA1().endsWith(".yowhatsapp")) {
           return "YOWhatsApp";
         } else if (Gold.GBWA1().endsWith(".fmwhatsapp")) {
          return "FMWhatsApp";
          } else if (Gold.GBWA1().endsWith(".nowhatsapp2")) {
          return "NOWhatsApp2";
        } else if (Gold.GBWA1().endsWith(".nowhatsapp3")) {
          return "NOWhatsApp3";
      } else if (Gold.GBWA1().endsWith(".nowhatsapp")) {
          return "NOWhatsApp"; 
      } else {
         return "GBWhatsApp";
      }
         
        } 
         
          
         return "WhatsApp";
         }
         /**
          * Checked in the order maker2, maker3, then maker5 or maker4, so a developer string
          * containing several of these takes the first match; "GoThemes" covers every other value,
          * including "maker1".
          */
         public static String themesFolderName() {
         if (GoldInfo.developer.contains("maker2")) {
          return "AGThemes";
          } else if (GoldInfo.developer.contains("maker3")) {
          return "GBThemes";
          } else if (GoldInfo.developer.contains("maker5") || GoldInfo.developer.contains("maker4")) {
           return "WhatsApp Themes";
          } else {
         return "GoThemes";
         }
         }
         
        /**
         * Gold.getLanguage() chooses between two labels; for maker2 both labels are the same text,
         * so the language has no effect there.
         */
        public static String modBy() {
        
          if (GoldInfo.developer.contains("maker2")) {
        
         return  Gold.getLanguage() ?"Maker2":"Maker2"; 
        } else if (GoldInfo.developer.contains("maker3")) {
       return  Gold.getLanguage() ?"EXAMPLETEAM":"Maker3"; 
          } else if (GoldInfo.developer.contains("maker4")) {
        return  Gold.getLanguage() ?"EXAMPLETEAM":"Maker4"; 
          } else {
           return   Gold.getLanguage() ?"EXAMPLETEAM":"Maker1"; 
           }
          }
          
          /**
           * Opens the private preferences file "startup_prefs" of the current Gold context; it
           * asks the framework again on every call instead of keeping a reference.
           */
          public static SharedPreferences startup_prefs() {
          return  Gold.getContext().getSharedPreferences("startup_prefs", Context.MODE_PRIVATE); 
          }
          
          public static SharedPreferences stockPrefsLight() {
          // The file name is the package plus "_preferences_light", e.g.
          // "com.miriza_preferences_light".
          return  Gold.getContext().getSharedPreferences(Gold.getContext().getPackageName() + "_preferences_light", Context.MODE_PRIVATE); 
          }
          
         /**
          * Every branch returns 12, so the result does not depend on developer.
          */
         public static int update_code() {
         if (GoldInfo.developer.contains("maker2")) {
          return 12; 
          } else if (GoldInfo.developer.contains("maker3")) {
          return 12; 
          } else if (GoldInfo.developer.contains("maker5") || GoldInfo.developer.contains("maker4")) {
           return 12; 
          } else {
         return 12; 
         }
         }
        
             /**
              * Every branch returns the same text, so developer does not change the version shown.
              */
             public static String Version() {
          if (GoldInfo.developer.contains("maker2")) {
          return "V11.70"; 
          } else if (GoldInfo.developer.contains("maker3")) {
          return "V11.70"; 
          } else if (GoldInfo.developer.contains("maker5") || GoldInfo.developer.contains("maker4")) {
          return "V11.70"; 
          } else {
         return "V11.70"; 
         }
         }
         
                 /**
                  * The equals() tests for "maker5" and "maker3" run first and win over any suffix.
                  * The suffix tests follow, so a maker2 developer with suffix ".aero" gets
                  * "Backup". Only a value with no listed suffix reaches the contains("maker2")
                  * test; any other developer then gets "BlueBackup".
                  */
                 public static String backupFolder() {
          if (GoldInfo.developer.equals("maker5")) {
          return "Backup"; 
          }else if (GoldInfo.developer.equals("maker3")) {
          return "GBBackup"; 
          } else  if (Gold.GBWA1().endsWith(".aero")) {
          return "Backup"; 
           } else if (Gold.GBWA1().endsWith(".WhatsApp3Plus")) {
           return "RedBackup";
               } else if (Gold.GBWA1().endsWith(".WhatsApp4Plus")) {
               return  "BackupPlus";
               } else if (Gold.GBWA1().endsWith(".WhatsApp5Plus")) {
               return  "BlackBackup";
               }  else if (Gold.GBWA1().endsWith(".agwhatsapp")) {
               return "AGBackup";
          } else if (Gold.GBWA1().endsWith(".ag2whatsapp")) {
          return "AGBackup";
      } else if (Gold.GBWA1().endsWith(".ag3whatsapp")) {
      return "AGBackup";
  } else if (Gold.GBWA1().endsWith(".erwhatsapp")) {
      return "AGBackup";
 } else if (GoldInfo.developer.contains("maker2")) {
          return "AGBackup"; 
          } else {
           return "BlueBackup"; 
           }
      }
      
            /**
             * Both branches call insideMedia(), so the folder name is the same for every
             * developer; getWAFolderPath and getOldBackupDataPath rely on this name.
             */
            public static String waFolder() {
          if (GoldInfo.developer.contains("maker5") || GoldInfo.developer.contains("maker4")) {
          return insideMedia();
          } else {
          return insideMedia();
          }
      }
      
     /**
      * Both branches return insideMedia(), so the preferences name equals the media folder name.
      */
     public static String waSharedPrefs() {
          if (GoldInfo.developer.contains("maker5") || GoldInfo.developer.contains("maker4")) {
          return insideMedia();
          } else {
          return insideMedia();
          }
      }
      
       /**
        * Both branches return the same literal, so developer does not change this preferences
        * name.
        */
       public static String waSharedPrivacyPrefs() {
          if (GoldInfo.developer.contains("maker5") || GoldInfo.developer.contains("maker4")) {
          return "WhatsAppriv";
          } else {
          return "WhatsAppriv";
          }
      }
      
      
       /**
        * Both branches return the same literal, so developer does not change this preferences
        * name.
        */
       public static String waSharedServerPrefs() {
          if (GoldInfo.developer.contains("maker5") || GoldInfo.developer.contains("maker4")) {
          return "server_prop_preferences";
          } else {
          return "server_prop_preferences";
          }
      }
      
      
       /**
        * Both branches return the same literal, so developer does not change this name.
        */
       public static String waSharedServerSPrefs() {
          if (GoldInfo.developer.contains("maker5") || GoldInfo.developer.contains("maker4")) {
          return "ab-props";
          } else {
          return "ab-props";
          }
      }
      
        /**
         * Joins four parts, separated by blank lines: a localized string, the value of Gold.c5 for
         * the current context, a second localized string and the address from Telegram().
         */
        public static String downloadMsg() {
        return Gold.getString("maker2_Frinds") + Gold.c5(Gold.getContext()) + "\n\n" + Gold.getString("follow_telegram") + "\n\n" + GoldInfo.Telegram();
        }
    
      /**
       * Every branch returns the same address, so the developer checks do not change the result.
       */
      public static String checkUpdate() {
      if (GoldInfo.developer.contains("maker2")) {
      return "https://redupdate.updates.example/uptademessage.txt";
      } else if (GoldInfo.developer.contains("maker3")) {
      return "https://redupdate.updates.example/uptademessage.txt";
      } else if (GoldInfo.developer.contains("maker4")) {
      return "https://redupdate.updates.example/uptademessage.txt";
     } else if (GoldInfo.developer.contains("maker5")) {
     return "https://redupdate.updates.example/uptademessage.txt";
    } else {
    return "https://redupdate.updates.example/uptademessage.txt";
       } 
       }
      


    
 
          /**
           * Unlike defaultIcon, this ignores developer and tests only suffixes. It loads drawable
           * "icon_" plus the number defaultIcon gives for that suffix, so ".erwhatsapp" gives
           * "icon_81", and any other value gets "icon_76".
           */
          public static Drawable settingsIcon() {
          
                      
            if (Gold.GBWA1().endsWith(".aero")) {
                return  Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_77", Gold.getContext()));
                 } else         if (Gold.GBWA1().endsWith(".WhatsApp3Plus")) {
                return  Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_78", Gold.getContext()));
                  } else         if (Gold.GBWA1().endsWith(".WhatsApp4Plus")) {
                return  Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_79", Gold.getContext()));
                    } else         if (Gold.GBWA1().endsWith(".WhatsApp5Plus")) {
                return  Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_80", Gold.getContext()));
               } else           if (Gold.GBWA1().endsWith(".agwhatsapp")) {
                return  Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_82", Gold.getContext()));
                } else           if (Gold.GBWA1().endsWith(".ag2whatsapp")) {
                return  Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_83", Gold.getContext()));
                } else           if (Gold.GBWA1().endsWith(".ag3whatsapp")) {
                return  Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_84", Gold.getContext()));
               } else           if (Gold.GBWA1().endsWith(".erwhatsapp")) {
                return  Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_81", Gold.getContext()));
                } else{
                return  Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_76", Gold.getContext()));
                }
            
           
        
           
           }
           
           
       
           
           /**
            * Every branch returns the same address.
            */
           public static String Tweet() {
          if (GoldInfo.developer.contains("maker2")) {
          return "https://x.com/exampleaccount"; 
          } else if (GoldInfo.developer.contains("maker3")) {
          return "https://x.com/exampleaccount"; 
          } else if (GoldInfo.developer.contains("maker5") || GoldInfo.developer.contains("maker4")) {
          return "https://x.com/exampleaccount"; 
          } else {
         return "https://x.com/exampleaccount"; 
         }
         }
         
     /**
      * Every branch returns the same address; the inner test in the maker5 branch chooses between
      * two equal literals.
      */
     public static String Telegram() {
     if (GoldInfo.developer.contains("maker2")) {
          return "http://www.t.me/examplechannel"; 
          } else if (GoldInfo.developer.contains("maker3")) {
          return "http://www.t.me/examplechannel"; 
          } else if (GoldInfo.developer.contains("maker4")) {
          return "http://www.t.me/examplechannel"; 
        } else if (GoldInfo.developer.contains("maker5")) {
          if (Gold.GBWA1().equals("com.gbwhatsapp")) {return "http://www.t.me/examplechannel";} else {return "http://www.t.me/examplechannel";} 
         } else {
         return "http://www.t.me/examplechannel"; 
         }
        }
         
         
          /**
           * Only a developer containing "maker5" or "maker4" gets the second account address;
           * every other value, including "maker1", gets the first.
           */
          public static String Insta() {
          if (GoldInfo.developer.contains("maker3")) {
          return "https://instagram.com/example.user1"; 
          } else if (GoldInfo.developer.contains("maker5") || GoldInfo.developer.contains("maker4")) {
          return "https://instagram.com/example.user2"; 
          } else {
         return "https://instagram.com/example.user1"; 
         }
         }
         
         
           /**
            * Every branch returns the same address, including both sides of the inner maker5 test.
            */
           public static String Download_LINK() {
           if (GoldInfo.developer.contains("maker2")) {
          return "https://updates.example/aerowupdate"; 
          } else if (GoldInfo.developer.contains("maker3")) {
          return "https://updates.example/aerowupdate"; 
          } else if (GoldInfo.developer.contains("maker4")) {
          return "https://updates.example/aerowupdate"; 
        } else if (GoldInfo.developer.contains("maker5")) {
         if (Gold.GBWA1().contains("com.gbwhatsapp")) {return "https://updates.example/aerowupdate";} else{return "https://updates.example/aerowupdate";} 
         } else {
         return "https://updates.example/aerowupdate"; 
         }
         }
}
