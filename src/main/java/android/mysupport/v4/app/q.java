package android.mysupport.v4.app;

public class q extends FragmentTransaction {
    q(android.support.v4.app.FragmentTransaction transaction) {
        super(transaction);
    }
}
