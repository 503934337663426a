// Stand-in for the deep-link SDK's launch-flag holder (not on the class path; kept in the package
// the code imports): records whether the link page was brought to the front.
package e.j.a.a;

public final class LaunchFlagManager {

    private static final LaunchFlagManager INSTANCE = new LaunchFlagManager();

    private volatile boolean broughtToFront;

    private LaunchFlagManager() {
    }

    public static LaunchFlagManager getInstance() {
        return INSTANCE;
    }

    public void setBroughtToFront(boolean broughtToFront) {
        this.broughtToFront = broughtToFront;
    }
}
