/*
 * Gives the y4.d_2 contract a readable type name and adds no members.
 */
package supply

interface LazySupplier : y4.d_2
