package android.mysupport.v4.app;

/**
 * Short names over a support fragment transaction; q is the same type.
 */
public class FragmentTransaction {
    final android.support.v4.app.FragmentTransaction transaction;

    FragmentTransaction(android.support.v4.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    // add
    public FragmentTransaction a(int containerId, android.support.v4.app.Fragment fragment) {
        transaction.add(containerId, fragment);
        return this;
    }

    public FragmentTransaction a(int containerId, android.support.v4.app.Fragment fragment, String tag) {
        transaction.add(containerId, fragment, tag);
        return this;
    }

    // enter, exit, popEnter, popExit animations
    public FragmentTransaction a(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    // addToBackStack
    public FragmentTransaction a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    // hide
    public FragmentTransaction b(android.support.v4.app.Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    // show
    public FragmentTransaction c(android.support.v4.app.Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    // commit
    public int h() {
        return transaction.commit();
    }
}
