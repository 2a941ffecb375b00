/*
 * Stand-in for the native engine libTrakAxBridge.so (not in the repository): one function per
 * native method of TrakAxBridge and AudioInterface. Each prints one line naming the call and its
 * arguments to stderr (and appends it to the file named by TRAKAX_STUB_LOG, if set, for tests to
 * read) and returns a neutral value; it does no engine work.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define BRIDGE(name) Java_com_peltarix_LiteTrakAx_TrakAxBridge_##name

static __thread char line[4096];

static void add(const char *format, ...)
{
	size_t used = strlen(line);
	va_list args;
	va_start(args, format);
	vsnprintf(line + used, sizeof(line) - used, format, args);
	va_end(args);
}

static void emit(void)
{
	const char *logPath = getenv("TRAKAX_STUB_LOG");
	FILE *log = logPath ? fopen(logPath, "a") : NULL;
	fprintf(stderr, "[TrakAxBridge] %s\n", line);
	if (log)
	{
		fprintf(log, "%s\n", line);
		fclose(log);
	}
	line[0] = 0;
}

static void printCall(const char *name)
{
	add("%s()", name);
	emit();
}

static void printString(JNIEnv *env, const char *name, const char *prefix, jstring value)
{
	const char *text = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	add("%s(%s%s)", name, prefix, text ? text : "null");
	emit();
	if (text)
		(*env)->ReleaseStringUTFChars(env, value, text);
}

static void printSurface(const char *name, jobject surface)
{
	add("%s(%s)", name, surface ? "Surface" : "null");
	emit();
}

static void printIntArray(JNIEnv *env, const char *name, jintArray array, jint count)
{
	jint length = array ? (*env)->GetArrayLength(env, array) : 0;
	jint *values = array ? (*env)->GetIntArrayElements(env, array, NULL) : NULL;
	add(" %s=[", name);
	for (jint i = 0; i < count && i < length; i++)
		add(i ? ",%d" : "%d", values[i]);
	add("]");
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
	add("InitTouchHandler(%d)", view);
	emit();
	return JNI_TRUE;
}

JNIEXPORT void JNICALL BRIDGE(DeInitTouchHandler)(JNIEnv *env, jobject self) { printCall("DeInitTouchHandler"); }
JNIEXPORT void JNICALL BRIDGE(BackButtonHandler)(JNIEnv *env, jobject self) { printCall("BackButtonHandler"); }

JNIEXPORT void JNICALL BRIDGE(ButtonPress)(JNIEnv *env, jobject self, jint button, jboolean down)
{
	add("ButtonPress(%d, %s)", button, down ? "true" : "false");
	emit();
}

JNIEXPORT void JNICALL BRIDGE(DoubleClickHandler)(JNIEnv *env, jobject self, jint x, jint y)
{
	add("DoubleClickHandler(%d, %d)", x, y);
	emit();
}

JNIEXPORT void JNICALL BRIDGE(LongPressHandler)(JNIEnv *env, jobject self, jint x, jint y)
{
	add("LongPressHandler(%d, %d)", x, y);
	emit();
}

JNIEXPORT void JNICALL BRIDGE(UpdateTouchHandler)(JNIEnv *env, jobject self, jint touchPoints, jint pointerCount,
	jintArray pointerIds, jintArray actionIndex, jintArray actions, jfloatArray pressures, jintArray posX, jintArray posY)
{
	jint length = pressures ? (*env)->GetArrayLength(env, pressures) : 0;
	jfloat *values = pressures ? (*env)->GetFloatArrayElements(env, pressures, NULL) : NULL;
	add("UpdateTouchHandler(%d, %d,", touchPoints, pointerCount);
	printIntArray(env, "ids", pointerIds, touchPoints);
	printIntArray(env, "actionIndex", actionIndex, touchPoints);
	printIntArray(env, "actions", actions, touchPoints);
	add(" pressure=[");
	for (jint i = 0; i < touchPoints && i < length; i++)
		add(i ? ",%.2f" : "%.2f", values[i]);
	add("]");
	if (values)
		(*env)->ReleaseFloatArrayElements(env, pressures, values, JNI_ABORT);
	printIntArray(env, "x", posX, touchPoints);
	printIntArray(env, "y", posY, touchPoints);
	add(")");
	emit();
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
