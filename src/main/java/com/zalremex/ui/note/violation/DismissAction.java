/*
 * Runnable given to the loading dialog as its dismiss action during a fee upload.
 */
package com.zalremex.ui.note.violation;

class DismissAction implements Runnable {
    final AddPeccancyFragment fragment;

    DismissAction(AddPeccancyFragment addpeccancyfragment) {
        this.fragment = addpeccancyfragment;
    }

    @Override
    public void run() {
    }
}
