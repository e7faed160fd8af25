/*
 * The native side of the JVMTI tests: each entry point is handed the JavaVM* of the VM under test,
 * gets jvmtiEnv* environments through the invocation interface's GetEnv, calls JVMTI functions
 * through their table and returns what it saw as text.
 */
#include <jni.h>
#include "results.h"
#include <jvmti.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>


/* Environments for the JVMTI versions (any micro version) and ones the VM lacks, their version number and phase, disposal. */
const char *environments(JavaVM *vm, jlong unused1, jlong unused2, jlong unused3) {
    jvmtiEnv *jvmti = NULL, *other = NULL, *none = (jvmtiEnv *) 1;
    jint versions[] = {JVMTI_VERSION_1_0, JVMTI_VERSION_1_1, JVMTI_VERSION_1_2, JVMTI_VERSION_9, JVMTI_VERSION_11, JVMTI_VERSION, 0x30010201, 0x300F0000, 0x30010300};
    jint version = 0;
    jvmtiPhase phase = 0;
    jint r;
    int k;
    (void) unused1;
    (void) unused2;
    (void) unused3;
    reset();
    put("versions=");
    for (k = 0; k < (int) (sizeof(versions) / sizeof(versions[0])); k++) {
        jvmtiEnv *e = NULL;
        put("%d", (*vm)->GetEnv(vm, (void **) &e, versions[k]));
    }
    r = (*vm)->GetEnv(vm, (void **) &jvmti, JVMTI_VERSION_1_2);
    put("getenv=%d,%d", r, (*vm)->GetEnv(vm, (void **) &other, JVMTI_VERSION_11));
    put("distinct=%d", jvmti != NULL && other != NULL && jvmti != other);
    r = (*vm)->GetEnv(vm, (void **) &none, 0x30120000);
    put("unsupported=%d,%d", r, none == NULL);
    r = (*jvmti)->GetVersionNumber(jvmti, &version);
    put("version=%d,%x", r, version);
    r = (*jvmti)->GetPhase(jvmti, &phase);
    put("phase=%d,%d", r, phase);
    put("null=%d,%d", (*jvmti)->GetVersionNumber(jvmti, NULL), (*jvmti)->GetPhase(jvmti, NULL));
    put("dispose=%d", (*other)->DisposeEnvironment(other));
    put("after=%d", (*jvmti)->GetVersionNumber(jvmti, &version));
    return out;
}

/* Potential capabilities: every bit of the struct is written; none from a disposed environment. */
const char *capabilities(JavaVM *vm, jlong unused1, jlong unused2, jlong unused3) {
    jvmtiEnv *jvmti = NULL;
    jvmtiCapabilities caps;
    unsigned char *bytes = (unsigned char *) &caps;
    int set = 0;
    size_t k;
    (void) unused1;
    (void) unused2;
    (void) unused3;
    reset();
    (*vm)->GetEnv(vm, (void **) &jvmti, JVMTI_VERSION);
    memset(&caps, 0xff, sizeof(caps));
    put("get=%d", (*jvmti)->GetPotentialCapabilities(jvmti, &caps));
    for (k = 0; k < sizeof(caps); k++) {
        set += __builtin_popcount(bytes[k]);
    }
    put("size=%d set=%d", (int) sizeof(caps), set);
    put("null=%d", (*jvmti)->GetPotentialCapabilities(jvmti, NULL));
    (*jvmti)->DisposeEnvironment(jvmti);
    put("disposed=%d", (*jvmti)->GetPotentialCapabilities(jvmti, &caps));
    return out;
}

/* Allocate and Deallocate. */
const char *memory(JavaVM *vm, jlong unused1, jlong unused2, jlong unused3) {
    jvmtiEnv *jvmti = NULL;
    unsigned char *mem = NULL, *empty = (unsigned char *) 1, *untouched = (unsigned char *) 1;
    int k, ok = 1;
    jint r;
    (void) unused1;
    (void) unused2;
    (void) unused3;
    reset();
    (*vm)->GetEnv(vm, (void **) &jvmti, JVMTI_VERSION_1_2);
    r = (*jvmti)->Allocate(jvmti, 4096, &mem);
    put("allocate=%d,%d", r, mem != NULL);
    for (k = 0; k < 4096; k++) {
        mem[k] = (unsigned char) k;
    }
    for (k = 0; k < 4096; k++) {
        ok &= mem[k] == (unsigned char) k;
    }
    put("usable=%d", ok);
    put("deallocate=%d", (*jvmti)->Deallocate(jvmti, mem));
    r = (*jvmti)->Allocate(jvmti, 0, &empty);
    put("zero=%d,%d", r, empty == NULL);
    r = (*jvmti)->Allocate(jvmti, -1, &untouched);
    put("negative=%d,%d", r, untouched == (unsigned char *) 1);
    r = (*jvmti)->Allocate(jvmti, 16, NULL);
    put("null=%d,%d", r, (*jvmti)->Deallocate(jvmti, NULL));
    (*jvmti)->DisposeEnvironment(jvmti);
    return out;
}

/* Environment-local storage: per environment, dropped when it is disposed. */
const char *storage(JavaVM *vm, jlong unused1, jlong unused2, jlong unused3) {
    jvmtiEnv *jvmti = NULL, *other = NULL, *fresh = NULL;
    static int data;
    void *seen = (void *) 1, *otherSeen = (void *) 1, *freshSeen = (void *) 1;
    jint r;
    (void) unused1;
    (void) unused2;
    (void) unused3;
    reset();
    (*vm)->GetEnv(vm, (void **) &jvmti, JVMTI_VERSION_1_2);
    (*vm)->GetEnv(vm, (void **) &other, JVMTI_VERSION_1_2);
    r = (*jvmti)->GetEnvironmentLocalStorage(jvmti, &seen);
    put("initial=%d,%d", r, seen == NULL);
    put("set=%d", (*jvmti)->SetEnvironmentLocalStorage(jvmti, &data));
    r = (*jvmti)->GetEnvironmentLocalStorage(jvmti, &seen);
    put("get=%d,%d", r, seen == &data);
    r = (*other)->GetEnvironmentLocalStorage(other, &otherSeen);
    put("other=%d,%d", r, otherSeen == NULL);
    put("null=%d", (*jvmti)->GetEnvironmentLocalStorage(jvmti, NULL));
    put("cleared=%d", (*jvmti)->SetEnvironmentLocalStorage(jvmti, NULL));
    (*jvmti)->GetEnvironmentLocalStorage(jvmti, &seen);
    put("%d", seen == NULL);
    (*other)->SetEnvironmentLocalStorage(other, &data);
    put("dispose=%d", (*other)->DisposeEnvironment(other));
    (*vm)->GetEnv(vm, (void **) &fresh, JVMTI_VERSION_1_2);
    r = (*fresh)->GetEnvironmentLocalStorage(fresh, &freshSeen);
    put("fresh=%d,%d", r, freshSeen == NULL);
    (*jvmti)->DisposeEnvironment(jvmti);
    (*fresh)->DisposeEnvironment(fresh);
    return out;
}
