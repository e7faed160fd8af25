/*
 * Collects, in one fixed list, a factory for every native-callable VM function wrapper, and finds
 * one of those factories by function name. getInstances creates a new factory for each of the 111
 * wrappers and casts each one to the requested component type. lookup calls getInstances with
 * CallableFromNative.Factory and scans the result, so each lookup builds the whole list again. No
 * state is kept between calls, so the two methods can be called in any order and any number of
 * times.
 */
package com.oracle.truffle.espresso.vm;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.espresso.substitutions.CallableFromNative;

/**
 * The only members are static methods, so this class is used without creating an instance.
 */
public final class VmImplCollector {

    /**
     * Builds new factory instances on every call, in a fixed order. Each cast throws
     * ClassCastException if a factory is not assignable to componentClass.
     */
    public static <T> List<T> getInstances(Class<? extends T> componentClass) {
        // Capacity 111 matches the factories added below, so adding a wrapper means updating
        // both.
        List<T> classes = new ArrayList<>(111);
        // Entries are sorted by class name in character order. A name that continues past a shared
        // stem sorts before the shorter name, because 'A' comes before '_'. For example,
        // AttachCurrentThreadAsDaemon__LLL comes before AttachCurrentThread__LLL.
        classes.add(componentClass.cast(new VM_AttachCurrentThreadAsDaemon__LLL.Factory()));
        classes.add(componentClass.cast(new VM_AttachCurrentThread__LLL.Factory()));
        classes.add(componentClass.cast(new VM_DestroyJavaVM__.Factory()));
        classes.add(componentClass.cast(new VM_DetachCurrentThread__.Factory()));
        classes.add(componentClass.cast(new VM_GetEnv__LLI.Factory()));
        // The VM_ entries without the JVM_ part sort ahead of all the VM_JVM_ ones. This is plain
        // character order: 'G' comes before 'J', and JNI comes before JVM.
        classes.add(componentClass.cast(new VM_JNI_GetCreatedJavaVMs__LIL.Factory()));
        classes.add(componentClass.cast(new VM_JVM_ActiveProcessorCount__.Factory()));
        // All three AddModuleExports variants appear here. AddModuleExportsToAllUnnamed comes
        // first because 'U' sorts before '_'.
        classes.add(componentClass.cast(new VM_JVM_AddModuleExportsToAllUnnamed__LL.Factory()));
        classes.add(componentClass.cast(new VM_JVM_AddModuleExportsToAll__LL.Factory()));
        classes.add(componentClass.cast(new VM_JVM_AddModuleExports__LLL.Factory()));
        classes.add(componentClass.cast(new VM_JVM_ArrayCopy__LLILII.Factory()));
        classes.add(componentClass.cast(new VM_JVM_AssertionStatusDirectives__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_BeforeHalt__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_CallStackWalk__LJIIIL.Factory()));
        classes.add(componentClass.cast(new VM_JVM_ClassDepth__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_ClassLoaderDepth__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_Clone__L.Factory()));
        // The seven ConstantPoolGet…At wrappers form one sorted run. Inserting a new one among
        // them moves every later index in the returned list.
        classes.add(componentClass.cast(new VM_JVM_ConstantPoolGetClassAt__LLI.Factory()));
        classes.add(componentClass.cast(new VM_JVM_ConstantPoolGetDoubleAt__LLI.Factory()));
        classes.add(componentClass.cast(new VM_JVM_ConstantPoolGetFloatAt__LLI.Factory()));
        classes.add(componentClass.cast(new VM_JVM_ConstantPoolGetIntAt__LLI.Factory()));
        classes.add(componentClass.cast(new VM_JVM_ConstantPoolGetLongAt__LLI.Factory()));
        classes.add(componentClass.cast(new VM_JVM_ConstantPoolGetStringAt__LLI.Factory()));
        classes.add(componentClass.cast(new VM_JVM_ConstantPoolGetUTF8At__LLI.Factory()));
        classes.add(componentClass.cast(new VM_JVM_CurrentClassLoader__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_CurrentLoadedClass__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_CurrentTimeMillis__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_DefineClassWithSource__LLLILL.Factory()));
        classes.add(componentClass.cast(new VM_JVM_DefineClass__LLLIL.Factory()));
        classes.add(componentClass.cast(new VM_JVM_DefineModule__LZLLLI.Factory()));
        classes.add(componentClass.cast(new VM_JVM_DoPrivileged__LLLZ.Factory()));
        classes.add(componentClass.cast(new VM_JVM_Exit__I.Factory()));
        classes.add(componentClass.cast(new VM_JVM_FillInStackTrace__LI.Factory()));
        classes.add(componentClass.cast(new VM_JVM_FindClassFromBootLoader__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_FindLibraryEntry__LL.Factory()));
        classes.add(componentClass.cast(new VM_JVM_FindLoadedClass__LL.Factory()));
        classes.add(componentClass.cast(new VM_JVM_FindPrimitiveClass__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_FreeMemory__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GC__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetAllThreads__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetAndClearReferencePendingList__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetArrayElement__LI.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetArrayLength__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetCallerClass__I.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetClassAccessFlags__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetClassAnnotations__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetClassConstantPool__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetClassContext__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetClassDeclaredConstructors__LZ.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetClassDeclaredFields__LZ.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetClassDeclaredMethods__LZ.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetClassInterfaces__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetClassModifiers__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetClassName__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetClassSignature__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetClassSigners__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetClassTypeAnnotations__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetComponentType__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetDeclaredClasses__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetDeclaringClass__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetEnclosingMethodInfo__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetExtendedNPEMessage__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetFieldTypeAnnotations__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetInheritedAccessControlContext__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetInterfaceVersion__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetManagement__I.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetMethodParameters__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetMethodTypeAnnotations__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetNanoTimeAdjustment__LJ.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetNestHost__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetNestMembers__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetPermittedSubclasses__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetProperties__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetProtectionDomain__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetRandomSeedForDumping__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetRecordComponents__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetSimpleBinaryName__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetStackAccessControlContext__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetStackTraceDepth__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetStackTraceElement__LI.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetSystemPackage__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetSystemPackages__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetTemporaryDirectory__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_GetVmArguments__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_Halt__I.Factory()));
        classes.add(componentClass.cast(new VM_JVM_HasReferencePendingList__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_IHashCode__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_InitClassName__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_InitProperties__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_InitStackTraceElement__LL.Factory()));
        classes.add(componentClass.cast(new VM_JVM_InitializeFromArchive__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_InternString__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_IsArrayClass__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_IsCDSDumpingEnabled__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_IsDumpingClassList__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_IsForeignLinkerSupported__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_IsHiddenClass__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_IsInterface__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_IsPreviewEnabled__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_IsPrimitiveClass__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_IsRecord__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_IsSharingEnabled__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_IsSupportedJNIVersion__I.Factory()));
        classes.add(componentClass.cast(new VM_JVM_LatestUserDefinedLoader__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_LoadLibrary__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_LoadZipLibrary__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_MaxMemory__.Factory()));
        classes.add(componentClass.cast(new VM_JVM_MaxObjectInspectionAge__.Factory()));
        // MonitorNotifyAll comes before MonitorNotify for the same reason as
        // AttachCurrentThreadAsDaemon above.
        classes.add(componentClass.cast(new VM_JVM_MonitorNotifyAll__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_MonitorNotify__L.Factory()));
        classes.add(componentClass.cast(new VM_JVM_MonitorWait__LJ.Factory()));
        // The list is a fresh ArrayList, so a caller may reorder or change it without affecting
        // any other caller.
        return classes;
    }

    /** The factory of the VM function with this name (e.g. {@code JVM_IHashCode}), or null. */
    public static CallableFromNative.Factory lookup(String functionName) {
        // If the list ever held two factories with equal method names, the first one in list order
        // would win. A failed cast would throw here, before any name has been compared.
        for (CallableFromNative.Factory factory : getInstances(CallableFromNative.Factory.class)) {
            // Names must match exactly, including case, for example the JVM_IHashCode in the doc
            // comment.
            if (factory.methodName().equals(functionName)) {
                return factory;
            }
        }
        // No factory matched, and the caller has to handle null.
        return null;
    }
}
