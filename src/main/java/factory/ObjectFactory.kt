/*
 * ObjectFactory declares no members, so an ObjectFactory is just a y4.d_2 under a name of its own.
 */
package factory

interface ObjectFactory : y4.d_2
