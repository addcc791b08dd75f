package android.mysupport.v4.app;

/**
 * Short names over a support fragment manager; g is the same type.
 */
public class FragmentManager {
    final android.support.v4.app.FragmentManager manager;

    FragmentManager(android.support.v4.app.FragmentManager manager) {
        this.manager = manager;
    }

    public q a() {
        return new q(manager.beginTransaction());
    }

    public android.support.v4.app.Fragment a(String tag) {
        return manager.findFragmentByTag(tag);
    }

    public android.support.v4.app.Fragment findFragmentByTag(String tag) {
        return a(tag);
    }

    public android.support.v4.app.Fragment a(int id) {
        return manager.findFragmentById(id);
    }
}
