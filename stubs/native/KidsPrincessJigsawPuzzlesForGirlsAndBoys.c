/* Stand-in for the game's native library (the Cocos2d-x engine and the C++ game), which is not
 * in this repository. It holds nothing: it exists so that AppActivity's
 * System.loadLibrary("KidsPrincessJigsawPuzzlesForGirlsAndBoys") succeeds. */
