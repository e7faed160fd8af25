/*
 * The example's native part: handed the JavaVM*, it gets a JNIEnv* and calls the guest class
 * example.Counter through the JNI function table.
 */
#include <jni.h>

jlong twice_in_guest(JavaVM *vm, jlong value) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_10) != JNI_OK) {
        return -1;
    }
    jclass counter = (*env)->FindClass(env, "example/Counter");
    jmethodID twice = (*env)->GetStaticMethodID(env, counter, "twice", "(J)J");
    jvalue args[1];
    args[0].j = value;
    return (*env)->CallStaticLongMethodA(env, counter, twice, args);
}
