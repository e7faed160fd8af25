/*
 * Checks the VM's method substitutions, partly through guest classes that return result strings
 * and partly by driving JDK methods from the host. For MethodHandleNatives, memberName builds an
 * unresolved MemberName the way the JDK does. natives looks up the JDK method, which the VM
 * replaces. The resolve, expand and getMemberVMInfo tests then check how the MemberName is filled
 * in or which error is thrown.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.Substitutions;
import com.oracle.truffle.espresso.substitutions.Target_java_lang_invoke_MethodHandleNatives_getConstant__I;

/**
 * The VM's substitutions: Unsafe, Class type tests, the Object.<init> finalizer hook, the
 * MethodHandleNatives member resolution, and the ThreadGroupContext constructor.
 */
public class SubstitutionsTest extends GuestTest {
    private static final String UNSAFE_GUEST = "guest.substitutions.UnsafeGuest";

    /**
     * These are MemberName flag bits as the JDK defines them. Reference kinds are stored shifted
     * left by 24 within the same int.
     */
    private static final int MN_IS_METHOD = 0x00010000;
    private static final int MN_IS_FIELD = 0x00040000;
    private static final int REF_getField = 1;
    private static final int REF_invokeVirtual = 5;
    /**
     * This is the resolve descriptor with MemberName, caller Class, int lookup mode and boolean
     * speculative flag. When the speculative flag is true, a failed resolution answers null
     * instead of throwing.
     */
    private static final String RESOLVE_17 = "(Ljava/lang/invoke/MemberName;Ljava/lang/Class;IZ)Ljava/lang/invoke/MemberName;";

    @Test
    public void unsafeFields() {
        assertEquals("43 8 y 6 true 6 true false true true 99 true", hostString(callStatic(UNSAFE_GUEST, "fields", "()Ljava/lang/String;")));
    }

    @Test
    public void unsafeArrays() {
        assertEquals("8 9 1099511627776 3 b true true true 8 5 1280", hostString(callStatic(UNSAFE_GUEST, "arrays", "()Ljava/lang/String;")));
    }

    @Test
    public void unsafeNativeMemory() throws ReflectiveOperationException {
        // The host's Unsafe instance is read reflectively from its private field, so the guest's
        // address and page sizes can be compared with the host's.
        java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe host = (sun.misc.Unsafe) theUnsafe.get(null);
        assertEquals("1122334455667788 77 -3 72340172838076673 " + host.addressSize() + " " + host.pageSize(), hostString(callStatic(UNSAFE_GUEST, "memory", "()Ljava/lang/String;")));
    }

    @Test
    public void classTypeTests() {
        assertEquals("true false false true true false false true", hostString(callStatic("guest.substitutions.ClassGuest", "types", "()Ljava/lang/String;")));
    }

    @Test
    public void objectWithFinalizerIsRegistered() {
        StaticObject obj = (StaticObject) callStatic("guest.substitutions.FinalizerGuest", "create", "()Ljava/lang/Object;");
        Meta meta = vm().getMeta();
        // Finalizer.unfinalized heads the list of registered finalizers, newest first. The object
        // just created must be its referent, so registration happens during construction.
        Field unfinalized = meta.java_lang_ref_Finalizer.lookupDeclaredField("unfinalized", "Ljava/lang/ref/Finalizer;");
        StaticObject head = unfinalized.getObject(meta.java_lang_ref_Finalizer.getStatics());
        Field referent = meta.java_lang_ref_Reference.lookupDeclaredField("referent", "Ljava/lang/Object;");
        assertSame(obj, referent.getObject(head));
    }

    /** A MemberName of {@code holder}'s member, as the JDK makes it before resolving. */
    private StaticObject memberName(ObjectKlass holder, String name, String type, int flags) {
        Meta meta = vm().getMeta();
        // Only clazz, name, type and flags are set, and the object has no hidden data yet. This is
        // the state resolve expects to complete.
        StaticObject mn = meta.java_lang_invoke_MemberName.allocateInstance();
        meta.java_lang_invoke_MemberName_clazz.setObject(mn, holder.mirror());
        meta.java_lang_invoke_MemberName_name.setObject(mn, meta.toGuestString(name));
        meta.java_lang_invoke_MemberName_type.setObject(mn, meta.toGuestString(type));
        meta.java_lang_invoke_MemberName_flags.setInt(mn, flags);
        return mn;
    }

    private Method natives(String name, String descriptor) {
        return ((ObjectKlass) load("java.lang.invoke.MethodHandleNatives")).lookupDeclaredMethod(name, descriptor);
    }

