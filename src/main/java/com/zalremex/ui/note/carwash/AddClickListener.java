/*
 * Add-button handler: gathers form data with collectData and hands it, possibly null, to
 * submitFee.
 */
package com.zalremex.ui.note.carwash;

import android.view.View;

class AddClickListener implements View.OnClickListener {
@Override
public void onClick ( View view ) {
	outer.submitFee(outer.collectData());
}
	final CarWashAddFragment outer;

	AddClickListener(CarWashAddFragment outer){
	this.outer = outer;
}
}
