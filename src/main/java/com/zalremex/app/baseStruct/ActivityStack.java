/*
 * Keeps activities and services in two stacks, each created on the first push of a non-null entry,
 * with index 0 the oldest. Removal finishes the entry and then takes it off its stack. The
 * pop-until methods repeat that removal on the top entry.
 */
package com.zalremex.app.baseStruct;

import android.app.Activity;

import java.util.Stack;

class ActivityStack {

    private Stack<Activity> activities;
    private Stack<MyService> services;

    void removeActivity(Activity activity) {
        if (activity != null) {
            // finish is called even when the activity is not on the stack.
            activity.finish();

            // remove
            if (activities != null) {
                if (activities.contains(activity)) {
                    activities.remove(activity);
                }
                Activity current = getCurrentActivity();
                if (current == null) {
                }
            }
        }
    }
    void removeService(MyService activity) {
        if (activity != null) {
            activity.finish();

            if (services != null) {
                services.remove(activity);
            }
        }
    }
    Activity getCurrentActivity() {
        return activities == null || activities.empty() ? null
                : activities.peek();
    }
    /**
     * size minus one is the top index, so this returns the same entry as peek.
     */
    Activity getLastActivity() {
        return activities == null || activities.empty() ? null
                : getActivity(activities.size()-1);
    }

    int getActivityCount(){
        return activities == null || activities.empty() ? 0
                : activities.size();
    }

    /**
     * Returns null for an out-of-range index or an empty or missing stack, rather than throwing.
     */
    Activity getActivity(int index) {
        return activities == null || activities.empty() || index < 0
                || index > activities.size() - 1 ? null : activities.get(index);
    }

    MyService getCurrentService(){
        return services == null || services.empty() ? null
                : services.peek();
    }

    void pushActivity(Activity activity) {
        if (activity != null) {
            if (activities == null)
                activities = new Stack<Activity>();
            activities.add(activity);
        }
    }
    void pushService(MyService activity) {
        if (activity != null) {
            if (services == null)
                services = new Stack<MyService>();
            services.add(activity);
        }
    }
    /**
     * Finishes and removes the top activity until the top's class equals job exactly; a subclass
     * does not match. For a stack [A, B, C], popActivitiesUntil(A.class) finishes C, then B. If no
     * entry matches, the stack empties.
     */
    void popActivitiesUntil(Class job){
        while (true) {
            Activity page = this.getCurrentActivity();
            if(page==null || page.getClass().equals(job))
                break;
            this.removeActivity(page);
        }
    }
    void popServicesUntil(Class job){
        while (true) {
            MyService page = this.getCurrentService();
            if(page==null || page.getClass().equals(job))
                break;
            this.removeService(page);
        }
    }
}
