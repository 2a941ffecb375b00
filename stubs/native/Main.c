/*
 * Stand-in for the native library libMain.so (not in the repository) behind the TrakAx activity:
 * stringFromJNI prints its call to stderr and returns a short label.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_com_peltarix_LiteTrakAx_TrakAx_stringFromJNI(JNIEnv *env, jobject self)
{
	fprintf(stderr, "[Main] stringFromJNI()\n");
	return (*env)->NewStringUTF(env, "TrakAx");
}
