/*
 * Stand-in for the JDK's native library (libjava). The real library binds to the host VM and
 * cannot be loaded here. This file holds its table of which JDK native method calls which JVM_*
 * function of the VM, the natives that the library computes itself on the paths of the boot, the
 * jobs and ordinary guest programs (platform properties, standard stream I/O, signals, float bits,
 * strict math, java.io files over the host's file API, performance counters, the default time
 * zone, serialization's class data), and registerNatives-style no-ops; the libjimage, libnio,
 * libmanagement and libzip stand-ins add their natives to its table. Its NativeLibraries natives load a JDK
 * library that stubs/ stands in for as that stand-in, and other libraries through the VM.
 */
package com.oracle.truffle.espresso.libjava;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.NonReadableChannelException;
import java.nio.channels.NonWritableChannelException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeMemory;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.ffi.RawPointer;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.jni.JNIHandles;
import com.oracle.truffle.espresso.jni.JniNativeMethod;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.JavaSubstitution;
import com.oracle.truffle.espresso.substitutions.SimpleSubstitution;
import com.oracle.truffle.espresso.vm.VmImplCollector;

public final class LibJava {
    private LibJava() {
    }

    /** JDK native (class.name+descriptor) to the JVM_* function it calls with the JNI arguments. */
    private static final Map<String, String> VM_FUNCTIONS = new HashMap<>();
    /** JDK natives that the library computes itself. */
    private static final Map<String, SimpleSubstitution.Body> NATIVES = new HashMap<>();
    private static volatile Map<String, CallableFromNative.Factory> vmFactories;

    private static void vm(String method, String function) {
        VM_FUNCTIONS.put(method, function);
    }

    private static void lib(String method, SimpleSubstitution.Body body) {
        NATIVES.put(method, body);
    }

    private static final SimpleSubstitution.Body NO_OP = (ctx, args, node) -> StaticObject.NULL;

