/*
 * Implements the guest's Unsafe natives on top of the host's sun.misc.Unsafe. factories()
 * registers each JDK method name in one of two ways. Operations that need no base object get a
 * SimpleSubstitution lambda. Loads, stores and atomic updates get a NodeSubstitution whose node
 * class is defined below. Each base-taking node extends UnsafeAccessNode and has two paths:
 * doNullOrArray hands the host Unsafe a native address or the host array behind the guest array,
 * and doGeneric maps the offset back to a Field through GetFieldFromIndexNode. The
 * compare-and-exchange helpers build exchange results from a volatile read plus compare-and-swap,
 * with byte and short widths done on the enclosing aligned int.
 */
package com.oracle.truffle.espresso.substitutions;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The natives of {@code jdk.internal.misc.Unsafe} (and of {@code sun.misc.Unsafe}, where its
 * methods of the same names are native). Memory is addressed as a JVM addresses it, through the
 * host's {@code sun.misc.Unsafe}:
 * <ul>
 * <li>a null base: the offset is a native address;</li>
 * <li>an array base: the offset is the host's offset in the host array that backs the guest array
 * ({@code arrayBaseOffset0}/{@code arrayIndexScale0} answer the host's values for that array
 * class; references are {@link StaticObject}s in a {@code StaticObject[]});</li>
 * <li>an instance or a class's static storage: the offset is {@link Field#getOffset()}, mapped
 * back to the field by {@link GetFieldFromIndexNode}.</li>
 * </ul>
 */
public final class Target_sun_misc_Unsafe {
    /**
     * The holder name under which every method here is registered.
     */
    private static final String HOLDER = "Target_sun_misc_Unsafe";

    /**
     * The host's Unsafe, taken once when this class initializes; every raw memory and array access
     * here goes through it.
     */
    static final sun.misc.Unsafe UNSAFE = hostUnsafe();
    /**
     * The host's byte order, reported to the guest through UnsafeConstants and used to find a byte
     * or short inside an int word.
     */
    private static final boolean BIG_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

    private Target_sun_misc_Unsafe() {
    }

