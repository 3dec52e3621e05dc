// Stand-in for the maker's ProGuard keep annotation (not served).
package tv.athena.annotation

annotation class ProguardKeepClass
