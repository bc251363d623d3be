// Stand-in for the messenger's player listener registry: holds the listeners of the picker's player.
package app.main.preview;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    public final List<Object> listeners = new ArrayList<>();

    public void register(PlayerStateListener state, SurfaceReadyListener ready) {
        listeners.add(state);
        listeners.add(ready);
    }
}
