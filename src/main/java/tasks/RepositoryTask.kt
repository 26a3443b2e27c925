package tasks

typealias RepositoryTask = app.decode.TaskCallable
