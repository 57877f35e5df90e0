/* Stand-in for libnative-lib, the game engine's native library that MainActivity loads.
 * The engine is not rebuilt: this library is empty, so System.loadLibrary("native-lib") succeeds
 * and the methods that MainActivity keeps native stay unbound. */