    static {
        vm("java/lang/Object.hashCode()I", "JVM_IHashCode");
        vm("java/lang/Object.clone()Ljava/lang/Object;", "JVM_Clone");
        vm("java/lang/Object.notify()V", "JVM_MonitorNotify");
        vm("java/lang/Object.notifyAll()V", "JVM_MonitorNotifyAll");
        vm("java/lang/Object.wait(J)V", "JVM_MonitorWait");
        lib("java/lang/Object.getClass()Ljava/lang/Class;", (ctx, args, node) -> ((StaticObject) args[0]).getKlass().mirror());

        // This does nothing here, whereas the JDK's Class.registerNatives registers Class's native
        // methods with the VM. The other registerNatives entries mapped to NO_OP differ from the
        // JDK in the same way.
        lib("java/lang/Class.registerNatives()V", NO_OP);
        vm("java/lang/Class.initClassName()Ljava/lang/String;", "JVM_InitClassName");
        vm("java/lang/Class.getInterfaces0()[Ljava/lang/Class;", "JVM_GetClassInterfaces");
        vm("java/lang/Class.isInterface()Z", "JVM_IsInterface");
        vm("java/lang/Class.getSigners()[Ljava/lang/Object;", "JVM_GetClassSigners");
        vm("java/lang/Class.isArray()Z", "JVM_IsArrayClass");
        vm("java/lang/Class.isHidden()Z", "JVM_IsHiddenClass");
        vm("java/lang/Class.isPrimitive()Z", "JVM_IsPrimitiveClass");
        vm("java/lang/Class.getModifiers()I", "JVM_GetClassModifiers");
        vm("java/lang/Class.getDeclaredFields0(Z)[Ljava/lang/reflect/Field;", "JVM_GetClassDeclaredFields");
        vm("java/lang/Class.getDeclaredMethods0(Z)[Ljava/lang/reflect/Method;", "JVM_GetClassDeclaredMethods");
        vm("java/lang/Class.getDeclaredConstructors0(Z)[Ljava/lang/reflect/Constructor;", "JVM_GetClassDeclaredConstructors");
        vm("java/lang/Class.getProtectionDomain0()Ljava/security/ProtectionDomain;", "JVM_GetProtectionDomain");
        vm("java/lang/Class.getDeclaredClasses0()[Ljava/lang/Class;", "JVM_GetDeclaredClasses");
        vm("java/lang/Class.getDeclaringClass0()Ljava/lang/Class;", "JVM_GetDeclaringClass");
        vm("java/lang/Class.getSimpleBinaryName0()Ljava/lang/String;", "JVM_GetSimpleBinaryName");
        vm("java/lang/Class.getGenericSignature0()Ljava/lang/String;", "JVM_GetClassSignature");
        vm("java/lang/Class.getRawAnnotations()[B", "JVM_GetClassAnnotations");
        vm("java/lang/Class.getConstantPool()Ljdk/internal/reflect/ConstantPool;", "JVM_GetClassConstantPool");
        vm("java/lang/Class.getRawTypeAnnotations()[B", "JVM_GetClassTypeAnnotations");
        vm("java/lang/Class.getNestHost0()Ljava/lang/Class;", "JVM_GetNestHost");
        vm("java/lang/Class.getNestMembers0()[Ljava/lang/Class;", "JVM_GetNestMembers");
        vm("java/lang/Class.getRecordComponents0()[Ljava/lang/reflect/RecordComponent;", "JVM_GetRecordComponents");
        vm("java/lang/Class.isRecord0()Z", "JVM_IsRecord");
        vm("java/lang/Class.getPermittedSubclasses0()[Ljava/lang/Class;", "JVM_GetPermittedSubclasses");
        vm("java/lang/Class.getEnclosingMethod0()[Ljava/lang/Object;", "JVM_GetEnclosingMethodInfo");

        lib("java/lang/Class.getPrimitiveClass(Ljava/lang/String;)Ljava/lang/Class;", (ctx, args, node) -> withCString(ctx, (StaticObject) args[0], false, "JVM_FindPrimitiveClass"));
        // A null name throws NullPointerException here, and the name reaches the VM without a
        // validity check. The JDK's findBootstrapClass answers null for a null name or one that is
        // not a valid class name.
        lib("java/lang/ClassLoader.findBootstrapClass(Ljava/lang/String;)Ljava/lang/Class;", (ctx, args, node) -> withCString(ctx, (StaticObject) args[0], true, "JVM_FindClassFromBootLoader"));
        lib("java/lang/ClassLoader.defineClass2(Ljava/lang/ClassLoader;Ljava/lang/String;Ljava/nio/ByteBuffer;IILjava/security/ProtectionDomain;Ljava/lang/String;)Ljava/lang/Class;", LibJava::defineClass2);
        lib("java/lang/ClassLoader.defineClass1(Ljava/lang/ClassLoader;Ljava/lang/String;[BIILjava/security/ProtectionDomain;Ljava/lang/String;)Ljava/lang/Class;", LibJava::defineClass1);

        lib("java/lang/System.registerNatives()V", NO_OP);
        lib("java/lang/System.setIn0(Ljava/io/InputStream;)V", (ctx, args, node) -> setSystemStream(ctx, "in", "Ljava/io/InputStream;", args[0]));
        lib("java/lang/System.setOut0(Ljava/io/PrintStream;)V", (ctx, args, node) -> setSystemStream(ctx, "out", "Ljava/io/PrintStream;", args[0]));
        lib("java/lang/System.setErr0(Ljava/io/PrintStream;)V", (ctx, args, node) -> setSystemStream(ctx, "err", "Ljava/io/PrintStream;", args[0]));
        vm("java/lang/System.currentTimeMillis()J", "JVM_CurrentTimeMillis");
        vm("java/lang/System.arraycopy(Ljava/lang/Object;ILjava/lang/Object;II)V", "JVM_ArrayCopy");
        vm("java/lang/System.identityHashCode(Ljava/lang/Object;)I", "JVM_IHashCode");
        // The answer is always "lib" + name + ".so", whatever the host. The JDK uses the
        // platform's own prefix and suffix, such as .dylib on macOS.
        lib("java/lang/System.mapLibraryName(Ljava/lang/String;)Ljava/lang/String;",
                        (ctx, args, node) -> ctx.getMeta().toGuestString("lib" + ctx.getMeta().toHostString((StaticObject) args[0]) + ".so"));

        lib("java/lang/Thread.registerNatives()V", NO_OP);
        vm("java/lang/Thread.getThreads()[Ljava/lang/Thread;", "JVM_GetAllThreads");

        vm("java/lang/Throwable.fillInStackTrace(I)Ljava/lang/Throwable;", "JVM_FillInStackTrace");
        vm("java/lang/String.intern()Ljava/lang/String;", "JVM_InternString");
        vm("java/lang/Runtime.availableProcessors()I", "JVM_ActiveProcessorCount");
        vm("java/lang/Runtime.freeMemory()J", "JVM_FreeMemory");
        vm("java/lang/Runtime.maxMemory()J", "JVM_MaxMemory");
        vm("java/lang/Runtime.gc()V", "JVM_GC");
        vm("java/lang/StackTraceElement.initStackTraceElement(Ljava/lang/StackTraceElement;Ljava/lang/StackFrameInfo;)V", "JVM_InitStackTraceElement");
        vm("java/lang/Shutdown.beforeHalt()V", "JVM_BeforeHalt");
        vm("java/lang/Shutdown.halt0(I)V", "JVM_Halt");
        vm("java/lang/ref/Reference.getAndClearReferencePendingList()Ljava/lang/ref/Reference;", "JVM_GetAndClearReferencePendingList");
        vm("java/lang/ref/Reference.hasReferencePendingList()Z", "JVM_HasReferencePendingList");
        vm("java/lang/ClassLoader.findLoadedClass0(Ljava/lang/String;)Ljava/lang/Class;", "JVM_FindLoadedClass");
        vm("java/lang/ClassLoader.retrieveDirectives()Ljava/lang/AssertionStatusDirectives;", "JVM_AssertionStatusDirectives");
        lib("java/lang/ClassLoader.registerNatives()V", NO_OP);
        vm("java/lang/SecurityManager.getClassContext()[Ljava/lang/Class;", "JVM_GetClassContext");
        vm("java/lang/NullPointerException.getExtendedNPEMessage()Ljava/lang/String;", "JVM_GetExtendedNPEMessage");
        vm("java/lang/reflect/Array.getLength(Ljava/lang/Object;)I", "JVM_GetArrayLength");
        vm("java/lang/reflect/Executable.getParameters0()[Ljava/lang/reflect/Parameter;", "JVM_GetMethodParameters");
        vm("java/lang/reflect/Executable.getTypeAnnotationBytes0()[B", "JVM_GetMethodTypeAnnotations");
        vm("java/lang/reflect/Field.getTypeAnnotationBytes0()[B", "JVM_GetFieldTypeAnnotations");
        vm("java/lang/reflect/Array.get(Ljava/lang/Object;I)Ljava/lang/Object;", "JVM_GetArrayElement");
        vm("java/security/AccessController.getProtectionDomain(Ljava/lang/Class;)Ljava/security/ProtectionDomain;", "JVM_GetProtectionDomain");
        vm("java/security/AccessController.getStackAccessControlContext()Ljava/security/AccessControlContext;", "JVM_GetStackAccessControlContext");
        vm("java/security/AccessController.getInheritedAccessControlContext()Ljava/security/AccessControlContext;", "JVM_GetInheritedAccessControlContext");
        lib("java/security/AccessController.ensureMaterializedForStackWalk(Ljava/lang/Object;)V", NO_OP);
        vm("jdk/internal/reflect/Reflection.getClassAccessFlags(Ljava/lang/Class;)I", "JVM_GetClassAccessFlags");
        lib("jdk/internal/reflect/Reflection.getCallerClass()Ljava/lang/Class;", (ctx, args, node) -> callVM(ctx, "JVM_GetCallerClass", -1));
        vm("jdk/internal/misc/CDS.isDumpingClassList0()Z", "JVM_IsDumpingClassList");
        vm("jdk/internal/misc/CDS.isDumpingArchive0()Z", "JVM_IsCDSDumpingEnabled");
        vm("jdk/internal/misc/CDS.isSharingEnabled0()Z", "JVM_IsSharingEnabled");
        vm("jdk/internal/misc/CDS.initializeFromArchive(Ljava/lang/Class;)V", "JVM_InitializeFromArchive");
        vm("jdk/internal/misc/CDS.getRandomSeedForDumping()J", "JVM_GetRandomSeedForDumping");
        vm("jdk/internal/misc/VM.latestUserDefinedLoader0()Ljava/lang/ClassLoader;", "JVM_LatestUserDefinedLoader");
        vm("jdk/internal/misc/VM.getNanoTimeAdjustment(J)J", "JVM_GetNanoTimeAdjustment");
        vm("jdk/internal/misc/VM.getRuntimeArguments()[Ljava/lang/String;", "JVM_GetVmArguments");
        lib("jdk/internal/misc/VM.initialize()V", NO_OP);
        vm("jdk/internal/util/SystemProps$Raw.vmProperties()[Ljava/lang/String;", "JVM_GetProperties");
        lib("jdk/internal/util/SystemProps$Raw.platformProperties()[Ljava/lang/String;", (ctx, args, node) -> platformProperties(ctx));
        vm("jdk/internal/reflect/ConstantPool.getClassAt0(Ljava/lang/Object;I)Ljava/lang/Class;", "JVM_ConstantPoolGetClassAt");
        vm("jdk/internal/reflect/ConstantPool.getIntAt0(Ljava/lang/Object;I)I", "JVM_ConstantPoolGetIntAt");
        vm("jdk/internal/reflect/ConstantPool.getLongAt0(Ljava/lang/Object;I)J", "JVM_ConstantPoolGetLongAt");
        vm("jdk/internal/reflect/ConstantPool.getFloatAt0(Ljava/lang/Object;I)F", "JVM_ConstantPoolGetFloatAt");
        vm("jdk/internal/reflect/ConstantPool.getDoubleAt0(Ljava/lang/Object;I)D", "JVM_ConstantPoolGetDoubleAt");
        vm("jdk/internal/reflect/ConstantPool.getStringAt0(Ljava/lang/Object;I)Ljava/lang/String;", "JVM_ConstantPoolGetStringAt");
        vm("jdk/internal/reflect/ConstantPool.getUTF8At0(Ljava/lang/Object;I)Ljava/lang/String;", "JVM_ConstantPoolGetUTF8At");
        lib("java/lang/StackStreamFactory.checkStackWalkModes()Z", (ctx, args, node) -> true);
        vm("java/lang/StackStreamFactory$AbstractStackWalker.callStackWalk(JIII[Ljava/lang/Object;)Ljava/lang/Object;", "JVM_CallStackWalk");
        lib("java/lang/StackStreamFactory$AbstractStackWalker.fetchStackFrames(JJII[Ljava/lang/Object;)I", (ctx, args, node) -> ctx.getVM().JVM_MoreStackWalk((StaticObject) args[0], (Long) args[1],
                        (Long) args[2], (Integer) args[3], (Integer) args[4], (StaticObject) args[5], ctx.getMeta()));
        vm("jdk/internal/loader/BootLoader.getSystemPackageLocation(Ljava/lang/String;)Ljava/lang/String;", "JVM_GetSystemPackage");
        vm("jdk/internal/loader/BootLoader.getSystemPackageNames()[Ljava/lang/String;", "JVM_GetSystemPackages");
        lib("java/lang/invoke/MethodHandleNatives.registerNatives()V", NO_OP);
        lib("jdk/internal/misc/ScopedMemoryAccess.registerNatives()V", NO_OP);

        // This is always false here, even on a big-endian host, whereas the JDK's library reports
        // the platform's native byte order.
        lib("java/lang/StringUTF16.isBigEndian()Z", (ctx, args, node) -> false);
        lib("java/lang/Float.floatToRawIntBits(F)I", (ctx, args, node) -> Float.floatToRawIntBits((Float) args[0]));
        lib("java/lang/Float.intBitsToFloat(I)F", (ctx, args, node) -> Float.intBitsToFloat((Integer) args[0]));
        lib("java/lang/Double.doubleToRawLongBits(D)J", (ctx, args, node) -> Double.doubleToRawLongBits((Double) args[0]));
        lib("java/lang/Double.longBitsToDouble(J)D", (ctx, args, node) -> Double.longBitsToDouble((Long) args[0]));
        lib("java/lang/StrictMath.sin(D)D", (ctx, args, node) -> StrictMath.sin((Double) args[0]));
        lib("java/lang/StrictMath.cos(D)D", (ctx, args, node) -> StrictMath.cos((Double) args[0]));
        lib("java/lang/StrictMath.tan(D)D", (ctx, args, node) -> StrictMath.tan((Double) args[0]));
        lib("java/lang/StrictMath.asin(D)D", (ctx, args, node) -> StrictMath.asin((Double) args[0]));
        lib("java/lang/StrictMath.acos(D)D", (ctx, args, node) -> StrictMath.acos((Double) args[0]));
        lib("java/lang/StrictMath.atan(D)D", (ctx, args, node) -> StrictMath.atan((Double) args[0]));
        lib("java/lang/StrictMath.log(D)D", (ctx, args, node) -> StrictMath.log((Double) args[0]));
        lib("java/lang/StrictMath.log10(D)D", (ctx, args, node) -> StrictMath.log10((Double) args[0]));
        lib("java/lang/StrictMath.sqrt(D)D", (ctx, args, node) -> StrictMath.sqrt((Double) args[0]));
        lib("java/lang/StrictMath.atan2(DD)D", (ctx, args, node) -> StrictMath.atan2((Double) args[0], (Double) args[1]));
        lib("java/lang/StrictMath.IEEEremainder(DD)D", (ctx, args, node) -> StrictMath.IEEEremainder((Double) args[0], (Double) args[1]));
        lib("java/lang/StrictMath.sinh(D)D", (ctx, args, node) -> StrictMath.sinh((Double) args[0]));
        lib("java/lang/StrictMath.cosh(D)D", (ctx, args, node) -> StrictMath.cosh((Double) args[0]));
        lib("java/lang/StrictMath.tanh(D)D", (ctx, args, node) -> StrictMath.tanh((Double) args[0]));
        lib("java/lang/StrictMath.expm1(D)D", (ctx, args, node) -> StrictMath.expm1((Double) args[0]));
        lib("java/lang/StrictMath.log1p(D)D", (ctx, args, node) -> StrictMath.log1p((Double) args[0]));
        // This is always true here, whereas the JDK's native asks the VM whether it supports
        // 8-byte compare-and-swap.
        lib("java/util/concurrent/atomic/AtomicLong.VMSupportsCS8()Z", (ctx, args, node) -> true);

        // Signals: the VM installs no handlers of its own; a guest handler is accepted and never run.
        lib("jdk/internal/misc/Signal.findSignal0(Ljava/lang/String;)I", (ctx, args, node) -> findSignal(ctx.getMeta().toHostString((StaticObject) args[0])));
        // The answer is 0 whatever handler was in place, whereas the JDK answers the handler it
        // replaced.
        lib("jdk/internal/misc/Signal.handle0(IJ)J", (ctx, args, node) -> 0L);

        // Standard streams: file descriptors 0, 1 and 2 are the context's in, out and err.
        lib("java/io/FileDescriptor.initIDs()V", NO_OP);
        lib("java/io/FileDescriptor.getHandle(I)J", (ctx, args, node) -> -1L);
        // This is always false here, whereas the JDK on Unix reads the O_APPEND flag of the open
        // file descriptor.
        lib("java/io/FileDescriptor.getAppend(I)Z", (ctx, args, node) -> false);
        lib("java/io/FileInputStream.initIDs()V", NO_OP);
        lib("java/io/FileOutputStream.initIDs()V", NO_OP);
        lib("java/io/FileOutputStream.writeBytes([BIIZ)V", LibJava::writeBytes);
        lib("java/io/FileOutputStream.write(IZ)V", LibJava::writeByte);
        lib("java/io/FileInputStream.readBytes([BII)I", LibJava::readBytes);
        lib("java/io/FileInputStream.available0()I", LibJava::available);
        // This is always false here, whereas the JDK's native checks whether standard input and
        // output are terminals.
        lib("java/io/Console.istty()Z", (ctx, args, node) -> false);

        // Native libraries: nothing is built in; a JDK library that stubs/ stands in for loads as
        // that stand-in, other libraries through JVM_LoadLibrary.
        lib("jdk/internal/loader/NativeLibraries.findBuiltinLib(Ljava/lang/String;)Ljava/lang/String;", (ctx, args, node) -> StaticObject.NULL);
        lib("jdk/internal/loader/NativeLibraries.load(Ljdk/internal/loader/NativeLibraries$NativeLibraryImpl;Ljava/lang/String;ZZZ)Z", LibJava::loadLibrary);
        lib("jdk/internal/loader/NativeLibraries.unload(Ljava/lang/String;ZZJ)V", LibJava::unloadLibrary);
        lib("jdk/internal/loader/NativeLibraries.findEntry0(Ljdk/internal/loader/NativeLibraries$NativeLibraryImpl;Ljava/lang/String;)J", LibJava::findEntry);

        // Files: read and written through the host's file API; a guest fd above 2 names an open host file.
        lib("java/io/FileInputStream.open0(Ljava/lang/String;)V", LibJava::open);
        lib("java/io/FileInputStream.read0()I", LibJava::read);
        lib("java/io/FileInputStream.length0()J", (ctx, args, node) -> fileOp(ctx, args[0], f -> f.size()));
        lib("java/io/FileInputStream.position0()J", (ctx, args, node) -> fileOp(ctx, args[0], f -> f.position()));
        lib("java/io/FileInputStream.skip0(J)J", (ctx, args, node) -> fileOp(ctx, args[0], f -> {
            long start = f.position();
            if (start + (Long) args[1] < 0) {
                throw new IOException("Invalid argument");
            }
            return f.position(start + (Long) args[1]).position() - start;
        }));
        lib("java/io/FileOutputStream.open0(Ljava/lang/String;Z)V", LibJava::open);
        lib("java/io/RandomAccessFile.initIDs()V", NO_OP);
        lib("java/io/RandomAccessFile.open0(Ljava/lang/String;I)V", LibJava::open);
        lib("java/io/RandomAccessFile.read0()I", LibJava::read);
        lib("java/io/RandomAccessFile.readBytes([BII)I", LibJava::readBytes);
        lib("java/io/RandomAccessFile.write0(I)V", LibJava::writeByte);
        lib("java/io/RandomAccessFile.writeBytes([BII)V", LibJava::writeBytes);
        lib("java/io/RandomAccessFile.getFilePointer()J", (ctx, args, node) -> fileOp(ctx, args[0], f -> f.position()));
        lib("java/io/RandomAccessFile.seek0(J)V", (ctx, args, node) -> fileOp(ctx, args[0], f -> {
            f.position((Long) args[1]);
            return StaticObject.NULL;
        }));
        lib("java/io/RandomAccessFile.length()J", (ctx, args, node) -> fileOp(ctx, args[0], f -> f.size()));
        lib("java/io/FileDescriptor.close0()V", LibJava::close);
        lib("java/io/FileCleanable.cleanupClose0(IJ)V", (ctx, args, node) -> closeFd(ctx, (Integer) args[0]));
        lib("java/io/UnixFileSystem.initIDs()V", NO_OP);
        lib("java/io/UnixFileSystem.canonicalize0(Ljava/lang/String;)Ljava/lang/String;", LibJava::canonicalize);
        lib("java/io/UnixFileSystem.getBooleanAttributes0(Ljava/io/File;)I", (ctx, args, node) -> {
            File f = hostFile(ctx, args[1]);
            return f.exists() ? 0x01 | (f.isFile() ? 0x02 : 0) | (f.isDirectory() ? 0x04 : 0) : 0;
        });
        lib("java/io/UnixFileSystem.checkAccess(Ljava/io/File;I)Z", (ctx, args, node) -> {
            File f = hostFile(ctx, args[1]);
            int access = (Integer) args[2];
            return f.exists() && ((access & 4) == 0 || f.canRead()) && ((access & 2) == 0 || f.canWrite()) && ((access & 1) == 0 || f.canExecute());
        });
        lib("java/io/UnixFileSystem.getLastModifiedTime(Ljava/io/File;)J", (ctx, args, node) -> hostFile(ctx, args[1]).lastModified());
        lib("java/io/UnixFileSystem.getLength(Ljava/io/File;)J", (ctx, args, node) -> hostFile(ctx, args[1]).length());
        lib("java/io/UnixFileSystem.createFileExclusively(Ljava/lang/String;)Z", LibJava::createFileExclusively);
        lib("java/io/UnixFileSystem.delete0(Ljava/io/File;)Z", (ctx, args, node) -> hostFile(ctx, args[1]).delete());
        lib("java/io/UnixFileSystem.createDirectory(Ljava/io/File;)Z", (ctx, args, node) -> hostFile(ctx, args[1]).mkdir());
        lib("java/io/UnixFileSystem.rename0(Ljava/io/File;Ljava/io/File;)Z", (ctx, args, node) -> hostFile(ctx, args[1]).renameTo(hostFile(ctx, args[2])));
        lib("java/io/UnixFileSystem.list(Ljava/io/File;)[Ljava/lang/String;", LibJava::list);

        // Modules: package names turned into the VM's internal form, as C strings.
        lib("java/lang/Module.defineModule0(Ljava/lang/Module;ZLjava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", LibJava::defineModule);
        lib("java/lang/Module.addReads0(Ljava/lang/Module;Ljava/lang/Module;)V", (ctx, args, node) -> {
            ctx.getVM().addReadsModule((StaticObject) args[0], (StaticObject) args[1]);
            return StaticObject.NULL;
        });
        lib("java/lang/Module.addExports0(Ljava/lang/Module;Ljava/lang/String;Ljava/lang/Module;)V",
                        (ctx, args, node) -> withPackageName(ctx, (StaticObject) args[1], "JVM_AddModuleExports", args[0], args[2]));
        lib("java/lang/Module.addExportsToAll0(Ljava/lang/Module;Ljava/lang/String;)V", (ctx, args, node) -> withPackageName(ctx, (StaticObject) args[1], "JVM_AddModuleExportsToAll", args[0]));
        lib("java/lang/Module.addExportsToAllUnnamed0(Ljava/lang/Module;Ljava/lang/String;)V",
                        (ctx, args, node) -> withPackageName(ctx, (StaticObject) args[1], "JVM_AddModuleExportsToAllUnnamed", args[0]));

        // Performance counters: plain buffers that nothing outside the guest reads.
        lib("jdk/internal/perf/Perf.registerNatives()V", NO_OP);
        // The result is a heap buffer, so isDirect() is false, whereas the JDK's createLong
        // answers a direct buffer over the VM's performance data memory.
        lib("jdk/internal/perf/Perf.createLong(Ljava/lang/String;IIJ)Ljava/nio/ByteBuffer;", LibJava::createLong);
        lib("jdk/internal/perf/Perf.highResCounter()J", (ctx, args, node) -> System.nanoTime());
        lib("jdk/internal/perf/Perf.highResFrequency()J", (ctx, args, node) -> 1_000_000_000L);
        lib("java/lang/ProcessEnvironment.environ()[[B", LibJava::environ);
        // The default time zone is the host's; serialization's class data comes from the VM's own.
        lib("java/util/TimeZone.getSystemTimeZoneID(Ljava/lang/String;)Ljava/lang/String;", (ctx, args, node) -> ctx.getMeta().toGuestString(java.util.TimeZone.getDefault().getID()));
        lib("java/io/ObjectStreamClass.initNative()V", NO_OP);
        lib("java/io/ObjectStreamClass.hasStaticInitializer(Ljava/lang/Class;)Z", (ctx, args, node) -> {
            Klass klass = ((StaticObject) args[0]).getMirrorKlass();
            return klass instanceof ObjectKlass && ((ObjectKlass) klass).lookupDeclaredMethod("<clinit>", "()V") != null;
        });
        // The jimage library's natives, which the JDK's own image reader meets.
        com.oracle.truffle.espresso.libjimage.LibJimage.natives(LibJava::lib);
        // The nio library's natives: the default file system and file channels.
        com.oracle.truffle.espresso.libnio.LibNio.natives(LibJava::lib);
        // The management library's natives, which the MXBeans of java.lang.management meet.
        com.oracle.truffle.espresso.libmanagement.LibManagement.natives(LibJava::lib);
        // The zip library's natives: CRC32, Inflater and Deflater.
        com.oracle.truffle.espresso.libzip.LibZip.natives(LibJava::lib);
    }