    @Test
    public void resolveMethodAndField() {
        Meta meta = vm().getMeta();
        Method resolve = natives("resolve", RESOLVE_17);
        StaticObject mn = memberName(meta.java_lang_String, "length", "()I", MN_IS_METHOD | (REF_invokeVirtual << 24));
        // Resolution fills the same MemberName and returns it. The Method goes into hidden data,
        // and 0x0001 is or-ed into the flags the test passed in.
        assertSame(mn, resolve.invokeDirect(mn, StaticObject.NULL, -1, false));
        assertSame(meta.java_lang_String.lookupDeclaredMethod("length", "()I"), mn.getHiddenData());
        assertEquals(MN_IS_METHOD | (REF_invokeVirtual << 24) | 0x0001, meta.java_lang_invoke_MemberName_flags.getInt(mn));

        // An inherited field resolves to its declaring class.
        StaticObject fieldName = memberName((ObjectKlass) load("java.lang.NullPointerException"), "detailMessage", "Ljava/lang/String;", MN_IS_FIELD | (REF_getField << 24));
        // NullPointerException inherits detailMessage. Resolution stores Throwable's field and
        // also rewrites clazz to the declaring class Throwable.
        resolve.invokeDirect(fieldName, StaticObject.NULL, -1, false);
        assertSame(meta.java_lang_Throwable_detailMessage, fieldName.getHiddenData());
        assertSame(meta.java_lang_Throwable.mirror(), meta.java_lang_invoke_MemberName_clazz.getObject(fieldName));
    }

    @Test
    public void resolveFailures() {
        Meta meta = vm().getMeta();
        Method resolve = natives("resolve", RESOLVE_17);
        StaticObject missing = memberName(meta.java_lang_String, "noSuchMethod", "()I", MN_IS_METHOD | (REF_invokeVirtual << 24));
        // With the speculative flag set, the missing method resolves to null. The same call
        // without the flag throws a guest NoSuchMethodError.
        assertSame(StaticObject.NULL, resolve.invokeDirect(missing, StaticObject.NULL, -1, true));
        try {
            resolve.invokeDirect(missing, StaticObject.NULL, -1, false);
            fail();
        } catch (EspressoException e) {
            assertSame(meta.java_lang_NoSuchMethodError, e.getGuestException().getKlass());
        }
        // A private member is out of reach of another class.
        StaticObject value = memberName(meta.java_lang_String, "value", "[B", MN_IS_FIELD | (REF_getField << 24));
        try {
            // The caller here is Object, and String.value is private to String, so resolution
            // fails with a guest IllegalAccessError.
            resolve.invokeDirect(value, meta.java_lang_Object.mirror(), 0x1F, false);
            fail();
        } catch (EspressoException e) {
            assertSame(meta.java_lang_IllegalAccessError, e.getGuestException().getKlass());
        }
    }

    @Test
    public void expandAndMemberVMInfo() {
        Meta meta = vm().getMeta();
        StaticObject mn = memberName(meta.java_lang_String, "length", "()I", MN_IS_METHOD | (REF_invokeVirtual << 24));
        natives("resolve", RESOLVE_17).invokeDirect(mn, StaticObject.NULL, -1, false);
        // Clearing name and type leaves only the resolved method in hidden data. expand must
        // rebuild both from that method.
        meta.java_lang_invoke_MemberName_name.setObject(mn, StaticObject.NULL);
        meta.java_lang_invoke_MemberName_type.setObject(mn, StaticObject.NULL);
        natives("expand", "(Ljava/lang/invoke/MemberName;)V").invokeDirect(mn);
        assertEquals("length", meta.toHostString(meta.java_lang_invoke_MemberName_name.getObject(mn)));
        assertEquals("()I", meta.toHostString(meta.java_lang_invoke_MemberName_type.getObject(mn)));

        StaticObject info = (StaticObject) natives("getMemberVMInfo", "(Ljava/lang/invoke/MemberName;)Ljava/lang/Object;").invokeDirect(mn);
        StaticObject[] pair = info.unwrap();
        // The pair holds the method's vtable index boxed as a guest long and the MemberName
        // itself.
        assertEquals((long) meta.java_lang_String.lookupDeclaredMethod("length", "()I").getVTableIndex(), meta.unboxGuest(pair[0]));
        assertSame(mn, pair[1]);
    }

    @Test
    public void callSiteContextAndConstants() {
        StaticObject context = ((ObjectKlass) load("java.lang.invoke.MethodHandleNatives$CallSiteContext")).allocateInstance();
        // clearCallSiteContext is void, so invokeDirect answers the guest null.
        assertSame(StaticObject.NULL, natives("clearCallSiteContext", "(Ljava/lang/invoke/MethodHandleNatives$CallSiteContext;)V").invokeDirect(context));
        // JDK 17 has no getConstant; its substitution answers 0 (no optional behaviour) for JDK 8.
        vm();
        assertEquals(0, new Target_java_lang_invoke_MethodHandleNatives_getConstant__I.Factory().create().invoke(new Object[]{4}));
    }

    @Test
    public void threadGroupContextConstructor() {
        ObjectKlass context = (ObjectKlass) load("java.beans.ThreadGroupContext");
        // A substitution must be registered for the constructor. After the guest uses java.beans,
        // the class must be initialized.
        assertNotNull(Substitutions.lookup(context.lookupDeclaredMethod("<init>", "()V")));
        assertEquals("false true", hostString(callStatic("guest.substitutions.BeansGuest", "designTime", "()Ljava/lang/String;")));
        assertTrue(context.isInitialized());
    }
}
