// Stand-in for an AndroidX listener type (obfuscated d0.p) kept weakly per key.
package d0;

public interface p {
}
