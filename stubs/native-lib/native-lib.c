/*
 * Stand-in for the app's missing native library "native-lib" (General.stringFromJNI).
 * The real library derives the app's hidden database passwords; this one imitates nothing
 * and decodes nothing: it hands its argument back unchanged, so that the app can load and run.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_library_General_stringFromJNI(JNIEnv *env, jobject self, jstring value) {
    return value;
}
