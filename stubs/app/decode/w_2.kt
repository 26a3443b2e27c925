// Stand-in for the shrunk name of app.decode.TaskCallable.
package app.decode

typealias w_2 = TaskCallable
