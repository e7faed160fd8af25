/*
 * The native side of the JNI tests: each entry point is handed the JavaVM* of the VM under test and
 * up to three numbers (JNI handles of guest objects, or addresses), gets a JNIEnv* through the
 * invocation interface, calls JNI functions through the tables and returns what it saw as text.
 */
#include <jni.h>
#include "results.h"
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

/* The JNI 21 table: the JDK 17 one, then IsVirtualThread. */
struct JNINativeInterface21 {
    struct JNINativeInterface_ base;
    jboolean (JNICALL *IsVirtualThread)(JNIEnv *env, jobject obj);
};

typedef jint (JNICALL *GetCreatedJavaVMs)(JavaVM **vmBuf, jsize bufLen, jsize *nVMs);

static JNIEnv *envOf(JavaVM *vm) {
    JNIEnv *env = NULL;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_10) != JNI_OK) {
        return NULL;
    }
    return env;
}

/* Appends a guest string as UTF-8. */
static void putString(JNIEnv *env, const char *label, jobject s) {
    const char *chars;
    if (s == NULL) {
        put("%s=null", label);
        return;
    }
    chars = (*env)->GetStringUTFChars(env, s, NULL);
    put("%s=%s", label, chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

/* References: a local, a global and a weak global handle to one object. */
const char *references(JavaVM *vm, jlong local, jlong global, jlong weak) {
    JNIEnv *env = envOf(vm);
    jobject l = (jobject) local, g = (jobject) global, w = (jobject) weak;
    reset();
    put("types=%d,%d,%d,%d", (*env)->GetObjectRefType(env, l), (*env)->GetObjectRefType(env, g),
        (*env)->GetObjectRefType(env, w), (*env)->GetObjectRefType(env, NULL));
    put("same=%d,%d,%d,%d", (*env)->IsSameObject(env, l, g), (*env)->IsSameObject(env, g, w),
        (*env)->IsSameObject(env, l, NULL), (*env)->IsSameObject(env, NULL, NULL));
    put("capacity=%d,%d", (*env)->EnsureLocalCapacity(env, 100), (*env)->EnsureLocalCapacity(env, -1) < 0);
    (*env)->DeleteLocalRef(env, l);
    (*env)->DeleteGlobalRef(env, g);
    (*env)->DeleteWeakGlobalRef(env, w);
    put("deleted=%d,%d,%d", (*env)->GetObjectRefType(env, l), (*env)->GetObjectRefType(env, g), (*env)->GetObjectRefType(env, w));
    return out;
}

/* Classes: DefineClass from the class file at address bytes (length long), then lookups. */
const char *classes(JavaVM *vm, jlong bytes, jlong length, jlong object) {
    JNIEnv *env = envOf(vm);
    jclass defined, string, objectClass, charSequence, runnable;
    jmethodID answer;
    reset();
    defined = (*env)->DefineClass(env, "guest/jni/Defined", NULL, (const jbyte *) bytes, (jsize) length);
    answer = (*env)->GetStaticMethodID(env, defined, "answer", "()I");
    put("defined=%d", (*env)->CallStaticIntMethodA(env, defined, answer, NULL));
    put("found=%d", (*env)->IsSameObject(env, defined, (*env)->FindClass(env, "guest/jni/Defined")));
    (*env)->DefineClass(env, "guest/jni/Defined", NULL, (const jbyte *) bytes, (jsize) length);
    put("again=%s", pendingName(env));
    string = (*env)->FindClass(env, "java/lang/String");
    objectClass = (*env)->FindClass(env, "java/lang/Object");
    charSequence = (*env)->FindClass(env, "java/lang/CharSequence");
    runnable = (*env)->FindClass(env, "java/lang/Runnable");
    put("super=%d,%d,%d,%d", (*env)->IsSameObject(env, (*env)->GetSuperclass(env, string), objectClass),
        (*env)->GetSuperclass(env, objectClass) == NULL, (*env)->GetSuperclass(env, runnable) == NULL,
        (*env)->IsSameObject(env, (*env)->GetSuperclass(env, (*env)->FindClass(env, "[I")), objectClass));
    put("assignable=%d,%d,%d,%d", (*env)->IsAssignableFrom(env, string, objectClass), (*env)->IsAssignableFrom(env, objectClass, string),
        (*env)->IsAssignableFrom(env, string, charSequence), (*env)->IsAssignableFrom(env, defined, runnable));
    put("class=%d", (*env)->IsSameObject(env, (*env)->GetObjectClass(env, (jobject) object), string));
    put("instance=%d,%d,%d", (*env)->IsInstanceOf(env, (jobject) object, charSequence), (*env)->IsInstanceOf(env, (jobject) object, runnable),
        (*env)->IsInstanceOf(env, NULL, runnable));
    put("module=%d,%d", (*env)->GetModule(env, string) != NULL, (*env)->IsSameObject(env, (*env)->GetModule(env, defined), (*env)->GetModule(env, string)));
    put("missing=%d", (*env)->FindClass(env, "no/such/Klass") == NULL);
    put("%s", pendingName(env));
    return out;
}

/* Fields: instance fields of obj, static fields of its class, and the field behind a reflected Field. */
const char *fields(JavaVM *vm, jlong object, jlong reflected, jlong unused) {
    JNIEnv *env = envOf(vm);
    jobject o = (jobject) object;
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID z = (*env)->GetFieldID(env, c, "z", "Z"), b = (*env)->GetFieldID(env, c, "b", "B");
    jfieldID ch = (*env)->GetFieldID(env, c, "c", "C"), s = (*env)->GetFieldID(env, c, "s", "S");
    jfieldID i = (*env)->GetFieldID(env, c, "i", "I"), j = (*env)->GetFieldID(env, c, "j", "J");
    jfieldID f = (*env)->GetFieldID(env, c, "f", "F"), d = (*env)->GetFieldID(env, c, "d", "D");
    jfieldID ob = (*env)->GetFieldID(env, c, "o", "Ljava/lang/Object;");
    jfieldID sz = (*env)->GetStaticFieldID(env, c, "sz", "Z"), sb = (*env)->GetStaticFieldID(env, c, "sb", "B");
    jfieldID sc = (*env)->GetStaticFieldID(env, c, "sc", "C"), ss = (*env)->GetStaticFieldID(env, c, "ss", "S");
    jfieldID si = (*env)->GetStaticFieldID(env, c, "si", "I"), sj = (*env)->GetStaticFieldID(env, c, "sj", "J");
    jfieldID sf = (*env)->GetStaticFieldID(env, c, "sf", "F"), sd = (*env)->GetStaticFieldID(env, c, "sd", "D");
    jfieldID so = (*env)->GetStaticFieldID(env, c, "so", "Ljava/lang/Object;");
    (void) unused;
    reset();
    put("get=%d,%d,%c,%d,%d,%lld,%.2f,%.2f", (*env)->GetBooleanField(env, o, z), (*env)->GetByteField(env, o, b),
        (*env)->GetCharField(env, o, ch), (*env)->GetShortField(env, o, s), (*env)->GetIntField(env, o, i),
        (long long) (*env)->GetLongField(env, o, j), (*env)->GetFloatField(env, o, f), (*env)->GetDoubleField(env, o, d));
    putString(env, "o", (*env)->GetObjectField(env, o, ob));
    (*env)->SetBooleanField(env, o, z, JNI_FALSE);
    (*env)->SetByteField(env, o, b, 100);
    (*env)->SetCharField(env, o, ch, 0xFF21);
    (*env)->SetShortField(env, o, s, 31000);
    (*env)->SetIntField(env, o, i, -5);
    (*env)->SetLongField(env, o, j, -6000000000LL);
    (*env)->SetFloatField(env, o, f, -0.75f);
    (*env)->SetDoubleField(env, o, d, 1e100);
    (*env)->SetObjectField(env, o, ob, (*env)->GetStaticObjectField(env, c, so));
    put("set=%d,%d,%x,%d,%d,%lld,%.2f,%g", (*env)->GetBooleanField(env, o, z), (*env)->GetByteField(env, o, b),
        (*env)->GetCharField(env, o, ch), (*env)->GetShortField(env, o, s), (*env)->GetIntField(env, o, i),
        (long long) (*env)->GetLongField(env, o, j), (*env)->GetFloatField(env, o, f), (*env)->GetDoubleField(env, o, d));
    putString(env, "o", (*env)->GetObjectField(env, o, ob));
    put("static=%d,%d,%c,%d,%d,%lld,%.2f,%.2f", (*env)->GetStaticBooleanField(env, c, sz), (*env)->GetStaticByteField(env, c, sb),
        (*env)->GetStaticCharField(env, c, sc), (*env)->GetStaticShortField(env, c, ss), (*env)->GetStaticIntField(env, c, si),
        (long long) (*env)->GetStaticLongField(env, c, sj), (*env)->GetStaticFloatField(env, c, sf), (*env)->GetStaticDoubleField(env, c, sd));
    (*env)->SetStaticBooleanField(env, c, sz, JNI_FALSE);
    (*env)->SetStaticByteField(env, c, sb, -8);
    (*env)->SetStaticCharField(env, c, sc, 'y');
    (*env)->SetStaticFloatField(env, c, sf, 8.5f);
    (*env)->SetStaticDoubleField(env, c, sd, -9.5);
    put("static-set=%d,%d,%c,%.2f,%.2f", (*env)->GetStaticBooleanField(env, c, sz), (*env)->GetStaticByteField(env, c, sb),
        (*env)->GetStaticCharField(env, c, sc), (*env)->GetStaticFloatField(env, c, sf), (*env)->GetStaticDoubleField(env, c, sd));
    put("reflected=%d,%d", (*env)->FromReflectedField(env, (jobject) reflected) == i, (*env)->GetIntField(env, o, (*env)->FromReflectedField(env, (jobject) reflected)));
    (*env)->GetFieldID(env, c, "nope", "I");
    put("%s", pendingName(env));
    (*env)->GetFieldID(env, c, "si", "I");
    put("%s", pendingName(env));
    return out;
}

/* Method calls on base (a Calls) and sub (a Calls.Sub), and through a reflected Method. */
const char *methods(JavaVM *vm, jlong base, jlong sub, jlong reflected) {
    JNIEnv *env = envOf(vm);
    jobject b = (jobject) base, s = (jobject) sub;
    jclass c = (*env)->GetObjectClass(env, b);
    jvalue args[8];
    reset();
    putString(env, "name", (*env)->CallObjectMethodA(env, s, (*env)->GetMethodID(env, c, "name", "()Ljava/lang/String;"), NULL));
    args[0].s = 21;
    put("twice=%d,%d", (*env)->CallShortMethodA(env, b, (*env)->GetMethodID(env, c, "twice", "(S)S"), args),
        (*env)->CallShortMethodA(env, s, (*env)->GetMethodID(env, c, "twice", "(S)S"), args));
    args[0].i = 1; args[1].j = 20000000000LL; args[2].d = 300.9; args[3].f = 4000.5f;
    args[4].b = -5; args[5].c = 60; args[6].s = 700; args[7].z = JNI_TRUE;
    put("sum=%lld", (long long) (*env)->CallLongMethodA(env, b, (*env)->GetMethodID(env, c, "sum", "(IJDFBCSZ)J"), args));
    (*env)->CallVoidMethodA(env, s, (*env)->GetMethodID(env, c, "v", "()V"), NULL);
    putString(env, "void", (*env)->GetStaticObjectField(env, c, (*env)->GetStaticFieldID(env, c, "stored", "Ljava/lang/String;")));
    put("nonvirtual=%d,%d,%c,%d,%d,%lld,%.2f,%.2f", (*env)->CallNonvirtualBooleanMethodA(env, s, c, (*env)->GetMethodID(env, c, "isBase", "()Z"), NULL),
        (*env)->CallNonvirtualByteMethodA(env, s, c, (*env)->GetMethodID(env, c, "b", "()B"), NULL),
        (*env)->CallNonvirtualCharMethodA(env, s, c, (*env)->GetMethodID(env, c, "c", "()C"), NULL),
        (*env)->CallNonvirtualShortMethodA(env, s, c, (*env)->GetMethodID(env, c, "s", "()S"), NULL),
        (*env)->CallNonvirtualIntMethodA(env, s, c, (*env)->GetMethodID(env, c, "i", "()I"), NULL),
        (long long) (*env)->CallNonvirtualLongMethodA(env, s, c, (*env)->GetMethodID(env, c, "j", "()J"), NULL),
        (*env)->CallNonvirtualFloatMethodA(env, s, c, (*env)->GetMethodID(env, c, "f", "()F"), NULL),
        (*env)->CallNonvirtualDoubleMethodA(env, s, c, (*env)->GetMethodID(env, c, "d", "()D"), NULL));
    putString(env, "object", (*env)->CallNonvirtualObjectMethodA(env, s, c, (*env)->GetMethodID(env, c, "o", "()Ljava/lang/Object;"), NULL));
    (*env)->CallNonvirtualVoidMethodA(env, s, c, (*env)->GetMethodID(env, c, "v", "()V"), NULL);
    putString(env, "void", (*env)->GetStaticObjectField(env, c, (*env)->GetStaticFieldID(env, c, "stored", "Ljava/lang/String;")));
    args[0].z = JNI_FALSE;
    put("static=%d", (*env)->CallStaticBooleanMethodA(env, c, (*env)->GetStaticMethodID(env, c, "not", "(Z)Z"), args));
    args[0].b = 9;
    put("%d", (*env)->CallStaticByteMethodA(env, c, (*env)->GetStaticMethodID(env, c, "negB", "(B)B"), args));
    args[0].c = 'q';
    put("%c", (*env)->CallStaticCharMethodA(env, c, (*env)->GetStaticMethodID(env, c, "upper", "(C)C"), args));
    args[0].s = 300;
    put("%d", (*env)->CallStaticShortMethodA(env, c, (*env)->GetStaticMethodID(env, c, "negS", "(S)S"), args));
    args[0].i = 70000;
    put("%d", (*env)->CallStaticIntMethodA(env, c, (*env)->GetStaticMethodID(env, c, "negI", "(I)I"), args));
    args[0].j = 1LL << 40;
    put("%lld", (long long) (*env)->CallStaticLongMethodA(env, c, (*env)->GetStaticMethodID(env, c, "negJ", "(J)J"), args));
    args[0].f = 3.0f;
    put("%.2f", (*env)->CallStaticFloatMethodA(env, c, (*env)->GetStaticMethodID(env, c, "half", "(F)F"), args));
    args[0].d = 5.0;
    put("%.2f", (*env)->CallStaticDoubleMethodA(env, c, (*env)->GetStaticMethodID(env, c, "halfD", "(D)D"), args));
    args[0].l = (*env)->CallObjectMethodA(env, b, (*env)->GetMethodID(env, c, "name", "()Ljava/lang/String;"), NULL);
    args[1].l = (*env)->CallObjectMethodA(env, s, (*env)->GetMethodID(env, c, "name", "()Ljava/lang/String;"), NULL);
    putString(env, "concat", (*env)->CallStaticObjectMethodA(env, c, (*env)->GetStaticMethodID(env, c, "concat", "(Ljava/lang/String;Ljava/lang/Object;)Ljava/lang/String;"), args));
    (*env)->CallStaticVoidMethodA(env, c, (*env)->GetStaticMethodID(env, c, "put", "(Ljava/lang/String;)V"), args);
    putString(env, "put", (*env)->GetStaticObjectField(env, c, (*env)->GetStaticFieldID(env, c, "stored", "Ljava/lang/String;")));
    args[0].i = 1;
    put("reflected=%d,%d", (*env)->CallNonvirtualIntMethodA(env, s, c, (*env)->FromReflectedMethod(env, (jobject) reflected), args),
        (*env)->CallStaticIntMethodA(env, c, (*env)->GetStaticMethodID(env, c, "negI", "(I)I"), args));
    args[0].l = args[1].l;
    (*env)->CallStaticVoidMethodA(env, c, (*env)->GetStaticMethodID(env, c, "fail", "(Ljava/lang/String;)V"), args);
    put("check=%d", (*env)->ExceptionCheck(env));
    put("%s", pendingName(env));
    put("check=%d", (*env)->ExceptionCheck(env));
    (*env)->GetMethodID(env, c, "nope", "()V");
    put("%s", pendingName(env));
    (*env)->GetStaticMethodID(env, c, "name", "()Ljava/lang/String;");
    put("%s", pendingName(env));
    return out;
}

/* Strings: s is a guest string with non-ASCII chars. */
const char *strings(JavaVM *vm, jlong string, jlong unused1, jlong unused2) {
    JNIEnv *env = envOf(vm);
    jstring s = (jstring) string;
    jboolean isCopy = JNI_FALSE;
    const jchar *chars;
    const char *utf;
    char region[64];
    jsize length, utfLength, i;
    (void) unused1;
    (void) unused2;
    reset();
    length = (*env)->GetStringLength(env, s);
    put("length=%d", length);
    chars = (*env)->GetStringChars(env, s, &isCopy);
    put("chars=");
    for (i = 0; i < length; i++) {
        put("%x", chars[i]);
    }
    put("copy=%d", isCopy);
    (*env)->ReleaseStringChars(env, s, chars);
    utfLength = (*env)->GetStringUTFLength(env, s);
    utf = (*env)->GetStringUTFChars(env, s, &isCopy);
    put("utf=%d,%d", utfLength, (int) strlen(utf));
    for (i = 0; i < utfLength; i++) {
        put("%02x", (unsigned char) utf[i]);
    }
    (*env)->ReleaseStringUTFChars(env, s, utf);
    memset(region, 0, sizeof(region));
    (*env)->GetStringUTFRegion(env, s, 1, 2, region);
    put("region=");
    for (i = 0; region[i] != '\0'; i++) {
        put("%02x", (unsigned char) region[i]);
    }
    (*env)->GetStringUTFRegion(env, s, length - 1, 2, region);
    put("%s", pendingName(env));
    isCopy = JNI_FALSE;
    chars = (*env)->GetStringCritical(env, s, &isCopy);
    put("critical=%x,%x,%d", chars[0], chars[length - 1], isCopy);
    (*env)->ReleaseStringCritical(env, s, chars);
    return out;
}

/* Arrays: ints is an int[] {1, 2, 3}, strings a String[] {"a", "b"}. */
const char *arrays(JavaVM *vm, jlong ints, jlong strings, jlong doubles) {
    JNIEnv *env = envOf(vm);
    jintArray a = (jintArray) ints;
    jobjectArray o = (jobjectArray) strings;
    jdoubleArray d = (jdoubleArray) doubles;
    jboolean isCopy = JNI_FALSE;
    jint *e;
    jdouble *crit;
    jarray made[5];
    const char *types[5] = {"[Z", "[B", "[C", "[F", "[D"};
    int k;
    reset();
    put("length=%d", (*env)->GetArrayLength(env, a));
    made[0] = (*env)->NewBooleanArray(env, 2);
    made[1] = (*env)->NewByteArray(env, 3);
    made[2] = (*env)->NewCharArray(env, 4);
    made[3] = (*env)->NewFloatArray(env, 5);
    made[4] = (*env)->NewDoubleArray(env, 6);
    put("new=");
    for (k = 0; k < 5; k++) {
        put("%d%s", (*env)->GetArrayLength(env, made[k]), (*env)->IsInstanceOf(env, made[k], (*env)->FindClass(env, types[k])) ? "" : "!");
    }
    (*env)->NewByteArray(env, -1);
    put("%s", pendingName(env));
    e = (*env)->GetIntArrayElements(env, a, &isCopy);
    e[0] = 10;
    (*env)->ReleaseIntArrayElements(env, a, e, 0);
    e = (*env)->GetIntArrayElements(env, a, NULL);
    put("mode0=%d,copy=%d", e[0], isCopy);
    e[1] = 20;
    (*env)->ReleaseIntArrayElements(env, a, e, JNI_COMMIT);
    e[2] = 30;
    (*env)->ReleaseIntArrayElements(env, a, e, JNI_ABORT);
    e = (*env)->GetIntArrayElements(env, a, NULL);
    put("commit-abort=%d,%d,%d", e[0], e[1], e[2]);
    (*env)->ReleaseIntArrayElements(env, a, e, JNI_ABORT);
    crit = (*env)->GetPrimitiveArrayCritical(env, d, NULL);
    crit[1] = crit[0] * 10;
    (*env)->ReleasePrimitiveArrayCritical(env, d, crit, 0);
    putString(env, "get", (*env)->GetObjectArrayElement(env, o, 1));
    (*env)->SetObjectArrayElement(env, o, 0, (*env)->GetObjectArrayElement(env, o, 1));
    putString(env, "set", (*env)->GetObjectArrayElement(env, o, 0));
    (*env)->GetObjectArrayElement(env, o, 2);
    put("%s", pendingName(env));
    (*env)->SetObjectArrayElement(env, o, -1, NULL);
    put("%s", pendingName(env));
    (*env)->SetObjectArrayElement(env, o, 0, a);
    put("%s", pendingName(env));
    return out;
}

/* The Get/Release elements pair of each primitive array kind that has both: each element doubled. */
const char *elements(JavaVM *vm, jlong bytes, jlong chars, jlong shorts) {
    JNIEnv *env = envOf(vm);
    jclass natives = (*env)->FindClass(env, "guest/jni/Natives");
    jlongArray longs = (*env)->CallStaticObjectMethodA(env, natives, (*env)->GetStaticMethodID(env, natives, "longs", "()[J"), NULL);
    jfloatArray floats = (*env)->CallStaticObjectMethodA(env, natives, (*env)->GetStaticMethodID(env, natives, "floats", "()[F"), NULL);
    jdoubleArray doubles = (*env)->CallStaticObjectMethodA(env, natives, (*env)->GetStaticMethodID(env, natives, "doubles", "()[D"), NULL);
    jbooleanArray booleans = (*env)->CallStaticObjectMethodA(env, natives, (*env)->GetStaticMethodID(env, natives, "booleans", "()[Z"), NULL);
    jbyte *b = (*env)->GetByteArrayElements(env, (jbyteArray) bytes, NULL);
    jchar *c = (*env)->GetCharArrayElements(env, (jcharArray) chars, NULL);
    jshort *s = (*env)->GetShortArrayElements(env, (jshortArray) shorts, NULL);
    jlong *l = (*env)->GetLongArrayElements(env, longs, NULL);
    jfloat *f = (*env)->GetFloatArrayElements(env, floats, NULL);
    jdouble *d = (*env)->GetDoubleArrayElements(env, doubles, NULL);
    jboolean *z = (*env)->GetBooleanArrayElements(env, booleans, NULL);
    reset();
    b[1] *= 2; c[1] = 'B'; s[1] *= 2; l[1] *= 2; f[0] *= 2; d[1] *= 2;
    (*env)->ReleaseByteArrayElements(env, (jbyteArray) bytes, b, 0);
    (*env)->ReleaseCharArrayElements(env, (jcharArray) chars, c, 0);
    (*env)->ReleaseShortArrayElements(env, (jshortArray) shorts, s, 0);
    (*env)->ReleaseLongArrayElements(env, longs, l, 0);
    (*env)->ReleaseFloatArrayElements(env, floats, f, 0);
    (*env)->ReleaseDoubleArrayElements(env, doubles, d, 0);
    put("booleans=%d,%d,%d", z[0], z[1], z[2]);
    b = (*env)->GetByteArrayElements(env, (jbyteArray) bytes, NULL);
    c = (*env)->GetCharArrayElements(env, (jcharArray) chars, NULL);
    s = (*env)->GetShortArrayElements(env, (jshortArray) shorts, NULL);
    l = (*env)->GetLongArrayElements(env, longs, NULL);
    f = (*env)->GetFloatArrayElements(env, floats, NULL);
    d = (*env)->GetDoubleArrayElements(env, doubles, NULL);
    put("bytes=%d,%d chars=%c%c shorts=%d,%d longs=%lld,%lld floats=%.2f doubles=%.2f,%.2f", b[0], b[1], c[0], c[1], s[0], s[1],
        (long long) l[0], (long long) l[1], f[0], d[0], d[1]);
    (*env)->ReleaseByteArrayElements(env, (jbyteArray) bytes, b, JNI_ABORT);
    (*env)->ReleaseCharArrayElements(env, (jcharArray) chars, c, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, (jshortArray) shorts, s, JNI_ABORT);
    (*env)->ReleaseLongArrayElements(env, longs, l, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, floats, f, JNI_ABORT);
    (*env)->ReleaseDoubleArrayElements(env, doubles, d, JNI_ABORT);
    (*env)->ReleasePrimitiveArrayCritical(env, booleans, z, JNI_ABORT);
    return out;
}

/* Exceptions: a guest exception raised by a call, checked, read, cleared and described. */
const char *exceptions(JavaVM *vm, jlong unused1, jlong unused2, jlong unused3) {
    JNIEnv *env = envOf(vm);
    jclass calls = (*env)->FindClass(env, "guest/jni/Calls");
    jmethodID fail = (*env)->GetStaticMethodID(env, calls, "fail", "(Ljava/lang/String;)V");
    jvalue args[1];
    jthrowable t;
    (void) unused1;
    (void) unused2;
    (void) unused3;
    reset();
    put("before=%d,%d", (*env)->ExceptionCheck(env), (*env)->ExceptionOccurred(env) == NULL);
    args[0].l = (*env)->GetStaticObjectField(env, calls, (*env)->GetStaticFieldID(env, calls, "stored", "Ljava/lang/String;"));
    (*env)->CallStaticVoidMethodA(env, calls, fail, args);
    t = (*env)->ExceptionOccurred(env);
    put("pending=%d,%d", (*env)->ExceptionCheck(env), (*env)->IsInstanceOf(env, t, (*env)->FindClass(env, "java/lang/IllegalStateException")));
    (*env)->ExceptionClear(env);
    put("cleared=%d,%d", (*env)->ExceptionCheck(env), (*env)->ExceptionOccurred(env) == NULL);
    (*env)->CallStaticVoidMethodA(env, calls, fail, args);
    (*env)->ExceptionDescribe(env);
    put("described=%d", (*env)->ExceptionCheck(env));
    return out;
}

/* FatalError: does not return to the caller's caller. */
const char *fatal(JavaVM *vm, jlong unused1, jlong unused2, jlong unused3) {
    JNIEnv *env = envOf(vm);
    (void) unused1;
    (void) unused2;
    (void) unused3;
    (*env)->FatalError(env, "native gave up");
    return "returned";
}

static JavaVM *contendedVM;
static jobject contendedObject;
static volatile int contendedStarted;
static volatile int contendedCounter;
static int contendedSeen;
static int contendedResults[4];

static void *contender(void *unused) {
    JNIEnv *env = NULL;
    (void) unused;
    contendedResults[0] = (*contendedVM)->AttachCurrentThread(contendedVM, (void **) &env, NULL);
    contendedStarted = 1;
    if (env == NULL) {
        return NULL;
    }
    contendedResults[1] = (*env)->MonitorEnter(env, contendedObject);
    contendedSeen = contendedCounter;
    contendedResults[2] = (*env)->MonitorExit(env, contendedObject);
    contendedResults[3] = (*contendedVM)->DetachCurrentThread(contendedVM);
    return NULL;
}

/* Monitors: enter and exit, exit of a monitor not held, and a monitor contended by a native thread. */
const char *monitors(JavaVM *vm, jlong global, jlong unused1, jlong unused2) {
    JNIEnv *env = envOf(vm);
    jobject o = (jobject) global;
    pthread_t thread;
    (void) unused1;
    (void) unused2;
    reset();
    put("enter=%d,%d", (*env)->MonitorEnter(env, o), (*env)->MonitorEnter(env, o));
    put("exit=%d,%d", (*env)->MonitorExit(env, o), (*env)->MonitorExit(env, o));
    put("again=%d", (*env)->MonitorExit(env, o));
    put("%s", pendingName(env));
    contendedVM = vm;
    contendedObject = o;
    contendedStarted = 0;
    contendedCounter = 0;
    (*env)->MonitorEnter(env, o);
    pthread_create(&thread, NULL, contender, NULL);
    while (!contendedStarted) {
        usleep(1000);
    }
    usleep(200000);
    contendedCounter = 1;
    (*env)->MonitorExit(env, o);
    pthread_join(thread, NULL);
    put("contended=%d,%d,%d,%d seen=%d", contendedResults[0], contendedResults[1], contendedResults[2], contendedResults[3], contendedSeen);
    return out;
}

/* Direct buffers over malloc'ed memory, and the same queries on an object that is no buffer. */
const char *buffers(JavaVM *vm, jlong other, jlong unused1, jlong unused2) {
    JNIEnv *env = envOf(vm);
    jclass natives = (*env)->FindClass(env, "guest/jni/Natives");
    char *memory = malloc(16);
    jobject buffer;
    jvalue args[1];
    (void) unused1;
    (void) unused2;
    reset();
    memory[0] = 42;
    buffer = (*env)->NewDirectByteBuffer(env, memory, 16);
    put("address=%d capacity=%lld", (*env)->GetDirectBufferAddress(env, buffer) == memory, (long long) (*env)->GetDirectBufferCapacity(env, buffer));
    args[0].l = buffer;
    putString(env, "guest", (*env)->CallStaticObjectMethodA(env, natives,
        (*env)->GetStaticMethodID(env, natives, "describe", "(Ljava/nio/ByteBuffer;)Ljava/lang/String;"), args));
    put("other=%d,%lld", (*env)->GetDirectBufferAddress(env, (jobject) other) == NULL, (long long) (*env)->GetDirectBufferCapacity(env, (jobject) other));
    free(memory);
    return out;
}

/* The JNI version, and the virtual-thread query on a platform thread and on an object that is no thread. */
const char *version(JavaVM *vm, jlong thread, jlong other, jlong unused) {
    JNIEnv *env = envOf(vm);
    const struct JNINativeInterface21 *functions = (const struct JNINativeInterface21 *) *env;
    (void) unused;
    reset();
    put("version=%x", (*env)->GetVersion(env));
    put("virtual=%d,%d", functions->IsVirtualThread(env, (jobject) thread), functions->IsVirtualThread(env, (jobject) other));
    return out;
}

static char workerReport[1024];

static void *worker(void *daemon) {
    JNIEnv *env = NULL;
    JavaVMAttachArgs args;
    jclass natives, threadClass;
    jobject thread;
    jstring name;
    const char *chars;
    int before, attached, after;
    before = (*contendedVM)->GetEnv(contendedVM, (void **) &env, JNI_VERSION_10);
    args.version = JNI_VERSION_10;
    args.name = daemon ? "native-daemon" : "native-worker";
    args.group = NULL;
    attached = daemon ? (*contendedVM)->AttachCurrentThreadAsDaemon(contendedVM, (void **) &env, &args)
                      : (*contendedVM)->AttachCurrentThread(contendedVM, (void **) &env, &args);
    natives = (*env)->FindClass(env, "guest/jni/Natives");
    threadClass = (*env)->FindClass(env, "java/lang/Thread");
    thread = (*env)->CallStaticObjectMethodA(env, natives, (*env)->GetStaticMethodID(env, natives, "currentThread", "()Ljava/lang/Thread;"), NULL);
    name = (*env)->CallStaticObjectMethodA(env, natives, (*env)->GetStaticMethodID(env, natives, "currentThreadName", "()Ljava/lang/String;"), NULL);
    chars = (*env)->GetStringUTFChars(env, name, NULL);
    snprintf(workerReport, sizeof(workerReport), "getenv=%d attach=%d name=%s daemon=%d", before, attached, chars,
             (*env)->CallNonvirtualBooleanMethodA(env, thread, threadClass, (*env)->GetMethodID(env, threadClass, "isDaemon", "()Z"), NULL));
    (*env)->ReleaseStringUTFChars(env, name, chars);
    attached = (*contendedVM)->DetachCurrentThread(contendedVM);
    after = (*contendedVM)->GetEnv(contendedVM, (void **) &env, JNI_VERSION_10);
    snprintf(workerReport + strlen(workerReport), sizeof(workerReport) - strlen(workerReport), " detach=%d getenv=%d", attached, after);
    return NULL;
}

/* The invocation interface: GetEnv, JNI_GetCreatedJavaVMs (its address in createdVMs), native threads attaching. */
const char *invocation(JavaVM *vm, jlong createdVMs, jlong unused1, jlong unused2) {
    JNIEnv *env = NULL, *env2 = NULL;
    JavaVM *vms[2] = {NULL, NULL};
    jsize count = -1;
    pthread_t thread;
    int k;
    (void) unused1;
    (void) unused2;
    reset();
    put("getenv=%d,%d", (*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8), (*vm)->GetEnv(vm, (void **) &env2, 0x00150000));
    put("same=%d", env != NULL && env == env2);
    put("versions=");
    {
        jint versions[] = {JNI_VERSION_1_1, JNI_VERSION_1_2, JNI_VERSION_1_4, JNI_VERSION_1_6, JNI_VERSION_1_8, JNI_VERSION_9, JNI_VERSION_10,
                           0x00130000, 0x00140000, 0x00150000, 0x00160000, 0x00010003, 0x30120000};
        for (k = 0; k < (int) (sizeof(versions) / sizeof(versions[0])); k++) {
            put("%d", (*vm)->GetEnv(vm, (void **) &env2, versions[k]));
        }
    }
    put("cleared=%d", env2 == NULL);
    put("created=%d", ((GetCreatedJavaVMs) createdVMs)(vms, 2, &count));
    put("%d,%d,%d", count, vms[0] == vm, vms[1] == NULL);
    put("main-detach=%d", (*vm)->DetachCurrentThread(vm));
    contendedVM = vm;
    for (k = 0; k < 2; k++) {
        pthread_create(&thread, NULL, worker, k == 0 ? NULL : (void *) 1);
        pthread_join(thread, NULL);
        put("[%s]", workerReport);
    }
    return out;
}

/* DestroyJavaVM: the VM runs its shutdown hooks and is gone. */
const char *destroy(JavaVM *vm, jlong unused1, jlong unused2, jlong unused3) {
    (void) unused1;
    (void) unused2;
    (void) unused3;
    reset();
    put("destroy=%d", (*vm)->DestroyJavaVM(vm));
    return out;
}
