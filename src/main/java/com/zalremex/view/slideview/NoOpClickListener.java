/*
 * A click listener whose onClick ignores every click; it keeps its FlipperLayout.
 */
package com.zalremex.view.slideview;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	
	final FlipperLayout owner;
	
	NoOpClickListener(FlipperLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
	}

}
