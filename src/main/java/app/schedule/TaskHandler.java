/*
 * A callback that is given one TaskEvent to act on.
 */
package app.schedule;

import app.task.TaskEvent;

public interface TaskHandler {
    void handle(TaskEvent event);
}
