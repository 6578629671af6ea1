// Stand-in for a job of another version under its short name (androidx.activity.p_2 kind 12 starts it); the implementer supplies the body.
package gallery;

public interface ActionJob3 {
    void start();
}
