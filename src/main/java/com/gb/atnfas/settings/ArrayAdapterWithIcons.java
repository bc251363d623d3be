/*
 * Shows list rows that pair each string with an image from a typed-array resource at the same
 * position. The constructor passes the string array and a row layout, found through GB.getID, to
 * ArrayAdapter. For every row, getView inflates that layout again, fills its ImageView from the
 * typed array named by arrayId and fills its TextView from stringList.
 */
package com.gb.atnfas.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gb.atnfas.GB;

public class ArrayAdapterWithIcons extends ArrayAdapter<String> {

	private final String[] stringList;
	/**
	 * Resource id of a typed array whose entries are image resource ids, read at the same index as
	 * stringList.
	 */
	private final int arrayId;

	public ArrayAdapterWithIcons(Context context, String[] stringList, int arrayId) {
		super(context, GB.getID(decodeString("").intern(), decodeString("").intern(), context), stringList);
		this.stringList = stringList;
		this.arrayId = arrayId;
	}
	private static int unscrambleInt(int scrambled) {
int[] bytes = new int[4];  
bytes[3] =  (int) ((scrambled >> 24) & 0xFF);  
bytes[2] =  (int) ((scrambled >> 16) & 0xFF);  
bytes[1] =  (int) ((scrambled >> 8) & 0xFF);  
bytes[0] =  (int) (scrambled & 0xFF); 

final int KEY = 0x32ce957f;
for (int i = 0; i < bytes.length; i++) {
  // Reverse XOR with key bits
  bytes[i] ^= KEY; 
}

return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
}

/**
 * Decodes by position within each group of four characters: the first three are XORed with that
 * slot's constant and the fourth is bitwise complemented. Each result is cast to char, so only the
 * low 16 bits of a constant take effect.
 */
private static String decodeString(String encoded) {
StringBuilder decoded = new StringBuilder();
char[] chars = encoded.toCharArray();
for (int idx = 0; idx < chars.length; idx++) {
switch (idx % 4) {
case 0:
decoded.append((char) (chars[idx] ^ 0x365bd));
break;
case 1:
decoded.append((char) (chars[idx] ^ 0x582a7222));
break;
case 2:
decoded.append((char) (chars[idx] ^ 0x4f56ec91));
break;
default:
decoded.append((char) (~chars[idx]));
break;
}
}
return decoded.toString();
}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new row view.
		View view = View.inflate(getContext(), GB.getID(decodeString("").intern(), decodeString("").intern(), getContext()), null);
		TextView textView = (TextView) view.findViewById(GB.getid(decodeString("").intern()));
		ImageView imageView = (ImageView) view.findViewById(GB.getid(decodeString("").intern()));

		// For position 3 the row shows imgs entry 3 beside stringList[3]; a missing entry gives
		// the default 0. The TypedArray is recycled right after its one read.
		TypedArray imgs = getContext().getResources().obtainTypedArray(arrayId);
		imageView.setImageResource(imgs.getResourceId(position, 0));
		imgs.recycle();

		// Text is set only when the array has entries.
		if (stringList.length > 0)
			textView.setText(stringList[position]);

		return view;
	}
}
