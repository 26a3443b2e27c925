/*
 * Names y4.d_2 InstanceProvider without making a new type.
 */
package inject

typealias InstanceProvider = y4.d_2
