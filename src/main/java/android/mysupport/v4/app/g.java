package android.mysupport.v4.app;

public class g extends FragmentManager {
    g(android.support.v4.app.FragmentManager manager) {
        super(manager);
    }
}
