/*
 * The native side of the management (JMM) tests: each entry point is handed the JavaVM* of the VM
 * under test, the address of the VM's JVM_GetManagement and up to two JNI handles of guest
 * objects, gets a JNIEnv* and the management table, calls through the table and returns what it
 * saw as text. The table's layout is the one that vm/Management.java declares (the JDK ships no
 * header for it).
 */
#include <jni.h>
#include "results.h"
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>

/* jmmVMGlobal as Management declares it: 32 bytes. */
typedef struct {
    jstring name;
    jvalue value;
    jint type;
    jint origin;
    jint flags;
    jint reserved;
} VMGlobal;

/* The management table, in the slot order of Management.JMM_INTERFACE. */
typedef struct {
    jint (JNICALL *GetVersion)(JNIEnv *env);
    jint (JNICALL *GetOptionalSupport)(JNIEnv *env, jint *support);
    jobject (JNICALL *GetMemoryUsage)(JNIEnv *env, jboolean heap);
    jobjectArray (JNICALL *GetMemoryPools)(JNIEnv *env, jobject manager);
    jobjectArray (JNICALL *GetMemoryManagers)(JNIEnv *env, jobject pool);
    jobject (JNICALL *GetMemoryPoolUsage)(JNIEnv *env, jobject pool);
    jobject (JNICALL *GetPeakMemoryPoolUsage)(JNIEnv *env, jobject pool);
    jobject (JNICALL *GetPoolCollectionUsage)(JNIEnv *env, jobject pool);
    jint (JNICALL *GetThreadInfo)(JNIEnv *env, jlongArray ids, jint maxDepth, jobjectArray infoArray);
    void (JNICALL *GetThreadAllocatedMemory)(JNIEnv *env, jlongArray ids, jlongArray sizeArray);
    jint (JNICALL *GetVMGlobals)(JNIEnv *env, jobjectArray names, VMGlobal *globals, jint count);
    jboolean (JNICALL *SetBoolAttribute)(JNIEnv *env, jint attribute, jboolean flag);
    jboolean (JNICALL *ResetStatistic)(JNIEnv *env, jlong handle, jint type);
} JmmTable;

typedef void *(JNICALL *GetManagement)(jint version);

#define JMM_VERSION_1 0x20010000
#define JMM_VERSION_3 0x20030000
#define JMM_THREAD_ALLOCATED_MEMORY 1
#define JMM_STAT_PEAK_POOL_USAGE 1


static JNIEnv *envOf(JavaVM *vm) {
    JNIEnv *env = NULL;
    (*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_10);
    return env;
}

/* Copies a guest string (NULL: "null") into buf. */
static const char *text(JNIEnv *env, jobject s, char *buf, size_t size) {
    const char *chars;
    if (s == NULL) {
        snprintf(buf, size, "null");
        return buf;
    }
    chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buf;
}

/* The result of a String-returning no-argument method of o. */
static const char *callString(JNIEnv *env, jobject o, const char *name, char *buf, size_t size) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), name, "()Ljava/lang/String;");
    return text(env, (*env)->CallObjectMethodA(env, o, m, NULL), buf, size);
}

static jlong callLong(JNIEnv *env, jobject o, const char *name) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), name, "()J");
    return (*env)->CallLongMethodA(env, o, m, NULL);
}

/* Whether a MemoryUsage is consistent: a guest MemoryUsage with used <= committed <= max (or no max). */
static int consistent(JNIEnv *env, jobject usage) {
    jlong used, committed, max;
    if (usage == NULL || !(*env)->IsInstanceOf(env, usage, (*env)->FindClass(env, "java/lang/management/MemoryUsage"))) {
        return 0;
    }
    used = callLong(env, usage, "getUsed");
    committed = callLong(env, usage, "getCommitted");
    max = callLong(env, usage, "getMax");
    return used >= 0 && used <= committed && (max == -1 || committed <= max);
}

