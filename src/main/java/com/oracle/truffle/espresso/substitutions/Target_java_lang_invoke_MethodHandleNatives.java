/*
 * Registers the MethodHandleNatives substitutions: the three resolve overloads go through node
 * classes, the rest are lambdas that read a MemberName's hidden VM target or delegate to the
 * context's MethodHandleSupport. A MemberName is resolved in one of two ways, init copying the
 * member out of a reflection object and ResolveNode looking it up by class, name and type; both
 * write the same trio of clazz, flags and hidden target. Later calls such as expand,
 * getMemberVMInfo and the field offset natives only read that hidden target, so they throw or
 * answer null for a MemberName that is not resolved.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.MethodHandleSupport;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The natives of {@code java.lang.invoke.MethodHandleNatives} that link a guest
 * {@code java.lang.invoke.MemberName} to a VM member. A resolved MemberName keeps its target, the
 * {@link Method} or {@link Field}, in its hidden data; its flags carry the member's modifiers, its
 * kind (method, constructor, field) and its reference kind. The other natives (field offsets, call
 * site targets, bootstrap arguments) and {@code ClassLoader.defineClass0} are listed here too; the
 * VM's side of them is {@link MethodHandleSupport}.
 */
public final class Target_java_lang_invoke_MethodHandleNatives {
    private static final String HOLDER = "Target_java_lang_invoke_MethodHandleNatives";

    // The MemberName flags, as MethodHandleNatives.Constants declares them.
    static final int MN_IS_METHOD = 0x00010000;
    static final int MN_IS_CONSTRUCTOR = 0x00020000;
    static final int MN_IS_FIELD = 0x00040000;
    static final int MN_KINDS = 0x000F0000;
    static final int MN_CALLER_SENSITIVE = 0x00100000;
    static final int MN_TRUSTED_FINAL = 0x00200000;
    /**
     * The reference kind lives in bits 24 to 27: REF_invokeStatic (6) is stored as 6 << 24 and
     * read back as (flags >>> 24) & 0x0F.
     */
    static final int MN_REFERENCE_KIND_SHIFT = 24;
    static final int MN_REFERENCE_KIND_MASK = 0x0F;

    /**
     * Reference kinds numbered as the class-file reference_kind values, 1 to 9.
     */
    static final int REF_getField = 1;
    static final int REF_getStatic = 2;
    static final int REF_putField = 3;
    static final int REF_putStatic = 4;
    static final int REF_invokeVirtual = 5;
    static final int REF_invokeStatic = 6;
    static final int REF_invokeSpecial = 7;
    static final int REF_newInvokeSpecial = 8;
    static final int REF_invokeInterface = 9;

    /** The lookup mode of a trusted lookup, which no access check restricts. */
    static final int LM_TRUSTED = -1;

    /** Class-file access flags a MemberName keeps for a method, and for a field. */
    static final int RECOGNIZED_METHOD_MODIFIERS = 0x1DFF;
    static final int RECOGNIZED_FIELD_MODIFIERS = 0x50DF;

    private Target_java_lang_invoke_MethodHandleNatives() {
    }