    /** The JDK libraries (of {@code java.home/lib}) whose natives stubs/ stands in for. */
    private static final Set<String> STAND_IN_LIBRARIES = Set.of("java", "net", "nio", "zip", "jimage", "management", "management_ext");
    private static final int JNI_VERSION_1_1 = 0x00010001;

    /**
     * What the JDK's native library does for a guest native method without substitution: a call of
     * the VM function it maps to, or the library's own code; null if it has neither.
     */
    @TruffleBoundary
    public static JavaSubstitution link(EspressoContext context, Method method) {
        String key = method.getDeclaringKlass().getName() + "." + method.getName() + method.getRawSignature();
        String function = VM_FUNCTIONS.get(key);
        if (function != null) {
            CallableFromNative.Factory factory = vmFactory(function);
            if (factory != null) {
                return new VMFunctionCall(factory, method.isStatic() ? method.getDeclaringKlass() : null);
            }
        }
        SimpleSubstitution.Body body = NATIVES.get(key);
        if (body != null) {
            return SimpleSubstitution.factory("LibJava", method.getName(), method.getRawSignature(), !method.isStatic(), body).create();
        }
        return null;
    }

    private static CallableFromNative.Factory vmFactory(String function) {
        Map<String, CallableFromNative.Factory> m = vmFactories;
        if (m == null) {
            m = new HashMap<>();
            List<CallableFromNative.Factory> all = VmImplCollector.getInstances(CallableFromNative.Factory.class);
            for (CallableFromNative.Factory f : all) {
                m.put(f.methodName(), f);
            }
            vmFactories = m;
        }
        return m.get(function);
    }

