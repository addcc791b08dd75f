/*
 * Runnable that drops its dialog holder from the owner and, if the dialog still has a window,
 * dismisses it and clears the reference, so a run after a dismissal does nothing.
 */
package com.zalremex.app.baseStruct;

/**
 * <p>Description:dismiss dialog的任务</p>
 */
class DialogDismissTask implements Runnable {
    final DialogHelper.DialogHolder holder;
    DialogDismissTask(DialogHelper.DialogHolder holder2) {
        this.holder = holder2;
    }

    @Override
    public void run() {
        if (holder.dialog!=null) {
            holder.owner.remove(holder);
            //再判断一次dialog有没有被dismissed
            if(holder.dialog!=null && holder.dialog.getWindow()!=null){
                holder.dialog.dismiss();
                holder.dialog = null;
            }
        }
    }
}