/* The names of the MXBeans of an array, comma-separated. */
static const char *names(JNIEnv *env, jobjectArray beans) {
    static char buf[2048];
    char name[256];
    jsize i, n = (*env)->GetArrayLength(env, beans);
    buf[0] = '\0';
    for (i = 0; i < n; i++) {
        callString(env, (*env)->GetObjectArrayElement(env, beans, i), "getName", name, sizeof(name));
        if (i > 0) {
            strncat(buf, ",", sizeof(buf) - strlen(buf) - 1);
        }
        strncat(buf, name, sizeof(buf) - strlen(buf) - 1);
    }
    return buf;
}

/* The version checks of JVM_GetManagement, GetVersion and GetOptionalSupport. */
const char *version(JavaVM *vm, jlong getManagement, jlong unused1, jlong unused2) {
    GetManagement get = (GetManagement) (intptr_t) getManagement;
    JNIEnv *env = envOf(vm);
    JmmTable *jmm = (JmmTable *) get(JMM_VERSION_1);
    jint support = -1;
    (void) unused1;
    (void) unused2;
    reset();
    put("table=%d same=%d,%d", jmm != NULL, get(0x20020000) == jmm, get(JMM_VERSION_3) == jmm);
    put("unsupported=%d,%d,%d", get(0x20040000) == NULL, get(0x30010000) == NULL, get(0) == NULL);
    put("version=%x", jmm->GetVersion(env));
    put("support=%d", jmm->GetOptionalSupport(env, &support));
    put("%x", support);
    put("null=%d", jmm->GetOptionalSupport(env, NULL));
    return out;
}

/* Heap and non-heap usage. */
const char *memory(JavaVM *vm, jlong getManagement, jlong unused1, jlong unused2) {
    JNIEnv *env = envOf(vm);
    JmmTable *jmm = (JmmTable *) ((GetManagement) (intptr_t) getManagement)(JMM_VERSION_3);
    jobject heap = jmm->GetMemoryUsage(env, JNI_TRUE);
    jobject nonHeap = jmm->GetMemoryUsage(env, JNI_FALSE);
    (void) unused1;
    (void) unused2;
    reset();
    put("heap=%d,%d", consistent(env, heap), callLong(env, heap, "getUsed") > 0);
    put("nonheap=%d,%d", consistent(env, nonHeap), callLong(env, nonHeap, "getUsed") > 0);
    return out;
}

/*
 * Pools and managers, each pool's usages, the managers of the first pool and the pools of the
 * first manager, and resetting a pool's peak usage; notAPool is a handle of some other object.
 */
const char *pools(JavaVM *vm, jlong getManagement, jlong notAPool, jlong unused) {
    JNIEnv *env = envOf(vm);
    JmmTable *jmm = (JmmTable *) ((GetManagement) (intptr_t) getManagement)(JMM_VERSION_3);
    jobjectArray pools = jmm->GetMemoryPools(env, NULL);
    jobjectArray managers = jmm->GetMemoryManagers(env, NULL);
    jclass collectorClass = (*env)->FindClass(env, "java/lang/management/GarbageCollectorMXBean");
    jsize i, n = (*env)->GetArrayLength(env, pools);
    int usages = 0, peaks = 0, collections = 0, collectors = 0;
    jobject pool0 = (*env)->GetObjectArrayElement(env, pools, 0);
    (void) unused;
    reset();
    put("pools=%s", names(env, pools));
    put("managers=%s", names(env, managers));
    for (i = 0; i < (*env)->GetArrayLength(env, managers); i++) {
        collectors += (*env)->IsInstanceOf(env, (*env)->GetObjectArrayElement(env, managers, i), collectorClass);
    }
    put("collectors=%d", collectors);
    for (i = 0; i < n; i++) {
        jobject pool = (*env)->GetObjectArrayElement(env, pools, i);
        jobject collection = jmm->GetPoolCollectionUsage(env, pool);
        usages += consistent(env, jmm->GetMemoryPoolUsage(env, pool));
        peaks += consistent(env, jmm->GetPeakMemoryPoolUsage(env, pool));
        collections += collection != NULL && consistent(env, collection);
    }
    put("usage=%d peak=%d collection=%d", usages, peaks, collections);
    put("pool0-managers=%s", names(env, jmm->GetMemoryManagers(env, pool0)));
    put("manager0-pools=%s", names(env, jmm->GetMemoryPools(env, (*env)->GetObjectArrayElement(env, managers, 0))));
    put("reset=%d,%d,%d", jmm->ResetStatistic(env, (jlong) (intptr_t) pool0, JMM_STAT_PEAK_POOL_USAGE),
        jmm->ResetStatistic(env, (jlong) (intptr_t) notAPool, JMM_STAT_PEAK_POOL_USAGE), jmm->ResetStatistic(env, (jlong) (intptr_t) pool0, 99));
    put("peak-after-reset=%d", consistent(env, jmm->GetPeakMemoryPoolUsage(env, pool0)));
    jmm->GetMemoryPoolUsage(env, (jobject) (intptr_t) notAPool);
    put("%s", pendingName(env));
    return out;
}

