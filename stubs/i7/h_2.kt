// Stand-in for a library type that ListPageLoader is handed; no member of it is called.
package i7

interface h_2
