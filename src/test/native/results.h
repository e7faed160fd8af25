/*
 * The result text of the native test entry points: reset() empties it, put() appends an item,
 * space-separated, and the entry points return out; pendingName() names a pending exception.
 */
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

static char out[8192];
static size_t outLength;

static void reset(void) {
    out[0] = '\0';
    outLength = 0;
}

/* Appends a space-separated item to the result. */
static void put(const char *format, ...) {
    va_list args;
    if (outLength > 0 && outLength < sizeof(out) - 1) {
        out[outLength++] = ' ';
        out[outLength] = '\0';
    }
    va_start(args, format);
    vsnprintf(out + outLength, sizeof(out) - outLength, format, args);
    va_end(args);
    outLength = strlen(out);
}

/* The simple name of the pending exception's class, which is cleared; "none" if there is none. */
static const char *pendingName(JNIEnv *env) {
    static char name[128];
    jthrowable t = (*env)->ExceptionOccurred(env);
    jclass classClass;
    jmethodID getSimpleName;
    jstring simpleName;
    const char *chars;
    if (t == NULL) {
        return "none";
    }
    (*env)->ExceptionClear(env);
    classClass = (*env)->FindClass(env, "java/lang/Class");
    getSimpleName = (*env)->GetMethodID(env, classClass, "getSimpleName", "()Ljava/lang/String;");
    simpleName = (*env)->CallObjectMethodA(env, (*env)->GetObjectClass(env, t), getSimpleName, NULL);
    chars = (*env)->GetStringUTFChars(env, simpleName, NULL);
    snprintf(name, sizeof(name), "%s", chars);
    (*env)->ReleaseStringUTFChars(env, simpleName, chars);
    return name;
}