/* One ThreadInfo: name, state, daemon, priority, lock and the frames of its stack. */
static void putThreadInfo(JNIEnv *env, jobject info) {
    jclass c;
    jobject lock, frames;
    char name[64], state[32], frame[128], method[64];
    jsize i, n;
    if (info == NULL) {
        put("null");
        return;
    }
    c = (*env)->GetObjectClass(env, info);
    text(env, (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, c, "threadName", "Ljava/lang/String;")), name, sizeof(name));
    callString(env, (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, c, "threadState", "Ljava/lang/Thread$State;")), "name", state, sizeof(state));
    put("%s:%s,daemon=%d,priority=%d", name, state,
        (*env)->GetBooleanField(env, info, (*env)->GetFieldID(env, c, "daemon", "Z")),
        (*env)->GetIntField(env, info, (*env)->GetFieldID(env, c, "priority", "I")));
    lock = (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, c, "lock", "Ljava/lang/management/LockInfo;"));
    if (lock == NULL) {
        put("lock=null");
    } else {
        jclass waiter = (*env)->FindClass(env, "guest/management/Waiter");
        jclass system = (*env)->FindClass(env, "java/lang/System");
        jvalue arg;
        jint hash;
        arg.l = (*env)->GetStaticObjectField(env, waiter, (*env)->GetStaticFieldID(env, waiter, "LOCK", "Ljava/lang/Object;"));
        hash = (*env)->CallStaticIntMethodA(env, system, (*env)->GetStaticMethodID(env, system, "identityHashCode", "(Ljava/lang/Object;)I"), &arg);
        put("lock=%s,same=%d", callString(env, lock, "getClassName", frame, sizeof(frame)),
            (*env)->GetIntField(env, lock, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, lock), "identityHashCode", "I")) == hash);
    }
    frames = (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, c, "stackTrace", "[Ljava/lang/StackTraceElement;"));
    n = (*env)->GetArrayLength(env, frames);
    put("frames=%d", n);
    for (i = 0; i < n; i++) {
        jobject e = (*env)->GetObjectArrayElement(env, frames, i);
        put("%s.%s", callString(env, e, "getClassName", frame, sizeof(frame)), callString(env, e, "getMethodName", method, sizeof(method)));
    }
}

/* GetThreadInfo for the thread ids of the long[] ids into the ThreadInfo[] infos: full stacks, then two frames. */
const char *threads(JavaVM *vm, jlong getManagement, jlong ids, jlong infos) {
    JNIEnv *env = envOf(vm);
    JmmTable *jmm = (JmmTable *) ((GetManagement) (intptr_t) getManagement)(JMM_VERSION_3);
    jobjectArray infoArray = (jobjectArray) (intptr_t) infos;
    jsize i, n = (*env)->GetArrayLength(env, infoArray);
    reset();
    put("full=%d", jmm->GetThreadInfo(env, (jlongArray) (intptr_t) ids, -1, infoArray));
    for (i = 0; i < n; i++) {
        putThreadInfo(env, (*env)->GetObjectArrayElement(env, infoArray, i));
    }
    put("depth2=%d", jmm->GetThreadInfo(env, (jlongArray) (intptr_t) ids, 2, infoArray));
    for (i = 0; i < n; i++) {
        jobject info = (*env)->GetObjectArrayElement(env, infoArray, i);
        put("%d", info == NULL ? -1 : (*env)->GetArrayLength(env, (*env)->GetObjectField(env, info,
            (*env)->GetFieldID(env, (*env)->GetObjectClass(env, info), "stackTrace", "[Ljava/lang/StackTraceElement;"))));
    }
    jmm->GetThreadInfo(env, (jlongArray) (intptr_t) ids, -2, infoArray);
    put("%s", pendingName(env));
    return out;
}

