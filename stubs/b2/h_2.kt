// Stand-in for an image loader's shrunk event-listener name.
package b2

typealias h_2 = imaging.LoadListener
