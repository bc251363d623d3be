// Stand-in for the messenger's terms-of-service state: stage and deadline from the run (HostInput) or a test.
package app.core;

public class TosManager {
    private static final TosManager INSTANCE = new TosManager();
    /** 0: nothing to accept; 1: can still be postponed; 2: the deadline has passed. */
    public int stage;
    public long deadline;
    public boolean accepted;

    public static TosManager getInstance() { return INSTANCE; }

    public int getTosStage() { return accepted ? 0 : stage; }

    public long getTosDeadline() { return deadline; }
}