/*
 * The bytes allocated by the threads of the long[] ids, into the long[] sizes: each -1, 0 or
 * positive, and whether the second thread's are at least a MB.
 */
static void putAllocated(JNIEnv *env, JmmTable *jmm, jlongArray ids, jlongArray sizes) {
    jlong *values;
    jsize i, n = (*env)->GetArrayLength(env, sizes);
    jmm->GetThreadAllocatedMemory(env, ids, sizes);
    values = (*env)->GetLongArrayElements(env, sizes, NULL);
    for (i = 0; i < n; i++) {
        put("%s", values[i] < 0 ? "-1" : values[i] > 0 ? "+" : "0");
    }
    put("MB=%d", values[1] >= (1 << 20));
    (*env)->ReleaseLongArrayElements(env, sizes, values, JNI_ABORT);
}

/* Allocated memory, switched off and on with SetBoolAttribute. */
const char *allocated(JavaVM *vm, jlong getManagement, jlong ids, jlong sizes) {
    JNIEnv *env = envOf(vm);
    JmmTable *jmm = (JmmTable *) ((GetManagement) (intptr_t) getManagement)(JMM_VERSION_3);
    reset();
    put("on:");
    putAllocated(env, jmm, (jlongArray) (intptr_t) ids, (jlongArray) (intptr_t) sizes);
    put("set=%d", jmm->SetBoolAttribute(env, JMM_THREAD_ALLOCATED_MEMORY, JNI_FALSE));
    put("off:");
    putAllocated(env, jmm, (jlongArray) (intptr_t) ids, (jlongArray) (intptr_t) sizes);
    put("set=%d,%d", jmm->SetBoolAttribute(env, JMM_THREAD_ALLOCATED_MEMORY, JNI_TRUE), jmm->SetBoolAttribute(env, 99, JNI_TRUE));
    put("on:");
    putAllocated(env, jmm, (jlongArray) (intptr_t) ids, (jlongArray) (intptr_t) sizes);
    return out;
}

/* One jmmVMGlobal: name:type:origin:flags:value. */
static void putGlobal(JNIEnv *env, VMGlobal *g) {
    char name[64], value[512];
    if (g->name == NULL) {
        put("none");
        return;
    }
    text(env, g->name, name, sizeof(name));
    switch (g->type) {
        case 1:
            snprintf(value, sizeof(value), "%s", g->value.z ? "true" : "false");
            break;
        case 2:
            text(env, g->value.l, value, sizeof(value));
            break;
        default:
            snprintf(value, sizeof(value), "%lld", (long long) g->value.j);
    }
    put("%s:%d:%d:%d:%s", name, g->type, g->origin, g->flags, value);
}

/* All VM globals, then those named by the String[] names, after switching ThreadAllocatedMemory off. */
const char *globals(JavaVM *vm, jlong getManagement, jlong names, jlong unused) {
    JNIEnv *env = envOf(vm);
    JmmTable *jmm = (JmmTable *) ((GetManagement) (intptr_t) getManagement)(JMM_VERSION_3);
    VMGlobal all[16];
    jint i, n;
    (void) unused;
    reset();
    n = jmm->GetVMGlobals(env, NULL, all, 16);
    put("all=%d", n);
    for (i = 0; i < n; i++) {
        putGlobal(env, &all[i]);
    }
    put("first=%d", jmm->GetVMGlobals(env, NULL, all, 1));
    jmm->SetBoolAttribute(env, JMM_THREAD_ALLOCATED_MEMORY, JNI_FALSE);
    memset(all, 0xff, sizeof(all));
    n = (*env)->GetArrayLength(env, (jobjectArray) (intptr_t) names);
    put("named=%d", jmm->GetVMGlobals(env, (jobjectArray) (intptr_t) names, all, n));
    for (i = 0; i < n; i++) {
        putGlobal(env, &all[i]);
    }
    jmm->GetVMGlobals(env, NULL, NULL, 1);
    put("%s", pendingName(env));
    return out;
}