    /** Calls a VM function with guest values, as the library does through jvm.h. */
    @TruffleBoundary
    public static Object callVM(EspressoContext context, String function, Object... args) {
        return vmFactory(function).create().invokeDirect(context.getVM(), args);
    }

    /**
     * A JDK native that the library implements by calling a VM function with the JNI arguments it
     * has: the parameters, after the class of a static native where the function takes one (e.g.
     * JVM_ArrayCopy's ignored jclass), and without the receiver where the function takes none (e.g.
     * JVM_ActiveProcessorCount).
     */
    static final class VMFunctionCall extends JavaSubstitution {
        private final CallableFromNative.Factory factory;
        /** The declaring class of a static native, passed as its jclass; null for instance natives. */
        private final Klass staticHolder;
        @Child private CallableFromNative function;

        VMFunctionCall(CallableFromNative.Factory factory, Klass staticHolder) {
            this.factory = factory;
            this.staticHolder = staticHolder;
            this.function = factory.create();
        }

        @Override
        public Object invoke(Object[] args) {
            Object[] nativeArgs = args;
            if (factory.parameterCount() == args.length + 1 && staticHolder != null) {
                nativeArgs = new Object[args.length + 1];
                nativeArgs[0] = staticHolder.mirror();
                System.arraycopy(args, 0, nativeArgs, 1, args.length);
            } else if (factory.parameterCount() == args.length - 1 && staticHolder == null) {
                nativeArgs = java.util.Arrays.copyOfRange(args, 1, args.length);
            }
            return function.invokeDirect(getContext().getVM(), nativeArgs);
        }

