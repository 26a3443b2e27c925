package app.task;

/**
 * An event handed to a TaskHandler.
 */
public class TaskEvent {
}
