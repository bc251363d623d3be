/*
 * Packs two deferred actions into one Runnable. Each constructor stores two objects and a long and
 * fixes kind. run() then casts the objects back according to kind and either hands the payload to
 * the dispatcher's target, or passes the task to the coordinator's handler once the coordinator
 * accepts it.
 */
package java.lang;

import app.Coordinator;
import app.Dispatcher;
import app.Payload;
import app.Task;

public class RunnableBaseShapeTwoObjectsOneLong extends RunnableEmptyBase implements Runnable {

    // Selects which of the merged runnable bodies run() executes.
    public final int kind;
    /**
     * Holds the Dispatcher when kind is 0 and the Coordinator when kind is 1; because the field is
     * public and mutable, assigning another type would make run() throw ClassCastException.
     */
    public Object first;
    public Object second;
    public long value;

    public RunnableBaseShapeTwoObjectsOneLong(Coordinator coordinator, Task task, long value) {
        super();
        this.kind = 1;
        this.first = coordinator;
        this.second = task;
        this.value = value;
    }

    public RunnableBaseShapeTwoObjectsOneLong(Dispatcher dispatcher, Payload payload, long value) {
        super();
        this.kind = 0;
        this.first = dispatcher;
        this.second = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Dispatcher dispatcher = (Dispatcher) this.first;
                Payload payload = (Payload) this.second;
                long dispatchValue = this.value;
                dispatcher.target.deliver(payload, dispatchValue, true);
                return;
            case 1:
                Coordinator coordinator = (Coordinator) this.first;
                Task task = (Task) this.second;
                long taskValue = this.value;
                // When canHandle returns false the task is dropped silently and run() just
                // returns.
                if (coordinator.canHandle(task)) {
                    coordinator.handler.process(task, taskValue);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
