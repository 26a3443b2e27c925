/*
 * Wraps an exception as the failure case of HostsResult.
 */
package hosts

data class Failure(val cause: Exception) : HostsResult()