    /**
     * Reads the host Unsafe's private singleton field reflectively. Any failure becomes an
     * ExceptionInInitializerError, so this class cannot initialize without the host Unsafe.
     */
    private static sun.misc.Unsafe hostUnsafe() {
        try {
            java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            return (sun.misc.Unsafe) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static List<JavaSubstitution.Factory> factories() {
        List<JavaSubstitution.Factory> l = new ArrayList<>();
        // registerNatives also fills in UnsafeConstants, the values the JDK expects the VM to
        // supply.
        l.add(plain("registerNatives", "()V", false, (ctx, args, node) -> {
            initUnsafeConstants(ctx.getMeta());
            return StaticObject.NULL;
        }));
        // The lambdas registered with a receiver read their arguments from args[1] on. Instance
        // field offsets are Field.getOffset(), the same number GetFieldFromIndexNode later maps
        // back to the field.
        l.add(plain("objectFieldOffset0", "(Ljava/lang/reflect/Field;)J", true, (ctx, args, node) -> reflectedField(ctx.getMeta(), (StaticObject) args[1]).getOffset()));
        l.add(plain("objectFieldOffset1", "(Ljava/lang/Class;Ljava/lang/String;)J", true, (ctx, args, node) -> {
            Meta meta = ctx.getMeta();
            Klass klass = ((StaticObject) args[1]).getMirrorKlass();
            String name = meta.toHostString((StaticObject) args[2]);
            // The field is looked up by name alone, with no type passed, among the class's own
            // declared fields. A non-ObjectKlass or an unknown name is an InternalError whose
            // message is the name.
            Field f = klass instanceof ObjectKlass ? ((ObjectKlass) klass).lookupDeclaredField(name, null) : null;
            if (f == null) {
                throw meta.throwExceptionWithMessage(meta.java_lang_InternalError, name);
            }
            return f.getOffset();
        }));
        l.add(plain("staticFieldOffset0", "(Ljava/lang/reflect/Field;)J", true, (ctx, args, node) -> reflectedField(ctx.getMeta(), (StaticObject) args[1]).getOffset()));
        // The static base is the declaring class's static storage object. A later access with this
        // base and the staticFieldOffset0 offset therefore resolves to the static field through
        // GetFieldFromIndexNode.
        l.add(plain("staticFieldBase0", "(Ljava/lang/reflect/Field;)Ljava/lang/Object;", true,
                        (ctx, args, node) -> reflectedField(ctx.getMeta(), (StaticObject) args[1]).getDeclaringKlass().getStatics()));
        // Both answer the host's layout for the host array class behind that guest array class.
        // Array accesses pass the host array to the host Unsafe with the guest's offset unchanged,
        // so the two must agree.
        l.add(plain("arrayBaseOffset0", "(Ljava/lang/Class;)I", true, (ctx, args, node) -> UNSAFE.arrayBaseOffset(hostArrayClass(ctx.getMeta(), (StaticObject) args[1]))));
        l.add(plain("arrayIndexScale0", "(Ljava/lang/Class;)I", true, (ctx, args, node) -> UNSAFE.arrayIndexScale(hostArrayClass(ctx.getMeta(), (StaticObject) args[1]))));
        l.add(plain("fullFence", "()V", true, (ctx, args, node) -> {
            UNSAFE.fullFence();
            return StaticObject.NULL;
        }));
        l.add(plain("loadFence", "()V", true, (ctx, args, node) -> {
            UNSAFE.loadFence();
            return StaticObject.NULL;
        }));
        l.add(plain("storeFence", "()V", true, (ctx, args, node) -> {
            UNSAFE.storeFence();
            return StaticObject.NULL;
        }));
        // Native memory is allocated, resized and freed by the host Unsafe directly, and the guest
        // uses the host address it gets back as is.
        l.add(plain("allocateMemory0", "(J)J", true, (ctx, args, node) -> UNSAFE.allocateMemory((long) args[1])));
        l.add(plain("reallocateMemory0", "(JJ)J", true, (ctx, args, node) -> UNSAFE.reallocateMemory((long) args[1], (long) args[2])));
        l.add(plain("freeMemory0", "(J)V", true, (ctx, args, node) -> {
            UNSAFE.freeMemory((long) args[1]);
            return StaticObject.NULL;
        }));
        l.add(plain("setMemory0", "(Ljava/lang/Object;JJB)V", true, (ctx, args, node) -> {
            // setMemory, copyMemory and copySwapMemory accept a null base for native memory or a
            // guest array, for which hostBase substitutes the backing host array.
            UNSAFE.setMemory(UnsafeAccessNode.hostBase((StaticObject) args[1]), (long) args[2], (long) args[3], (byte) args[4]);
            return StaticObject.NULL;
        }));
        l.add(plain("copyMemory0", "(Ljava/lang/Object;JLjava/lang/Object;JJ)V", true, (ctx, args, node) -> {
            UNSAFE.copyMemory(UnsafeAccessNode.hostBase((StaticObject) args[1]), (long) args[2], UnsafeAccessNode.hostBase((StaticObject) args[3]), (long) args[4], (long) args[5]);
            return StaticObject.NULL;
        }));
        l.add(plain("copySwapMemory0", "(Ljava/lang/Object;JLjava/lang/Object;JJJ)V", true, (ctx, args, node) -> {
            copySwapMemory(UnsafeAccessNode.hostBase((StaticObject) args[1]), (long) args[2], UnsafeAccessNode.hostBase((StaticObject) args[3]), (long) args[4], (long) args[5], (long) args[6]);
            return StaticObject.NULL;
        }));
        // True while the class has not yet been initialized.
        l.add(plain("shouldBeInitialized0", "(Ljava/lang/Class;)Z", true, (ctx, args, node) -> !((StaticObject) args[1]).getMirrorKlass().isInitialized()));
        l.add(plain("ensureClassInitialized0", "(Ljava/lang/Class;)V", true, (ctx, args, node) -> {
            ((StaticObject) args[1]).getMirrorKlass().safeInitialize();
            return StaticObject.NULL;
        }));
        l.add(plain("allocateInstance", "(Ljava/lang/Class;)Ljava/lang/Object;", true, (ctx, args, node) -> {
            Meta meta = ctx.getMeta();
            StaticObject mirror = (StaticObject) args[1];
            if (StaticObject.isNull(mirror)) {
                throw meta.throwNullPointerException();
            }
            Klass klass = mirror.getMirrorKlass();
            // Non-ObjectKlass classes (arrays and primitives), abstract classes, interfaces and
            // java.lang.Class itself are refused with InstantiationException naming the class.
            // Otherwise the class is initialized first, and the allocation runs no constructor.
            if (!(klass instanceof ObjectKlass) || klass.isAbstract() || klass.isInterface() || klass == meta.java_lang_Class) {
                throw meta.throwExceptionWithMessage(meta.java_lang_InstantiationException, klass.getExternalName());
            }
            klass.safeInitialize();
            return ((ObjectKlass) klass).allocateInstance();
        }));
        l.add(plain("throwException", "(Ljava/lang/Throwable;)V", true, (ctx, args, node) -> {
            Meta meta = ctx.getMeta();
            StaticObject throwable = (StaticObject) args[1];
            // A null throwable becomes a NullPointerException; anything else is thrown as the
            // guest exception, unwrapped.
            if (StaticObject.isNull(throwable)) {
                throw meta.throwNullPointerException();
            }
            throw meta.throwException(throwable);
        }));
        // The address-only forms store to native memory. args[0] is the Unsafe receiver, which
        // each node takes as self and ignores.
        l.add(node("putByte", "(JB)V", Target_sun_misc_UnsafeFactory.PutByteNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (long) args[1], (byte) args[2]); return StaticObject.NULL; }));
        l.add(node("putChar", "(JC)V", Target_sun_misc_UnsafeFactory.PutCharNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (long) args[1], (char) args[2]); return StaticObject.NULL; }));
        l.add(node("putShort", "(JS)V", Target_sun_misc_UnsafeFactory.PutShortNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (long) args[1], (short) args[2]); return StaticObject.NULL; }));
        l.add(node("putInt", "(JI)V", Target_sun_misc_UnsafeFactory.PutIntNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (long) args[1], (int) args[2]); return StaticObject.NULL; }));
        l.add(node("putFloat", "(JF)V", Target_sun_misc_UnsafeFactory.PutFloatNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (long) args[1], (float) args[2]); return StaticObject.NULL; }));
        l.add(node("putDouble", "(JD)V", Target_sun_misc_UnsafeFactory.PutDoubleNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (long) args[1], (double) args[2]); return StaticObject.NULL; }));
        l.add(node("putLong", "(JJ)V", Target_sun_misc_UnsafeFactory.PutLongNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (long) args[1], (long) args[2]); return StaticObject.NULL; }));
        // In the base-taking forms, args[1] is the base object, args[2] the offset and args[3] the
        // value.
        l.add(node("putByte", "(Ljava/lang/Object;JB)V", Target_sun_misc_UnsafeFactory.PutByteWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (byte) args[3]); return StaticObject.NULL; }));
        // putReference and putObject share one node class. So do getReference and getObject, their
        // volatile forms, and getAndSetReference and getAndSetObject, so each pair behaves the
        // same.
        l.add(node("putReference", "(Ljava/lang/Object;JLjava/lang/Object;)V", Target_sun_misc_UnsafeFactory.PutObjectWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (StaticObject) args[3]); return StaticObject.NULL; }));
        l.add(node("putObject", "(Ljava/lang/Object;JLjava/lang/Object;)V", Target_sun_misc_UnsafeFactory.PutObjectWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (StaticObject) args[3]); return StaticObject.NULL; }));
        l.add(node("putBoolean", "(Ljava/lang/Object;JZ)V", Target_sun_misc_UnsafeFactory.PutBooleanWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (boolean) args[3]); return StaticObject.NULL; }));
        l.add(node("putChar", "(Ljava/lang/Object;JC)V", Target_sun_misc_UnsafeFactory.PutCharWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (char) args[3]); return StaticObject.NULL; }));
        l.add(node("putShort", "(Ljava/lang/Object;JS)V", Target_sun_misc_UnsafeFactory.PutShortWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (short) args[3]); return StaticObject.NULL; }));
        l.add(node("putInt", "(Ljava/lang/Object;JI)V", Target_sun_misc_UnsafeFactory.PutIntWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (int) args[3]); return StaticObject.NULL; }));
        l.add(node("putFloat", "(Ljava/lang/Object;JF)V", Target_sun_misc_UnsafeFactory.PutFloatWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (float) args[3]); return StaticObject.NULL; }));
        l.add(node("putDouble", "(Ljava/lang/Object;JD)V", Target_sun_misc_UnsafeFactory.PutDoubleWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (double) args[3]); return StaticObject.NULL; }));
        l.add(node("putLong", "(Ljava/lang/Object;JJ)V", Target_sun_misc_UnsafeFactory.PutLongWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (long) args[3]); return StaticObject.NULL; }));
        // The ordered puts are release stores on the host path and volatile field stores on the
        // field path.
        l.add(node("putOrderedInt", "(Ljava/lang/Object;JI)V", Target_sun_misc_UnsafeFactory.PutOrderedIntNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (int) args[3]); return StaticObject.NULL; }));
        l.add(node("putOrderedLong", "(Ljava/lang/Object;JJ)V", Target_sun_misc_UnsafeFactory.PutOrderedLongNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (long) args[3]); return StaticObject.NULL; }));
        l.add(node("putOrderedObject", "(Ljava/lang/Object;JLjava/lang/Object;)V", Target_sun_misc_UnsafeFactory.PutOrderedObjectNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (StaticObject) args[3]); return StaticObject.NULL; }));
        l.add(node("getByte", "(Ljava/lang/Object;J)B", Target_sun_misc_UnsafeFactory.GetByteWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getReference", "(Ljava/lang/Object;J)Ljava/lang/Object;", Target_sun_misc_UnsafeFactory.GetObjectWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getObject", "(Ljava/lang/Object;J)Ljava/lang/Object;", Target_sun_misc_UnsafeFactory.GetObjectWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getBoolean", "(Ljava/lang/Object;J)Z", Target_sun_misc_UnsafeFactory.GetBooleanWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getChar", "(Ljava/lang/Object;J)C", Target_sun_misc_UnsafeFactory.GetCharWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getShort", "(Ljava/lang/Object;J)S", Target_sun_misc_UnsafeFactory.GetShortWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getInt", "(Ljava/lang/Object;J)I", Target_sun_misc_UnsafeFactory.GetIntWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getFloat", "(Ljava/lang/Object;J)F", Target_sun_misc_UnsafeFactory.GetFloatWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getDouble", "(Ljava/lang/Object;J)D", Target_sun_misc_UnsafeFactory.GetDoubleWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getLong", "(Ljava/lang/Object;J)J", Target_sun_misc_UnsafeFactory.GetLongWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getByteVolatile", "(Ljava/lang/Object;J)B", Target_sun_misc_UnsafeFactory.GetByteVolatileWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getReferenceVolatile", "(Ljava/lang/Object;J)Ljava/lang/Object;", Target_sun_misc_UnsafeFactory.GetObjectVolatileWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getObjectVolatile", "(Ljava/lang/Object;J)Ljava/lang/Object;", Target_sun_misc_UnsafeFactory.GetObjectVolatileWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getBooleanVolatile", "(Ljava/lang/Object;J)Z", Target_sun_misc_UnsafeFactory.GetBooleanVolatileWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getCharVolatile", "(Ljava/lang/Object;J)C", Target_sun_misc_UnsafeFactory.GetCharVolatileWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getShortVolatile", "(Ljava/lang/Object;J)S", Target_sun_misc_UnsafeFactory.GetShortVolatileWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getIntVolatile", "(Ljava/lang/Object;J)I", Target_sun_misc_UnsafeFactory.GetIntVolatileWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getFloatVolatile", "(Ljava/lang/Object;J)F", Target_sun_misc_UnsafeFactory.GetFloatVolatileWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getDoubleVolatile", "(Ljava/lang/Object;J)D", Target_sun_misc_UnsafeFactory.GetDoubleVolatileWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getLongVolatile", "(Ljava/lang/Object;J)J", Target_sun_misc_UnsafeFactory.GetLongVolatileWithBaseNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2])));
        l.add(node("getByte", "(J)B", Target_sun_misc_UnsafeFactory.GetByteNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (long) args[1])));
        l.add(node("getChar", "(J)C", Target_sun_misc_UnsafeFactory.GetCharNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (long) args[1])));
        l.add(node("getShort", "(J)S", Target_sun_misc_UnsafeFactory.GetShortNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (long) args[1])));
        l.add(node("getInt", "(J)I", Target_sun_misc_UnsafeFactory.GetIntNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (long) args[1])));
        l.add(node("getFloat", "(J)F", Target_sun_misc_UnsafeFactory.GetFloatNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (long) args[1])));
        l.add(node("getDouble", "(J)D", Target_sun_misc_UnsafeFactory.GetDoubleNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (long) args[1])));
        l.add(node("getLong", "(J)J", Target_sun_misc_UnsafeFactory.GetLongNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (long) args[1])));
        l.add(node("putByteVolatile", "(Ljava/lang/Object;JB)V", Target_sun_misc_UnsafeFactory.PutByteVolatileWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (byte) args[3]); return StaticObject.NULL; }));
        l.add(node("putReferenceVolatile", "(Ljava/lang/Object;JLjava/lang/Object;)V", Target_sun_misc_UnsafeFactory.PutObjectVolatileWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (StaticObject) args[3]); return StaticObject.NULL; }));
        l.add(node("putObjectVolatile", "(Ljava/lang/Object;JLjava/lang/Object;)V", Target_sun_misc_UnsafeFactory.PutObjectVolatileWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (StaticObject) args[3]); return StaticObject.NULL; }));
        l.add(node("putBooleanVolatile", "(Ljava/lang/Object;JZ)V", Target_sun_misc_UnsafeFactory.PutBooleanVolatileWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (boolean) args[3]); return StaticObject.NULL; }));
        l.add(node("putCharVolatile", "(Ljava/lang/Object;JC)V", Target_sun_misc_UnsafeFactory.PutCharVolatileWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (char) args[3]); return StaticObject.NULL; }));
        l.add(node("putShortVolatile", "(Ljava/lang/Object;JS)V", Target_sun_misc_UnsafeFactory.PutShortVolatileWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (short) args[3]); return StaticObject.NULL; }));
        l.add(node("putIntVolatile", "(Ljava/lang/Object;JI)V", Target_sun_misc_UnsafeFactory.PutIntVolatileWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (int) args[3]); return StaticObject.NULL; }));
        l.add(node("putFloatVolatile", "(Ljava/lang/Object;JF)V", Target_sun_misc_UnsafeFactory.PutFloatVolatileWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (float) args[3]); return StaticObject.NULL; }));
        l.add(node("putDoubleVolatile", "(Ljava/lang/Object;JD)V", Target_sun_misc_UnsafeFactory.PutDoubleVolatileWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (double) args[3]); return StaticObject.NULL; }));
        l.add(node("putLongVolatile", "(Ljava/lang/Object;JJ)V", Target_sun_misc_UnsafeFactory.PutLongVolatileWithBaseNodeGen::create, (node, args) -> { node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (long) args[3]); return StaticObject.NULL; }));
        // The compareAndSwap forms answer whether the update happened. The compareAndExchange
        // forms answer the value found, which equals expected when the update happened.
        l.add(node("compareAndSwapObject", "(Ljava/lang/Object;JLjava/lang/Object;Ljava/lang/Object;)Z", Target_sun_misc_UnsafeFactory.CompareAndSwapObjectNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (StaticObject) args[3], (StaticObject) args[4])));
        l.add(node("compareAndSwapInt", "(Ljava/lang/Object;JII)Z", Target_sun_misc_UnsafeFactory.CompareAndSwapIntNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (int) args[3], (int) args[4])));
        l.add(node("compareAndSwapLong", "(Ljava/lang/Object;JJJ)Z", Target_sun_misc_UnsafeFactory.CompareAndSwapLongNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (long) args[3], (long) args[4])));
        l.add(node("compareAndExchangeReference", "(Ljava/lang/Object;JLjava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", Target_sun_misc_UnsafeFactory.CompareAndExchangeObjectNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (StaticObject) args[3], (StaticObject) args[4])));
        l.add(node("compareAndExchangeInt", "(Ljava/lang/Object;JII)I", Target_sun_misc_UnsafeFactory.CompareAndExchangeIntNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (int) args[3], (int) args[4])));
        l.add(node("compareAndExchangeLong", "(Ljava/lang/Object;JJJ)J", Target_sun_misc_UnsafeFactory.CompareAndExchangeLongNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (long) args[3], (long) args[4])));
        l.add(node("compareAndExchangeByte", "(Ljava/lang/Object;JBB)B", Target_sun_misc_UnsafeFactory.CompareAndExchangeByteNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (byte) args[3], (byte) args[4])));
        l.add(node("compareAndExchangeShort", "(Ljava/lang/Object;JSS)S", Target_sun_misc_UnsafeFactory.CompareAndExchangeShortNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (short) args[3], (short) args[4])));
        l.add(node("getAndSetReference", "(Ljava/lang/Object;JLjava/lang/Object;)Ljava/lang/Object;", Target_sun_misc_UnsafeFactory.GetAndSetObjectNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (StaticObject) args[3])));
        l.add(node("getAndSetObject", "(Ljava/lang/Object;JLjava/lang/Object;)Ljava/lang/Object;", Target_sun_misc_UnsafeFactory.GetAndSetObjectNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (StaticObject) args[3])));
        // The compareAndSet forms wrap the matching compareAndSwap node and give the same answer.
        l.add(node("compareAndSetReference", "(Ljava/lang/Object;JLjava/lang/Object;Ljava/lang/Object;)Z", Target_sun_misc_UnsafeFactory.CompareAndSetObjectNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (StaticObject) args[3], (StaticObject) args[4])));
        l.add(node("compareAndSetInt", "(Ljava/lang/Object;JII)Z", Target_sun_misc_UnsafeFactory.CompareAndSetIntNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (int) args[3], (int) args[4])));
        l.add(node("compareAndSetLong", "(Ljava/lang/Object;JJJ)Z", Target_sun_misc_UnsafeFactory.CompareAndSetLongNodeGen::create, (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (long) args[2], (long) args[3], (long) args[4])));
        return l;
    }

    private static JavaSubstitution.Factory plain(String methodName, String descriptor, boolean hasReceiver, SimpleSubstitution.Body body) {
        // For registrations made with hasReceiver true, the lambda finds the Unsafe instance in
        // args[0] and its arguments from args[1] on.
        return SimpleSubstitution.factory(HOLDER, methodName, descriptor, hasReceiver, body);
    }

    private static <N extends Node> JavaSubstitution.Factory node(String methodName, String descriptor, Supplier<N> nodeFactory, NodeSubstitution.Body<N> body) {
        // Every node-backed method is registered with a receiver. The body passes args[0] to
        // execute as self, and nodeFactory supplies the node instance the body runs.
        return NodeSubstitution.factory(HOLDER, methodName, descriptor, true, nodeFactory, body);
    }

    /**
     * Copies {@code bytes} in units of {@code elemSize} (2, 4 or 8 bytes), each unit's bytes
     * reversed; backwards where the destination lies above the source in the same base, so that
     * overlapping ranges copy as the JDK's conjoint copy does.
     */
    private static void copySwapMemory(Object srcBase, long srcOffset, Object destBase, long destOffset, long bytes, long elemSize) {
        // Copying backward matters only when both ranges share a base and the destination is
        // higher. With bytes 8 and elemSize 2 the units go at 6, 4, 2, 0, so each source unit is
        // read before an earlier unit's copy can overwrite it.
        boolean backward = srcBase == destBase && destOffset > srcOffset;
        for (long i = 0; i < bytes; i += elemSize) {
            long at = backward ? bytes - elemSize - i : i;
            if (elemSize == 2) {
                UNSAFE.putShort(destBase, destOffset + at, Short.reverseBytes(UNSAFE.getShort(srcBase, srcOffset + at)));
            } else if (elemSize == 4) {
                UNSAFE.putInt(destBase, destOffset + at, Integer.reverseBytes(UNSAFE.getInt(srcBase, srcOffset + at)));
            } else {
                UNSAFE.putLong(destBase, destOffset + at, Long.reverseBytes(UNSAFE.getLong(srcBase, srcOffset + at)));
            }
        }
    }

    /**
     * Sets the constants that the JDK's {@code jdk.internal.misc.UnsafeConstants} leaves to the
     * VM: address size, page size, byte order and unaligned access, as the host has them. Called
     * from {@code registerNatives}, the first thing Unsafe's class initializer does.
     */
    @TruffleBoundary
    private static void initUnsafeConstants(Meta meta) {
        ObjectKlass constants = meta.knownKlass("jdk/internal/misc/UnsafeConstants");
        // UnsafeConstants is initialized first so that its own static initializer runs before
        // these writes and cannot overwrite them afterwards.
        constants.safeInitialize();
        StaticObject statics = constants.getStatics();
        // Each field is found by name and descriptor and set on the class's static storage, so the
        // guest sees the host's address size and page size.
        constants.lookupDeclaredField("ADDRESS_SIZE0", "I").setInt(statics, UNSAFE.addressSize());
        constants.lookupDeclaredField("PAGE_SIZE", "I").setInt(statics, UNSAFE.pageSize());
        constants.lookupDeclaredField("BIG_ENDIAN", "Z").setBoolean(statics, BIG_ENDIAN);
        String arch = System.getProperty("os.arch");
        // Unaligned access is reported for the listed x86 and aarch64 architecture names, and as
        // false for any other os.arch.
        boolean unaligned = arch.equals("amd64") || arch.equals("x86_64") || arch.equals("aarch64") || arch.equals("x86") || arch.equals("i386");
        constants.lookupDeclaredField("UNALIGNED_ACCESS", "Z").setBoolean(statics, unaligned);
    }

    /** The VM field of a guest {@code java.lang.reflect.Field}: its class, name and type. */
    @TruffleBoundary
    private static Field reflectedField(Meta meta, StaticObject field) {
        if (StaticObject.isNull(field)) {
            throw meta.throwNullPointerException();
        }
        // The guest Field object's clazz, name and type fields give the holder class, the field
        // name and its type descriptor. Matching on the type as well as the name picks the exact
        // declared field.
        Klass holder = meta.java_lang_reflect_Field_clazz.getObject(field).getMirrorKlass();
        String name = meta.toHostString(meta.java_lang_reflect_Field_name.getObject(field));
        String type = meta.java_lang_reflect_Field_type.getObject(field).getMirrorKlass().getType();
        Field f = holder instanceof ObjectKlass ? ((ObjectKlass) holder).lookupDeclaredField(name, type) : null;
        // A missing field, or a holder that is not an ObjectKlass, is an InternalError naming the
        // field.
        if (f == null) {
            throw meta.throwExceptionWithMessage(meta.java_lang_InternalError, name);
        }
        return f;
    }

    /** The host array class that backs arrays of the guest array class {@code mirror}. */
    private static Class<?> hostArrayClass(Meta meta, StaticObject mirror) {
        if (StaticObject.isNull(mirror)) {
            throw meta.throwNullPointerException();
        }
        Klass klass = mirror.getMirrorKlass();
        // A non-array class is an IllegalArgumentException with the class's name as its message.
        if (!klass.isArray()) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, klass.getExternalName());
        }
        // A zero-length host array of the component's kind supplies only its class. A guest long[]
        // yields long[].class, whose base offset and index scale then apply to the guest array's
        // backing store.
        return ArrayKlass.newHostArray(klass.getComponentType().getJavaKind(), 0).getClass();
    }

    /**
     * The raw long that a field of {@code field}'s kind holds for the value {@code value} that
     * Unsafe stores into it: narrowed to the field's kind, float bits zero-extended.
     */
    static long toFieldRaw(Field field, long value) {
        switch (field.getKind()) {
            case Boolean:
                // A boolean field keeps only whether the low byte is non-zero: 0x100 stores 0 and
                // 0x101 stores 1.
                return (byte) value != 0 ? 1 : 0;
            case Byte:
                // The casts keep the low bits and sign-extend for signed kinds: 0x1FF gives -1 for
                // a byte field. A char zero-extends, so -1 gives 65535.
                return (byte) value;
            case Char:
                return (char) value;
            case Short:
                return (short) value;
            case Int:
                return (int) value;
            case Float:
                // Float bits arrive as an int sign-extended to long. For -1.0f that is a negative
                // long, and the mask keeps only 0xBF800000.
                return value & 0xFFFFFFFFL;
            default:
                // Long and double fields take all 64 bits unchanged.
                return value;
        }
    }

    /** {@code compareAndExchangeInt} on a null (native address) or primitive array base. */
    static int compareAndExchangeInt(Object base, long offset, int expected, int value) {
        while (true) {
            // The loop reads the current value and answers it when it differs from expected, with
            // no write. Otherwise it tries the swap, and loops only when another thread changed
            // the value in between. With expected 5, a field at 5 and no race, it stores and
            // returns 5; with the field at 7 it returns 7 and writes nothing.
            int witness = UNSAFE.getIntVolatile(base, offset);
            if (witness != expected || UNSAFE.compareAndSwapInt(base, offset, expected, value)) {
                return witness;
            }
        }
    }

    static long compareAndExchangeLong(Object base, long offset, long expected, long value) {
        while (true) {
            // The same read-then-swap loop as compareAndExchangeInt, over 64-bit values.
            long witness = UNSAFE.getLongVolatile(base, offset);
            if (witness != expected || UNSAFE.compareAndSwapLong(base, offset, expected, value)) {
                return witness;
            }
        }
    }

    static StaticObject compareAndExchangeObject(Object base, long offset, StaticObject expected, StaticObject value) {
        while (true) {
            // The same loop for references, compared by identity as the host compareAndSwapObject
            // compares them.
            StaticObject witness = (StaticObject) UNSAFE.getObjectVolatile(base, offset);
            if (witness != expected || UNSAFE.compareAndSwapObject(base, offset, expected, value)) {
                return witness;
            }
        }
    }

    /** A byte exchange, done as an int exchange on the aligned word that holds the byte. */
    static byte compareAndExchangeByte(Object base, long offset, byte expected, byte value) {
        // The byte lives in the int at the offset rounded down to a multiple of 4; offset 13 uses
        // the word at 12, byte position 1.
        long wordOffset = offset & ~3L;
        // In little-endian order, position p sits p*8 bits up, so position 1 gives shift 8 and
        // mask 0xFF00. In big-endian order position 0 is the top byte, so the shift becomes 24 - 8
        // = 16.
        int shift = (int) (offset & 3) << 3;
        if (BIG_ENDIAN) {
            shift = 24 - shift;
        }
        int mask = 0xFF << shift;
        int maskedExpected = (expected & 0xFF) << shift;
        int maskedValue = (value & 0xFF) << shift;
        while (true) {
            int word = UNSAFE.getIntVolatile(base, wordOffset);
            // On a mismatch the byte currently in the word is answered without a write.
            if ((word & mask) != maskedExpected) {
                return (byte) ((word & mask) >> shift);
            }
            // Only the target byte is replaced, and its neighbours keep the values read. Any
            // change to the word in the meantime fails the swap, and the loop rereads.
            if (UNSAFE.compareAndSwapInt(base, wordOffset, word, (word & ~mask) | maskedValue)) {
                // On success expected is answered, since that is the byte that was there.
                return expected;
            }
        }
    }

    /** A short exchange, done as an int exchange on the aligned word that holds the short. */
    static short compareAndExchangeShort(Meta meta, Object base, long offset, short expected, short value) {
        // A short at word position 3 would run into the next int, which a single int swap cannot
        // update, so it is refused.
        if ((offset & 3) == 3) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "Update spans the word, not supported");
        }
        long wordOffset = offset & ~3L;
        // Positions 0, 1 and 2 give shifts 0, 8 and 16 in little-endian order. Big-endian order
        // flips them to 16, 8 and 0, so position 0 is the upper half of the word.
        int shift = (int) (offset & 3) << 3;
        if (BIG_ENDIAN) {
            shift = 16 - shift;
        }
        int mask = 0xFFFF << shift;
        int maskedExpected = (expected & 0xFFFF) << shift;
        int maskedValue = (value & 0xFFFF) << shift;
        while (true) {
            int word = UNSAFE.getIntVolatile(base, wordOffset);
            if ((word & mask) != maskedExpected) {
                return (short) ((word & mask) >> shift);
            }
            if (UNSAFE.compareAndSwapInt(base, wordOffset, word, (word & ~mask) | maskedValue)) {
                return expected;
            }
        }
    }

    /**
     * Base of the accessors that take a base object: a null base means a native address, an
     * array base its host array.
     */
    abstract static class UnsafeAccessNode extends EspressoNode {
        static boolean isNullOrArray(StaticObject object) {
            // True for a null base or an array base, the two kinds the host Unsafe can address
            // without a field lookup.
            return StaticObject.isNull(object) || object.isArray();
        }

        /** What the host's Unsafe addresses for a null or array base. */
        static Object hostBase(StaticObject base) {
            // A guest null maps to the host null, which makes the host Unsafe read the offset as
            // an absolute address. An array maps to its backing host array.
            return StaticObject.isNull(base) ? null : base.unwrap();
        }

        /** The host array of a reference access; no reference lives at a native address. */
        Object referenceBase(StaticObject base) {
            // Reference loads and stores need an array, so a null base is a NullPointerException
            // rather than a native access.
            if (StaticObject.isNull(base)) {
                throw getMeta().throwNullPointerException();
            }
            return base.unwrap();
        }
    }

    /** Maps an Unsafe offset in an instance or a static storage to the field there. */
    abstract static class GetFieldFromIndexNode extends EspressoNode {
        abstract Field execute(StaticObject receiver, long fieldIndex);

        @SuppressWarnings("unused")
        Field doCached(StaticObject receiver, long fieldIndex, long cachedSlot, Klass cachedKlass, boolean cachedIsStaticStorage, Field cachedField) {
            // Returns cachedField as given, with no lookup.
            return cachedField;
        }

        @TruffleBoundary
        Field doGeneric(StaticObject receiver, long fieldIndex) {
            Klass klass = receiver.getKlass();
            // The offset is looked up in the receiver's class, and the flag says whether the
            // receiver is a static storage object (the base that staticFieldBase0 answers) or an
            // instance.
            Field f = klass instanceof ObjectKlass ? ((ObjectKlass) klass).lookupFieldByOffset(fieldIndex, receiver.isStaticStorage()) : null;
            // A receiver whose class is not an ObjectKlass, or an offset that names no field, is
            // an InternalError giving the offset and the receiver.
            if (f == null) {
                Meta meta = getMeta();
                throw meta.throwExceptionWithMessage(meta.java_lang_InternalError, "no field at offset " + fieldIndex + " of " + receiver);
            }
            return f;
        }

        static GetFieldFromIndexNode create() {
            return Target_sun_misc_UnsafeFactory.GetFieldFromIndexNodeGen.create();
        }
    }

    /** {@code putByte(long address, byte x)}: a store to native memory. */
    abstract static class PutByte extends EspressoNode {
        abstract void execute(StaticObject self, long address, byte value);

        void doCached(@SuppressWarnings("unused") StaticObject self, long address, byte value) {
            // Writes the byte at the absolute native address; the receiver plays no part.
            UNSAFE.putByte(address, value);
        }
    }

    /** {@code putChar(long address, char x)}: a store to native memory. */
    abstract static class PutChar extends EspressoNode {
        abstract void execute(StaticObject self, long address, char value);

        void doCached(@SuppressWarnings("unused") StaticObject self, long address, char value) {
            // Writes the char's two bytes at the address in the host's native byte order.
            UNSAFE.putChar(address, value);
        }
    }

    /** {@code putShort(long address, short x)}: a store to native memory. */
    abstract static class PutShort extends EspressoNode {
        abstract void execute(StaticObject self, long address, short value);

        void doCached(@SuppressWarnings("unused") StaticObject self, long address, short value) {
            // Writes two bytes in native byte order, the same bits putChar writes for the same
            // 16-bit pattern.
            UNSAFE.putShort(address, value);
        }
    }

    /** {@code putInt(long address, int x)}: a store to native memory. */
    abstract static class PutInt extends EspressoNode {
        abstract void execute(StaticObject self, long address, int value);

        void doCached(@SuppressWarnings("unused") StaticObject self, long address, int value) {
            // Writes four bytes in native byte order at the address.
            UNSAFE.putInt(address, value);
        }
    }

    /** {@code putFloat(long address, float x)}: a store to native memory. */
    abstract static class PutFloat extends EspressoNode {
        abstract void execute(StaticObject self, long address, float value);

        void doCached(@SuppressWarnings("unused") StaticObject self, long address, float value) {
            // Writes the float's four IEEE bytes in native byte order.
            UNSAFE.putFloat(address, value);
        }
    }

    /** {@code putDouble(long address, double x)}: a store to native memory. */
    abstract static class PutDouble extends EspressoNode {
        abstract void execute(StaticObject self, long address, double value);

        void doCached(@SuppressWarnings("unused") StaticObject self, long address, double value) {
            // Writes the double's eight IEEE bytes in native byte order.
            UNSAFE.putDouble(address, value);
        }
    }

    /** {@code putLong(long address, long x)}: a store to native memory. */
    abstract static class PutLong extends EspressoNode {
        abstract void execute(StaticObject self, long address, long value);

        void doCached(@SuppressWarnings("unused") StaticObject self, long address, long value) {
            // Writes eight bytes in native byte order, as guest code does to fill memory it got
            // from allocateMemory0.
            UNSAFE.putLong(address, value);
        }
    }

    /** {@code putByte(Object o, long offset, byte x)}: a store. */
    abstract static class PutByteWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, byte value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, byte value) {
            // A byte goes straight into native memory for a null base, or into the host array at
            // the host offset for an array base.
            UNSAFE.putByte(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, byte value, GetFieldFromIndexNode getField) {
            // With an object base the offset names a field, and the byte is narrowed or widened to
            // that field's kind. putByte of -1 on an int field sets the int to -1.
            Field f = getField.execute(base, offset);
            f.setRaw(base, toFieldRaw(f, value));
        }
    }

    /** {@code putReference(Object o, long offset, Object x)}: a store. */
    abstract static class PutObjectWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, StaticObject value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, StaticObject value) {
            // A null base throws through referenceBase; an array base gets the guest reference
            // stored in its backing host array.
            UNSAFE.putObject(referenceBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, StaticObject value, GetFieldFromIndexNode getField) {
            // The reference is stored through the field's object setter.
            Field f = getField.execute(base, offset);
            f.setObject(base, value);
        }
    }

    /** {@code putBoolean(Object o, long offset, boolean x)}: a store. */
    abstract static class PutBooleanWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, boolean value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, boolean value) {
            // The host putBoolean writes a single byte at the offset.
            UNSAFE.putBoolean(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, boolean value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // true and false become raw 1 and 0 before toFieldRaw narrows them to the field's
            // kind.
            f.setRaw(base, toFieldRaw(f, value ? 1 : 0));
        }
    }

    /** {@code putChar(Object o, long offset, char x)}: a store. */
    abstract static class PutCharWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, char value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, char value) {
            UNSAFE.putChar(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, char value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            f.setRaw(base, toFieldRaw(f, value));
        }
    }

    /** {@code putShort(Object o, long offset, short x)}: a store. */
    abstract static class PutShortWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, short value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, short value) {
            UNSAFE.putShort(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, short value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // A short sign-extends: -2 stays -2 in an int field and becomes 65534 in a char field.
            f.setRaw(base, toFieldRaw(f, value));
        }
    }

    /** {@code putInt(Object o, long offset, int x)}: a store. */
    abstract static class PutIntWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, int value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, int value) {
            UNSAFE.putInt(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, int value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // An int stored into a float field writes bits. putInt of 0x3F800000 on a float field
            // makes it 1.0f when read back through getFloat.
            f.setRaw(base, toFieldRaw(f, value));
        }
    }

    /** {@code putFloat(Object o, long offset, float x)}: a store. */
    abstract static class PutFloatWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, float value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, float value) {
            UNSAFE.putFloat(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, float value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // floatToRawIntBits keeps NaN payloads intact. On a non-float field the bits land as
            // that kind's value, so 1.0f into an int field stores 0x3F800000.
            f.setRaw(base, toFieldRaw(f, Float.floatToRawIntBits(value)));
        }
    }

    /** {@code putDouble(Object o, long offset, double x)}: a store. */
    abstract static class PutDoubleWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, double value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, double value) {
            UNSAFE.putDouble(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, double value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The double's raw 64-bit pattern is stored; a long field receives those bits as its
            // value.
            f.setRaw(base, toFieldRaw(f, Double.doubleToRawLongBits(value)));
        }
    }

    /** {@code putLong(Object o, long offset, long x)}: a store. */
    abstract static class PutLongWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, long value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, long value) {
            UNSAFE.putLong(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, long value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // On a narrower field only the low bits survive, so a long 0x100000005 on an int field
            // stores 5.
            f.setRaw(base, toFieldRaw(f, value));
        }
    }

    /** {@code putOrderedInt(Object o, long offset, int x)}: an ordered (release) store. */
    abstract static class PutOrderedInt extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, int value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, int value) {
            // The host performs a release store, ordered after earlier writes.
            UNSAFE.putOrderedInt(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, int value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The field path uses a volatile store, which orders at least as strongly as the
            // release store asked for.
            f.setRawVolatile(base, toFieldRaw(f, value));
        }
    }

    /** {@code putOrderedLong(Object o, long offset, long x)}: an ordered (release) store. */
    abstract static class PutOrderedLong extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, long value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, long value) {
            // The host performs a release store of the 64-bit value.
            UNSAFE.putOrderedLong(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, long value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // As with putOrderedInt, the field path stores volatile after narrowing to the field's
            // kind.
            f.setRawVolatile(base, toFieldRaw(f, value));
        }
    }

    /** {@code putOrderedObject(Object o, long offset, Object x)}: an ordered (release) store. */
    abstract static class PutOrderedObject extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, StaticObject value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, StaticObject value) {
            // A null base throws through referenceBase; an array gets a release store of the
            // reference.
            UNSAFE.putOrderedObject(referenceBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, StaticObject value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The field path stores the reference volatile.
            f.setObjectVolatile(base, value);
        }
    }

    /** {@code getByte(Object o, long offset)}: a load. */
    abstract static class GetByteWithBase extends UnsafeAccessNode {
        abstract byte execute(StaticObject self, StaticObject base, long offset);

        byte doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            // One byte read from native memory, or from the host array at the host offset.
            return UNSAFE.getByte(hostBase(base), offset);
        }

        byte doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The field's raw long is cut to its low byte, so an int field holding 0x1234 reads as
            // 0x34.
            return (byte) f.getRaw(base);
        }
    }

    /** {@code getReference(Object o, long offset)}: a load. */
    abstract static class GetObjectWithBase extends UnsafeAccessNode {
        abstract StaticObject execute(StaticObject self, StaticObject base, long offset);

        StaticObject doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            // A null base throws through referenceBase. The host array element comes back as a
            // host object and is cast to StaticObject.
            return (StaticObject) UNSAFE.getObject(referenceBase(base), offset);
        }

        StaticObject doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The reference is read through the field's object getter.
            return f.getObject(base);
        }
    }

    /** {@code getBoolean(Object o, long offset)}: a load. */
    abstract static class GetBooleanWithBase extends UnsafeAccessNode {
        abstract boolean execute(StaticObject self, StaticObject base, long offset);

        boolean doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            // The host getBoolean reads one byte at the offset.
            return UNSAFE.getBoolean(hostBase(base), offset);
        }

        boolean doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // Any non-zero raw value reads as true, whatever the field's kind.
            return f.getRaw(base) != 0;
        }
    }

    /** {@code getChar(Object o, long offset)}: a load. */
    abstract static class GetCharWithBase extends UnsafeAccessNode {
        abstract char execute(StaticObject self, StaticObject base, long offset);

        char doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            return UNSAFE.getChar(hostBase(base), offset);
        }

        char doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The low 16 bits read zero-extended, so raw -1 gives 65535.
            return (char) f.getRaw(base);
        }
    }

    /** {@code getShort(Object o, long offset)}: a load. */
    abstract static class GetShortWithBase extends UnsafeAccessNode {
        abstract short execute(StaticObject self, StaticObject base, long offset);

        short doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            return UNSAFE.getShort(hostBase(base), offset);
        }

        short doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The low 16 bits read as signed, so raw 65535 from a char field gives -1.
            return (short) f.getRaw(base);
        }
    }

    /** {@code getInt(Object o, long offset)}: a load. */
    abstract static class GetIntWithBase extends UnsafeAccessNode {
        abstract int execute(StaticObject self, StaticObject base, long offset);

        int doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            return UNSAFE.getInt(hostBase(base), offset);
        }

        int doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The low 32 bits are kept, so a long field holding 0x100000007 reads as 7.
            return (int) f.getRaw(base);
        }
    }

    /** {@code getFloat(Object o, long offset)}: a load. */
    abstract static class GetFloatWithBase extends UnsafeAccessNode {
        abstract float execute(StaticObject self, StaticObject base, long offset);

        float doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            return UNSAFE.getFloat(hostBase(base), offset);
        }

        float doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The low 32 bits are read as float bits, the reverse of what PutFloatWithBase stores.
            return Float.intBitsToFloat((int) f.getRaw(base));
        }
    }

    /** {@code getDouble(Object o, long offset)}: a load. */
    abstract static class GetDoubleWithBase extends UnsafeAccessNode {
        abstract double execute(StaticObject self, StaticObject base, long offset);

        double doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            return UNSAFE.getDouble(hostBase(base), offset);
        }

        double doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // All 64 raw bits are reinterpreted as a double.
            return Double.longBitsToDouble(f.getRaw(base));
        }
    }

    /** {@code getLong(Object o, long offset)}: a load. */
    abstract static class GetLongWithBase extends UnsafeAccessNode {
        abstract long execute(StaticObject self, StaticObject base, long offset);

        long doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            return UNSAFE.getLong(hostBase(base), offset);
        }

        long doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The raw value is returned as the field's storage holds it, with no narrowing.
            return f.getRaw(base);
        }
    }

    /** {@code getByteVolatile(Object o, long offset)}: a volatile load. */
    abstract static class GetByteVolatileWithBase extends UnsafeAccessNode {
        abstract byte execute(StaticObject self, StaticObject base, long offset);

        byte doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            // The same byte read as getByte, done with volatile semantics.
            return UNSAFE.getByteVolatile(hostBase(base), offset);
        }

        byte doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // A volatile raw read cut to the low byte, as in GetByteWithBase.
            return (byte) f.getRawVolatile(base);
        }
    }

    /** {@code getReferenceVolatile(Object o, long offset)}: a volatile load. */
    abstract static class GetObjectVolatileWithBase extends UnsafeAccessNode {
        abstract StaticObject execute(StaticObject self, StaticObject base, long offset);

        StaticObject doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            // A null base throws through referenceBase; otherwise the array element is read with
            // volatile semantics.
            return (StaticObject) UNSAFE.getObjectVolatile(referenceBase(base), offset);
        }

        StaticObject doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The reference is read through the field's volatile getter.
            return f.getObjectVolatile(base);
        }
    }

    /** {@code getBooleanVolatile(Object o, long offset)}: a volatile load. */
    abstract static class GetBooleanVolatileWithBase extends UnsafeAccessNode {
        abstract boolean execute(StaticObject self, StaticObject base, long offset);

        boolean doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            return UNSAFE.getBooleanVolatile(hostBase(base), offset);
        }

        boolean doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // Any non-zero raw value reads as true, read with volatile semantics.
            return f.getRawVolatile(base) != 0;
        }
    }

    /** {@code getCharVolatile(Object o, long offset)}: a volatile load. */
    abstract static class GetCharVolatileWithBase extends UnsafeAccessNode {
        abstract char execute(StaticObject self, StaticObject base, long offset);

        char doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            return UNSAFE.getCharVolatile(hostBase(base), offset);
        }

        char doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // A volatile raw read cut to 16 bits and zero-extended.
            return (char) f.getRawVolatile(base);
        }
    }

    /** {@code getShortVolatile(Object o, long offset)}: a volatile load. */
    abstract static class GetShortVolatileWithBase extends UnsafeAccessNode {
        abstract short execute(StaticObject self, StaticObject base, long offset);

        short doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            return UNSAFE.getShortVolatile(hostBase(base), offset);
        }

        short doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // A volatile raw read cut to 16 bits and read as signed.
            return (short) f.getRawVolatile(base);
        }
    }

    /** {@code getIntVolatile(Object o, long offset)}: a volatile load. */
    abstract static class GetIntVolatileWithBase extends UnsafeAccessNode {
        abstract int execute(StaticObject self, StaticObject base, long offset);

        int doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            return UNSAFE.getIntVolatile(hostBase(base), offset);
        }

        int doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // A volatile raw read cut to its low 32 bits.
            return (int) f.getRawVolatile(base);
        }
    }

    /** {@code getFloatVolatile(Object o, long offset)}: a volatile load. */
    abstract static class GetFloatVolatileWithBase extends UnsafeAccessNode {
        abstract float execute(StaticObject self, StaticObject base, long offset);

        float doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            return UNSAFE.getFloatVolatile(hostBase(base), offset);
        }

        float doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The low 32 bits of a volatile raw read, taken as float bits.
            return Float.intBitsToFloat((int) f.getRawVolatile(base));
        }
    }

    /** {@code getDoubleVolatile(Object o, long offset)}: a volatile load. */
    abstract static class GetDoubleVolatileWithBase extends UnsafeAccessNode {
        abstract double execute(StaticObject self, StaticObject base, long offset);

        double doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            return UNSAFE.getDoubleVolatile(hostBase(base), offset);
        }

        double doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // A volatile raw read reinterpreted as a double.
            return Double.longBitsToDouble(f.getRawVolatile(base));
        }
    }

    /** {@code getLongVolatile(Object o, long offset)}: a volatile load. */
    abstract static class GetLongVolatileWithBase extends UnsafeAccessNode {
        abstract long execute(StaticObject self, StaticObject base, long offset);

        long doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset) {
            return UNSAFE.getLongVolatile(hostBase(base), offset);
        }

        long doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // A volatile raw read returned unchanged.
            return f.getRawVolatile(base);
        }
    }

    /** {@code getByte(long address)}: a load from native memory. */
    abstract static class GetByte extends EspressoNode {
        abstract byte execute(StaticObject self, long address);

        byte doCached(@SuppressWarnings("unused") StaticObject self, long address) {
            // Reads one signed byte from the absolute address.
            return UNSAFE.getByte(address);
        }
    }

    /** {@code getChar(long address)}: a load from native memory. */
    abstract static class GetChar extends EspressoNode {
        abstract char execute(StaticObject self, long address);

        char doCached(@SuppressWarnings("unused") StaticObject self, long address) {
            // Reads two bytes in native byte order as an unsigned char.
            return UNSAFE.getChar(address);
        }
    }

    /** {@code getShort(long address)}: a load from native memory. */
    abstract static class GetShort extends EspressoNode {
        abstract short execute(StaticObject self, long address);

        short doCached(@SuppressWarnings("unused") StaticObject self, long address) {
            // Reads two bytes in native byte order as a signed short.
            return UNSAFE.getShort(address);
        }
    }

    /** {@code getInt(long address)}: a load from native memory. */
    abstract static class GetInt extends EspressoNode {
        abstract int execute(StaticObject self, long address);

        int doCached(@SuppressWarnings("unused") StaticObject self, long address) {
            // Reads four bytes in native byte order as an int.
            return UNSAFE.getInt(address);
        }
    }

    /** {@code getFloat(long address)}: a load from native memory. */
    abstract static class GetFloat extends EspressoNode {
        abstract float execute(StaticObject self, long address);

        float doCached(@SuppressWarnings("unused") StaticObject self, long address) {
            // Reads four bytes as float bits.
            return UNSAFE.getFloat(address);
        }
    }

    /** {@code getDouble(long address)}: a load from native memory. */
    abstract static class GetDouble extends EspressoNode {
        abstract double execute(StaticObject self, long address);

        double doCached(@SuppressWarnings("unused") StaticObject self, long address) {
            // Reads eight bytes as double bits.
            return UNSAFE.getDouble(address);
        }
    }

    /** {@code getLong(long address)}: a load from native memory. */
    abstract static class GetLong extends EspressoNode {
        abstract long execute(StaticObject self, long address);

        long doCached(@SuppressWarnings("unused") StaticObject self, long address) {
            // Reads eight bytes in native byte order as a long.
            return UNSAFE.getLong(address);
        }
    }

    /** {@code putByteVolatile(Object o, long offset, byte x)}: a volatile store. */
    abstract static class PutByteVolatileWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, byte value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, byte value) {
            // A volatile byte store into native memory or the host array.
            UNSAFE.putByteVolatile(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, byte value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The byte is narrowed or widened to the field's kind, as in putByte, and then stored
            // with volatile semantics.
            f.setRawVolatile(base, toFieldRaw(f, value));
        }
    }

    /** {@code putReferenceVolatile(Object o, long offset, Object x)}: a volatile store. */
    abstract static class PutObjectVolatileWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, StaticObject value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, StaticObject value) {
            // A null base throws through referenceBase; otherwise the array element gets a
            // volatile reference store.
            UNSAFE.putObjectVolatile(referenceBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, StaticObject value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The field path stores the reference through the field's volatile setter.
            f.setObjectVolatile(base, value);
        }
    }

    /** {@code putBooleanVolatile(Object o, long offset, boolean x)}: a volatile store. */
    abstract static class PutBooleanVolatileWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, boolean value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, boolean value) {
            // A volatile one-byte boolean store at the offset.
            UNSAFE.putBooleanVolatile(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, boolean value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // true and false become 1 and 0, are narrowed to the field's kind, and are stored
            // volatile.
            f.setRawVolatile(base, toFieldRaw(f, value ? 1 : 0));
        }
    }

    /** {@code putCharVolatile(Object o, long offset, char x)}: a volatile store. */
    abstract static class PutCharVolatileWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, char value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, char value) {
            // A volatile two-byte char store.
            UNSAFE.putCharVolatile(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, char value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The char zero-extends, is narrowed to the field's kind, and is stored volatile.
            f.setRawVolatile(base, toFieldRaw(f, value));
        }
    }

    /** {@code putShortVolatile(Object o, long offset, short x)}: a volatile store. */
    abstract static class PutShortVolatileWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, short value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, short value) {
            // A volatile two-byte short store.
            UNSAFE.putShortVolatile(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, short value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The short sign-extends, is narrowed to the field's kind, and is stored volatile.
            f.setRawVolatile(base, toFieldRaw(f, value));
        }
    }

    /** {@code putIntVolatile(Object o, long offset, int x)}: a volatile store. */
    abstract static class PutIntVolatileWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, int value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, int value) {
            // A volatile four-byte int store.
            UNSAFE.putIntVolatile(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, int value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The int sign-extends, is narrowed to the field's kind, and is stored volatile.
            f.setRawVolatile(base, toFieldRaw(f, value));
        }
    }

    /** {@code putFloatVolatile(Object o, long offset, float x)}: a volatile store. */
    abstract static class PutFloatVolatileWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, float value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, float value) {
            // A volatile store of the float's four bytes.
            UNSAFE.putFloatVolatile(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, float value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The float's raw bits, masked to 32 bits by toFieldRaw, are stored volatile.
            f.setRawVolatile(base, toFieldRaw(f, Float.floatToRawIntBits(value)));
        }
    }

    /** {@code putDoubleVolatile(Object o, long offset, double x)}: a volatile store. */
    abstract static class PutDoubleVolatileWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, double value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, double value) {
            // A volatile store of the double's eight bytes.
            UNSAFE.putDoubleVolatile(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, double value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The double's raw 64 bits are stored volatile.
            f.setRawVolatile(base, toFieldRaw(f, Double.doubleToRawLongBits(value)));
        }
    }

    /** {@code putLongVolatile(Object o, long offset, long x)}: a volatile store. */
    abstract static class PutLongVolatileWithBase extends UnsafeAccessNode {
        abstract void execute(StaticObject self, StaticObject base, long offset, long value);

        void doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, long value) {
            // A volatile eight-byte long store.
            UNSAFE.putLongVolatile(hostBase(base), offset, value);
        }

        void doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject base, long offset, long value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(base, offset);
            // The long is narrowed to the field's kind and stored volatile.
            f.setRawVolatile(base, toFieldRaw(f, value));
        }
    }

    /** {@code compareAndSwapObject(Object o, long offset, Object expected, Object x)}: an atomic compare-and-set. */
    abstract static class CompareAndSwapObject extends UnsafeAccessNode {
        abstract boolean execute(StaticObject self, StaticObject holder, long offset, StaticObject expected, StaticObject value);

        boolean doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, StaticObject expected, StaticObject value) {
            // References are compared by identity in the host array, and a null holder throws
            // instead of touching native memory.
            return UNSAFE.compareAndSwapObject(referenceBase(holder), offset, expected, value);
        }

        boolean doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, StaticObject expected, StaticObject value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(holder, offset);
            // The field performs the atomic reference swap and answers whether it happened.
            return f.compareAndSwapObject(holder, expected, value);
        }
    }

    /** {@code compareAndSwapInt(Object o, long offset, int expected, int x)}: an atomic compare-and-set. */
    abstract static class CompareAndSwapInt extends UnsafeAccessNode {
        abstract boolean execute(StaticObject self, StaticObject holder, long offset, int expected, int value);

        boolean doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, int expected, int value) {
            // A null holder compares and swaps the int at a native address; an array holder swaps
            // its host array element.
            return UNSAFE.compareAndSwapInt(hostBase(holder), offset, expected, value);
        }

        boolean doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, int expected, int value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(holder, offset);
            // Both values are first narrowed to the field's kind, so on a byte field an expected
            // 0x101 compares as 1.
            return f.compareAndSwapRaw(holder, toFieldRaw(f, expected), toFieldRaw(f, value));
        }
    }

    /** {@code compareAndSwapLong(Object o, long offset, long expected, long x)}: an atomic compare-and-set. */
    abstract static class CompareAndSwapLong extends UnsafeAccessNode {
        abstract boolean execute(StaticObject self, StaticObject holder, long offset, long expected, long value);

        boolean doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, long expected, long value) {
            // The host swaps the 64-bit value at the native address or in the host array.
            return UNSAFE.compareAndSwapLong(hostBase(holder), offset, expected, value);
        }

        boolean doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, long expected, long value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(holder, offset);
            // On an int field the long values are cut to their low 32 bits before the compare.
            return f.compareAndSwapRaw(holder, toFieldRaw(f, expected), toFieldRaw(f, value));
        }
    }

    /** {@code compareAndExchangeReference(Object o, long offset, Object expected, Object x)}: an atomic compare-and-set that answers the value it found. */
    abstract static class CompareAndExchangeObject extends UnsafeAccessNode {
        abstract StaticObject execute(StaticObject self, StaticObject holder, long offset, StaticObject expected, StaticObject value);

        StaticObject doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, StaticObject expected, StaticObject value) {
            // The read-then-swap loop answers the reference it found, which equals expected when
            // the swap happened.
            return compareAndExchangeObject(referenceBase(holder), offset, expected, value);
        }

        StaticObject doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, StaticObject expected, StaticObject value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(holder, offset);
            // The field's exchange answers the reference it held before.
            return f.compareAndExchangeObject(holder, expected, value);
        }
    }

    /** {@code compareAndExchangeInt(Object o, long offset, int expected, int x)}: an atomic compare-and-set that answers the value it found. */
    abstract static class CompareAndExchangeInt extends UnsafeAccessNode {
        abstract int execute(StaticObject self, StaticObject holder, long offset, int expected, int value);

        int doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, int expected, int value) {
            // The read-then-swap loop answers the int it found.
            return compareAndExchangeInt(hostBase(holder), offset, expected, value);
        }

        int doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, int expected, int value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(holder, offset);
            // The field answers its previous raw value, cast back to int; on success it equals the
            // narrowed expected.
            return (int) f.compareAndExchangeRaw(holder, toFieldRaw(f, expected), toFieldRaw(f, value));
        }
    }

    /** {@code compareAndExchangeLong(Object o, long offset, long expected, long x)}: an atomic compare-and-set that answers the value it found. */
    abstract static class CompareAndExchangeLong extends UnsafeAccessNode {
        abstract long execute(StaticObject self, StaticObject holder, long offset, long expected, long value);

        long doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, long expected, long value) {
            // The read-then-swap loop over 64-bit values answers the long it found.
            return compareAndExchangeLong(hostBase(holder), offset, expected, value);
        }

        long doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, long expected, long value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(holder, offset);
            // The field's previous raw value is answered with no narrowing.
            return f.compareAndExchangeRaw(holder, toFieldRaw(f, expected), toFieldRaw(f, value));
        }
    }

    /** {@code compareAndExchangeByte(Object o, long offset, byte expected, byte x)}: an atomic compare-and-set that answers the value it found. */
    abstract static class CompareAndExchangeByte extends UnsafeAccessNode {
        abstract byte execute(StaticObject self, StaticObject holder, long offset, byte expected, byte value);

        byte doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, byte expected, byte value) {
            // The byte is exchanged through a swap of the aligned int that contains it.
            return compareAndExchangeByte(hostBase(holder), offset, expected, value);
        }

        byte doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, byte expected, byte value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(holder, offset);
            // The previous raw value is cut to its low byte, so on success it equals the narrowed
            // expected.
            return (byte) f.compareAndExchangeRaw(holder, toFieldRaw(f, expected), toFieldRaw(f, value));
        }
    }

    /** {@code compareAndExchangeShort(Object o, long offset, short expected, short x)}: an atomic compare-and-set that answers the value it found. */
    abstract static class CompareAndExchangeShort extends UnsafeAccessNode {
        abstract short execute(StaticObject self, StaticObject holder, long offset, short expected, short value);

        short doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, short expected, short value) {
            // getMeta() supplies the exception thrown for a short that would straddle two words.
            return compareAndExchangeShort(getMeta(), hostBase(holder), offset, expected, value);
        }

        short doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, short expected, short value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(holder, offset);
            // The previous raw value is cut to 16 bits and read as signed.
            return (short) f.compareAndExchangeRaw(holder, toFieldRaw(f, expected), toFieldRaw(f, value));
        }
    }

    /** {@code getAndSetReference(Object o, long offset, Object x)}: an atomic exchange. */
    abstract static class GetAndSetObject extends UnsafeAccessNode {
        abstract StaticObject execute(StaticObject self, StaticObject holder, long offset, StaticObject value);

        StaticObject doNullOrArray(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, StaticObject value) {
            // An atomic swap in the host array answers the previous reference; a null holder
            // throws through referenceBase.
            return (StaticObject) UNSAFE.getAndSetObject(referenceBase(holder), offset, value);
        }

        StaticObject doGeneric(@SuppressWarnings("unused") StaticObject self, StaticObject holder, long offset, StaticObject value, GetFieldFromIndexNode getField) {
            Field f = getField.execute(holder, offset);
            // The field swaps atomically and answers its previous reference.
            return f.getAndSetObject(holder, value);
        }
    }

    /** {@code compareAndSetReference(Object o, long offset, Object expected, Object x)}: {@link CompareAndSwapObject}. */
    abstract static class CompareAndSetObject extends EspressoNode {
        abstract boolean execute(StaticObject self, StaticObject target, long offset, StaticObject expected, StaticObject newVal);

        boolean doCached(StaticObject self, StaticObject target, long offset, StaticObject expected, StaticObject newVal, CompareAndSwapObject cas) {
            // Delegates to the CompareAndSwapObject node passed as cas, so both names share one
            // implementation and the same answer.
            return cas.execute(self, target, offset, expected, newVal);
        }
    }

    /** {@code compareAndSetInt(Object o, long offset, int expected, int x)}: {@link CompareAndSwapInt}. */
    abstract static class CompareAndSetInt extends EspressoNode {
        abstract boolean execute(StaticObject self, StaticObject target, long offset, int expected, int newVal);

        boolean doCached(StaticObject self, StaticObject target, long offset, int expected, int newVal, CompareAndSwapInt cas) {
            // Delegates to the CompareAndSwapInt node passed as cas, with its narrowing on the
            // field path.
            return cas.execute(self, target, offset, expected, newVal);
        }
    }

    /** {@code compareAndSetLong(Object o, long offset, long expected, long x)}: {@link CompareAndSwapLong}. */
    abstract static class CompareAndSetLong extends EspressoNode {
        abstract boolean execute(StaticObject self, StaticObject target, long offset, long expected, long newVal);

        boolean doCached(StaticObject self, StaticObject target, long offset, long expected, long newVal, CompareAndSwapLong cas) {
            // Delegates to the CompareAndSwapLong node passed as cas.
            return cas.execute(self, target, offset, expected, newVal);
        }
    }
}