        @Override
        public JavaSubstitution split() {
            return new VMFunctionCall(factory, staticHolder);
        }
    }

    /** Calls a VM function with a guest String as a native UTF-8 C string, as the library does. */
    @TruffleBoundary
    private static Object withCString(EspressoContext ctx, StaticObject string, boolean slashes, String function) {
        Meta meta = ctx.getMeta();
        if (StaticObject.isNull(string)) {
            throw meta.throwNullPointerException();
        }
        String s = meta.toHostString(string);
        RawPointer utf = NativeMemory.allocateCString(slashes ? s.replace('.', '/') : s);
        try {
            return callVM(ctx, function, utf);
        } finally {
            NativeMemory.free(utf.getAddress());
        }
    }

    /**
     * Module.defineModule0: the package names, in internal form, into a native array of C strings
     * for JVM_DefineModule.
     */
    @TruffleBoundary
    private static Object defineModule(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        StaticObject packages = (StaticObject) args[4];
        StaticObject[] names = StaticObject.isNull(packages) ? new StaticObject[0] : packages.unwrap();
        long array = NativeMemory.allocate(Math.max(1, 8L * names.length));
        List<RawPointer> strings = new java.util.ArrayList<>();
        try {
            for (int i = 0; i < names.length; i++) {
                if (StaticObject.isNull(names[i])) {
                    throw meta.throwExceptionWithMessage(meta.java_lang_NullPointerException, "package name cannot be null");
                }
                RawPointer utf = NativeMemory.allocateCString(meta.toHostString(names[i]).replace('.', '/'));
                strings.add(utf);
                NativeMemory.writePointer(array + 8L * i, utf.getAddress());
            }
            return callVM(ctx, "JVM_DefineModule", args[0], args[1], args[2], args[3], RawPointer.create(array), names.length);
        } finally {
            for (RawPointer utf : strings) {
                NativeMemory.free(utf.getAddress());
            }
            NativeMemory.free(array);
        }
    }

    /** Calls a module function with the module, the package name in internal form, and the rest. */
    @TruffleBoundary
    private static Object withPackageName(EspressoContext ctx, StaticObject packageName, String function, Object module, Object... rest) {
        Meta meta = ctx.getMeta();
        if (StaticObject.isNull(packageName)) {
            throw meta.throwExceptionWithMessage(meta.java_lang_NullPointerException, "package is null");
        }
        RawPointer utf = NativeMemory.allocateCString(meta.toHostString(packageName).replace('.', '/'));
        try {
            Object[] all = new Object[rest.length + 2];
            all[0] = module;
            all[1] = utf;
            System.arraycopy(rest, 0, all, 2, rest.length);
            return callVM(ctx, function, all);
        } finally {
            NativeMemory.free(utf.getAddress());
        }
    }

    /** ClassLoader.defineClass1: the bytes into a native buffer, then JVM_DefineClassWithSource. */
    @TruffleBoundary
    private static Object defineClass1(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        StaticObject loader = (StaticObject) args[0];
        StaticObject name = (StaticObject) args[1];
        StaticObject data = (StaticObject) args[2];
        int offset = (Integer) args[3];
        int length = (Integer) args[4];
        if (StaticObject.isNull(data)) {
            throw meta.throwNullPointerException();
        }
        byte[] bytes = data.unwrap();
        if (length < 0 || offset < 0 || offset > bytes.length - length) {
            throw meta.throwException(meta.java_lang_ArrayIndexOutOfBoundsException);
        }
        long buffer = NativeMemory.allocate(Math.max(1, length));
        try {
            NativeMemory.writeBytes(buffer, java.util.Arrays.copyOfRange(bytes, offset, offset + length));
            return defineClass(ctx, loader, name, buffer, length, args[5], (StaticObject) args[6]);
        } finally {
            NativeMemory.free(buffer);
        }
    }

