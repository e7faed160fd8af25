/* The native methods of guest.jni.Linked, which the guest loads with System.load/loadLibrary. */
#include <jni.h>
#include <stdio.h>

/* Tells the guest through Linked.onLoad(). */
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8) != JNI_OK) {
        return JNI_ERR;
    }
    jclass linked = (*env)->FindClass(env, "guest/jni/Linked");
    (*env)->CallStaticVoidMethodA(env, linked, (*env)->GetStaticMethodID(env, linked, "onLoad", "()V"), NULL);
    return JNI_VERSION_1_8;
}

JNIEXPORT jint JNICALL Java_guest_jni_Linked_add(JNIEnv *env, jclass cls, jint a, jint b) {
    return a + b;
}

JNIEXPORT jlong JNICALL Java_guest_jni_Linked_twice__J(JNIEnv *env, jclass cls, jlong x) {
    return 2 * x;
}

JNIEXPORT jdouble JNICALL Java_guest_jni_Linked_half(JNIEnv *env, jclass cls, jdouble d) {
    return d / 2;
}

/* "base:hello,name", made as a char[] and turned into a String by String.valueOf(char[]). */
JNIEXPORT jstring JNICALL Java_guest_jni_Linked_greet(JNIEnv *env, jobject self, jstring name) {
    char buf[256];
    jvalue arg;
    jint base = (*env)->GetIntField(env, self, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "base", "I"));
    const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
    int length = snprintf(buf, sizeof(buf), "%d:hello,%s", base, chars);
    (*env)->ReleaseStringUTFChars(env, name, chars);
    jcharArray array = (*env)->NewCharArray(env, length);
    jchar *elements = (*env)->GetCharArrayElements(env, array, NULL);
    for (int i = 0; i < length; i++) {
        elements[i] = buf[i];
    }
    (*env)->ReleaseCharArrayElements(env, array, elements, 0);
    jclass string = (*env)->FindClass(env, "java/lang/String");
    arg.l = array;
    return (*env)->CallStaticObjectMethodA(env, string, (*env)->GetStaticMethodID(env, string, "valueOf", "([C)Ljava/lang/String;"), &arg);
}

JNIEXPORT jobject JNICALL Java_guest_jni_Linked_pick(JNIEnv *env, jclass cls, jobject a, jobject b, jboolean first) {
    return first ? a : b;
}

/* Calls Linked.thrower(message), which throws, and returns with its exception pending. */
JNIEXPORT void JNICALL Java_guest_jni_Linked_fail(JNIEnv *env, jclass cls, jstring message) {
    jvalue arg;
    arg.l = message;
    (*env)->CallStaticVoidMethodA(env, cls, (*env)->GetStaticMethodID(env, cls, "thrower", "(Ljava/lang/String;)V"), &arg);
}

/* Makes a local reference and answers the handle of its argument. */
JNIEXPORT jlong JNICALL Java_guest_jni_Linked_handleOf(JNIEnv *env, jclass cls, jobject o) {
    (*env)->GetObjectClass(env, o);
    return (jlong) o;
}
