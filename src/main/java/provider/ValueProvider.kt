/*
 * ValueProvider adds nothing to y4.d_2 and only gives it a distinct name.
 */
package provider

interface ValueProvider : y4.d_2