    /** JVM_DefineClassWithSource over the class file bytes at {@code address}, with the name and source as C strings. */
    private static Object defineClass(EspressoContext ctx, StaticObject loader, StaticObject name, long address, int length, Object protectionDomain, StaticObject source) {
        Meta meta = ctx.getMeta();
        RawPointer utfName = StaticObject.isNull(name) ? RawPointer.nullInstance() : NativeMemory.allocateCString(meta.toHostString(name).replace('.', '/'));
        RawPointer utfSource = StaticObject.isNull(source) ? RawPointer.nullInstance() : NativeMemory.allocateCString(meta.toHostString(source));
        try {
            return callVM(ctx, "JVM_DefineClassWithSource", utfName, loader, RawPointer.create(address), length, protectionDomain, utfSource);
        } finally {
            NativeMemory.free(utfName.getAddress());
            NativeMemory.free(utfSource.getAddress());
        }
    }

    /** ClassLoader.defineClass2: JVM_DefineClassWithSource over the bytes of a direct buffer. */
    @TruffleBoundary
    private static Object defineClass2(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        long body = NativeMemory.addressOf(ctx.getJNI().GetDirectBufferAddress((StaticObject) args[2]));
        if (body == 0L) {
            throw meta.throwNullPointerException();
        }
        return defineClass(ctx, (StaticObject) args[0], (StaticObject) args[1], body + (Integer) args[3], (Integer) args[4], args[5], (StaticObject) args[6]);
    }

    private static Object setSystemStream(EspressoContext ctx, String name, String type, Object stream) {
        ObjectKlass system = ctx.getMeta().java_lang_System;
        system.lookupDeclaredField(name, type).setObject(system.getStatics(), (StaticObject) stream);
        return StaticObject.NULL;
    }

    /**
     * Only these five names are known here, and any other, such as USR1, answers -1. The JDK looks
     * the name up among all the signals of the host OS.
     */
    private static int findSignal(String name) {
        switch (name) {
            case "HUP":
                return 1;
            case "INT":
                return 2;
            case "QUIT":
                return 3;
            case "KILL":
                return 9;
            case "TERM":
                return 15;
            default:
                return -1;
        }
    }

    /** The {@code fd} of the FileDescriptor of a FileInputStream/FileOutputStream. */
    private static int fdOf(EspressoContext ctx, StaticObject stream) {
        return fdVal(stream.getKlass().lookupField("fd", "Ljava/io/FileDescriptor;").getObject(stream));
    }

    /** The fd number of a guest FileDescriptor. */
    public static int fdVal(StaticObject descriptor) {
        return descriptor.getKlass().lookupField("fd", "I").getInt(descriptor);
    }

    private static EspressoException ioException(Meta meta, String message) {
        throw meta.throwExceptionWithMessage(meta.knownKlass("java/io/IOException"), message);
    }

    /** The host array behind a guest byte[] for a read or write of {@code len} bytes at {@code off}. */
    private static byte[] checkedBuffer(Meta meta, StaticObject bytes, int off, int len) {
        if (StaticObject.isNull(bytes)) {
            throw meta.throwNullPointerException();
        }
        byte[] b = bytes.unwrap();
        if (off < 0 || len < 0 || off > b.length - len) {
            throw meta.throwException(meta.java_lang_IndexOutOfBoundsException);
        }
        return b;
    }

    private static OutputStream outputOf(EspressoContext ctx, int fd) {
        Meta meta = ctx.getMeta();
        if (fd == 1) {
            return ctx.getEnv().out();
        }
        if (fd == 2) {
            return ctx.getEnv().err();
        }
        throw ioException(meta, "Stream Closed");
    }

    @TruffleBoundary
    private static Object writeBytes(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        byte[] b = checkedBuffer(meta, (StaticObject) args[1], (Integer) args[2], (Integer) args[3]);
        int off = (Integer) args[2];
        int len = (Integer) args[3];
        int fd = fdOf(ctx, (StaticObject) args[0]);
        if (fd > 2) {
            fileOp(ctx, fd, f -> write(f, java.nio.ByteBuffer.wrap(b, off, len)));
            return StaticObject.NULL;
        }
        try {
            OutputStream out = outputOf(ctx, fd);
            out.write(b, off, len);
            out.flush();
        } catch (IOException e) {
            throw ioException(meta, e.getMessage());
        }
        return StaticObject.NULL;
    }

    @TruffleBoundary
    private static Object writeByte(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        int fd = fdOf(ctx, (StaticObject) args[0]);
        if (fd > 2) {
            fileOp(ctx, fd, f -> write(f, java.nio.ByteBuffer.wrap(new byte[]{(byte) (int) (Integer) args[1]})));
            return StaticObject.NULL;
        }
        try {
            OutputStream out = outputOf(ctx, fd);
            out.write((Integer) args[1]);
            out.flush();
        } catch (IOException e) {
            throw ioException(meta, e.getMessage());
        }
        return StaticObject.NULL;
    }

    private static InputStream inputOf(EspressoContext ctx, int fd) {
        Meta meta = ctx.getMeta();
        if (fd == 0) {
            return ctx.getEnv().in();
        }
        throw ioException(meta, "Stream Closed");
    }

    @TruffleBoundary
    private static Object readBytes(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        byte[] b = checkedBuffer(meta, (StaticObject) args[1], (Integer) args[2], (Integer) args[3]);
        int off = (Integer) args[2];
        int len = (Integer) args[3];
        int fd = fdOf(ctx, (StaticObject) args[0]);
        if (fd > 2) {
            return fileOp(ctx, fd, f -> f.read(java.nio.ByteBuffer.wrap(b, off, len)));
        }
        try {
            return inputOf(ctx, fd).read(b, off, len);
        } catch (IOException e) {
            throw ioException(meta, e.getMessage());
        }
    }

    @TruffleBoundary
    private static Object available(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        int fd = fdOf(ctx, (StaticObject) args[0]);
        if (fd > 2) {
            return fileOp(ctx, fd, f -> (int) Math.min(Integer.MAX_VALUE, Math.max(0, f.size() - f.position())));
        }
        try {
            return inputOf(ctx, fd).available();
        } catch (IOException e) {
            throw ioException(meta, e.getMessage());
        }
    }

