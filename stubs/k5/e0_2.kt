// Stand-in for RxJava's Single/Maybe.fromCallable: sources.SourceOperator.
package k5

typealias e0_2 = sources.SourceOperator
