/*
 * Toggles the enabled flag of the flow item stored in the clicked row's tag, which decides whether
 * its content shows, then calls removeItem on the fragment.
 */
package com.zalremex.ui.backup;

import android.view.View;

import com.zalremex.app.baseGridFragment.BaseListFragment;
import com.zalremex.basedata.data.AutoInsuranceFlowItem;

class FlowItemClickListener implements View.OnClickListener {
    final InsuranceFlowFragment owner;

    FlowItemClickListener(InsuranceFlowFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        AutoInsuranceFlowItem data = (AutoInsuranceFlowItem) v.getTag();
        // A row without a tag is ignored.
        if (data != null) {
            data.enabled = !data.enabled;
            ((BaseListFragment) owner).removeItem(data);
        }
    }
}