    /** Whether {@code path} is a JDK library that stubs/ stands in for. */
    private static boolean isStandIn(String path) {
        File file = new File(path);
        String name = file.getName();
        if (!name.startsWith("lib") || !name.endsWith(".so") || !STAND_IN_LIBRARIES.contains(name.substring(3, name.length() - 3))) {
            return false;
        }
        try {
            File jdkLib = new File(System.getProperty("java.home"), "lib");
            return file.getParentFile() != null && file.getParentFile().getCanonicalFile().equals(jdkLib.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * NativeLibraries.load(impl, name, isBuiltin, isJNI, throwExceptionIfFail): a stand-in library
     * loads without opening its file (its handle stays 0: it has no symbols); another through
     * JVM_LoadLibrary, kept by the VM under the handle stored in {@code impl.handle}. A JNI
     * library's {@code JNI_OnLoad}, if it has one, is called with the JavaVM*, and the version it
     * answers must pass JVM_IsSupportedJNIVersion; it goes to {@code impl.jniVersion}.
     */
    @TruffleBoundary
    private static Object loadLibrary(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        StaticObject impl = (StaticObject) args[0];
        String name = meta.toHostString((StaticObject) args[1]);
        boolean isJNI = (Boolean) args[3];
        if (isStandIn(name)) {
            return true;
        }
        TruffleObject library = (TruffleObject) withCString(ctx, (StaticObject) args[1], false, "JVM_LoadLibrary");
        if (library instanceof RawPointer) {
            if ((Boolean) args[4]) {
                throw meta.throwExceptionWithMessage(meta.java_lang_UnsatisfiedLinkError, "Can't load library: " + name);
            }
            return false;
        }
        long handle = ctx.getVM().addGuestLibrary(library);
        if (isJNI) {
            int version;
            try {
                Object result = callLibraryFunction(ctx, handle, "JNI_OnLoad", NativeType.INT);
                version = result == null ? JNI_VERSION_1_1 : InteropLibrary.getUncached().asInt(result);
            } catch (EspressoException e) {
                ctx.getVM().removeGuestLibrary(handle);
                throw e;
            } catch (InteropException e) {
                throw new IllegalStateException(e);
            }
            if (!(Boolean) callVM(ctx, "JVM_IsSupportedJNIVersion", version)) {
                ctx.getVM().removeGuestLibrary(handle);
                throw meta.throwExceptionWithMessage(meta.java_lang_UnsatisfiedLinkError, "unsupported JNI version 0x" + Integer.toHexString(version) + " required by " + name);
            }
            impl.getKlass().lookupField("jniVersion", "I").setInt(impl, version);
        }
        impl.getKlass().lookupField("handle", "J").setLong(impl, handle);
        return true;
    }

    /**
     * Calls {@code function(JavaVM*, NULL)} of a loaded library in a local frame, as
     * {@code JNI_OnLoad} and {@code JNI_OnUnload} are called; null if the library has no such
     * function.
     */
    private static Object callLibraryFunction(EspressoContext ctx, long handle, String function, NativeType returnType) {
        long address = entryOf(ctx, handle, function);
        if (address == 0L) {
            return null;
        }
        Object bound = JniNativeMethod.bind(ctx, NativeSignature.create(returnType, NativeType.POINTER, NativeType.POINTER), address);
        JNIHandles handles = ctx.getJNI().getHandles();
        handles.pushFrame();
        try {
            return JniNativeMethod.call(ctx, bound, ctx.getVM().getJavaVM(), RawPointer.nullInstance());
        } finally {
            handles.popFrame();
        }
    }

    /** The address of a symbol of the library kept under {@code handle}; 0 if there is none. */
    private static long entryOf(EspressoContext ctx, long handle, String symbol) {
        TruffleObject library = ctx.getVM().getGuestLibrary(handle);
        if (library == null) {
            return 0L;
        }
        RawPointer name = NativeMemory.allocateCString(symbol);
        try {
            return NativeMemory.addressOf((TruffleObject) callVM(ctx, "JVM_FindLibraryEntry", library, name));
        } finally {
            NativeMemory.free(name.getAddress());
        }
    }

    /** NativeLibraries.findEntry0(impl, name): JVM_FindLibraryEntry in the library of {@code impl.handle}. */
    @TruffleBoundary
    private static Object findEntry(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        StaticObject impl = (StaticObject) args[0];
        long handle = impl.getKlass().lookupField("handle", "J").getLong(impl);
        return entryOf(ctx, handle, ctx.getMeta().toHostString((StaticObject) args[1]));
    }

    /** NativeLibraries.unload(name, isBuiltin, isJNI, handle): a JNI library's JNI_OnUnload, then the VM forgets it. */
    @TruffleBoundary
    private static Object unloadLibrary(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        long handle = (Long) args[3];
        if ((Boolean) args[2]) {
            callLibraryFunction(ctx, handle, "JNI_OnUnload", NativeType.VOID);
        }
        ctx.getVM().removeGuestLibrary(handle);
        return StaticObject.NULL;
    }

    /**
     * The host files that each context's guest has open, by the fd number handed to the guest;
     * java.io and nio (LibNio) share them.
     */
    private static final Map<EspressoContext, Map<Integer, FileChannel>> FILES = new WeakHashMap<>();

    private static Map<Integer, FileChannel> files(EspressoContext ctx) {
        synchronized (FILES) {
            return FILES.computeIfAbsent(ctx, c -> new HashMap<>());
        }
    }

    private static FileChannel openFile(EspressoContext ctx, int fd) {
        Map<Integer, FileChannel> files = files(ctx);
        FileChannel f;
        synchronized (files) {
            f = files.get(fd);
        }
        if (f == null) {
            throw ioException(ctx.getMeta(), "Stream Closed");
        }
        return f;
    }

    /** Gives an open host file the lowest free guest fd above 2. */
    public static int addFile(EspressoContext ctx, FileChannel file) {
        Map<Integer, FileChannel> files = files(ctx);
        int fd = 3;
        synchronized (files) {
            while (files.containsKey(fd)) {
                fd++;
            }
            files.put(fd, file);
        }
        return fd;
    }

    /** Closes the files that the context's guest left open. */
    @TruffleBoundary
    public static void closeFiles(EspressoContext ctx) {
        Map<Integer, FileChannel> files;
        synchronized (FILES) {
            files = FILES.remove(ctx);
        }
        if (files != null) {
            synchronized (files) {
                for (FileChannel f : files.values()) {
                    try {
                        f.close();
                    } catch (IOException e) {
                        // Nothing to do at context close.
                    }
                }
                files.clear();
            }
        }
    }

    public interface FileOp {
        Object apply(FileChannel file) throws IOException;
    }

    @TruffleBoundary
    private static Object fileOp(EspressoContext ctx, Object stream, FileOp op) {
        return fileOp(ctx, fdOf(ctx, (StaticObject) stream), op);
    }

    /**
     * Runs {@code op} on the host file behind a guest fd, its failure as the guest's IOException.
     * A host channel closes itself when an operation finds its thread interrupted: the host
     * interrupt flag is cleared for the operation and set again after it.
     */
    @TruffleBoundary
    public static Object fileOp(EspressoContext ctx, int fd, FileOp op) {
        try {
            return hostFileOp(ctx, fd, op);
        } catch (IOException e) {
            throw ioException(ctx.getMeta(), e.getMessage());
        }
    }

    /** Runs {@code op} on the host file behind a guest fd with the host interrupt flag cleared. */
    @TruffleBoundary
    public static Object hostFileOp(EspressoContext ctx, int fd, FileOp op) throws IOException {
        boolean interrupted = Thread.interrupted();
        try {
            return op.apply(openFile(ctx, fd));
        } catch (NonReadableChannelException | NonWritableChannelException e) {
            throw new IOException("Bad file descriptor"); // EBADF: the fd is not open for it
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Writes all of {@code buffer}, as the library's write loop does; answers the count. */
    public static int write(FileChannel file, java.nio.ByteBuffer buffer) throws IOException {
        int n = buffer.remaining();
        while (buffer.hasRemaining()) {
            file.write(buffer);
        }
        return n;
    }

    /**
     * FileInputStream.open0 (read only), FileOutputStream.open0 (write, append or truncate) and
     * RandomAccessFile.open0 (its O_RDONLY 1, O_RDWR 2, O_SYNC 4, O_DSYNC 8): opens the file with
     * the host's class of the same name and stores its new fd in the stream's FileDescriptor.
     */
    @TruffleBoundary
    private static Object open(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        StaticObject path = (StaticObject) args[1];
        if (StaticObject.isNull(path)) {
            throw meta.throwNullPointerException();
        }
        String name = meta.toHostString(path);
        FileChannel file;
        try {
            if (args.length == 2) {
                file = new RandomAccessFile(name, "r").getChannel();
            } else if (args[2] instanceof Boolean) {
                file = new java.io.FileOutputStream(name, (Boolean) args[2]).getChannel();
            } else {
                int mode = (Integer) args[2];
                file = new RandomAccessFile(name, (mode & 1) != 0 ? "r" : (mode & 4) != 0 ? "rws" : (mode & 8) != 0 ? "rwd" : "rw").getChannel();
            }
        } catch (FileNotFoundException e) {
            throw meta.throwExceptionWithMessage(meta.knownKlass("java/io/FileNotFoundException"), e.getMessage());
        }
        int fd = addFile(ctx, file);
        StaticObject stream = (StaticObject) args[0];
        StaticObject descriptor = stream.getKlass().lookupField("fd", "Ljava/io/FileDescriptor;").getObject(stream);
        descriptor.getKlass().lookupField("fd", "I").setInt(descriptor, fd);
        return StaticObject.NULL;
    }

    @TruffleBoundary
    private static Object read(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        int fd = fdOf(ctx, (StaticObject) args[0]);
        if (fd > 2) {
            return fileOp(ctx, fd, f -> {
                java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(1);
                return f.read(b) <= 0 ? -1 : b.get(0) & 0xff;
            });
        }
        try {
            return inputOf(ctx, fd).read();
        } catch (IOException e) {
            throw ioException(ctx.getMeta(), e.getMessage());
        }
    }

    /** FileDescriptor.close0: closes the host file behind the fd, and marks the descriptor closed. */
    @TruffleBoundary
    private static Object close(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        StaticObject descriptor = (StaticObject) args[0];
        Field fdField = descriptor.getKlass().lookupField("fd", "I");
        int fd = fdField.getInt(descriptor);
        if (fd != -1) {
            fdField.setInt(descriptor, -1);
            closeFd(ctx, fd);
        }
        return StaticObject.NULL;
    }

    public static Object closeFd(EspressoContext ctx, int fd) {
        Map<Integer, FileChannel> files = files(ctx);
        FileChannel f;
        synchronized (files) {
            f = files.remove(fd);
        }
        if (f != null) {
            try {
                f.close();
            } catch (IOException e) {
                throw ioException(ctx.getMeta(), e.getMessage());
            }
        }
        return StaticObject.NULL;
    }

    /** The host file for a guest java.io.File, by its path (relative paths resolve alike: user.dir is the host's). */
    @TruffleBoundary
    private static File hostFile(EspressoContext ctx, Object guestFile) {
        StaticObject f = (StaticObject) guestFile;
        if (StaticObject.isNull(f)) {
            throw ctx.getMeta().throwNullPointerException();
        }
        StaticObject path = f.getKlass().lookupField("path", "Ljava/lang/String;").getObject(f);
        return new File(ctx.getMeta().toHostString(path));
    }

    @TruffleBoundary
    private static Object canonicalize(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        try {
            return meta.toGuestString(new File(meta.toHostString((StaticObject) args[1])).getCanonicalPath());
        } catch (IOException e) {
            throw ioException(meta, e.getMessage());
        }
    }

    @TruffleBoundary
    private static Object createFileExclusively(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        try {
            return new File(meta.toHostString((StaticObject) args[1])).createNewFile();
        } catch (IOException e) {
            throw ioException(meta, e.getMessage());
        }
    }

    @TruffleBoundary
    private static Object list(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        String[] names = hostFile(ctx, args[1]).list();
        if (names == null) {
            return StaticObject.NULL;
        }
        StaticObject[] values = new StaticObject[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = meta.toGuestString(names[i]);
        }
        return StaticObject.createArray(meta.java_lang_String.array(), values);
    }

    /** ProcessEnvironment.environ: the environment that the context gives the guest, names and values in turn. */
    @TruffleBoundary
    private static Object environ(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        List<StaticObject> entries = new java.util.ArrayList<>();
        for (Map.Entry<String, String> e : ctx.getEnv().getEnvironment().entrySet()) {
            entries.add(StaticObject.createArray(meta._byte.array(), e.getKey().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            entries.add(StaticObject.createArray(meta._byte.array(), e.getValue().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
        return StaticObject.createArray(meta._byte.array().array(), entries.toArray(new StaticObject[0]));
    }

    /** Perf.createLong: a buffer of one long in native order, holding the initial value. */
    @TruffleBoundary
    private static Object createLong(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        byte[] bytes = java.nio.ByteBuffer.allocate(8).order(java.nio.ByteOrder.nativeOrder()).putLong(0, (Long) args[4]).array();
        ObjectKlass byteBuffer = meta.knownKlass("java/nio/ByteBuffer");
        byteBuffer.safeInitialize();
        return byteBuffer.lookupDeclaredMethod("wrap", "([B)Ljava/nio/ByteBuffer;").invokeDirect(StaticObject.createArray(meta._byte.array(), bytes));
    }

    /**
     * The platform properties, in the slots that {@code SystemProps$Raw}'s {@code _*_NDX}
     * constants name, computed from the host as the library computes them from the OS.
     */
    @TruffleBoundary
    private static Object platformProperties(EspressoContext ctx) {
        Meta meta = ctx.getMeta();
        ObjectKlass raw = meta.knownKlass("jdk/internal/util/SystemProps$Raw");
        raw.safeInitialize();
        int length = raw.lookupDeclaredField("FIXED_LENGTH", "I").getInt(raw.getStatics());
        StaticObject[] values = new StaticObject[length];
        java.util.Arrays.fill(values, StaticObject.NULL);
        Map<String, String> props = new HashMap<>();
        props.put("file_encoding", "UTF-8");
        props.put("sun_jnu_encoding", "UTF-8");
        props.put("file_separator", "/");
        props.put("path_separator", ":");
        props.put("line_separator", "\n");
        props.put("java_io_tmpdir", System.getProperty("java.io.tmpdir", "/tmp"));
        props.put("os_arch", System.getProperty("os.arch"));
        props.put("os_name", System.getProperty("os.name"));
        props.put("os_version", System.getProperty("os.version"));
        // The data model, CPU endianness, Unicode encoding and languages are fixed values here, as
        // are the separators and file encodings above. The JDK's library reads them from the OS
        // and its locale.
        props.put("sun_arch_data_model", "64");
        props.put("sun_cpu_endian", "little");
        props.put("sun_io_unicode_encoding", "UnicodeLittle");
        props.put("user_dir", System.getProperty("user.dir"));
        props.put("user_home", System.getProperty("user.home"));
        props.put("user_name", System.getProperty("user.name"));
        props.put("display_language", "en");
        props.put("format_language", "en");
        // Slots whose key is not in the map, such as the display and format countries, stay null
        // here, whereas the JDK's library fills them from the locale.
        for (Field f : raw.getDeclaredFields()) {
            String n = f.getName();
            if (f.isStatic() && n.startsWith("_") && n.endsWith("_NDX")) {
                String value = props.get(n.substring(1, n.length() - 4));
                if (value != null) {
                    values[f.getInt(raw.getStatics())] = meta.toGuestString(value);
                }
            }
        }
        return StaticObject.createArray(meta.java_lang_String.array(), values);
    }
}
