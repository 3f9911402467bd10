/* Stand-in for the app's JNI library libNativeImageProcessor.so, which EditActivity loads with
 * System.loadLibrary("NativeImageProcessor"). The Java code declares no native methods, so the
 * library only has to exist: this empty file is built by gcc during the build. */