    /**
     * All natives here are static, so args[0] is the first declared parameter; each resolve
     * overload creates its generated node through the factory and then executes it with the
     * arguments cast to their descriptor types.
     */
    static List<JavaSubstitution.Factory> factories() {
        return List.of(
                        NodeSubstitution.factory(HOLDER, "resolve", "(Ljava/lang/invoke/MemberName;Ljava/lang/Class;)Ljava/lang/invoke/MemberName;", false,
                                        Target_java_lang_invoke_MethodHandleNativesFactory.ResolveOverload8NodeGen::create,
                                        (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1])),
                        NodeSubstitution.factory(HOLDER, "resolve", "(Ljava/lang/invoke/MemberName;Ljava/lang/Class;Z)Ljava/lang/invoke/MemberName;", false,
                                        Target_java_lang_invoke_MethodHandleNativesFactory.ResolveOverload11NodeGen::create,
                                        (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (boolean) args[2])),
                        NodeSubstitution.factory(HOLDER, "resolve", "(Ljava/lang/invoke/MemberName;Ljava/lang/Class;IZ)Ljava/lang/invoke/MemberName;", false,
                                        Target_java_lang_invoke_MethodHandleNativesFactory.ResolveOverload17NodeGen::create,
                                        (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1], (int) args[2], (boolean) args[3])),
                        SimpleSubstitution.factory(HOLDER, "init", "(Ljava/lang/invoke/MemberName;Ljava/lang/Object;)V", false, (ctx, args, node) -> {
                            init(ctx, (StaticObject) args[0], (StaticObject) args[1]);
                            return StaticObject.NULL;
                        }),
                        SimpleSubstitution.factory(HOLDER, "objectFieldOffset", "(Ljava/lang/invoke/MemberName;)J", false, (ctx, args, node) -> field(ctx, args[0], false).getOffset()),
                        SimpleSubstitution.factory(HOLDER, "staticFieldOffset", "(Ljava/lang/invoke/MemberName;)J", false, (ctx, args, node) -> field(ctx, args[0], true).getOffset()),
                        SimpleSubstitution.factory(HOLDER, "staticFieldBase", "(Ljava/lang/invoke/MemberName;)Ljava/lang/Object;", false,
                                        (ctx, args, node) -> field(ctx, args[0], true).getDeclaringKlass().getStatics()),
                        SimpleSubstitution.factory(HOLDER, "getNamedCon", "(I[Ljava/lang/Object;)I", false, (ctx, args, node) -> 0),
                        SimpleSubstitution.factory(HOLDER, "setCallSiteTargetNormal", "(Ljava/lang/invoke/CallSite;Ljava/lang/invoke/MethodHandle;)V", false, (ctx, args, node) -> {
                            ctx.getMethodHandles().setCallSiteTarget((StaticObject) args[0], (StaticObject) args[1], false);
                            return StaticObject.NULL;
                        }),
                        SimpleSubstitution.factory(HOLDER, "setCallSiteTargetVolatile", "(Ljava/lang/invoke/CallSite;Ljava/lang/invoke/MethodHandle;)V", false, (ctx, args, node) -> {
                            ctx.getMethodHandles().setCallSiteTarget((StaticObject) args[0], (StaticObject) args[1], true);
                            return StaticObject.NULL;
                        }),
                        SimpleSubstitution.factory(HOLDER, "copyOutBootstrapArguments", "(Ljava/lang/Class;[III[Ljava/lang/Object;IZLjava/lang/Object;)V", false, (ctx, args, node) -> {
                            ctx.getMethodHandles().copyOutBootstrapArguments((StaticObject) args[0], (StaticObject) args[1], (int) args[2], (int) args[3], (StaticObject) args[4], (int) args[5],
                                            (boolean) args[6], (StaticObject) args[7]);
                            return StaticObject.NULL;
                        }),
                        // ClassLoader.defineClass0 (Lookup.defineClass, defineHiddenClass) is the
                        // VM's own: the JDK's native library hands it to the VM.
                        SimpleSubstitution.factory("Target_java_lang_ClassLoader", "defineClass0",
                                        "(Ljava/lang/ClassLoader;Ljava/lang/Class;Ljava/lang/String;[BIILjava/security/ProtectionDomain;ZILjava/lang/Object;)Ljava/lang/Class;", false,
                                        (ctx, args, node) -> ctx.getMethodHandles().defineClass((StaticObject) args[0], (StaticObject) args[1], (StaticObject) args[2], (StaticObject) args[3], (int) args[4], (int) args[5],
                                                        (boolean) args[7], (int) args[8], (StaticObject) args[9])));
    }

    /**
     * Makes a MemberName stand for the member that a {@code java.lang.reflect.Method},
     * {@code Constructor} or {@code Field} reflects: its declaring class, flags and VM target; the
     * JDK fills in the name and type.
     */
    @TruffleBoundary
    static void init(EspressoContext ctx, StaticObject self, StaticObject ref) {
        Meta meta = ctx.getMeta();
        // Both arguments must be non-null before anything is written to self.
        if (StaticObject.isNull(self) || StaticObject.isNull(ref)) {
            throw meta.throwNullPointerException();
        }
        int flags;
        Object target;
        ObjectKlass holder;
        // Anything that is not a Field is handed to getReflectedMethod; a Constructor takes this
        // branch as well and is told apart by isConstructor.
        if (ref.getKlass() == meta.java_lang_reflect_Field) {
            Field f = ctx.getVM().getReflectedField(ref);
            // init always records a getter kind, never a put kind: a static field gets
            // REF_getStatic (2) << 24 together with MN_IS_FIELD and its modifier bits.
            flags = fieldFlags(f) | MN_IS_FIELD | ((f.isStatic() ? REF_getStatic : REF_getField) << MN_REFERENCE_KIND_SHIFT);
            holder = f.getDeclaringKlass();
            target = f;
        } else {
            Method m = ctx.getVM().getReflectedMethod(ref);
            int refKind;
            // The order decides overlaps: a private method of an interface reaches the private
            // test first and so gets REF_invokeSpecial, not REF_invokeInterface.
            if (m.isConstructor()) {
                refKind = REF_newInvokeSpecial;
            } else if (m.isStatic()) {
                refKind = REF_invokeStatic;
            } else if (m.isPrivate()) {
                refKind = REF_invokeSpecial;
            } else {
                refKind = m.getDeclaringKlass().isInterface() ? REF_invokeInterface : REF_invokeVirtual;
            }
            flags = methodFlags(m) | (m.isConstructor() ? MN_IS_CONSTRUCTOR : MN_IS_METHOD) | (refKind << MN_REFERENCE_KIND_SHIFT);
            holder = m.getDeclaringKlass();
            target = m;
        }
        // Only the class, flags and hidden target are set here; name and type stay as they are,
        // and expand can fill them in later.
        meta.java_lang_invoke_MemberName_clazz.setObject(self, holder.mirror());
        meta.java_lang_invoke_MemberName_flags.setInt(self, flags);
        self.setHiddenData(target);
    }

    /**
     * A method's MemberName flags beside its kind: its modifiers, and whether it is caller
     * sensitive (marked so in a class of the boot or platform loader).
     */
    static int methodFlags(Method m) {
        // A null defining loader is the boot loader, so boot and platform classes count as
        // privileged.
        StaticObject loader = m.getDeclaringKlass().getDefiningClassLoader();
        boolean privileged = StaticObject.isNull(loader) || m.getDeclaringKlass().getContext().getRegistries().isPlatformLoader(loader);
        // The CallerSensitive annotation counts only in privileged classes; in any other class it
        // is ignored and the flag stays clear.
        boolean callerSensitive = privileged && MethodHandleSupport.hasAnnotation(m, "Ljdk/internal/reflect/CallerSensitive;");
        return (m.getModifiers() & RECOGNIZED_METHOD_MODIFIERS) | (callerSensitive ? MN_CALLER_SENSITIVE : 0);
    }

    /** A field's MemberName flags beside its kind: its modifiers, and whether it is a trusted final field. */
    static int fieldFlags(Field f) {
        // Example: a final instance field of an ordinary class is not trusted, while a final field
        // of a record or hidden class, or any static final field, is.
        boolean trustedFinal = f.isFinalFlagSet() && (f.isStatic() || f.getDeclaringKlass().isRecord() || f.getDeclaringKlass().isHidden());
        return (f.getModifiers() & RECOGNIZED_FIELD_MODIFIERS) | (trustedFinal ? MN_TRUSTED_FINAL : 0);
    }

    /** The field a resolved MemberName stands for, which must be static or not as asked. */
    private static Field field(EspressoContext ctx, Object memberName, boolean isStatic) {
        Meta meta = ctx.getMeta();
        StaticObject mn = (StaticObject) memberName;
        if (StaticObject.isNull(mn)) {
            throw meta.throwNullPointerException();
        }
        Object target = mn.getHiddenData();
        // This rejects an unresolved MemberName, a resolved method, and a field of the other kind;
        // objectFieldOffset on a static field therefore throws InternalError.
        if (!(target instanceof Field) || ((Field) target).isStatic() != isStatic) {
            throw meta.throwExceptionWithMessage(meta.java_lang_InternalError, "MemberName is not a resolved " + (isStatic ? "static" : "instance") + " field");
        }
        return (Field) target;
    }

    /**
     * Drops what the VM keeps for the call sites of a context. This VM keeps nothing for a call
     * site (no compiled code depends on a call site's target), so there is nothing to drop.
     */
    @SuppressWarnings("unused")
    static void clearCallSiteContext(StaticObject context) {
    }

    /**
     * Fills in the declaring class, name and type of a resolved MemberName where they are missing;
     * the type as a descriptor string, which MemberName accepts. Names and descriptors are
     * interned, as the VM's symbols are.
     */
    @TruffleBoundary
    static void expand(StaticObject self, Meta meta, EspressoNode node) {
        if (StaticObject.isNull(self)) {
            throw meta.throwNullPointerException();
        }
        Object target = self.getHiddenData();
        Klass holder;
        String name;
        String type;
        // A method's type is its raw signature descriptor, such as "(I)V"; a field's is its type
        // descriptor, such as "I".
        if (target instanceof Method) {
            Method m = (Method) target;
            holder = m.getDeclaringKlass();
            name = m.getName();
            type = m.getRawSignature();
        } else if (target instanceof Field) {
            Field f = (Field) target;
            holder = f.getDeclaringKlass();
            name = f.getName();
            type = f.getType();
        } else {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "MemberName is not resolved");
        }
        // Only null fields are filled in, so a class, name or type the JDK already set is kept.
        if (StaticObject.isNull(meta.java_lang_invoke_MemberName_clazz.getObject(self))) {
            meta.java_lang_invoke_MemberName_clazz.setObject(self, holder.mirror());
        }
        if (StaticObject.isNull(meta.java_lang_invoke_MemberName_name.getObject(self))) {
            // Interning through the context's strings makes equal names the same guest String
            // object.
            meta.java_lang_invoke_MemberName_name.setObject(self, node.getContext().getStrings().intern(name));
        }
        if (StaticObject.isNull(meta.java_lang_invoke_MemberName_type.getObject(self))) {
            meta.java_lang_invoke_MemberName_type.setObject(self, node.getContext().getStrings().intern(type));
        }
    }

    /**
     * The VM's answer to the JDK's queries of optional method-handle behaviour (JDK 8's
     * {@code GC_*} constants, such as counting guardWithTest branches). This VM asks for none, so
     * every constant is 0.
     */
    @SuppressWarnings("unused")
    static int getConstant(int which) {
        return 0;
    }

    /**
     * {@code {Long vmindex, Object vmtarget}} of a resolved MemberName: for a field its offset and
     * declaring class; for a method its dispatch index (negative unless the reference kind
     * dispatches) and the MemberName itself. Null if the MemberName is not resolved.
     */
    @TruffleBoundary
    static Object getMemberVMInfo(StaticObject self, Meta meta) {
        if (StaticObject.isNull(self)) {
            throw meta.throwNullPointerException();
        }
        Object target = self.getHiddenData();
        long vmindex;
        StaticObject vmtarget;
        if (target instanceof Field) {
            Field f = (Field) target;
            // For a field, vmindex is its offset and vmtarget the mirror of its declaring class.
            vmindex = f.getOffset();
            vmtarget = f.getDeclaringKlass().mirror();
        } else if (target instanceof Method) {
            Method m = (Method) target;
            // The reference kind comes back out of the flags; a flags word holding 5 << 24 yields
            // REF_invokeVirtual, so the method gets a dispatch index, while REF_invokeStatic (6)
            // gets -1.
            int refKind = (meta.java_lang_invoke_MemberName_flags.getInt(self) >>> MN_REFERENCE_KIND_SHIFT) & MN_REFERENCE_KIND_MASK;
            vmindex = refKind == REF_invokeVirtual || refKind == REF_invokeInterface ? dispatchIndex(m) : -1;
            vmtarget = self;
        } else {
            return StaticObject.NULL;
        }
        // The two-element Object[] holds the long boxed as a guest java.lang.Long, then the
        // target.
        StaticObject info = meta.java_lang_Object.array().allocate(2);
        StaticObject[] elements = info.unwrap();
        elements[0] = meta.boxPrimitive(vmindex);
        elements[1] = vmtarget;
        return info;
    }

    /** The vtable index of a class's method; an interface method's place in its interface. */
    private static long dispatchIndex(Method m) {
        // A method with a vtable slot answers that slot; otherwise the answer is its position in
        // getDeclaredMethods order, e.g. 2 for the third declared method, or -1 when it is not
        // there.
        if (m.getVTableIndex() >= 0) {
            return m.getVTableIndex();
        }
        Method[] declared = m.getDeclaringKlass().getDeclaredMethods();
        for (int i = 0; i < declared.length; i++) {
            if (declared[i] == m) {
                return i;
            }
        }
        return -1;
    }

    /** JDK 8's {@code resolve(MemberName, Class)}: a resolve that is not speculative. */
    abstract static class ResolveOverload8 extends EspressoNode {
        abstract StaticObject execute(StaticObject memberName, StaticObject classObj);

        /**
         * JDK 8 passes no speculative flag, so false is used and every resolution failure throws.
         */
        StaticObject doCached(StaticObject memberName, StaticObject classObj, ResolveOverload11 resolve) {
            return resolve.execute(memberName, classObj, false);
        }
    }

    /** JDK 11's {@code resolve(MemberName, Class, boolean)}: access checked against the caller. */
    abstract static class ResolveOverload11 extends EspressoNode {
        abstract StaticObject execute(StaticObject memberName, StaticObject caller, boolean speculativeResolve);

        StaticObject doCached(StaticObject memberName, StaticObject caller, boolean speculativeResolve, ResolveNode resolve) {
            // JDK 11 names no lookup mode: the caller's own access applies (none for a null caller).
            return resolveOrNull(memberName, caller, 0, speculativeResolve, resolve);
        }
    }

    /** JDK 17's {@code resolve(MemberName, Class, int lookupMode, boolean speculativeResolve)}. */
    abstract static class ResolveOverload17 extends EspressoNode {
        abstract StaticObject execute(StaticObject memberName, StaticObject caller, int lookupMode, boolean speculativeResolve);

        StaticObject doCached(StaticObject memberName, StaticObject caller, int lookupMode, boolean speculativeResolve, ResolveNode resolve) {
            // Only lookupMode LM_TRUSTED (-1) changes anything downstream; every other mode checks
            // access against the caller as JDK 11 does.
            return resolveOrNull(memberName, caller, lookupMode, speculativeResolve, resolve);
        }
    }

    /** Resolves; a speculative resolve that fails with a LinkageError answers null instead. */
    static StaticObject resolveOrNull(StaticObject memberName, StaticObject caller, int lookupMode, boolean speculativeResolve, ResolveNode resolve) {
        try {
            return resolve.execute(memberName, caller, lookupMode);
        } catch (EspressoException e) {
            // Only LinkageError and its subclasses, such as NoSuchMethodError or
            // IllegalAccessError, become null; an IllegalArgumentException for "nothing to
            // resolve" or a NullPointerException still propagates.
            if (speculativeResolve && resolve.getMeta().java_lang_LinkageError.isAssignableFrom(e.getGuestException().getKlass())) {
                return StaticObject.NULL;
            }
            throw e;
        }
    }

    /**
     * Resolves a MemberName, as the JVM resolves a symbolic reference: the method, constructor or
     * field of its class with its name and type, checked against the reference kind and, unless
     * the lookup is trusted, the caller's access (JVMS 5.4.3, 5.4.4). On success the MemberName
     * gets the member's declaring class, flags and VM target; on failure the JVM's error.
     */
    abstract static class ResolveNode extends EspressoNode {
        abstract StaticObject execute(StaticObject memberName, StaticObject caller, int lookupMode);

        @TruffleBoundary
        StaticObject doCached(StaticObject memberName, StaticObject caller, int lookupMode, Meta meta, BranchProfile isMethodProfile, BranchProfile isFieldProfile,
                        BranchProfile isConstructorProfile, BranchProfile noMethodNameProfile, BranchProfile isSignaturePolymorphicIntrinsicProfile,
                        BranchProfile isInvokeStaticOrInterfaceProfile, BranchProfile isInvokeVirtualOrSpecialProfile, BranchProfile isHandleMethodProfile) {
            // The branch profiles only mark which paths have run; resolution itself sits behind
            // TruffleBoundary.
            if (StaticObject.isNull(memberName)) {
                throw meta.throwNullPointerException();
            }
            StaticObject clazz = meta.java_lang_invoke_MemberName_clazz.getObject(memberName);
            StaticObject guestName = meta.java_lang_invoke_MemberName_name.getObject(memberName);
            if (StaticObject.isNull(clazz) || StaticObject.isNull(guestName)) {
                noMethodNameProfile.enter();
                throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "nothing to resolve");
            }
            Klass defKlass = clazz.getMirrorKlass();
            String name = meta.toHostString(guestName);
            int flags = meta.java_lang_invoke_MemberName_flags.getInt(memberName);
            int refKind = (flags >>> MN_REFERENCE_KIND_SHIFT) & MN_REFERENCE_KIND_MASK;
            // The type is converted before the kind is examined, so a missing or unrecognized type
            // throws IllegalArgumentException for every kind.
            String descriptor = typeDescriptor(meta, meta.java_lang_invoke_MemberName_type.getObject(memberName));
            // A null caller or a trusted lookup leaves callerKlass null, and checkAccess then
            // allows everything.
            Klass callerKlass = StaticObject.isNull(caller) || lookupMode == LM_TRUSTED ? null : caller.getMirrorKlass();
            // Example: flags 0x00010000 | (5 << 24) give kind MN_IS_METHOD and refKind 5; a kind
            // with no bits or several bits set falls to the final else.
            int kind = flags & MN_KINDS;
            if (kind == MN_IS_METHOD) {
                isMethodProfile.enter();
                Method m = null;
                // Signature-polymorphic methods are found by name alone, because they accept any
                // descriptor; a class that is not an ObjectKlass, such as a primitive or array
                // class, skips this lookup.
                if (defKlass instanceof ObjectKlass) {
                    m = ((ObjectKlass) defKlass).lookupSignaturePolymorphic(name);
                }
                if (m != null) {
                    // MethodHandle.invokeBasic and the static linkTo* are the VM's intrinsics;
                    // invoke, invokeExact and the VarHandle methods are linked through the JDK.
                    if (m.isStatic() || name.equals("invokeBasic")) {
                        isSignaturePolymorphicIntrinsicProfile.enter();
                    } else {
                        isHandleMethodProfile.enter();
                    }
                } else {
                    if (refKind == REF_invokeStatic || refKind == REF_invokeInterface) {
                        isInvokeStaticOrInterfaceProfile.enter();
                    } else {
                        isInvokeVirtualOrSpecialProfile.enter();
                    }
                    // The lookup may find a method declared in a superclass; constructors and the
                    // class initializer are refused here because they resolve only as
                    // MN_IS_CONSTRUCTOR.
                    m = defKlass.lookupMethod(name, descriptor);
                    if (m == null || m.isConstructor() || m.isClassInitializer()) {
                        throw meta.throwExceptionWithMessage(meta.java_lang_NoSuchMethodError, defKlass.getExternalName() + "." + name + descriptor);
                    }
                    // REF_invokeStatic requires a static method and every other kind an instance
                    // method: REF_invokeVirtual on a static method throws "Expected instance not
                    // static method". Signature-polymorphic methods skip this check.
                    if (m.isStatic() != (refKind == REF_invokeStatic)) {
                        throw meta.throwExceptionWithMessage(meta.java_lang_IncompatibleClassChangeError, (m.isStatic() ? "Expected instance not static method " : "Expected static method ") + m);
                    }
                }
                // Access is checked against the class that declares the found method, which may be
                // a superclass of the MemberName's class.
                checkAccess(meta, callerKlass, m.getDeclaringKlass(), m.getModifiers(), m);
                // The kind is normalized to what the method really needs: an interface reference
                // that finds a class method becomes REF_invokeVirtual, and a virtual reference to
                // a private method becomes REF_invokeSpecial.
                if (refKind == REF_invokeInterface && !m.getDeclaringKlass().isInterface()) {
                    refKind = REF_invokeVirtual;
                } else if (refKind == REF_invokeVirtual && m.isPrivate()) {
                    refKind = REF_invokeSpecial;
                }
                // The flags are rebuilt from scratch, so any modifier bits the MemberName carried
                // before are replaced.
                setResolved(meta, memberName, m.getDeclaringKlass(), methodFlags(m) | MN_IS_METHOD | (refKind << MN_REFERENCE_KIND_SHIFT), m);
            } else if (kind == MN_IS_CONSTRUCTOR) {
                isConstructorProfile.enter();
                // Constructors are not inherited, so only the class's own <init> with this
                // descriptor is looked up; any other name fails as NoSuchMethodError.
                Method m = defKlass instanceof ObjectKlass && name.equals(Method.INIT) ? ((ObjectKlass) defKlass).lookupDeclaredMethod(Method.INIT, descriptor) : null;
                if (m == null) {
                    throw meta.throwExceptionWithMessage(meta.java_lang_NoSuchMethodError, defKlass.getExternalName() + "." + name + descriptor);
                }
                checkAccess(meta, callerKlass, m.getDeclaringKlass(), m.getModifiers(), m);
                // Whatever reference kind was requested, a constructor always resolves as
                // REF_newInvokeSpecial.
                setResolved(meta, memberName, m.getDeclaringKlass(), methodFlags(m) | MN_IS_CONSTRUCTOR | (REF_newInvokeSpecial << MN_REFERENCE_KIND_SHIFT), m);
            } else if (kind == MN_IS_FIELD) {
                isFieldProfile.enter();
                Field f = defKlass.lookupField(name, descriptor);
                if (f == null) {
                    throw meta.throwExceptionWithMessage(meta.java_lang_NoSuchFieldError, name);
                }
                // As the JVM does, the field's own kind decides the reference kind (the JDK
                // resolves the static MethodHandleStatics.UNSAFE as a getter of any kind).
                boolean setter = refKind == REF_putField || refKind == REF_putStatic;
                // Worked example: a static field requested as REF_putField (3) is a setter, so
                // refKind = 2 + (3 - 1) = 4, REF_putStatic; an instance field requested as
                // REF_getStatic becomes 1 + 0, REF_getField.
                refKind = (f.isStatic() ? REF_getStatic : REF_getField) + (setter ? REF_putField - REF_getField : 0);
                checkAccess(meta, callerKlass, f.getDeclaringKlass(), f.getModifiers(), f);
                setResolved(meta, memberName, f.getDeclaringKlass(), fieldFlags(f) | MN_IS_FIELD | (refKind << MN_REFERENCE_KIND_SHIFT), f);
            } else {
                // Being a LinkageError, this error lets a speculative resolve answer null.
                throw meta.throwExceptionWithMessage(meta.java_lang_LinkageError, "unrecognized MemberName format");
            }
            return memberName;
        }

        private static void setResolved(Meta meta, StaticObject memberName, Klass holder, int flags, Object target) {
            // The same clazz, flags and hidden target that init writes, so both resolved forms
            // read the same afterwards.
            meta.java_lang_invoke_MemberName_clazz.setObject(memberName, holder.mirror());
            meta.java_lang_invoke_MemberName_flags.setInt(memberName, flags);
            memberName.setHiddenData(target);
        }

        /** JVMS 5.4.4: may {@code caller} (null: a trusted lookup) access a member of {@code holder}. */
        private static void checkAccess(Meta meta, Klass caller, ObjectKlass holder, int modifiers, Object member) {
            // Allowed at once for a trusted lookup, for the holder itself, and for any public
            // member.
            if (caller == null || caller == holder || (modifiers & Klass.ACC_PUBLIC) != 0) {
                return;
            }
            boolean allowed;
            if ((modifiers & Klass.ACC_PRIVATE) != 0) {
                // A private member is allowed only for a nestmate: same runtime package and the
                // same nest host name.
                allowed = caller.sameRuntimePackage(holder) && Target_jdk_internal_reflect_Reflection.nestHostName(caller).equals(Target_jdk_internal_reflect_Reflection.nestHostName(holder));
            } else if ((modifiers & Klass.ACC_PROTECTED) != 0) {
                // Protected allows the same package or a subclass: a caller p.A extending q.B may
                // reach q.B's protected member.
                allowed = caller.sameRuntimePackage(holder) || holder.isAssignableFrom(caller);
            } else {
                // Package-private, with neither flag set, allows only the same runtime package.
                allowed = caller.sameRuntimePackage(holder);
            }
            if (!allowed) {
                throw meta.throwExceptionWithMessage(meta.java_lang_IllegalAccessError, "class " + caller.getExternalName() + " tried to access " + member);
            }
        }

        /**
         * The descriptor of a MemberName's type: a descriptor string, a Class (a field's type), a
         * MethodType, or an array {@code {Class rtype, Class[] ptypes}}.
         */
        private static String typeDescriptor(Meta meta, StaticObject type) {
            if (StaticObject.isNull(type)) {
                throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "nothing to resolve");
            }
            Klass k = type.getKlass();
            if (k == meta.java_lang_String) {
                // A string is taken as a finished descriptor, unchecked; a Class gives a field
                // type, such as "I" for int.class.
                return meta.toHostString(type);
            } else if (k == meta.java_lang_Class) {
                return type.getMirrorKlass().getType();
            } else if (k == meta.java_lang_invoke_MethodType) {
                return methodDescriptor(meta.java_lang_invoke_MethodType_rtype.getObject(type), meta.java_lang_invoke_MethodType_ptypes.getObject(type));
            } else if (k.isArray() && type.length() == 2) {
                StaticObject[] parts = type.unwrap();
                return methodDescriptor(parts[0], parts[1]);
            }
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "unrecognized MemberName type " + k.getExternalName());
        }

        private static String methodDescriptor(StaticObject rtype, StaticObject ptypes) {
            // Example: rtype void.class and ptypes {int.class, String.class} give
            // "(ILjava/lang/String;)V".
            StringBuilder sb = new StringBuilder("(");
            for (StaticObject p : ptypes.<StaticObject[]> unwrap()) {
                sb.append(p.getMirrorKlass().getType());
            }
            return sb.append(')').append(rtype.getMirrorKlass().getType()).toString();
        }
    }
}
