/*
 * Dispatches taps on the accident-help groups by view identity: camera group, the judge group
 * (phone menu for "122"), and any other view to the insurance phone screen.
 */
package com.zalremex.ui.carhelp;

import android.view.View;

import com.zalremex.ui.common.CommActivity;
import com.zalremex.util2.ActivityUtil;

class AideClickListener implements View.OnClickListener {
	final AccidentAideFragment owner;

	final View cameaGroup;
	final View judgeGroup;

	AideClickListener(AccidentAideFragment owner, View cameaGroup, View judgeGroup) {
		this.owner = owner;
		this.cameaGroup = cameaGroup;
		this.judgeGroup = judgeGroup;
	}

	@Override
	public void onClick(View v) {
		// Views are compared by reference. The contact group matches neither field, so it takes
		// the last branch.
		if (v == cameaGroup) {
			// 启动相机
			ActivityUtil.openCamera(owner.activity);
		} else if (v == judgeGroup) {
			// 交警
			owner.showPhoneMenu("122");
		} else {
			// 车险理赔紧急拯救热线
			CommActivity.startInsurancePhone(owner.activity);
		}
	}
}
