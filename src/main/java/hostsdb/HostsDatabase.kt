package hostsdb

typealias HostsDatabase = app.database.hosts.HostsDatabase
