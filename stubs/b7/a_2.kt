// Stand-in for kotlinx-coroutines' channel handed to a flow operator's intercept; no member of it is called.
package b7

interface a_2
