/*
 * Stand-in for the native engine libTrakAxBridge.so (not in the repository): one function per
 * native method of TrakAxBridge and AudioInterface. Each prints one line naming the call and its
 * arguments to stderr and returns a neutral value; it does no engine work.
 */
#include <jni.h>
#include <stdio.h>

#define BRIDGE(name) Java_com_peltarix_LiteTrakAx_TrakAxBridge_##name

static void printCall(const char *name)
{
	fprintf(stderr, "[TrakAxBridge] %s()\n", name);
}

static void printString(JNIEnv *env, const char *name, const char *prefix, jstring value)
{
	const char *text = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	fprintf(stderr, "[TrakAxBridge] %s(%s%s)\n", name, prefix, text ? text : "null");
	if (text)
		(*env)->ReleaseStringUTFChars(env, value, text);
}

static void printSurface(const char *name, jobject surface)
{
	fprintf(stderr, "[TrakAxBridge] %s(%s)\n", name, surface ? "Surface" : "null");
}

static void printIntArray(JNIEnv *env, const char *name, jintArray array, jint count)
{
	jint length = array ? (*env)->GetArrayLength(env, array) : 0;
	jint *values = array ? (*env)->GetIntArrayElements(env, array, NULL) : NULL;
	fprintf(stderr, " %s=[", name);
	for (jint i = 0; i < count && i < length; i++)
		fprintf(stderr, i ? ",%d" : "%d", values[i]);
	fprintf(stderr, "]");
	if (values)
		(*env)->ReleaseIntArrayElements(env, array, values, JNI_ABORT);
}

JNIEXPORT void JNICALL BRIDGE(NativeFlagGlDecodedFrameAvailable)(JNIEnv *env, jclass cls) { printCall("NativeFlagGlDecodedFrameAvailable"); }
JNIEXPORT void JNICALL BRIDGE(NativeDrawFrame)(JNIEnv *env, jclass cls) { printCall("NativeDrawFrame"); }
JNIEXPORT void JNICALL BRIDGE(NativeOnResume)(JNIEnv *env, jclass cls) { printCall("NativeOnResume"); }
JNIEXPORT void JNICALL BRIDGE(NativeOnPause)(JNIEnv *env, jclass cls) { printCall("NativeOnPause"); }
JNIEXPORT void JNICALL BRIDGE(NativeOnStop)(JNIEnv *env, jclass cls) { printCall("NativeOnStop"); }
JNIEXPORT void JNICALL BRIDGE(NativeSetSurface)(JNIEnv *env, jclass cls, jobject surface) { printSurface("NativeSetSurface", surface); }
JNIEXPORT void JNICALL BRIDGE(NativeChangedSurface)(JNIEnv *env, jclass cls, jobject surface) { printSurface("NativeChangedSurface", surface); }
JNIEXPORT void JNICALL BRIDGE(NativeTerminatingNormally)(JNIEnv *env, jclass cls) { printCall("NativeTerminatingNormally"); }
JNIEXPORT void JNICALL BRIDGE(NativeCameraResult)(JNIEnv *env, jclass cls, jstring path) { printString(env, "NativeCameraResult", "", path); }
JNIEXPORT void JNICALL BRIDGE(NativeShareResult)(JNIEnv *env, jclass cls, jstring path) { printString(env, "NativeShareResult", "", path); }
JNIEXPORT void JNICALL BRIDGE(NativeAndroidOsDialogCancel)(JNIEnv *env, jclass cls) { printCall("NativeAndroidOsDialogCancel"); }

JNIEXPORT void JNICALL BRIDGE(NativeTextResult)(JNIEnv *env, jclass cls, jboolean ok, jstring text)
{
	printString(env, "NativeTextResult", ok ? "true, " : "false, ", text);
}

JNIEXPORT jboolean JNICALL BRIDGE(InitTouchHandler)(JNIEnv *env, jobject self, jint view)
{
	fprintf(stderr, "[TrakAxBridge] InitTouchHandler(%d)\n", view);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL BRIDGE(DeInitTouchHandler)(JNIEnv *env, jobject self) { printCall("DeInitTouchHandler"); }
JNIEXPORT void JNICALL BRIDGE(BackButtonHandler)(JNIEnv *env, jobject self) { printCall("BackButtonHandler"); }

JNIEXPORT void JNICALL BRIDGE(ButtonPress)(JNIEnv *env, jobject self, jint button, jboolean down)
{
	fprintf(stderr, "[TrakAxBridge] ButtonPress(%d, %s)\n", button, down ? "true" : "false");
}

JNIEXPORT void JNICALL BRIDGE(DoubleClickHandler)(JNIEnv *env, jobject self, jint x, jint y)
{
	fprintf(stderr, "[TrakAxBridge] DoubleClickHandler(%d, %d)\n", x, y);
}

JNIEXPORT void JNICALL BRIDGE(LongPressHandler)(JNIEnv *env, jobject self, jint x, jint y)
{
	fprintf(stderr, "[TrakAxBridge] LongPressHandler(%d, %d)\n", x, y);
}

JNIEXPORT void JNICALL BRIDGE(UpdateTouchHandler)(JNIEnv *env, jobject self, jint touchPoints, jint pointerCount,
	jintArray pointerIds, jintArray actionIndex, jintArray actions, jfloatArray pressures, jintArray posX, jintArray posY)
{
	jint length = pressures ? (*env)->GetArrayLength(env, pressures) : 0;
	jfloat *values = pressures ? (*env)->GetFloatArrayElements(env, pressures, NULL) : NULL;
	fprintf(stderr, "[TrakAxBridge] UpdateTouchHandler(%d, %d,", touchPoints, pointerCount);
	printIntArray(env, "ids", pointerIds, touchPoints);
	printIntArray(env, "actionIndex", actionIndex, touchPoints);
	printIntArray(env, "actions", actions, touchPoints);
	fprintf(stderr, " pressure=[");
	for (jint i = 0; i < touchPoints && i < length; i++)
		fprintf(stderr, i ? ",%.2f" : "%.2f", values[i]);
	fprintf(stderr, "]");
	if (values)
		(*env)->ReleaseFloatArrayElements(env, pressures, values, JNI_ABORT);
	printIntArray(env, "x", posX, touchPoints);
	printIntArray(env, "y", posY, touchPoints);
	fprintf(stderr, ")\n");
}

JNIEXPORT jint JNICALL BRIDGE(TrakAxInit)(JNIEnv *env, jobject self) { printCall("TrakAxInit"); return 0; }
JNIEXPORT jint JNICALL BRIDGE(TrakAxDeinit)(JNIEnv *env, jobject self) { printCall("TrakAxDeinit"); return 0; }

JNIEXPORT void JNICALL Java_com_peltarix_LiteTrakAx_AudioInterface_NativeOnMarkerReached(JNIEnv *env, jclass cls)
{
	printCall("AudioInterface.NativeOnMarkerReached");
}

JNIEXPORT void JNICALL Java_com_peltarix_LiteTrakAx_AudioInterface_NativeOnPeriodicNotification(JNIEnv *env, jclass cls)
{
	printCall("AudioInterface.NativeOnPeriodicNotification");
}
