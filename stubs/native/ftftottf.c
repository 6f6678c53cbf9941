/*
 * Stand-in for the native font library "ftftottf.android" that com.bridedex.loader.NativeLibLoader
 * loads when the app starts. The library itself can't be had; the Java side calls no native
 * method of it, so this empty shared library only lets System.loadLibrary succeed.
 * The build compiles it to target/native/libftftottf.android.so (pom.xml, execution native-stub).
 */
int ftftottf_stand_in;
