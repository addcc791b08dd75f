/*
 * Rebuilds PadMessage objects from a Parcel and allocates PadMessage arrays for Android's
 * Parcelable machinery; createFromParcel and newArray simply forward to the typed helpers.
 */
package com.zalremex.net.callback_interface;

import android.os.Parcel;
import android.os.Parcelable;

final class PadMessageCreator implements Parcelable.Creator {
	  @Override
	  public Object createFromParcel(Parcel p) {
		  return readFromParcel(p);  
	  }
	  
	  @Override
	  public Object[] newArray(int size) {
		  return createArray(size);
	  }
	  
	  public PadMessage[] createArray(int size) {
		    return new PadMessage[size];
	  }
	  
	  public PadMessage readFromParcel(Parcel p) {
		  PadMessage msg = new PadMessage();
		  // Fields are read in the fixed order what, arg1, arg2, obj, so the writing side must use
		  // the same order.
		  msg.what = p.readInt();
		  msg.arg1 = p.readInt();
		  msg.arg2 =  p.readInt();
		  msg.obj = p.readValue(getClass().getClassLoader()) ;
		  return msg ;
	  }

}
