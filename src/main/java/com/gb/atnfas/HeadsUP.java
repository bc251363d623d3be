/*
 * Shows a title-less popup screen whose layout is looked up by name through GB.getID, then fills
 * and hides views in setViews and records itself in GB.mContext. The first button only closes the
 * screen. The third button starts an activity by action with this app's package name as an extra,
 * then closes the screen as well. Each anonymous listener declares its own helpers with different
 * constants, so inside a listener an unqualified unscrambleString call resolves to that listener's
 * copy, not the activity's.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

 public class HeadsUP extends Activity {

	
	 private static final int REQUEST_CODE = 124;
	 private static final int REQUEST_CODE2 = 123;
 
	
	 @Override
	 public void onCreate(Bundle savedInstanceState)
	 {
		 super.onCreate(savedInstanceState);
		 // requestWindowFeature must run before setContentView, because the platform throws an
		 // AndroidRuntimeException once content has been added.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 String layoutName = unscrambleString("").intern();
		 String resourceType = unscrambleString("").intern();
		 // The layout id is resolved at run time from a name and a resource type through GB.getID,
		 // not from a generated constant.
		 setContentView(GB.getID(layoutName,resourceType,this));
		 setViews();
		 // GB.mContext is set only after setContentView and setViews have run, so code reached
		 // from setViews still sees whatever context GB held before.
		 GB.mContext = this;
		 findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener()
		 {
			 private static int unscrambleInt(int i) {
			 int encKey = 0x2313c4af;
			 int[] bytes = new int[4];
			 bytes[3] = (i >> 24) & 0xFF;
			 bytes[2] = (i >> 16) & 0xFF;
			 bytes[1] = (i >> 8) & 0xFF;
			 bytes[0] = i & 0xFF;
			 for(int j=0; j<bytes.length; j++) {
				bytes[j] = encKey ^ bytes[j];
			 }
			 return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
			 }
			 private static String unscrambleString(String in)  {
				 String finalString;
				 StringBuilder buffer = new StringBuilder();
				 char[] tempChars = in.toCharArray();
				 for (int i = 0; i < tempChars.length; i++)
				 {
					 char tempchar;
					 switch (i%4)  {
					 case 0:
						 tempchar = (char)(tempChars[i]^0x34715);
						 buffer.append(tempchar);
						 break;
					 case 1:
						 tempchar = (char)(tempChars[i]^0x581d4a48);
						 buffer.append(tempchar);
						 break;
					 case 2:
						 tempchar = (char)(tempChars[i]^0x1d84e5a5);
						 buffer.append(tempchar);
						 break;
					 default:
						 buffer.append((char)~tempChars[i]);
						 break;
					 }
				 }
				 finalString = buffer.toString();
				 return finalString;
			 }

			 @Override
			 public void onClick(View v)
			 {
				 // Closes the popup without starting anything else.
				 finish();
			 }
			 
		 });
		 findViewById(android.R.id.button3).setOnClickListener(new View.OnClickListener() {

				 private static int unscrambleInt(int i) {
				 int encKey = 0xcceca2d6;
				 int[] bytes = new int[4];
				 bytes[3] = (i >> 24) & 0xFF;
				 bytes[2] = (i >> 16) & 0xFF;
				 bytes[1] = (i >> 8) & 0xFF;
				 bytes[0] = i & 0xFF;
				 for(int j=0; j<bytes.length; j++) {
					bytes[j] = encKey ^ bytes[j];
				 }
				 return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
				 }
				 private static String unscrambleString(String in)  {
					 String finalString;
					 StringBuilder buffer = new StringBuilder();
					 char[] tempChars = in.toCharArray();
					 for (int i = 0; i < tempChars.length; i++)
					 {
						 char tempchar;
						 switch (i%4)  {
						 case 0:
							 tempchar = (char)(tempChars[i]^0x4d2b7);
							 buffer.append(tempchar);
							 break;
						 case 1:
							 tempchar = (char)(tempChars[i]^0x59d2ee97);
							 buffer.append(tempchar);
							 break;
						 case 2:
							 tempchar = (char)(tempChars[i]^0x7b82f36a);
							 buffer.append(tempchar);
							 break;
						 default:
							 buffer.append((char)~tempChars[i]);
							 break;
						 }
					 }
					 finalString = buffer.toString();
					 return finalString;
				 }

				 @Override
				 public void onClick(View v)
				 {
					 // The action string and the extra key are decoded with this listener's own
					 // helper, whose constants differ from those of the activity's helper.
					 Intent intent = new Intent(unscrambleString("").intern());
					 String packagename = HeadsUP.this.getPackageName();
					 intent.putExtra(unscrambleString("").intern(), packagename);
					 startActivity(intent);
					 // finish runs right after startActivity, so the popup does not stay on the
					 // back stack behind the launched screen.
					 finish();
				 }
			 });
	 }
	
	
	 public void setViews()
	 {
		 // The three text views are filled only when the launching intent carries this extra.
		 // Otherwise they keep whatever the layout gives them.
		 if (getIntent().hasExtra(unscrambleString("").intern()))
		 {
			 TextView JellyBeanHead = ((TextView)findViewById(android.R.id.text1));
			 TextView JellyBeanText = ((TextView)findViewById(android.R.id.text2));
             TextView KitKatHead = ((TextView)findViewById(android.R.id.paste));
			 // Each text is a string resource looked up by name through GB.getstring, then read
			 // with getString.
			 JellyBeanHead.setText(getString(GB.getstring(unscrambleString("").intern(),this)));
			 JellyBeanText.setText(getString(GB.getstring(unscrambleString("").intern(),this)));
			 KitKatHead.setText(getString(GB.getstring(unscrambleString("").intern(),this)));
		 }
		 // The copy view is hidden whether or not the extra was present.
		 findViewById(android.R.id.copy).setVisibility(View.GONE);
	 }
	 /**
	  * Uses the same byte-wise XOR as the listeners' helpers but with this class's key, and again
	  * only the key's lowest byte affects the result.
	  */
	 private static int unscrambleInt(int i) {
	 int encKey = 0x8e91d29d;
  	 int[] bytes = new int[4];
  	 bytes[3] = (i >> 24) & 0xFF;
  	 bytes[2] = (i >> 16) & 0xFF;
  	 bytes[1] = (i >> 8) & 0xFF;
  	 bytes[0] = i & 0xFF;
  	 for(int j=0; j<bytes.length; j++) {
	 	bytes[j] = encKey ^ bytes[j];
  	 }
 	 return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
  	}
  /**
   * Decodes the strings used by onCreate and setViews. Position modulo 4 selects one of three XOR
   * constants, truncated to 16 bits by the char cast, or a bitwise complement.
   */
  private static String unscrambleString(String in)  {
        String finalString;
       	StringBuilder buffer = new StringBuilder();
       	char[] tempChars = in.toCharArray();
       	for (int i = 0; i < tempChars.length; i++)
       	{
      	    char tempchar;
      	    switch (i%4)  {
      	    case 0:
             	tempchar = (char)(tempChars[i]^0x5f09b);
      	        buffer.append(tempchar);
             	break;
     	        case 1:
             	tempchar = (char)(tempChars[i]^0x5a36f79c);
             	buffer.append(tempchar);
            	break;
             	case 2:
         	tempchar = (char)(tempChars[i]^0x3da3d8e7);
         	buffer.append(tempchar);
             	break;
             	default:
             	buffer.append((char)~tempChars[i]);
             	break;
              }
        }
        finalString = buffer.toString();
        return finalString;
    }
}
